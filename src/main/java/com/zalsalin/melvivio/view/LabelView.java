/*
 * Wraps one inflated label_item layout that shows a Stamp's label text, with LabelTouchListener on
 * the inner container for press styling and navigation. The context, label, container, title view
 * and column id are package-visible so the listeners can read them.
 */
package com.zalsalin.melvivio.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.Stamp;
import com.zalsalin.melvivio.util.AppUtil;

public final class LabelView extends LinearLayout {
	Context context;
	Stamp label;
	LinearLayout container;
	TextView titleView;
	/**
	 * Passed on as the columnId extra when the label is opened.
	 */
	long columnId;
	
	private View.OnTouchListener touchListener = new LabelTouchListener(this);
	
	private View.OnClickListener clickListener = new LabelClickListener(this);
	
	public LabelView(Context context, Stamp label, long columnId) {
		super(context);
		this.context = context;
		this.label = label;
		this.columnId = columnId;
		// Inflated with a null parent and then added as this view's single child.
		LinearLayout layout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.label_item, null);
		container = (LinearLayout)layout.findViewById(R.id.container);
		titleView = (TextView)layout.findViewById(R.id.title);
		container.setOnTouchListener(touchListener);
		titleView.setText(this.label.getLabel());
		addView(layout);
	}
	
	/**
	 * Width is the title text measured at the title's text size plus AppUtil.dipToPx(context, 15)
	 * on each side; e.g. text measuring 100 with a dipToPx result of 30 gives 160.
	 */
	public final int measureWidth() {
		Paint paint = new Paint();
		paint.setTextSize(titleView.getTextSize());
		return (int)(paint.measureText(titleView.getText().toString()) + AppUtil.dipToPx(context, 15.0F) * 2);
	}
}
