/*
 * Feeds a RecyclerView with football play-by-play rows built by the caller: drives, drive plays,
 * scoring plays and period labels. update takes the game and the ready-made row list and picks the
 * change notifications. getItemViewType maps each row's class to a view type, onCreateViewHolder
 * inflates the matching view, and each holder binds its row along with the game from the last
 * update. Drive-play rows also look at the row just above them to pass on the previous play's
 * period.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.FootballDrive;
import com.pelrorex.schedules.library.model.FootballDrivePlay;
import com.pelrorex.schedules.library.model.FootballScoringPlay;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.game.DriveHeaderView;
import com.pelrorex.schedules.library.ui.game.DrivePlayView;
import com.pelrorex.schedules.library.ui.game.ScoringPlayView;

import java.util.List;

public class FootballPlaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String TAG ="FootballPlaysAdapter";

    private final static int TYPE_DRIVE = 0;
    private final static int TYPE_PLAY = 1;
    private final static int TYPE_SCORING_PLAY = 2;
    private final static int TYPE_PERIOD = 3;

    //storage
    private Game game;
    /**
     * Null until the first update; after that it holds the caller's rows list itself, not a copy,
     * mixing FootballDrive, FootballDrivePlay, FootballScoringPlay and String period rows.
     */
    private List items;

    public void update(Game game, List rows) {
        this.game = game;

        boolean notify = false;
        // With rows already shown and n more in the new list, item 0 is refreshed, n rows are
        // inserted at position 1 and the rest are refreshed: 20 rows growing to 23 gives changed
        // 0, inserted 1 to 3, changed 4 to 22.
        if (getItemCount() > 0) {

            //add the new items
            int newlyAddedItemCount = rows.size() - getItemCount();
            this.items = rows;

            if (newlyAddedItemCount > 0) {
                //the header
                notifyItemChanged(0);
                //the newly added items
                notifyItemRangeInserted(1, newlyAddedItemCount);
                //the items after the newly added items
                notifyItemRangeChanged(newlyAddedItemCount + 1, rows.size() - newlyAddedItemCount - 1);
                notify = true;
            }
        }
        // The first update, made while items is null, and any update that adds no rows redraw
        // everything.
        if (!notify) {
            this.items = rows;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case TYPE_DRIVE:
                DriveHeaderView headerView = (DriveHeaderView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_drive_header, parent , false);
                vh = new DriveViewHolder(headerView);
                break;
            case TYPE_PLAY:
                DrivePlayView playView = (DrivePlayView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_drive_play, parent , false);
                vh = new PlayViewHolder(playView);
                break;
            case TYPE_SCORING_PLAY:
                ScoringPlayView scoreView = (ScoringPlayView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_scoring_play, parent , false);
                vh = new ScoringPlayViewHolder(scoreView);
                break;
            case TYPE_PERIOD:
                TextView periodView = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_scoring_period, parent , false);
                vh = new PeriodViewHolder(periodView);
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
        if (holder instanceof DriveViewHolder) {
            ((DriveViewHolder) holder).updateView((FootballDrive) data);
        } else if (holder instanceof PlayViewHolder) {
            ((PlayViewHolder) holder).updateView((FootballDrivePlay) data);
        } else if (holder instanceof ScoringPlayViewHolder) {
            ((ScoringPlayViewHolder) holder).updateView((FootballScoringPlay) data);
        } else if (holder instanceof PeriodViewHolder) {
            ((PeriodViewHolder) holder).updateView((String) data);
        }
    }

    @Override
    public int getItemCount() {
        // The null check covers the time before the first update.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, and anything that is none of the three model types is treated
        // as a period row, which onBindViewHolder casts to String.
        return items.get(position) instanceof FootballDrivePlay ? TYPE_PLAY :
                items.get(position) instanceof FootballScoringPlay ? TYPE_SCORING_PLAY :
                        items.get(position) instanceof FootballDrive ? TYPE_DRIVE :
                                TYPE_PERIOD;
    }

    class PeriodViewHolder extends RecyclerView.ViewHolder {

        PeriodViewHolder(TextView itemView) {
            super(itemView);
        }

        public void updateView(String period) {
            ((TextView) itemView).setText(period);
        }
    }

    class PlayViewHolder extends RecyclerView.ViewHolder {

        PlayViewHolder(DrivePlayView itemView) {
            super(itemView);
        }

        public void updateView(FootballDrivePlay play) {
            // Stays null when the play is first in the list, is not found, or sits below a drive
            // header, scoring play or period row.
            String previousPlayPeriod = null;
            // indexOf scans from the start and matches by equals, so a play equal to an earlier
            // row resolves to that earlier position.
            int playIndex = items.indexOf(play);
            if (playIndex > 0) {
                // For rows drive, play A, play B, A gets null because a drive sits above it, while
                // B gets A's period.
                if (items.get(playIndex - 1) instanceof FootballDrivePlay) {
                    previousPlayPeriod = ((FootballDrivePlay) items.get(playIndex - 1)).getPeriod();
                }
            }
            ((DrivePlayView)itemView).update(play, game, previousPlayPeriod);
        }
    }

    class ScoringPlayViewHolder extends RecyclerView.ViewHolder {

        ScoringPlayViewHolder(ScoringPlayView itemView) {
            super(itemView);
        }

        public void updateView(FootballScoringPlay play) {
            ((ScoringPlayView)itemView).update(play, game);
        }
    }

    class DriveViewHolder extends RecyclerView.ViewHolder {

        DriveViewHolder(DriveHeaderView itemView) {
            super(itemView);
        }

        /**
         * The drive header binds with the game from the last update, as the other holders do.
         */
        public void updateView(FootballDrive drive) {
            ((DriveHeaderView)itemView).update(drive, game);
        }
    }
}
