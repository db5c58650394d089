/*
 * List row for a news item. update fills in the title and summary, builds an optional byline from
 * the date and author, and loads the image when a URL is present, adjusting the byline and summary
 * margins to match. Views are bound in onFinishInflate, so update must follow inflation; the item
 * is kept for getItem.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.utils.Measure;
import com.pelrorex.schedules.library.utils.Utils;
import com.squareup.picasso.Picasso;

public class NewsItemView extends LinearLayout {

    @BindView(R.id.time)TextViewFont timeView;
    @BindView(R.id.title)TextViewFont titleView;
    @BindView(R.id.summary)TextViewFont summaryView;
    @BindView(R.id.image)ImageView imageView;

    private NewsItem item;

    public NewsItemView(Context context) {
        super(context);
    }

    public NewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewsItem getItem() {
        return item;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void update(NewsItem item) {
        this.item = item;
        titleView.setText(item.getTitle());
        summaryView.setText(item.getSummary());
        // When both the date and the author are missing, the byline row is hidden entirely instead
        // of showing an empty line.
        if (item.getDate() == null && TextUtils.isEmpty(item.getBy())) {
            timeView.setVisibility(View.GONE);
        } else {
            // Examples: a date alone gives the formatted time; an author alone gives "by Name";
            // both give "<time> - by Name". TextUtils.isEmpty treats a null author as empty.
            String byline =  item.getDate() == null ? "" : Utils.formatNewsItemTime(item.getDate());
            if (!TextUtils.isEmpty(item.getBy())) {
                byline += (byline.length() == 0 ? "by " : " - by ") + item.getBy();
            }
            timeView.setText(byline);
            timeView.setVisibility(View.VISIBLE);
        }

        // Both branches set the margins on every update, so a view reused for another item does
        // not keep the other case's spacing. The value passed to Measure.densityInt is 8 next to
        // an image and 12 without one.
        if (!TextUtils.isEmpty(item.getImg())) {
            imageView.setVisibility(View.VISIBLE);
            Picasso.with(getContext())
                .load(item.getImg())
                .into(imageView);
            ((MarginLayoutParams)timeView.getLayoutParams()).leftMargin = Measure.densityInt(8);
            ((MarginLayoutParams)summaryView.getLayoutParams()).leftMargin = Measure.densityInt(8);
        } else {
            imageView.setVisibility(View.GONE);
            ((MarginLayoutParams)timeView.getLayoutParams()).leftMargin = Measure.densityInt(12);
            ((MarginLayoutParams)summaryView.getLayoutParams()).leftMargin = Measure.densityInt(12);
        }
    }
}
