/*
 * Holds the three image cells of one grid row so that a recycled row skips repeated view lookups.
 */
package com.zalsalin.melvivio.adapter;

import com.zalsalin.melvivio.view.ICNLikeBabyView;

public final class CollectionViewHolder {
	final CollectionGridAdapter outer;
	public ICNLikeBabyView firstView;
	public ICNLikeBabyView secondView;
	public ICNLikeBabyView thirdView;

	public CollectionViewHolder(final CollectionGridAdapter collectionGridAdapter) {
		this.outer = collectionGridAdapter;
	}
}
