/*
 * A TextViewFont subtype that adds only the three standard view constructors, giving navigation
 * section headers their own view class that can be inflated from layout XML.
 */
package com.pelrorex.schedules.library.ui.nav;

import android.content.Context;
import android.util.AttributeSet;

import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class NavSectionView extends TextViewFont
{
	public NavSectionView(Context context)
	{
		super(context);
	}

	public NavSectionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NavSectionView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
}
