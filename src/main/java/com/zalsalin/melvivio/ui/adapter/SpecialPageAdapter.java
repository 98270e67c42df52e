package com.zalsalin.melvivio.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.SpecialItem;
import com.zalsalin.melvivio.util.BitmapCache;
import com.zalsalin.melvivio.util.HttpRequestTask;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the specials page: cover picture, name and description. Pictures are fetched once per
 * row (request id = position) and kept in a BitmapCache under the position, which the page
 * recycles when it pauses.
 */
public class SpecialPageAdapter extends BaseAdapter {
	private final List items;
	private final Context context;
	private final BitmapCache bitmapCache = new BitmapCache();
	private final Set requested = new HashSet();

	private final Handler imageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HttpRequestTask.ANSWER) {
				requested.remove(Integer.valueOf(msg.arg1));
				byte[] data = (byte[]) msg.obj;
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null) {
					bitmapCache.put(bitmap, "" + msg.arg1);
					notifyDataSetChanged();
				}
			}
		}
	};

	public SpecialPageAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}

	public BitmapCache getBitmapCache() {
		return bitmapCache;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_special, null);
		}
		SpecialItem item = (SpecialItem) items.get(position);
		((TextView) convertView.findViewById(R.id.special_name)).setText(item.getSpecName());
		((TextView) convertView.findViewById(R.id.special_describe)).setText(item.getSpecDescribe());
		ImageView image = (ImageView) convertView.findViewById(R.id.special_cover);
		Bitmap bitmap = bitmapCache.get("" + position);
		image.setImageBitmap(bitmap);
		if (bitmap == null && requested.add(Integer.valueOf(position))) {
			new HttpRequestTask(context, imageHandler, 0).request(item.getSpecImage(), 1, position);
		}
		return convertView;
	}
}
