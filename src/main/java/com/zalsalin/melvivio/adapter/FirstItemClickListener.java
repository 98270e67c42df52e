/*
 * Plays the like animation on the first cell of a grid row; FirstItemAnimationListener removes the
 * item only when the animation ends.
 */
package com.zalsalin.melvivio.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.ItemInfo;
import com.zalsalin.melvivio.view.ICNLikeBabyView;

final class FirstItemClickListener implements View.OnClickListener {
	final CollectionGridAdapter outer;
	private final ICNLikeBabyView view;
	private final int position;
	private final ItemInfo item;

	FirstItemClickListener(final CollectionGridAdapter outer,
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

		// position and item are passed on; the later removal looks the item up by identity rather
		// than by position.
		a.setAnimationListener(new FirstItemAnimationListener(this,
				position, item));

		view.startAnimation(a);
	}
}
