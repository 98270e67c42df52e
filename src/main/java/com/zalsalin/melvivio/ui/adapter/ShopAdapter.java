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
import com.zalsalin.melvivio.parser.CouponShop;
import com.zalsalin.melvivio.parser.ShopItem;
import com.zalsalin.melvivio.parser.ShopPageInfo;
import com.zalsalin.melvivio.util.AsyncImageLoader2;
import com.zalsalin.melvivio.util.DrawableCallback;

import java.util.ArrayList;

/**
 * Rows of shops: a shop list page's shops (logo, name, "同城" when in the user's city), or the
 * branches of a deal's shop (name, address and phone).
 */
public class ShopAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList shops = new ArrayList();
	private ShopPageInfo shopPageInfo;
	private final AsyncImageLoader2 imageLoader;

	public ShopAdapter(Context context) {
		this.context = context;
		this.imageLoader = new AsyncImageLoader2(context);
	}

	public ShopAdapter(Context context, ArrayList shops) {
		this(context);
		this.shops = shops;
	}

	/** The rows are a copy of the pages' shops, taken here and at each notifyDataSetChanged (pages are read on another thread). */
	public void setData(ShopPageInfo shopPageInfo) {
		this.shopPageInfo = shopPageInfo;
		this.shops = new ArrayList(shopPageInfo.getShops());
	}

	@Override
	public void notifyDataSetChanged() {
		if (shopPageInfo != null) {
			shops = new ArrayList(shopPageInfo.getShops());
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_shop, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.shop_name);
		TextView info = (TextView) convertView.findViewById(R.id.shop_info);
		final ImageView logo = (ImageView) convertView.findViewById(R.id.shop_logo);
		Object item = shops.get(position);
		if (item instanceof ShopItem) {
			ShopItem shop = (ShopItem) item;
			name.setText(shop.getShopName());
			info.setText(shop.getSameCity() == 1 ? context.getString(R.string.shop_same_city) : "");
			logo.setVisibility(View.VISIBLE);
			final String url = shop.getPicPath();
			logo.setTag(url);
			logo.setImageDrawable(null);
			Drawable cached = imageLoader.loadDrawable(url, new DrawableCallback() {
				public void onDrawableLoaded(Drawable drawable) {
					if (drawable != null && url != null && url.equals(logo.getTag())) {
						logo.setImageDrawable(drawable);
					}
				}
			});
			if (cached != null) {
				logo.setImageDrawable(cached);
			}
		} else {
			CouponShop shop = (CouponShop) item;
			name.setText(shop.getName());
			info.setText(shop.getAddress() + "  " + shop.getPhone());
			logo.setVisibility(View.GONE);
		}
		return convertView;
	}
}
