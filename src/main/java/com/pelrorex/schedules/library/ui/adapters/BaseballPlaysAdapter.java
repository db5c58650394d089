/*
 * Feeds a RecyclerView with a game's baseball plays in reverse order, split by header rows. update
 * rebuilds the row list from the game and picks the change notifications. getItemViewType tells
 * headers from plays, and the view holders bind each row; play rows also get the game from the
 * last update.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.BaseballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.game.BaseballPlayHeaderView;
import com.pelrorex.schedules.library.ui.game.BaseballPlayView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseballPlaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String TAG ="BaseballPlaysAdapter";

    private final static int TYPE_HEADER = 0;
    private final static int TYPE_PLAY = 1;

    //storage
    private Game game;
    /**
     * Mixed rows of BaseballPlayHeader and BaseballPlay objects, in display order.
     */
    private List items = new ArrayList();

    public void update(Game game) {
        this.game = game;
        List<BaseballPlay> allPlays = new ArrayList(game.getBaseballDetails().getPlays());
        // Reverses a copy, so the rows run opposite to the game details' order and the game's own
        // list is left untouched.
        Collections.reverse(allPlays);
        // The empty start lets the first play's inning type differ and open a header.
        String inning = "";
        List updateData = new ArrayList();
        for (BaseballPlay play : allPlays) {
            // A header goes in whenever the inning type changes from the previous play's: types
            // top, top, bottom give header, play, play, header, play; a "top" header shows the
            // away team and any other type the home team.
            if (!inning.equals(play.getInningType())) {
                updateData.add(new BaseballPlayHeader(play.getInningDisplay(), "top".equals(play.getInningType()) ? game.getAwayTeam() : game.getHomeTeam()));
                inning = play.getInningType();
            }
            updateData.add(play);
        }

        boolean notify = false;
        // With rows already shown and n more rows now, item 0 is refreshed, n rows are inserted at
        // position 1 and the rest are refreshed: 5 rows growing to 8 gives changed 0, inserted 1
        // to 3, changed 4 to 7.
        if (getItemCount() > 0) {

            //add the new items
            int newlyAddedItemCount = updateData.size() - getItemCount();
            this.items = updateData;

            if (newlyAddedItemCount > 0) {
                //the header
                notifyItemChanged(0);
                //the newly added items
                notifyItemRangeInserted(1, newlyAddedItemCount);
                //the items after the newly added items
                notifyItemRangeChanged(newlyAddedItemCount + 1, updateData.size() - newlyAddedItemCount - 1);
                notify = true;
            }
        }
        // An empty start, a same-size update or a shrinking update falls back to a full refresh.
        if (!notify) {
            this.items = updateData;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case TYPE_HEADER:
                BaseballPlayHeaderView headerView = (BaseballPlayHeaderView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_baseball_play_header, parent , false);
                vh = new HeaderViewHolder(headerView);
                break;
            case TYPE_PLAY:
                BaseballPlayView playView = (BaseballPlayView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_baseball_play, parent , false);
                vh = new PlayViewHolder(playView);
                break;
            default:
                Log.e(TAG, "onCreateViewHolder, no viewType for id " + viewType);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object data = items.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).updateView((BaseballPlayHeader) data);
        } else if (holder instanceof PlayViewHolder) {
            ((PlayViewHolder) holder).updateView((BaseballPlay) data);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_PLAY;
        // Only headers and plays are stored, so anything that is not a header is a play row.
        if (items.get(position) instanceof BaseballPlayHeader) {
            type = TYPE_HEADER;
        }
        return type;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(BaseballPlayHeaderView itemView) {
            super(itemView);
        }

        public void updateView(BaseballPlayHeader header) {
            ((BaseballPlayHeaderView)itemView).update(header.getLabel(), header.getTeam());
        }
    }

    class PlayViewHolder extends RecyclerView.ViewHolder {

        PlayViewHolder(BaseballPlayView itemView) {
            super(itemView);
        }

        /**
         * Uses the game saved by update, so each play renders against that game.
         */
        public void updateView(BaseballPlay play) {
            ((BaseballPlayView)itemView).update(play, game);
        }
    }
}
