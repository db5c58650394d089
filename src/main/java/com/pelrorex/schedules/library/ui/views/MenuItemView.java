/*
 * Menu row view that turns a MenuItem into label text and an enabled state. textView is bound only
 * after inflation, so update may be called only on an inflated view. update stores the item for
 * getItem, picks the label from the runtime type of the item's object, and then enables or
 * disables the row depending on whether any favorites exist.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.MenuItem;
import com.pelrorex.schedules.library.utils.FlavorUtil;

public class MenuItemView extends FrameLayout {

    @BindView(R.id.text)TextView textView;

    /**
     * Last item passed to update; null until update is first called.
     */
    protected MenuItem item;

    public MenuItemView(Context context) {
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait for the children to be inflated; until it runs, textView is null.
        ButterKnife.bind(this);
    }

    public void update(MenuItem item) {
        this.item = item;

        if (item.getObj() instanceof Team) {
            Team team = (Team) item.getObj();
            // The long-name setting is read on each update, so a changed setting only shows once
            // the row is updated again.
            boolean showLongNames = Settings.get().showLongTeamNames();
            textView.setText(showLongNames ? team.getFullName() : team.getName());
        } else if (item.getObj() instanceof League) {
            if (item.getType() == MenuItem.Type.Standings) {
                // In the all-sports flavor the standings label is the league short name, a space,
                // and the standings string. In other flavors a fixed team-standings string is used
                // instead.
                if (FlavorUtil.isAllSports()) {
                    League league = (League)item.getObj();
                    String text = league.getShortName() + " " + getContext().getString(R.string.standings);
                    textView.setText(text);
                } else {
                    textView.setText(R.string.team_standings);
                }
            } else {
                League league = (League)item.getObj();
                textView.setText(league.getShortName());
            }
        } else if (item.getObj() instanceof Conference) {
            Conference conf = (Conference)item.getObj();
            textView.setText(conf.getDisplayName());
        } else if (item.getObj() instanceof Division) {
            Division division = (Division)item.getObj();
            // Five leading spaces indent division labels relative to the other rows.
            String txt = "     " + division.getDisplayName();
            textView.setText(txt);
        } else if (item.getObj() instanceof String) {
            // An object of any other type leaves the previous text in place.
            textView.setText((String) item.getObj());
        }

        // && binds tighter than ||, so only a FavoriteTeams row with no favorite teams, or a
        // FavoriteLeagues row with no favorite leagues, is disabled. Every other row is explicitly
        // re-enabled, which resets a view that was last updated with a disabled item.
        if (item.getType() == MenuItem.Type.FavoriteTeams && !Sports.get().hasFavoriteTeams() ||
            item.getType() == MenuItem.Type.FavoriteLeagues && !Sports.get().hasFavoriteLeagues()) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }

    public MenuItem getItem() {
        return item;
    }
}
