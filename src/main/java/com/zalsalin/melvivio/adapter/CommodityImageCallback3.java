/*
 * Applies a loaded thumbnail to a commodity cell only if the cell still shows the item it was
 * requested for, then sets the selection flag and makes the cell visible.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalsalin.melvivio.util.ImageCallback;
import com.zalsalin.melvivio.view.ICNCommodityView;
import com.zalsalin.melvivio.R;

/**
 * 商品缩略图加载回调，用于使图片在正确位置显示
 */
final class CommodityImageCallback3 implements ImageCallback {

	private final ICNCommodityView view;
	private final String tag;
	private final boolean selected;

	final CommodityAdapter3 owner;

	CommodityImageCallback3(CommodityAdapter3 owner, ICNCommodityView view, String tag, boolean selected) {
		this.owner = owner;
		this.view = view;
		this.tag = tag;
		this.selected = selected;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		if (drawable != null) {
			// 视图已被复用到其他位置时不显示
			if (view.getTag(R.id.tag_first).equals(tag)) {
				// The selected value captured when the load was requested decides the flag.
				if (selected) {
					view.setFlagVisible(true);
				} else {
					view.setFlagVisible(false);
				}
				// The drawable must be a BitmapDrawable, or the cast throws.
				view.setImage(((BitmapDrawable) drawable).getBitmap());
				view.setVisibility(View.VISIBLE);
			}
		}
	}
}
