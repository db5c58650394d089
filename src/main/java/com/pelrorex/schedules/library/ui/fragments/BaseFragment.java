/*
 * Base for the app's fragments: it inflates the layout a subclass names, binds the annotated views
 * with ButterKnife, keeps the unbinder and marks views as bound. It also turns on options-menu
 * callbacks and instance retention. Any menu item is treated as a back action that pops the
 * fragment back stack. Helpers cast the host to MainActivity and ask whether it is restoring.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {

	private static final String TAG = "BaseFragment";

    protected boolean viewsBound;
    protected Unbinder unbinder;

    protected abstract int getLayoutResourceId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the fragment manager, not the inflater, adds the view to
        // container.
        View  view = inflater.inflate(getLayoutResourceId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        viewsBound = true;
        setHasOptionsMenu(true);
        // A retained instance keeps its fields, such as subclass state, across configuration
        // changes.
        setRetainInstance(true);

        return view;
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        getActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    public boolean isAppRestoring() {
        // Yields false when detached or hosted by another activity type, so the cast is only
        // reached for a MainActivity.
        return getActivity() != null && getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isRestoring();
    }

}
