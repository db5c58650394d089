/*
 * Shows a game's hockey plays in a RecyclerView, grouped under period headings. update takes a
 * Game and flattens its plays into one list, where each period label string sits before the plays
 * of that period, then tells the view what changed. getItemViewType tells the strings apart from
 * HockeyPlay objects, so onCreateViewHolder and onBindViewHolder pick the matching holder. The
 * last Game passed to update is kept so that each play row can be drawn against it.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.HockeyPlay;
import com.pelrorex.schedules.library.ui.game.HockeyPlayView;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.utils.Measure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HockeyPlaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "HockeyPlaysAdapter";

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PLAY = 1;

    private Game game;
    /**
     * Mixed list: String entries are period headings and HockeyPlay entries are plays. The raw
     * type is what lets both share one list.
     */
    private List items = new ArrayList<>();

    public void update(Game g) {
        game = g;
        List<HockeyPlay> allPlays = new ArrayList<>(g.getHockeyDetail().getPlays());
        // The reversal is done on a copy, so the game's own play list keeps its order; the last
        // play in the source list becomes the first play shown.
        Collections.reverse(allPlays);

        List plays = new ArrayList<>();
        String period = "";
        for (HockeyPlay play : allPlays) {
            // Plays without a period are dropped entirely, with no heading and no row.
            if (play.getPeriod() != null) {
                // A heading is added each time the period differs from that of the previous kept
                // play, so a period that shows up in two separate runs gets two headings.
                if (!period.equals(play.getPeriod())) {
                    plays.add(play.getPeriod());
                    period = play.getPeriod();
                }
                plays.add(play);
            }
        }

        boolean alreadyNotifiedDataSetChanged = false;
        // On a refresh that makes the list longer, the new rows are taken to sit just after the
        // first heading, at the top. Example: 10 rows become 13, so row 0 is marked changed, 3
        // rows are inserted at positions 1 to 3, and the 9 rows at 4 to 12 are marked changed.
        if (getItemCount() > 0) {
            int numInserted = plays.size() - getItemCount();
            // items must be replaced before the notify calls, because the RecyclerView reads the
            // new list while it handles them.
            items = plays;
            if (numInserted > 0) {
                notifyItemChanged(0);
                notifyItemRangeInserted(1, numInserted);
                notifyItemRangeChanged(numInserted + 1, plays.size() - numInserted - 1);
                alreadyNotifiedDataSetChanged = true;
            }
        }

        // On the first load, or when the size stays the same or shrinks, the whole list is
        // refreshed instead.
        if (!alreadyNotifiedDataSetChanged) {
            items = plays;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type is logged and null is returned.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                TextViewFont header = (TextViewFont)LayoutInflater.from(parent.getContext()).inflate(R.layout.view_scoring_period, parent, false);
                header.setFont("medium");
                header.setPadding(Measure.densityInt(10), Measure.densityInt(4), Measure.densityInt(10), Measure.densityInt(4));
                viewHolder = new HeaderViewHolder(header);
                break;
            case TYPE_PLAY:
                HockeyPlayView play = (HockeyPlayView)LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hockey_play, parent, false);
                viewHolder = new PlayViewHolder(play);
                break;
            default:
                Log.e(TAG, "onCreateViewHolder, no viewType for id " + viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder)holder).updateView((String) item);
        } else if (holder instanceof PlayViewHolder) {
            ((PlayViewHolder) holder).updateView((HockeyPlay)item);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object tmp = items.get(position);
        // Anything that is not a HockeyPlay, that is each period string, is a heading;
        // onBindViewHolder relies on this when it casts the item to String.
        return tmp instanceof HockeyPlay ? TYPE_PLAY : TYPE_HEADER;
    }

    class PlayViewHolder extends RecyclerView.ViewHolder {

        PlayViewHolder(HockeyPlayView play) {
            super(play);
        }

        public void updateView(HockeyPlay play) {
            ((HockeyPlayView)itemView).update(play, game);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(TextView view){
            super(view);
        }

        /**
         * OT and SO are mapped to full words; any other value gets " Period" appended, so a period
         * "3" shows as "3 Period".
         */
        public void updateView(String period){
            String label = period;
            if("OT".equals(period)){
                label = "Overtime";
            } else if("SO".equals(period)){
                label = "Shootout";
            } else {
                label += " Period";
            }
            ((TextView)itemView).setText(label);
        }
    }
}
