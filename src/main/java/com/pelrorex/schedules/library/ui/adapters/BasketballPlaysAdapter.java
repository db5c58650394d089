/*
 * Feeds a RecyclerView with a game's basketball plays in reverse order, with a quarter header row
 * before each run of plays from the same quarter. update builds rows of Integer quarter numbers
 * and BasketballPlay objects and picks the change notifications. getItemViewType tells the two
 * apart, and the header holder turns the number into text with getPeriodDisplay.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.BasketballPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.game.BasketballPlayView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasketballPlaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String TAG ="BasketballPlaysAdapter";

    private final static int TYPE_HEADER = 0;
    private final static int TYPE_PLAY = 1;

    //storage
    private Game game;
    /**
     * Rows are Integer quarter numbers for headers and BasketballPlay objects for plays, in
     * display order.
     */
    private List items = new ArrayList();

    public void update(Game game) {
        this.game = game;
        List<BasketballPlay> allPlays = new ArrayList(game.getBasketballDetails().getPlays());
        // Reverses a copy, leaving the game's play list in its own order.
        Collections.reverse(allPlays);
        // 0 is the start sentinel, so the first play always opens a header.
        int quarter = 0;
        List updateData = new ArrayList();
        for (BasketballPlay play : allPlays) {
            // Quarters 4, 4, 3 give rows 4, play, play, 3, play; the header row stores the quarter
            // number itself.
            if (quarter == 0 || quarter != play.getQuarter()) {
                updateData.add(play.getQuarter());
                quarter = play.getQuarter();
            }
            updateData.add(play);
        }

        boolean notify = false;
        // When rows are already shown and the list grows by n, item 0 is refreshed, n rows are
        // inserted at position 1 and the remainder is refreshed: 10 rows becoming 12 gives changed
        // 0, inserted 1 to 2, changed 3 to 11.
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
        // A first fill, an update with no growth or a shrinking update replaces the rows and
        // redraws everything.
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
                TextView headerView = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_scoring_period, parent , false);
                vh = new HeaderViewHolder(headerView);
                break;
            case TYPE_PLAY:
                BasketballPlayView playView = (BasketballPlayView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_basketball_play, parent , false);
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
            ((HeaderViewHolder) holder).updateView((Integer) data);
        } else if (holder instanceof PlayViewHolder) {
            ((PlayViewHolder) holder).updateView((BasketballPlay) data);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a BasketballPlay becomes a header row, matching the Integer headers
        // that update adds.
        int type= TYPE_HEADER;
        if (items.get(position) instanceof  BasketballPlay) {
            type = TYPE_PLAY;
        } else if (items.get(position) instanceof Integer) {
            type = TYPE_HEADER;
        }
        return type;
    }

    /**
     * 0 and 1 both read as the first quarter, and 5 is the first overtime; later values count on
     * from it, so 6 gives Overtime 2 and 7 gives Overtime 3.
     */
    private String getPeriodDisplay(Integer quarter) {
        if (quarter == 1 || quarter == 0) {
            return "1st Quarter";
        } else if (quarter == 2) {
            return "2nd Quarter";
        } else if (quarter == 3) {
            return "3rd Quarter";
        } else if (quarter == 4) {
            return "4th Quarter";
        } else if (quarter == 5) {
            return "Overtime";
        } else {
            return "Overtime " + (quarter - 4);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(TextView itemView) {
            super(itemView);
        }

        /**
         * The text is built here rather than stored, so header rows keep only the number.
         */
        public void updateView(Integer quarter) {
            ((TextView)itemView).setText(getPeriodDisplay(quarter));
        }
    }

    class PlayViewHolder extends RecyclerView.ViewHolder {

        PlayViewHolder(BasketballPlayView itemView) {
            super(itemView);
        }

        public void updateView(BasketballPlay play) {
            ((BasketballPlayView)itemView).update(play, game);
        }
    }
}
