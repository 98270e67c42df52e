/*
 * Passes both constructors straight to ListView and adds no behaviour of its own.
 */
package com.zalsalin.melvivio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LitviewNoFadingEdge extends ListView {
	public LitviewNoFadingEdge(Context context) {
		super(context);
	}

	public LitviewNoFadingEdge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
