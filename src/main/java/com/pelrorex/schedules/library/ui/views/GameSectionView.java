/*
 * Adds nothing beyond the three standard view constructors, each passing straight to TextViewFont,
 * so it behaves exactly like its parent under a separate type name.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;

public class GameSectionView extends TextViewFont {

    public GameSectionView(Context context) {
        super(context);
    }

    public GameSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
