// Stand-in for the old support library's AppCompatDialog, which ratingdialog 1.0.8 extends: the
// support library cannot be packaged beside AndroidX here, so this forwards to AndroidX's twin.
package android.support.v7.app;

import android.content.Context;

public class AppCompatDialog extends androidx.appcompat.app.AppCompatDialog {
    /**
     * Only this constructor is given; the support library's class also takes a theme or a cancel
     * listener.
     */
    public AppCompatDialog(Context context) {
        super(context);
    }
}
