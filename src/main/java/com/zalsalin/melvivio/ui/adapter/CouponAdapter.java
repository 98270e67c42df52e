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

import com.zalsalin.melvivio.Activity.CouponDetailActivity;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.GroupBuyItem;
import com.zalsalin.melvivio.util.AsyncImageLoader2;
import com.zalsalin.melvivio.util.DrawableCallback;

import java.util.ArrayList;

/**
 * Rows of coupons near a place: picture, title, description, price and old price, distance. A tap
 * opens the coupon's detail for its shop, from the place the list was made for.
 */
public class CouponAdapter extends BaseAdapter {
	final Context context;
	private final AsyncImageLoader2 imageLoader;
	private ArrayList coupons = new ArrayList();
	private ArrayList source = new ArrayList();
	private double latitude;
	private double longitude;
	private String city;

	public CouponAdapter(Context context) {
		this.context = context;
		this.imageLoader = new AsyncImageLoader2(context);
	}

	/** The rows are a copy of the list, taken here and at each notifyDataSetChanged (pages are read on another thread). */
	public void setData(ArrayList coupons, double latitude, double longitude, String city) {
		this.source = coupons;
		this.coupons = new ArrayList(coupons);
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	@Override
	public void notifyDataSetChanged() {
		coupons = new ArrayList(source);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The detail of a coupon's shop. */
	Intent detailIntent(GroupBuyItem coupon) {
		Intent intent = new Intent(context, CouponDetailActivity.class);
		intent.putExtra("shopId", coupon.getShopId());
		intent.putExtra("merctype", coupon.getMercType());
		intent.putExtra("longitude", longitude);
		intent.putExtra("latitude", latitude);
		intent.putExtra("addr", city);
		return intent;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_coupon, null);
		}
		final GroupBuyItem coupon = (GroupBuyItem) coupons.get(position);
		((TextView) convertView.findViewById(R.id.coupon_title)).setText(coupon.getTitle());
		((TextView) convertView.findViewById(R.id.coupon_desc)).setText(coupon.getDesc());
		((TextView) convertView.findViewById(R.id.coupon_price)).setText("￥" + coupon.getSalesPrice());
		((TextView) convertView.findViewById(R.id.coupon_old_price)).setText("￥" + coupon.getPrice());
		TextView distance = (TextView) convertView.findViewById(R.id.coupon_distance);
		distance.setText(coupon.getDistance() == null ? "" : coupon.getDistance());
		final ImageView image = (ImageView) convertView.findViewById(R.id.coupon_image);
		final String url = coupon.getPicUrl();
		image.setTag(url);
		image.setImageDrawable(null);
		if (url != null) {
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
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				context.startActivity(detailIntent(coupon));
			}
		});
		return convertView;
	}
}
