/*
 * Shows a list of NewsItem objects in a RecyclerView, one inflated NewsItemView per row, and
 * reports a tapped row's item to a NewsItemSelectedListener. Each holder registers the adapter
 * itself as its row's click listener, so onClick reads the item back from the clicked view instead
 * of looking it up by position. The list stays null until update is called, and getItemCount
 * reports zero in that state.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.ui.views.NewsItemView;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> implements View.OnClickListener {
    private List<NewsItem> items;

    /**
     * Replaces the whole list by reference and redraws every row; passing null shows an empty
     * list, since getItemCount treats null as zero.
     */
    public void update(List<NewsItem> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    public interface NewsItemSelectedListener {
        void onNewsItemSelected(NewsItem item);
    }

    private NewsItemSelectedListener listener;

    public NewsAdapter(NewsItemSelectedListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NewsItemView itemView = (NewsItemView)LayoutInflater.from(parent.getContext()).inflate(R.layout.view_newsitem, parent,false);

        return new NewsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        holder.updateView(items.get(position));
    }

    @Override
    public void onClick(View v) {
        // The cast holds because onCreateViewHolder only ever creates NewsItemView rows.
        NewsItem item = ((NewsItemView)v).getItem();
        listener.onNewsItemSelected(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so any recycled holder fits any position.
        return 0;
    }

    public class NewsHolder extends RecyclerView.ViewHolder {
        NewsHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(NewsAdapter.this);
        }

        public void updateView(NewsItem item) {
            ((NewsItemView)itemView).update(item);
        }
    }
}
