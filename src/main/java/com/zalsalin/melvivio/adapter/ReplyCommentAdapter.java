package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.ListHolder;
import com.zalsalin.melvivio.data.PageInfo;
import com.zalsalin.melvivio.util.FileCacheImageLoader;
import com.zalsalin.melvivio.util.ImageCallback;

/**
 * The "replies to me" list of the comments centre, in the row layout of FriendCommentAdapter:
 * "username : reply" over the replied comment and its time. Taps on the thumb, the row or the text
 * send 223344 (PictureClickListener*).
 */
public final class ReplyCommentAdapter extends BaseAdapter {

	ListHolder data;
	Handler handler;
	Context context;
	private LayoutInflater inflater;
	private FileCacheImageLoader thumbLoader;

	public ReplyCommentAdapter(ListHolder data, Handler handler, Context context) {
		this.data = data;
		this.handler = handler;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.thumbLoader = new FileCacheImageLoader(context);
	}

	public final ListHolder getData() {
		return this.data;
	}

	public final void setData(ListHolder data) {
		this.data = data;
	}

	public final void appendItems(ArrayList list) {
		if (this.data == null) {
			this.data = new ListHolder();
		}
		this.data.items.addAll(list);
	}

	@Override
	public final int getCount() {
		return this.data.items.size();
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0;
	}

	@Override
	public final View getView(int pos, View view, ViewGroup viewgroup) {
		PageInfo reply = (PageInfo) this.data.items.get(pos);
		if (view == null) {
			view = inflater.inflate(R.layout.listitem, null);
		}
		TextView titleText = (TextView) view.findViewById(R.id.listitem_title);
		titleText.setText(reply.tag + " : " + reply.icon);
		((TextView) view.findViewById(R.id.listitem_source)).setText(reply.source);
		((TextView) view.findViewById(R.id.listitem_time)).setText(reply.category);
		((TextView) view.findViewById(R.id.expand_headline)).setText(reply.tag + " : " + reply.icon);
		((TextView) view.findViewById(R.id.expand_summary)).setText(reply.source);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.listitem_summary_layout);
		layout.setVisibility(View.INVISIBLE);

		String fid = this.data.id + reply.url + ".jpg";
		if (reply.getId() > 0) {
			fid = this.data.id + reply.getId() + ".jpg";
		}
		final ImageView thumb = (ImageView) view.findViewById(R.id.listitem_thumb);
		final String key = fid;
		thumb.setTag(fid);
		thumbLoader.loadForDir(fid, new ImageCallback() {
			public void onDrawableLoaded(Drawable drawable) {
				if (drawable != null && key.equals(thumb.getTag())) {
					thumb.setImageDrawable(drawable);
				}
			}
		}, 1);
		thumb.setOnClickListener(new PictureClickListener(this, layout, pos, reply));
		view.findViewById(R.id.listitem_main_layout).setOnClickListener(new PictureClickListenerB(this, layout, pos, reply));
		titleText.setOnClickListener(new PictureClickListenerC(this, layout, pos, reply));
		return view;
	}
}
