/*
 * Extends the plain menu row with a favorite toggle. update first lets the base class set the
 * label and enabled state, then colors the favorite glyph and attaches the caller's click
 * listener. In the all-sports flavor it also puts the league's nav icon at the right end of the
 * label. favoriteView is filled by the generated binding when the base class binds after
 * inflation, so update must not run before inflation has finished.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.MenuItem;
import com.pelrorex.schedules.library.utils.FlavorUtil;

public class MenuItemFavoriteView extends MenuItemView {

    @BindView(R.id.favorite) TextView favoriteView;

    public MenuItemFavoriteView(Context context) {
        super(context);
    }

    public MenuItemFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemFavoriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void update(MenuItem item, View.OnClickListener favoriteClickListener)  {
        super.update(item);
        // Only Team and League objects can count as favorites. Any other object, including null,
        // fails both instanceof checks, so the glyph gets the unselected color.
        setFavorite(item.getObj() instanceof Team && ((Team) item.getObj()).isFavorite() || item.getObj() instanceof League && ((League) item.getObj()).isFavorite());
        favoriteView.setOnClickListener(favoriteClickListener);

        // all sports, teams
        if (FlavorUtil.isAllSports() && item.getObj() instanceof Team) {
            // The icon goes in the end (right) drawable slot, and 0 clears the other three slots.
            // For objects that are neither Team nor League no drawable call is made, so the label
            // keeps whatever drawables it already had.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ((Team) item.getObj()).getLeague().getNavIconResource(), 0);
        }
        else if (FlavorUtil.isAllSports() && item.getObj() instanceof League) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ((League) item.getObj()).getNavIconResource(), 0);
        }
    }

    public void setFavorite(boolean isSelected) {
        // A selected favorite always gets the selected color whatever the theme. Unselected glyphs
        // take the dark or light color, reading the theme setting on every call.
        int colorRes = R.color.favorite_light;
        if (isSelected) {
            colorRes = R.color.favorite_selected;
        } else if (Settings.get().darkTheme()) {
            colorRes = R.color.favorite_dark;
        }
        favoriteView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
