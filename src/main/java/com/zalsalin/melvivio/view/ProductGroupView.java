package com.zalsalin.melvivio.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * One page of three products: a big item beside two small ones stacked. Alternate pages put the
 * big item on the left (bigFirst) or on the right.
 */
public class ProductGroupView extends LinearLayout {
	private final ICNCommodityView firstItem;
	private final ICNCommodityView secondItem;
	private final ICNCommodityView thirdItem;
	private boolean recycled;

	public ProductGroupView(Context context, boolean bigFirst) {
		super(context);
		setOrientation(HORIZONTAL);
		int width = getResources().getDisplayMetrics().widthPixels;
		int small = width / 3;
		firstItem = new ICNCommodityView(context, width - small, small * 2, 0);
		secondItem = new ICNCommodityView(context, small, small, 0);
		thirdItem = new ICNCommodityView(context, small, small, 0);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(VERTICAL);
		column.addView(secondItem);
		column.addView(thirdItem);
		if (bigFirst) {
			addView(firstItem);
			addView(column);
		} else {
			addView(column);
			addView(firstItem);
		}
	}

	/** The big item. */
	public final ICNCommodityView getFirstItem() {
		return firstItem;
	}

	public final ICNCommodityView getSecondItem() {
		return secondItem;
	}

	public final ICNCommodityView getThirdItem() {
		return thirdItem;
	}

	/** Marks that the page's bitmaps were recycled, so they must be loaded again. */
	public final void markRecycled() {
		recycled = true;
	}

	public final void clearRecycled() {
		recycled = false;
	}

	public final boolean isRecycled() {
		return recycled;
	}
}
