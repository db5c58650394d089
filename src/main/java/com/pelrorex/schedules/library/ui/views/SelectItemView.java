/*
 * Row of the select dialog: it binds its label and check views once inflation ends, then each
 * update shows one SelectItem and keeps it so the row's item can be read back.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.SelectItem;

/**
 * Row of the select dialog: the item's label and a check mark on the current choice.
 */
public class SelectItemView extends LinearLayout {

    @BindView(R.id.label) TextView labelView;
    @BindView(R.id.checkbox) TextView checkboxView;

    private SelectItem item;

    public SelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until inflation ends, because the child views do not exist before then.
        ButterKnife.bind(this);
    }

    public void update(SelectItem item) {
        this.item = item;
        labelView.setText(item.getLabel());
        // Unselected items get an empty string, clearing a mark left from the row's previous item.
        checkboxView.setText(item.isSelected() ? "\u2713" : "");
    }

    public SelectItem getItem() {
        return item;
    }
}
