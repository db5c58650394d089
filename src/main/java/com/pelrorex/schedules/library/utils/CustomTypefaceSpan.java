/*
 * Applies one typeface, read from the app's assets once when the span is built, to both measuring
 * and drawing the spanned text, so line widths match the glyphs drawn.
 */
package com.pelrorex.schedules.library.utils;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.pelrorex.schedules.library.SportsApp;

/**
 * Draws the spanned text in a typeface loaded from the app's assets.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String assetPath) {
        // Each span loads its own Typeface, and a bad asset path fails here rather than later when
        // the text is drawn.
        typeface = Typeface.createFromAsset(SportsApp.get().getAssets(), assetPath);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
