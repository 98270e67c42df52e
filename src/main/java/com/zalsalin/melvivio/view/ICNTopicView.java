/*
 * A topic card built from XML attributes that inflates a layout with a cover image, a title and a
 * subtitle and fills each once in the constructor. There are no setters, so the content is fixed
 * after construction.
 */
package com.zalsalin.melvivio.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;

public class ICNTopicView extends FrameLayout {

	private ImageView coverView;
	private TextView titleView;
	private TextView subtitleView;

	public ICNTopicView(Context context, AttributeSet attr) {
		super(context, attr);

		TypedArray a = context.obtainStyledAttributes(attr,
				R.styleable.ICNTopicViewAttrs);
		String subtitle = a
				.getString(R.styleable.ICNTopicViewAttrs_subtitle);
		String title = a.getString(R.styleable.ICNTopicViewAttrs_title);
		// 0 means no cover attribute; setBackgroundResource(0) then clears the image view's
		// background.
		int coverResId = a.getResourceId(R.styleable.ICNTopicViewAttrs_cover,
				0);
		a.recycle();

		FrameLayout root = (FrameLayout) ((Activity) context)
				.getLayoutInflater().inflate(R.layout.topic_view, null);
		coverView = (ImageView) root.findViewById(R.id.coverImageView);
		titleView = (TextView) root.findViewById(R.id.topicTitleTextView);
		subtitleView = (TextView) root.findViewById(R.id.publishTimeTextView);
		coverView.setBackgroundResource(coverResId);
		// A missing title or subtitle attribute gives null, which TextView shows as empty text.
		titleView.setText(title);
		subtitleView.setText(subtitle);
		addView(root);

	}

}
