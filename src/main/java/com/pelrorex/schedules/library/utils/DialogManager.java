/*
 * Shows and hides one full-screen, transparent wait dialog with a tinted progress spinner.
 * showWaitDialog builds the dialog from a layout, applies window flags and attributes, shows it
 * and stores it in the shared static field. dismissWaitDialog closes that stored dialog and clears
 * the field.
 */
package com.pelrorex.schedules.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.pelrorex.schedules.library.R;

public class DialogManager {

    /**
     * Only the most recent dialog is kept. A second show dismisses the one before it, so
     * dismissWaitDialog always reaches the dialog on screen.
     */
    static Dialog waitDialog;

    public static void showWaitDialog(Activity activity, boolean cancelable) {
        // Closing any earlier dialog first keeps at most one wait dialog on screen and in the
        // field.
        dismissWaitDialog();
        final Dialog dialog = new Dialog(activity);
        // requestFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.getWindow()
                .requestFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_wait, null);
        dialog.setContentView(dialogView);

        // The transparent background leaves only the inflated layout visible over the full-screen
        // window.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(cancelable);

        ProgressBar progress = dialogView.findViewById(R.id.progress);
        // SRC_IN replaces the spinner's pixel colors with the theme red while keeping its shape.
        progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.SRC_IN);

        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.windowAnimations = R.style.waitDialogAnimation;

        // getAttributes returns the window's layout parameters; writing them back with
        // setAttributes applies the new gravity, size and animation.
        dialog.getWindow().setAttributes(wlp);
        dialog.show();

        // The dialog is stored only after show has returned, so if building or showing it throws,
        // the field stays null.
        waitDialog = dialog;
    }

    public static void dismissWaitDialog() {
        // The reference is dropped after dismissal. Exceptions from dismiss, such as a window
        // already gone, are ignored.
        if (waitDialog != null) {
            try {
                waitDialog.dismiss();

            } catch (Exception e) {

            }
            waitDialog = null;
        }
    }

}
