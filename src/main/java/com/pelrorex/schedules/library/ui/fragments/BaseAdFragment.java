/*
 * Abstract fragment layer over BaseFragment; its view-created hook only passes through to the
 * parent, so it adds no behavior of its own.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class BaseAdFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
