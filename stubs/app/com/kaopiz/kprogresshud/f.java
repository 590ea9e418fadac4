// Stand-in for KProgressHUD (not served here), under the names the app calls: a dialog with a
// spinner and a label.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class f {
    public enum d_2 {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final TextView label;

    private f(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        label = new TextView(context);
        layout.addView(label);
        dialog.setContentView(layout);
    }

    /** A new HUD. */
    public static f a(Context context) {
        return new f(context);
    }

    /** Sets the style; the spinner is the only one. */
    public f a(d_2 style) {
        return this;
    }

    /** Sets the label. */
    public f a(String text) {
        label.setText(text);
        return this;
    }

    /** Sets whether back cancels it. */
    public f a(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** Shows it. */
    public f c() {
        dialog.show();
        return this;
    }

    /** Dismisses it. */
    public void a() {
        dialog.dismiss();
    }
}
