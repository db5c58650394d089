/*
 * Shows a list of SelectItem objects, given at construction, as SelectItemView rows in a
 * RecyclerView. The caller's click listener is attached to each row view, so the caller receives
 * the clicked view and must work out the item from it. A null list is shown as empty.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.SelectItem;
import com.pelrorex.schedules.library.ui.views.SelectItemView;

import java.util.List;

public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemAdapter.ItemHolder> {
    private List<SelectItem> items;
    private View.OnClickListener itemClickListener;

    public SelectItemAdapter(List<SelectItem> items, View.OnClickListener listener) {
        super();

        this.items = items;
        this.itemClickListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       SelectItemView itemView = (SelectItemView)LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_select_item, parent,false);

        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.updateView(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type; the value only has to stay constant.
        return 1;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(SelectItemView itemView) {
            super(itemView);

            // Set once per holder, not per bind, so it stays on the view while the holder is
            // reused for other positions.
            itemView.setOnClickListener(itemClickListener);
        }

        public void updateView(SelectItem item) {
            ((SelectItemView)itemView).update(item);
        }
    }
}
