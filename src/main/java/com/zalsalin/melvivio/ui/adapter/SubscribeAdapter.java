package com.zalsalin.melvivio.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.SubscribeItem;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AsyncImageLoader2;
import com.zalsalin.melvivio.util.DrawableCallback;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.StrollDatabase;

import java.util.ArrayList;

/**
 * The subscribable items of one tab of SubscribeActivity. Subscribing one marks it subscribed in
 * the stroll database and tells the server; an item already subscribed shows so.
 */
public class SubscribeAdapter extends BaseAdapter {
	private final Context context;
	private final StrollDatabase database;
	private final AsyncImageLoader2 imageLoader;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ArrayList subscribes = new ArrayList();

	public SubscribeAdapter(Context context, StrollDatabase database) {
		this.context = context;
		this.database = database;
		this.imageLoader = new AsyncImageLoader2(context);
	}

	public void setSubscribes(ArrayList subscribes) {
		this.subscribes = subscribes;
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_stroll, null);
		}
		final SubscribeItem item = (SubscribeItem) subscribes.get(position);
		((TextView) convertView.findViewById(R.id.subscribe_name)).setText(item.getName());
		final Button button = (Button) convertView.findViewById(R.id.subscribe_button);
		boolean subscribed = database.isSubscribed(item.getSubscribeId());
		button.setText(subscribed ? R.string.subscribe_done : R.string.subscribe_add);
		button.setEnabled(!subscribed);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				database.insert(item.getSubscribeId(), item.getSubscribeType(), true, false, item.getSmallImage(),
						item.getName(), item.getActionUrl(), item.getType());
				new HttpRequestTask(context, handler, 0).request(
						ApiUrls.subscribeAddUrl + "?subscribeId=" + item.getSubscribeId(), 4, 0);
				notifyDataSetChanged();
			}
		});
		final ImageView icon = (ImageView) convertView.findViewById(R.id.subscribe_icon);
		final String url = item.getSmallImage();
		icon.setTag(url);
		icon.setImageDrawable(null);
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
