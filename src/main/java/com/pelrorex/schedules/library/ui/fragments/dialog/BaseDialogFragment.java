/*
 * Builds a title-less dialog that fills the window, shows the subclass's layout from
 * getLayoutResourceId over a transparent background, and binds the subclass's annotated view
 * fields to it before returning, so overrides that call super first can use those fields.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.pelrorex.schedules.library.ui.activities.BaseActivity;

/**
 * Base fragment for dialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected ViewGroup view;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        // Must run before setContentView, because the window rejects feature requests once content
        // has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = (ViewGroup) getActivity().getLayoutInflater().inflate(getLayoutResourceId(), null);
        dialog.setContentView(view);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(wlp);

        // Binding comes last, after the layout is inflated into view, so every annotated field
        // resolves against the dialog content.
        ButterKnife.bind(this, view);

        return dialog;
    }

    /**
     * Layout resource id of the dialog content.
     */
    public abstract int getLayoutResourceId();

    /**
     * Get BaseActivity instance.
     *
     * @return BaseActivity
     */
    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
