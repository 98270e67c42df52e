/*
 * A vertical picker wheel that shows items from an IndexedList as one multi-line StaticLayout
 * centered on currentItem, shifted by scrollOffset while dragging. Touches go to a
 * GestureDetector, and doScroll adds drag deltas to scrollOffset, moving currentItem each time the
 * offset passes a whole item height. On release flingOrSnap either finishes at once or starts the
 * Scroller and sends handler message 1 to WheelScrollHandler. notifyScrollingFinished tells
 * scrolling listeners and clears the cached layouts. onDraw rebuilds any layout resetLayouts
 * nulled. Sizes come from static fields set in loadSizes and are shared by every instance.
 */
package com.zalsalin.melvivio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.adapter.IndexedList;
import com.zalsalin.melvivio.util.AppUtil;

import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {
	/** Scrolling duration */
	private static final int SCROLLING_DURATION = 400;

	/**
	 * Static, so each new WheelView rewrites them for all instances from AppUtil's screen size.
	 */
	private static int lineSpacing = 30;
	private static int textSize = 20;
	private static int itemPadding = 25;

	IndexedList adapter = null;
	int currentItem = 0;
	private int itemWidth = 0;
	private int labelWidth = 0;
	private int visibleItems = 5;
	private int itemHeight = 0;
	boolean cyclic = false;

	/** Scrolling listeners */
	private List changingListeners = new LinkedList();
	List scrollingListeners = new LinkedList();

	/** Gesture listener */
	private GestureDetector gestureDetector;
	private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);

	/** Scrolling indicator */
	boolean scrolling;
	int lastScrollY;
	private final int itemIndex = 0;
	private final int labelIndex = 1;

	/** Scroller */
	Scroller scroller;

	// Cached items
	private StaticLayout itemLayout;
	private StaticLayout labelLayout;
	private StaticLayout currentLabelLayout;
	private String label;

	// Text paints
	private TextPaint itemPaint;
	private TextPaint labelPaint;

	// Drawable
	private Drawable centerDrawable;

	Handler handler = new WheelScrollHandler(this);

	// Shadows drawables
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	private static final int[] shadowColors = new int[] {-0x00EEEEEF, 0xAAAAAA, 0xAAAAAA };

	// Scrolling offset
	int scrollOffset;

	// 初始化
	public WheelView(Context context) {
		super(context);
		initGestures(context);
		loadSizes();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestures(context);
		loadSizes();
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestures(context);
		loadSizes();
	}

	/**
	 * 按屏幕分辨率设置行距、字号和边距
	 */
	private static void loadSizes() {
		int mScreenWidth = AppUtil.screenWidth;
		int mScreenHeight = AppUtil.screenHeight;
		// The first matching band wins, e.g. 480x800 gives 40, 25 and 35. Screens past every band,
		// other than exactly 1080x1920, keep whatever values were last set.
		if (mScreenWidth <= 240 && mScreenHeight <= 320) {
			lineSpacing = 20;
			textSize = 15;
			itemPadding = 25;
		} else if (mScreenWidth <= 320 && mScreenHeight <= 480) {
			lineSpacing = 20;
			textSize = 20;
			itemPadding = 20;
		} else if (mScreenWidth <= 480 && mScreenHeight <= 800) {
			lineSpacing = 40;
			textSize = 25;
			itemPadding = 35;
		} else if (mScreenWidth <= 540 && mScreenHeight <= 960) {
			lineSpacing = 30;
			textSize = 25;
			itemPadding = 20;
		} else if (mScreenWidth <= 640 && mScreenHeight <= 960) {
			lineSpacing = 45;
			textSize = 30;
			itemPadding = 30;
		} else if (mScreenWidth <= 720 && mScreenHeight <= 1280) {
			lineSpacing = 40;
			textSize = 35;
			itemPadding = 30;
		} else if (mScreenWidth <= 800 && mScreenHeight <= 1280) {
			lineSpacing = 40;
			textSize = 35;
			itemPadding = 30;
		}else if (mScreenWidth== 1080 && mScreenHeight == 1920) {
			lineSpacing = 60;
			textSize = 52;
			itemPadding = 45;
		}
	}

	// 添加滚动监听器
	public final void addScrollingListener(OnWheelChangedListener listener) {
		scrollingListeners.add(listener);
	}

	final void scrollToItem(int item) {
		if (adapter == null) {
			return;
		}
		if (adapter.size() == 0) {
			return;
		}

		// Cyclic wheels wrap: with 10 items, -3 becomes 7 and 12 becomes 2. Non-cyclic wheels
		// ignore out-of-range items.
		if (item < 0 || item >= adapter.size()) {
			if (cyclic) {
				while (item < 0) {
					item += adapter.size();
				}
				item %= adapter.size();
			} else {
				return;
			}
		}

		if (item != currentItem) {
			// Also zeroes scrollOffset, which is why doScroll saves the offset before calling
			// here.
			resetLayouts();
			int previousItem = currentItem;
			currentItem = item;

			int newItem = currentItem;

			for (Object listener : changingListeners) {
			}
			invalidate();
		}
	}

	// 获取当前项的索引
	public final int getCurrentItem() {
		return currentItem;
	}

	public final void setCurrentItem(int item) {
		scrollToItem(item);
	}

	public final int findIndex(String[] items, String item) {
		return adapter.indexOf(items, item);
	}

	public final void resetVisibleItems() {
		visibleItems = 5;
		invalidate();
	}

	private void initGestures(Context context) {
		gestureDetector = new GestureDetector(context, gestureListener);
		// With long-press off, a finger held still and then dragged keeps scrolling instead of
		// being taken as a long press.
		gestureDetector.setIsLongpressEnabled(false);

		scroller = new Scroller(context);
	}

	// 按滚动距离移动偏移量，越过整项时切换当前项
	static void doScroll(WheelView view, int delta) {
		int item = 0;
		view.scrollOffset += delta;
		// Whole items passed, e.g. itemHeight 50 and offset 120 give count 2. Dragging down
		// (positive offset) moves toward earlier items, since pos = currentItem - count.
		int count = view.scrollOffset / view.getItemHeight();
		int pos = view.currentItem - count;
		if (view.cyclic && view.adapter.size() > 0) {
			while (pos < 0) {
				pos += view.adapter.size();
			}
			item = pos % view.adapter.size();
		} else if (view.scrolling) {
			if (pos < 0) {
				// Non-cyclic drags past either end stop at the first or last item. count is cut to
				// the items actually moved: with 10 items, current 8, offset -150 and height 50,
				// count -3 becomes -1 and the item becomes 9.
				count = view.currentItem;
			} else if (pos >= view.adapter.size()) {
				count = view.currentItem - view.adapter.size() + 1;
				item = view.adapter.size() - 1;
			} else {
				item = pos;
			}
		} else {
			// Outside a drag the position is only clamped to the item range, and count is left as
			// computed.
			item = Math.min(Math.max(pos, 0), view.adapter.size() - 1);
		}

		// Saved because scrollToItem zeroes scrollOffset when the item changes.
		int offset = view.scrollOffset;
		if (item != view.currentItem) {
			view.scrollToItem(item);
		} else {
			view.invalidate();
		}

		// Keeps only the remainder after the items moved, e.g. 120 - 50 * 2 = 20. An offset still
		// taller than the view is folded back to between one and two view heights.
		view.scrollOffset = offset - view.getItemHeight() * count;
		if (view.scrollOffset > view.getHeight()) {
			view.scrollOffset = view.scrollOffset % view.getHeight() + view.getHeight();
		}
	}

	// 标记开始滚动
	static void startScrolling(WheelView view) {
		if (!view.scrolling) {
			view.scrolling = true;
			for (Object listener : view.scrollingListeners) {
			}
		}
	}

	// 发送滚动消息（消息 0）
	static void scheduleScroll(WheelView view) {
		view.sendScrollMessage(0);
	}

	private void createLayouts(int itemWidth, int labelWidth) {
		// Rebuilt only when missing or wider than needed, otherwise widened in place. The current
		// item's line in buildText is left blank unless scrolling, when currentLabelLayout draws
		// it instead.
		if (itemLayout == null || itemLayout.getWidth() > itemWidth) {

			itemLayout = new StaticLayout(buildText(scrolling), itemPaint, itemWidth, labelWidth > 0
					? Layout.Alignment.ALIGN_OPPOSITE
					: Layout.Alignment.ALIGN_CENTER, 1, lineSpacing, false);

		} else {
			itemLayout.increaseWidthTo(itemWidth);
		}

		if (!scrolling && (currentLabelLayout == null || currentLabelLayout.getWidth() > itemWidth)) {
			String text = null;
			if (adapter != null) {
				text = adapter.get(currentItem);
			}
			if (text == null) {
				text = "";
			}
			currentLabelLayout = new StaticLayout(text, labelPaint, itemWidth, labelWidth > 0
					? Layout.Alignment.ALIGN_OPPOSITE
					: Layout.Alignment.ALIGN_CENTER, 1, lineSpacing, false);
		} else if (scrolling) {
			currentLabelLayout = null;
		} else {
			currentLabelLayout.increaseWidthTo(itemWidth);
		}

		if (labelWidth > 0) {
			if (labelLayout == null || labelLayout.getWidth() > labelWidth) {
				labelLayout = new StaticLayout(label, labelPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1,
						lineSpacing, false);
			} else {
				labelLayout.increaseWidthTo(labelWidth);
			}
		}
	}

	private int measureWidth(int widthSize, int mode) {
		int width;

		// init text paint
		if (itemPaint == null) {
			// Paints, drawables and layouts are created lazily here, so onDraw calls measureWidth
			// itself if no width has been measured yet.
			itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
			itemPaint.setTextSize(textSize);
		}

		if (labelPaint == null) {
			labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
			labelPaint.setTextSize(textSize);
			labelPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
		}

		// view drawable
		if (centerDrawable == null) {
			centerDrawable = getContext().getResources().getDrawable(R.drawable.timer_selection);
		}

		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
		}

		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
		}

		setBackgroundResource(R.drawable.timer_selection_bg);

		// calculate size
		int desiredWidth = (int) (getMaxTextLength() * FloatMath.ceil(android.text.Layout.getDesiredWidth("0",
				itemPaint)));

		// Width is the longest item's character count times the width of "0", e.g. 4 * 14 = 56,
		// then 10 px is added.
		if (desiredWidth > 0) {
			itemWidth = desiredWidth;
		} else {
			itemWidth = 0;
		}
		itemWidth += 10;

		labelWidth = 0;
		if (label != null && label.length() > 0) {
			labelWidth = (int) FloatMath.ceil(android.text.Layout.getDesiredWidth(label, labelPaint));
		}

		boolean recalculate = false;
		if (mode == MeasureSpec.EXACTLY) {
			width = widthSize;
			recalculate = true;
		} else {
			width = itemWidth + labelWidth + 20 /* interval */
			;
			if (labelWidth > 0) {
				width += 8;
			}

			width = Math.max(width, getSuggestedMinimumWidth());

			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
				recalculate = true;
			}
		}

		if (recalculate) {
			// recalculate width
			int pureWidth = width - 8 /* padding */
					- 20 /* interval */;
			// pureWidth is the width minus 8 px padding and the 20 px interval. It is split
			// between item and label in proportion to their natural widths. For example width 80,
			// item 66 and label 34 give pure 52, item (int) 34.32 = 34 and label 18. With no label
			// the item gets pureWidth + 8.
			if (pureWidth <= 0) {
				itemWidth = labelWidth = 0;
			}
			if (labelWidth > 0) {
				double newWidthItems = (double) itemWidth * pureWidth / (itemWidth + labelWidth);
				itemWidth = (int) newWidthItems;
				labelWidth = pureWidth - itemWidth;
			} else {
				itemWidth = pureWidth + 8;
			}
		}

		if (itemWidth > 0) {
			createLayouts(itemWidth, labelWidth);
		}

		return width;
	}

	private String buildText(boolean showPreviousNext) {
		StringBuilder itemsText = new StringBuilder();
		// With 5 visible items addItems is 3, giving 7 newline-separated lines from currentItem -
		// 3 to currentItem + 3. Non-cyclic items past either end become empty lines.
		int addItems = visibleItems / 2 + 1;
		for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
			if (showPreviousNext || i != currentItem) {
				String itemText = getItemText(i);
				if (itemText != null) {
					itemsText.append(itemText);
				}
			}
			if (i < currentItem + addItems) {
				itemsText.append("\n");
			}
		}
		return itemsText.toString();
	}

	private String getItemText(int item) {
		if (adapter == null || adapter.size() == 0) {
			return null;
		}
		int count = adapter.size();

		if ((item < 0 || item >= count) && !cyclic) {
			return null;
		} else {
			while (item < 0) {
				item += count;
			}
			item = item % count;
		}

		return adapter.get(item);
	}

	private int getMaxTextLength() {
		IndexedList indexedList = adapter;
		if (indexedList == null) {
			return 0;
		} else {
			// A positive getPosition() value is used directly as the character count. Otherwise
			// the longest text from currentItem - visibleItems / 2 up to currentItem +
			// visibleItems - 1 is measured.
			int length = indexedList.getPosition();

			if (length > 0) {
				return length;
			} else {
				String maxText = null;
				int startIndex = Math.max(currentItem - visibleItems / 2, 0);
				int endIndex = Math.min(currentItem + visibleItems, indexedList.size());
				for (int i = startIndex; i < endIndex; i++) {
					String text = indexedList.get(i);
					if (text == null) {
						continue;
					}
					if (maxText == null || maxText.length() < text.length()) {
						maxText = text;
					}
				}
				return maxText != null ? maxText.length() : 0;
			}
		}
	}

	final int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		} else if (itemLayout != null && itemLayout.getLineCount() > 2) {
			// Cached from the spacing between layout lines once a layout exists. Before that,
			// height / visibleItems is returned each time without caching.
			itemHeight = itemLayout.getLineTop(2) - itemLayout.getLineTop(1);
			return itemHeight;
		}

		return getHeight() / visibleItems;
	}

	final void cancelMessages() {
		// Message 0 comes from scheduleScroll and message 1 from flingOrSnap. Clearing both before
		// sending keeps a single message pending.
		handler.removeMessages(0);
		handler.removeMessages(1);
	}

	final void sendScrollMessage(int what) {
		cancelMessages();
		handler.sendEmptyMessage(what);
	}

	final void notifyScrollingFinished() {
		if (scrolling) {
			for (OnWheelChangedListener listener : (List<OnWheelChangedListener>) scrollingListeners) {
				listener.onChanged(this);
			}
			scrolling = false;
		}
		resetLayouts();
		invalidate();
	}

	private void resetLayouts() {
		itemLayout = null;
		currentLabelLayout = null;
		scrollOffset = 0;
	}

	final void flingOrSnap() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;

		int offset = scrollOffset;
		int itemHeight = getItemHeight();
		// A downward offset can roll on only if there is an earlier item, and an upward one only
		// if there is a later item.
		boolean needsToRoll = offset > 0 ? (currentItem > 0) : (currentItem < adapter.size() - 1);

		// Past half an item the wheel completes the move to the neighbouring item. With height 50,
		// an offset of 30 becomes 30 - 51 = -21, while an offset of 20 is left as is.
		if ((cyclic || needsToRoll) && Math.abs((float) offset) > (float) itemHeight / 2) {
			if (offset < 0) {
				offset += itemHeight + 1;
			} else {
				offset -= itemHeight + 1;
			}
		}

 		// Offsets within 1 px end the scroll at once instead of animating.
 		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			sendScrollMessage(1);
		} else {
			notifyScrollingFinished();
		}
	}

	// 基本设置
	public final void setAdapter(IndexedList adapter) {
		this.adapter = adapter;	
		resetLayouts();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On ACTION_UP that the detector does not handle, flingOrSnap settles the wheel. Every
		// event is reported consumed.
		if (adapter != null && !gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			flingOrSnap();
		}

		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (itemLayout == null) {
			if (itemWidth == 0) {
				measureWidth(getWidth(), MeasureSpec.EXACTLY);
			} else {
				createLayouts(itemWidth, labelWidth);
			}
		}

		if (itemWidth > 0) {
			int left = 10;
			int top = -itemPadding;

			canvas.save();
			canvas.translate(left, top);
			canvas.save();
			// Moves the layout up one line, so the extra line above the visible items is hidden,
			// then by the current drag offset.
			canvas.translate(0, -itemLayout.getLineTop(1) + scrollOffset);

			// draw item labels
			itemPaint.setColor(0xFF000000);
			itemPaint.drawableState = getDrawableState();
			itemLayout.draw(canvas);

			canvas.restore();

			// draw label
			labelPaint.setColor(0xF0000000);
			labelPaint.drawableState = getDrawableState();

			// draw currentLabelLayout
			Rect bounds = new Rect();
			// With equal line heights, the top of line visibleItems / 2 equals where the current
			// item's line lands after the one-line shift, so label and current text line up with
			// it.
			itemLayout.getLineBounds(visibleItems / 2, bounds);

			if (labelLayout != null) {
				canvas.save();
				canvas.translate(itemLayout.getWidth() + 8, bounds.top);
				labelLayout.draw(canvas);
				canvas.restore();
			}

			if (currentLabelLayout != null) {
				canvas.save();
				// The current item's text follows the drag offset so it moves with the rest of the
				// wheel.
				canvas.translate(0, bounds.top + scrollOffset);
				currentLabelLayout.draw(canvas);
				canvas.restore();
			}

			canvas.restore();
		}

		// draw default
		int center = getHeight() / 2;
		// The center highlight is one item tall and centered in the view.
		int offset = getItemHeight() / 2;
		centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
		centerDrawable.draw(canvas);

		// draw shadows
		topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
		// Each shadow covers one item slot, height / visibleItems, at the top and at the bottom.
		topShadow.draw(canvas);

		bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = measureWidth(widthSize, widthMode);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// Natural height is itemHeight * visibleItems - 2 * itemPadding - lineSpacing, e.g. 70
			// * 5 - 50 - 30 = 270. It is 0 while no layout exists.
			height = itemLayout == null
					? 0
					: Math.max(getItemHeight() * visibleItems - itemPadding * 2 - lineSpacing,
							getSuggestedMinimumHeight());

			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}

		setMeasuredDimension(width, height);
	}
}
