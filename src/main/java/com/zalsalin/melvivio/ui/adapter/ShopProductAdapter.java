package com.zalsalin.melvivio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.melvivio.Activity.ProductPageActivity;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.ProductInfo;
import com.zalsalin.melvivio.parser.ShopInfo;
import com.zalsalin.melvivio.util.AsyncImageLoader2;
import com.zalsalin.melvivio.util.DrawableCallback;

import java.util.ArrayList;

/**
 * The products of a shop's page under its header: picture (the shop's smallImage + cid + ".jpg"),
 * price and a video mark; a tap opens the product page (the shop's proPage with the product's
 * cid).
 */
public class ShopProductAdapter extends BaseAdapter {
	private final Context context;
	private final AsyncImageLoader2 imageLoader;
	private ShopInfo shopInfo;
	private ArrayList products = new ArrayList();

	public ShopProductAdapter(Context context) {
		this.context = context;
		this.imageLoader = new AsyncImageLoader2(context);
	}

	/** The rows are a copy of the list, taken here (pages are read on another thread). */
	public void setData(ShopInfo shopInfo, ArrayList products) {
		this.shopInfo = shopInfo;
		this.products = new ArrayList(products);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_shop_product, null);
		}
		final ProductInfo product = (ProductInfo) products.get(position);
		((TextView) convertView.findViewById(R.id.product_price)).setText("￥" + product.getPrice());
		convertView.findViewById(R.id.product_play).setVisibility(product.isPlayable() ? View.VISIBLE : View.GONE);
		final ImageView image = (ImageView) convertView.findViewById(R.id.product_image);
		final String url = shopInfo.getSmallImage() + product.getCid() + ".jpg";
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
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(context, ProductPageActivity.class);
				intent.putExtra("url", shopInfo.getProPage());
				intent.putExtra("cid", product.getCid());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
