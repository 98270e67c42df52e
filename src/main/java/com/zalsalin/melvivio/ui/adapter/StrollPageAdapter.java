package com.zalsalin.melvivio.ui.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.melvivio.Activity.StrollPageActivity;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.SubscribeItem;
import com.zalsalin.melvivio.util.AsyncImageLoader2;
import com.zalsalin.melvivio.util.DrawableCallback;

import java.util.ArrayList;

/**
 * The subscriptions of the stroll page. The item whose id is -99 closes the list (a hint row).
 * A tap on a row sends OPEN_ITEM, its unsubscribe button UNSUBSCRIBE (arg1 = position) to the
 * page's UI handler, which opens the list or asks the server (request 9876).
 */
public class StrollPageAdapter extends BaseAdapter {
	public static final int OPEN_ITEM = 11;
	public static final int UNSUBSCRIBE = 12;

	private final StrollPageActivity activity;
	private final ArrayList subscribes;
	private final Handler uiHandler;
	private final AsyncImageLoader2 imageLoader;

	public StrollPageAdapter(StrollPageActivity activity, ArrayList subscribes, Handler uiHandler) {
		this.activity = activity;
		this.subscribes = subscribes;
		this.uiHandler = uiHandler;
		this.imageLoader = new AsyncImageLoader2(activity);
	}

	@Override
	public int getCount() {
		return subscribes.size();
	}

	@Override
	public Object getItem(int position) {
		return subscribes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void send(int what, int position) {
		Message msg = uiHandler.obtainMessage(what, position, 0, subscribes.get(position));
		uiHandler.sendMessage(msg);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_stroll, null);
		}
		SubscribeItem item = (SubscribeItem) subscribes.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.subscribe_name);
		final ImageView icon = (ImageView) convertView.findViewById(R.id.subscribe_icon);
		Button button = (Button) convertView.findViewById(R.id.subscribe_button);
		icon.setImageDrawable(null);
		icon.setTag(null);
		if (item.getSubscribeId() == -99L) {
			name.setText(R.string.stroll_more);
			button.setVisibility(View.GONE);
			convertView.setOnClickListener(null);
			return convertView;
		}
		name.setText(item.getName());
		button.setVisibility(View.VISIBLE);
		button.setText(R.string.stroll_unsubscribe);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send(UNSUBSCRIBE, position);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send(OPEN_ITEM, position);
			}
		});
		final String url = item.getSmallImage();
		icon.setTag(url);
		Drawable cached = imageLoader.loadDrawable(url, new DrawableCallback() {
			public void onDrawableLoaded(Drawable drawable) {
				if (drawable != null && url != null && url.equals(icon.getTag())) {
					icon.setImageDrawable(drawable);
				}
			}
		});
		if (cached != null) {
			icon.setImageDrawable(cached);
		}
		return convertView;
	}
}
