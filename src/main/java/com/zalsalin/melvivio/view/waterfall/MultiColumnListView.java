package com.zalsalin.melvivio.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A two-column waterfall list.
 */
public class MultiColumnListView extends PLA_AbsListView {

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
