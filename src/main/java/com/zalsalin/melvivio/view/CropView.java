/*
 * Draws a crop overlay sized from AppUtil's screen dimensions rather than from the view's own
 * bounds. Two translucent black bands cover the areas above and below a centred square as wide as
 * the screen, and a white outline is drawn around that square.
 */
package com.zalsalin.melvivio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalsalin.melvivio.util.AppUtil;

/**
 * 单色画框
 */
public class CropView extends LinearLayout{

	private Paint paint = new Paint();

    private int offsetX;

    private int offsetY;
	
	public CropView(Context context) {
		super(context);
		// A LinearLayout skips onDraw by default, so without this call the overlay would never be
		// painted.
		setWillNotDraw(false);
	}

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int cropWidth = AppUtil.screenWidth;
		offsetX = (AppUtil.screenWidth - cropWidth) / 2;
		// With a 1080x1920 screen, offsetX is 0 and offsetY is (1920 - 1080) / 2 = 420, so the
		// bands cover y 0..420 and 1500..1920.
		offsetY = (AppUtil.screenHeight - cropWidth) / 2;
		paint.setColor(0x99000000);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, AppUtil.screenWidth, offsetY, paint); //上透明矩形
		canvas.drawRect(0, offsetY + cropWidth, AppUtil.screenWidth, AppUtil.screenHeight, paint); //下透明矩形

		paint.setColor(0xFFFFFFFF);
		paint.setStyle(Paint.Style.STROKE);
		// The -1 puts the right and bottom edges of the outline on the square's last pixel instead
		// of one pixel past it.
		canvas.drawRect(offsetX, offsetY, offsetX + cropWidth - 1, offsetY + cropWidth - 1, paint); //正方形边框
		
	}
}
