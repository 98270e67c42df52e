/*
 * Delivers an asynchronously loaded commodity image to one grid cell. The bitmap is applied only
 * if the cell's grid_image_url tag still equals the URL this callback was created for. It then
 * records that URL in bitmap_url, so CommodityGridAdapter skips reloading it on the next bind.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.DrawableCallback2;
import com.zalsalin.melvivio.view.ICNCommodityView;

final class CommodityImageCallback implements DrawableCallback2 {
	private final ICNCommodityView view;
	private final String imageUrl;
	final CommodityGridAdapter adapter;

	CommodityImageCallback(CommodityGridAdapter p_adapter, ICNCommodityView p_view, String p_imageUrl) {
		adapter = p_adapter;
		view = p_view;
		imageUrl = p_imageUrl;
	}

	@Override
	public void onDrawableReady(Drawable p_bitmap) {
		// Assumes grid_image_url is set on the view, as getView does before loading, and that the
		// drawable is a BitmapDrawable.
		if (p_bitmap != null && view.getTag(R.id.grid_image_url).equals(imageUrl)) {
			Bitmap b = ((BitmapDrawable) p_bitmap).getBitmap();
			view.setImage(b);
			view.setTag(R.id.bitmap_url, view.getTag(R.id.grid_image_url));
		}
	}
}
