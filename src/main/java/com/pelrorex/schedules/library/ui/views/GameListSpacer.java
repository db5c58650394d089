/*
 * An invisible list row whose only job is to take up vertical space. setHeight gives it list
 * layout params with full width and the given height in pixels, and draw paints nothing.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class GameListSpacer extends View {

    public GameListSpacer(Context context) {
        super(context);
    }

    public GameListSpacer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameListSpacer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeight(int height) {
        // List layout params are used because a list row is laid out with them, not with generic
        // view params.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void draw(Canvas canvas) {
        // Intentionally don't draw anything
    }

}
