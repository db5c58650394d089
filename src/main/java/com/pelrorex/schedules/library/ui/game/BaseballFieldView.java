/*
 * Shows a baseball diamond for a live game. After inflation it caches its two status texts and
 * three base-runner images, picks dark or light drawables from the theme setting, and shrinks the
 * status text on narrow screens. updateWithGameStatus then writes the inning and a
 * balls-strikes-outs line, and shows each base image only when a runner is on that base. It must
 * run after inflation, because the fields stay null until onFinishInflate fills them.
 */
package com.pelrorex.schedules.library.ui.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.utils.Measure;

public class BaseballFieldView extends LinearLayout {

    /**
     * Status texts and base images are looked up by id in onFinishInflate and used by
     * updateWithGameStatus.
     */
    TextViewFont topStatus;
    TextViewFont bottomStatus;

    ImageView base1;
    ImageView base2;
    ImageView base3;

    public BaseballFieldView(Context context) {
        super(context);
    }

    public BaseballFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseballFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topStatus = (TextViewFont) findViewById(R.id.field_top_status);
        bottomStatus = (TextViewFont) findViewById(R.id.field_bottom_status);
        base1 = (ImageView) findViewById(R.id.base_1);
        base2 = (ImageView) findViewById(R.id.base_2);
        base3 = (ImageView) findViewById(R.id.base_3);
        // The theme is read once, at inflation, so a later theme change does not restyle a view
        // that already exists.
        boolean dark = Settings.get().darkTheme();
        ImageView image = (ImageView) findViewById(R.id.field_image);
        image.setImageResource(dark ? R.drawable.baseball_field_dark : R.drawable.baseball_field_light);
        base1.setImageResource(dark ? R.drawable.baseball_field_1 : R.drawable.baseball_field_1_light);
        base2.setImageResource(dark ? R.drawable.baseball_field_2 : R.drawable.baseball_field_2_light);
        base3.setImageResource(dark ? R.drawable.baseball_field_3 : R.drawable.baseball_field_3_light);
        // When the measured screen width is 800 or less, the status texts get fixed sizes of 13sp
        // and 12sp. Wider screens keep the sizes from the layout.
        if (Measure.screen_width <= 800) {
            topStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            bottomStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    public void updateWithGameStatus(GameStatus gameStatus, boolean sameGameBeforeUpdate) {
        // The count line stays a single space when outs are unknown or equal 3, so the count is
        // shown only while an at-bat can be in progress.
        String bsoStr = " ";
        // The null check comes first so that the unboxing in the second comparison cannot throw.
        // With 2 balls, 1 strike and 1 out, the line is "2-1  " followed by the outs display text.
        if (gameStatus.getOuts() != null && gameStatus.getOuts() != 3)
            bsoStr = gameStatus.getBalls() + "-" + gameStatus.getStrikes() + "  " + gameStatus.getOutsDisplay();
        topStatus.setText(gameStatus.getInning());
        bottomStatus.setText(bsoStr);
        // Bases are numbered 1 to 3. GONE removes an empty base image rather than leaving a blank
        // space.
        base1.setVisibility(gameStatus.runnerOnBase(1) ? VISIBLE : GONE);
        base2.setVisibility(gameStatus.runnerOnBase(2) ? VISIBLE : GONE);
        base3.setVisibility(gameStatus.runnerOnBase(3) ? VISIBLE : GONE);
    }
}
