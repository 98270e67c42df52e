/*
 * Puts a loaded bitmap on a commodity card only while the card still wants that URL, then records
 * the URL as the image the card now shows.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.DrawableCallback;
import com.zalsalin.melvivio.view.ICNCommodityView;

final class CommodityImageCallback2 implements DrawableCallback {
	final RecommendAdapter adapter;
	private final ICNCommodityView view;
	private final String url;

	CommodityImageCallback2(RecommendAdapter adapter, ICNCommodityView view,
			String url) {
		this.adapter = adapter;
		this.view = view;
		this.url = url;
	}

	@Override
	public void onDrawableLoaded(Drawable item) {
		// A recycled card may carry a newer URL in commodity_code_class, and then the image is
		// dropped. The drawable must be a BitmapDrawable, or the cast below throws.
		if (item != null && view.getTag(R.id.commodity_code_class).equals(url)) {
			Bitmap bitmap = ((BitmapDrawable) item).getBitmap();
			view.setImage(bitmap);
			// RecommendAdapter.getView compares this tag with commodity_code_class to skip
			// reloading an image that is already shown.
			view.setTag(R.id.commodity_image_code_class, view.getTag(R.id.commodity_code_class));
		}
	}
}
