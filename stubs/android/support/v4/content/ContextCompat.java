// Stand-in for the old support library's ContextCompat, which ratingdialog 1.0.8 calls: forwards
// to AndroidX's twin.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
