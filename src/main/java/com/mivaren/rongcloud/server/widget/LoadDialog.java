/*
 * Builds a progress dialog in code, with a spinner next to a text, that back presses and outside
 * touches cannot cancel. A static field keeps at most one dialog at a time. show skips finishing
 * activities and a dialog that is already showing. dismiss closes the current dialog and always
 * clears the field, so the next show builds a new one.
 */
package com.mivaren.rongcloud.server.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 融云登录时的加载框，同一时间只显示一个
 */
public class LoadDialog extends Dialog {

    private static LoadDialog loadDialog;

    private LoadDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Converts 16dp to pixels; for example, density 2.0 gives 32px of padding on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.BLACK);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
    }

    public static void show(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // A second show while one is visible is ignored, so nested loads never stack dialogs.
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        loadDialog = new LoadDialog(context);
        loadDialog.show();
    }

    /**
     * The context argument is not used. Any exception from dismissing is printed and ignored, and
     * the field is cleared either way, so a failed dismiss never blocks the next show.
     */
    public static void dismiss(Context context) {
        try {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadDialog = null;
    }
}
