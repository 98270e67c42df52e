/*
 * Draws a row of page-indicator dots, using a distinct bitmap at the selected index, with an
 * optional caption on the left. setCount then loadBitmaps must be called before anything shows:
 * without the bitmaps onDraw draws nothing and onMeasure uses only its fixed 30 px. With an empty
 * text the dots are centered. Otherwise they are pushed toward the right edge, and the caption,
 * trimmed to the room left of the first dot, is drawn at the left. setSelectedIndex triggers a
 * redraw.
 */
package com.zalsalin.melvivio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zalsalin.melvivio.R;

public class ViewPgerFocusView extends View {

	private Paint paint;
	private Bitmap dotBitmap; // 焦点图标
	private Bitmap selectedDotBitmap; // 焦点位图
	private int selectedIndex = 0; // 被选中焦点的索引
	private int count; // pager 中元素的个数
	private int dotSpacing = 10; // pager 间的间距
	private String text = ""; // 左侧文字
	private int textBaseline = 20; // 文字基线
	private int textPadding = 10; // 文字间距
	private Context context;

	public ViewPgerFocusView(Context context) {
		super(context);
		this.context = context;
		initPaint();

	}

	public ViewPgerFocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	public ViewPgerFocusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaint();
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.LEFT);
	}

	public final void loadBitmaps() {
		if (count >= 0) {
			dotBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.pager_white_dot);
			selectedDotBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.pager_green_dot);
		}
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
		invalidate(); // 刷新视图
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (dotBitmap != null) {
			// Spare width after the dots and their gaps, e.g. count 3, 20 px dots, 10 px spacing,
			// 300 px view: 300 - 40 - 60 = 200.
			int dotBlockWidth = (count + 1) * dotSpacing;
			int dotsWidth = dotBitmap.getWidth() * count;
			int x2 = getWidth() - dotBlockWidth - dotsWidth;
			// Half the spare width centers the row: with the numbers above the dots start at 110,
			// 140, 170 and leave 110 px on each side.
			int x1 = x2 / 2;

			int x = 0;
			for (int i = 0; i < count; i++) {
				if ("".equals(text)) {
					x = x1 + dotSpacing + dotSpacing * i
							+ dotBitmap.getWidth() * i;
				} else {
					// With a caption the full spare width goes to the left, so the same dots sit
					// at 210, 240, 270 and end 10 px from the right edge.
					x = x2 + dotSpacing + dotSpacing * i
							+ dotBitmap.getWidth() * i;

					if (i == 0) {
						// Room for the caption: the space left of the first dot minus a padding on
						// each side.
						int t = x - textPadding * 2;

						Rect bounds = new Rect();
						paint.getTextBounds("中", 0, 1, bounds);

						// Each character is estimated as the width of "中" plus 2 px; e.g. 190 px
						// of room and an 18 px glyph give 190 / 20 = 9 characters.
						int textMaxCount = t / (bounds.width() + 2); // 一行最多字符数

						// Places the baseline so a glyph of that height is vertically centered in
						// the view.
						textBaseline = (getHeight() - bounds.height()) / 2
								+ bounds.height();

						String contentText = "";
						if ("".equals(text) || text.length() <= textMaxCount) {
							contentText = text;
						} else {
							// Long text keeps textMaxCount - 2 chars; a textMaxCount below 2 keeps
							// no chars.
							contentText = text.substring(0, Math.max(0, textMaxCount - 2));
						}
						
						canvas.drawText(contentText, textPadding, textBaseline,
								paint);
					}
				}
				
				if (i == selectedIndex) {
					// Dots are drawn at a fixed y of 15, matching half of the 30 px added in
					// onMeasure.
					canvas.drawBitmap(selectedDotBitmap, x, 15, paint);
				} else {
					canvas.drawBitmap(dotBitmap, x, 15, paint);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		if (dotBitmap != null) {
			height = dotBitmap.getWidth();
		}
		// Height is the dot bitmap's width plus 30 px, regardless of the height spec.
		height += 30;
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Keeps the width the superclass worked out and replaces only the height.
		setMeasuredDimension(getMeasuredWidth(), height);
	}

}
