/*
 * A labelled icon tile built from XML attributes: it inflates a small layout and, if an icon is
 * given, shows it and sizes the content area to fit the icon plus room for the label. The label is
 * set only when it is non-empty, so the layout's own text stays otherwise.
 */
package com.zalsalin.melvivio.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppUtil;

public class ICNStrollView extends LinearLayout {
	
	private ImageView iconView;
	private LinearLayout contentLayout;
	private TextView labelView;

	public ICNStrollView(Context context, AttributeSet attr) {
		super(context, attr);
		
		TypedArray a = context.obtainStyledAttributes(attr, R.styleable.ICNStrollViewAttrs);
		// -1 means no icon attribute; the sizing below then keeps the layout's defaults.
		int iconResId = a.getResourceId(R.styleable.ICNStrollViewAttrs_icon, -1);
		String label = a.getString(R.styleable.ICNStrollViewAttrs_label);
		a.recycle();
		
		LinearLayout root = (LinearLayout)((Activity)context).getLayoutInflater().inflate(R.layout.stroll_view, null);
		iconView = (ImageView)root.findViewById(R.id.strollImageView);
		contentLayout = (LinearLayout)root.findViewById(R.id.strollContentLayout);
		labelView = (TextView)root.findViewById(R.id.strollLabel);
		if (iconResId != -1) {
			iconView.setBackgroundResource(iconResId);
			// Copies the icon's declared size into the content block. Example: a 60 dp tall icon
			// makes the block 60 dp plus 27 dp high, in pixels.
			contentLayout.getLayoutParams().width = iconView.getLayoutParams().width;
			contentLayout.getLayoutParams().height = iconView.getLayoutParams().height + AppUtil.dipToPx(getContext(), 27.0F);
		}
		// Null or empty labels keep whatever text the inflated layout declares.
		if (label != null && label.length() > 0) {
			labelView.setText(label);
		}
		addView(root);

	}
}
