/*
 * Passes both constructors straight to ScrollView and adds no behaviour of its own.
 */
package com.zalsalin.melvivio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewNoFadingEdge extends ScrollView {

	public ScrollViewNoFadingEdge(Context context) {
		super(context);
	}

	public ScrollViewNoFadingEdge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
