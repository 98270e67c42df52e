/*
 * Draws a toggle switch from bitmaps: an on or off background, with a thumb at the left when off
 * and right-aligned to the off background when on. The on background is chosen by
 * AppConfig.backgroundStyle. Each ACTION_DOWN inside the on bitmap flips checked and, if a
 * callback is set, reports the new value. onDraw copies checked into checkedState, and the next
 * touch reads checkedState to decide the flip. setChecked updates both fields and redraws without
 * calling the callback.
 */
package com.zalsalin.melvivio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;

/**
 * 自定义开关按钮
 */
public class SlipButton extends View implements View.OnTouchListener {
	private NotifyResultCallback listener;
	private boolean hasListener = false;
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private Bitmap thumbBitmap;
	/**
	 * State as last drawn or set; onTouch flips from this rather than from checked.
	 */
	private boolean checkedState = false;
	private boolean touching = false;
	private boolean checked;
	private Rect thumbRect;
	private Rect thumbEndRect;

	public SlipButton(Context context) {
		super(context);
		initBitmaps();
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}

	private void initBitmaps() {
		// Styles other than 0, 1 and 2 leave onBitmap null.
		switch (AppConfig.backgroundStyle) {
		case 0:
			onBitmap =BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg_white);
			break;
		case 1:
			onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_on_black);
			break;
		case 2:
			onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_on_green);
			break;

		default:
			break;
		}
		offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_off);
		thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_thumb);
		thumbRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
		thumbEndRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(), 0, offBitmap.getWidth(), thumbBitmap.getHeight());
		// The view is its own touch listener, so every touch passes through onTouch first.
		setOnTouchListener(this);
	}

	public final void setListener(NotifyResultCallback listener) {
		this.hasListener = true;
		this.listener = listener;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
		this.checkedState = checked;
		// postInvalidate rather than invalidate, so this can be called off the UI thread.
		this.postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;
		if (checked) {
			canvas.drawBitmap(onBitmap, matrix, paint);// 画开关打开时的背景
			checkedState = true;
			// Right-aligns the thumb with the off background, e.g. a 100 px background and a 40 px
			// thumb put it at x = 60.
			x = offBitmap.getWidth() - thumbBitmap.getWidth();
		} else {
			canvas.drawBitmap(offBitmap, matrix, paint);// 画开关关闭时的背景
			checkedState = false;
		}
		canvas.drawBitmap(thumbBitmap, x, 0, paint);// 画开关滑动点
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Presses right of or below the on bitmap are not handled here and go on to the view's
			// own onTouchEvent.
			if (event.getX() > onBitmap.getWidth()
					|| event.getY() > onBitmap.getHeight()) {
				return false;
			}
			
			if (checkedState) {
				checked = false;
			} else {
				checked = true;
			}
			if (hasListener) {
				listener.notifyResult(checked);
			}
			break;
		default:
			break;
		}
		// Every other action is still consumed and triggers a redraw, but changes no state.
		invalidate();
		return true;
	}
}
