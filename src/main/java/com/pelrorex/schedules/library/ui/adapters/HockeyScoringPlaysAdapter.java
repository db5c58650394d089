/*
 * Shows a game's hockey scoring plays in a RecyclerView under period headings, in the order the
 * game detail lists them. update flattens the scoring plays into one list, where a period string
 * comes before the plays of that period, then notifies the view. getItemViewType separates the
 * strings from HockeyScoringPlay objects so the matching holder is created and bound. The last
 * Game given to update is kept so that each play row can be drawn against it.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.HockeyScoringPlay;
import com.pelrorex.schedules.library.ui.game.HockeyScoringPlayView;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.utils.Measure;

import java.util.ArrayList;
import java.util.List;

public class HockeyScoringPlaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "HockeyScorPlaysAdapter";

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PLAY = 1;

    private Game game;
    /**
     * Mixed list: String entries are period headings and HockeyScoringPlay entries are plays, held
     * together through the raw type.
     */
    private List items = new ArrayList<>();

    public void update(Game g) {
        game = g;

        List plays = new ArrayList<>();
        List<HockeyScoringPlay> scoringPlays = g.getHockeyDetail().getScoringPlays();
        String period = "";
        // There is no reversal and no filtering here: each scoring play is kept, and a heading is
        // inserted whenever its period differs from the one before, so a period that shows up in
        // two separate runs gets two headings.
        for (HockeyScoringPlay play : scoringPlays) {
            if (!period.equals(play.getPeriod())) {
                period = play.getPeriod();
                plays.add(period);
            }
            plays.add(play);
        }

        boolean alreadyNotifiedDataSetChanged = false;
        // On a refresh that makes the list longer, the extra rows are taken to be appended at the
        // end. Example: 5 rows become 7, so 2 rows are inserted starting at position 5, and the
        // rows already shown are not rebound.
        if (getItemCount() > 0) {
            int numInserted = plays.size() - getItemCount();
            // Assigned before notifying, because the RecyclerView reads the new list during the
            // notification.
            items = plays;
            if (numInserted > 0) {
                notifyItemRangeInserted(items.size() - numInserted, numInserted);
                alreadyNotifiedDataSetChanged = true;
            }
        }

        // On the first load, or when the size is unchanged or shorter, the whole list is redrawn.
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
                HockeyScoringPlayView play = (HockeyScoringPlayView)LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hockey_scoring_play, parent, false);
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
            ((PlayViewHolder) holder).updateView((HockeyScoringPlay)item);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object tmp = items.get(position);
        // Every non-play entry, that is each period string, is treated as a heading;
        // onBindViewHolder casts it to String on that basis.
        return tmp instanceof HockeyScoringPlay ? TYPE_PLAY : TYPE_HEADER;
    }

    class PlayViewHolder extends RecyclerView.ViewHolder {

        PlayViewHolder(HockeyScoringPlayView play) {
            super(play);
        }

        public void updateView(HockeyScoringPlay play) {
            ((HockeyScoringPlayView)itemView).update(play, game);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(TextView view){
            super(view);
        }

        /**
         * OT and SO become full words; any other period has " Period" appended, so "2" shows as "2
         * Period".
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
