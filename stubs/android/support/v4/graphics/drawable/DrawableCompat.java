// Stand-in for the old support library's DrawableCompat, which ratingdialog 1.0.8 calls: forwards
// to AndroidX's twin.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {
    public static void setTint(Drawable drawable, int tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
    }
}
