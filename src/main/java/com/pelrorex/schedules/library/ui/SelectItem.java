package com.pelrorex.schedules.library.ui;

import com.pelrorex.schedules.library.utils.Utils;

/**
 * One choice of a SelectDialogFragment: the label shown, the value handed back and whether it is
 * the current choice.
 */
public class SelectItem {
    private String label;
    private String value;
    private boolean selected;

    public SelectItem(int label, String value, boolean selected) {
        this(Utils.getString(label), value, selected);
    }

    public SelectItem(String label, String value, boolean selected) {
        this.label = label;
        this.value = value;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }
}
