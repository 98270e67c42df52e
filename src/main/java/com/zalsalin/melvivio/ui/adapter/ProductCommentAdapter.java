package com.zalsalin.melvivio.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.Comment;

/**
 * The comment rows of the product page (at most five; the page links to the rest), the writer's
 * name drawn in the skin colour.
 */
public class ProductCommentAdapter extends BaseAdapter {
	private static final int MAX_ROWS = 5;

	private final Context context;
	final Handler handler;
	private Comment[] comments = new Comment[0];
	private int skinColor;

	public ProductCommentAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void setSkinColor(int color) {
		skinColor = color;
		notifyDataSetChanged();
	}

	public void setComments(Comment[] comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return Math.min(comments.length, MAX_ROWS);
	}

	@Override
	public Object getItem(int position) {
		return comments[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_product_comment, null);
		}
		Comment comment = comments[position];
		TextView name = (TextView) convertView.findViewById(R.id.comment_user);
		name.setText(comment.userName);
		if (skinColor != 0) {
			name.setTextColor(skinColor);
		}
		((TextView) convertView.findViewById(R.id.comment_msg)).setText(comment.msg1);
		((TextView) convertView.findViewById(R.id.comment_time)).setText(comment.time);
		return convertView;
	}
}
