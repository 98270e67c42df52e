/*
 * A LinearLayout that, once a Handler is set, sends it an empty message with what = 104 after
 * every size change, so the handler's owner can react to layout changes.
 */
package com.zalsalin.melvivio.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalsalin.melvivio.util.Logger;

public class MLinearLayout extends LinearLayout {

	private Handler handler;

	public MLinearLayout(Context context) {
		super(context);
	}

	public MLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Without a handler, size changes are only passed to LinearLayout; the meaning of 104 is
		// left to whatever handles the message.
		if (handler != null) {
			Logger.log("===============MLinearLayout onSizeChanged==========");
			handler.sendEmptyMessage(104);
		}
	}
}
