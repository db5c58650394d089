/*
 * Text view whose typeface setFont chooses from a weight name, using the system sans-serif
 * families.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView whose weight is picked by name: "regular", "medium", "bold" or "black".
 */
public class TextViewFont extends AppCompatTextView {

    public TextViewFont(Context context) {
        super(context);
    }

    public TextViewFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFont(String font) {
        // A null name throws, because a switch on a String calls its hashCode.
        switch (font) {
            case "medium":
                setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                break;
            case "bold":
                // Bold uses the platform default bold face rather than a named family.
                setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "black":
                setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
                break;
            default:
                // "regular" and any unknown name land here and get the plain sans-serif face.
                setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                break;
        }
    }
}
