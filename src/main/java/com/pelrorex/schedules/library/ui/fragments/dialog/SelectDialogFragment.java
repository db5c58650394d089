/*
 * Shows a title and a vertical list of SelectItem entries in a dialog and reports the value of the
 * tapped entry to an ItemSelectedListener before closing. newInstance keeps the title, items and
 * listener only in fields. A recreated fragment therefore sees title 0, and onCreateDialog
 * restarts MainActivity instead of filling the list.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.SelectItem;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.adapters.SelectItemAdapter;
import com.pelrorex.schedules.library.ui.views.SelectItemView;

import java.util.List;

public class SelectDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.header)
    TextView                 header;
    @BindView(R.id.list)
    RecyclerView             listView;
    @BindView(R.id.layout)
    LinearLayout             layout;
    /**
     * ItemSelectedListener
     */
    private ItemSelectedListener listener;
    /**
     * SelectItem adapter
     */
    SelectItemAdapter adapter;
    private List<SelectItem> items;
    private int title;

    public static SelectDialogFragment newInstance(int title, List<SelectItem> items,
                                                   ItemSelectedListener listener) {
        SelectDialogFragment fragment = new SelectDialogFragment();
        fragment.listener = listener;
        fragment.items = items;
        fragment.title = title;
        return fragment;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_dialog_select;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (title == 0) {
            ((MainActivity)getBaseActivity()).restart();
        } else {
            header.setText(title);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            listView.setLayoutManager(layoutManager);
            // The fragment itself is handed to the adapter as the click listener, and onClick
            // expects the clicked view to be a SelectItemView.
            adapter = new SelectItemAdapter(items, this);
            listView.setAdapter(adapter);
        }

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener receives the item's value and runs before dismiss closes the dialog.
        SelectItemView view = (SelectItemView) v;
        listener.onItemSelected(view.getItem().getValue());
        dismiss();
    }

    /**
     * ItemSelectedListener interface.
     */
    public interface ItemSelectedListener {
        /**
         * Receives the value string of the chosen SelectItem.
         */
        void onItemSelected(String item);
    }
}
