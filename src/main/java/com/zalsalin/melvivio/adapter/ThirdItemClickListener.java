/*
 * Plays the like animation on the third cell of a grid row; ThirdItemAnimationListener removes the
 * item only after the animation ends.
 */
package com.zalsalin.melvivio.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.ItemInfo;
import com.zalsalin.melvivio.view.ICNLikeBabyView;

final class ThirdItemClickListener implements View.OnClickListener {
	final CollectionGridAdapter outer;
	private final ICNLikeBabyView view;
	private final int position;
	private final ItemInfo item;

	ThirdItemClickListener(final CollectionGridAdapter outer,
			final ICNLikeBabyView view, final int position, final ItemInfo item) {
		this.outer = outer;
		this.view = view;
		this.position = position;
		this.item = item;
	}

	@Override
	public final void onClick(final View v) {
		Animation a = AnimationUtils.loadAnimation(outer.context,
				R.anim.collection_like_view);

		// position holds the row's first index, not this cell's; the removal looks the item up by
		// identity instead.
		a.setAnimationListener(new ThirdItemAnimationListener(this,
				position, item));

		view.startAnimation(a);
	}
}
