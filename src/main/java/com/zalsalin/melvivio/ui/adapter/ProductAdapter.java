package com.zalsalin.melvivio.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.CoquetryItem;
import com.zalsalin.melvivio.util.AsyncImageLoader2;
import com.zalsalin.melvivio.util.DrawableCallback;

import java.util.ArrayList;

/**
 * Rows of the coquetry list: the product's picture (smallImage + cid + ".jpg") and price, the
 * user's message with its sender and time. In edit mode each row carries a delete mark.
 */
public class ProductAdapter extends BaseAdapter {
	private final Activity activity;
	private final ArrayList products;
	private final String smallImage;
	final String proPage;
	final boolean hasMore;
	final Handler uiHandler;
	private final AsyncImageLoader2 imageLoader;
	private boolean editMode;

	public ProductAdapter(Activity activity, ArrayList products, String smallImage, String proPage,
			boolean hasMore, Handler uiHandler) {
		this.activity = activity;
		this.products = products;
		this.smallImage = smallImage;
		this.proPage = proPage;
		this.hasMore = hasMore;
		this.uiHandler = uiHandler;
		this.imageLoader = new AsyncImageLoader2(activity);
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.sajiao_item, null);
		}
		CoquetryItem item = (CoquetryItem) products.get(position);
		((TextView) convertView.findViewById(R.id.sajiao_price)).setText("￥" + item.getProPrice());
		((TextView) convertView.findViewById(R.id.sajiao_content)).setText(item.getContent());
		((TextView) convertView.findViewById(R.id.sajiao_from)).setText(item.getEmail() + "  " + item.getCreatTime());
		convertView.findViewById(R.id.sajiao_delete).setVisibility(editMode ? View.VISIBLE : View.GONE);
		final ImageView image = (ImageView) convertView.findViewById(R.id.sajiao_image);
		final String url = smallImage + item.getCid() + ".jpg";
		image.setTag(url);
		image.setImageDrawable(null);
		Drawable cached = imageLoader.loadDrawable(url, new DrawableCallback() {
			public void onDrawableLoaded(Drawable drawable) {
				if (drawable != null && url.equals(image.getTag())) {
					image.setImageDrawable(drawable);
				}
			}
		});
		if (cached != null) {
			image.setImageDrawable(cached);
		}
		return convertView;
	}
}
