package com.zalsalin.melvivio.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.ProductItem;
import com.zalsalin.melvivio.model.ProductList;
import com.zalsalin.melvivio.util.AsyncImageLoader2;
import com.zalsalin.melvivio.util.DrawableCallback;

/**
 * Rows of the hot list: rank, picture (smallImage + cid + ".jpg"), name, description and price.
 */
public class RankAdapter extends BaseAdapter {
	private final Context context;
	private final AsyncImageLoader2 imageLoader;
	private ProductList productList = new ProductList();

	public RankAdapter(Context context) {
		this.context = context;
		this.imageLoader = new AsyncImageLoader2(context);
	}

	public void setProductList(ProductList productList) {
		this.productList = productList;
	}

	@Override
	public int getCount() {
		return productList.products.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_toprank, null);
		}
		ProductItem item = (ProductItem) productList.products.get(position);
		((TextView) convertView.findViewById(R.id.rank_number)).setText(item.rank);
		((TextView) convertView.findViewById(R.id.rank_name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.rank_describe)).setText(item.description);
		((TextView) convertView.findViewById(R.id.rank_price)).setText("￥" + item.proPrice);
		final ImageView image = (ImageView) convertView.findViewById(R.id.rank_image);
		final String url = productList.smallImage + item.cid + ".jpg";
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
