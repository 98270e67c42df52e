/*
 * Draws a vertical strip of the letters A to Z plus '#' below a fixed blank header, and scrolls a
 * ListView to the section under the finger. setListView must run before any touch reaches the
 * letters, since onTouchEvent reads listView. setListView casts the adapter straight to
 * SectionIndexer. The touch path, when the indexer is still null, instead unwraps a
 * HeaderViewListAdapter first. Drawing and hit-testing use the same slot arithmetic, so the letter
 * drawn in slot i is the one a touch in that slot maps back to.
 */
package com.zalsalin.melvivio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

public class SideView extends View {
    /**
     * 首字母表
     */
    private char[] letters;

    /**
     * 获得句柄，用来操纵联系人列表
     */
    private ListView listView;

    /**
     * 接收从ListView传递过来的adapter，用来实现滑动
     */
    private SectionIndexer sectionIndexer;

    /**
     * 画笔
     */
    public Paint paint;
    
    
    /**
     * Selects the letter color in onDraw: 0, 1 and 2 each pick a color resource, and any other
     * value leaves the paint's current color unchanged.
     */
    public int theme;
    
    /**
     * Blank band at the top, 60dp converted to pixels once at construction; it holds no letters
     * and touches inside it are not consumed.
     */
    private final int headerHeight = AppUtil.dipToPx(getContext(), 60.0F);
    
    public SideView(Context context) {
        super(context);
        initView();
    }

    public SideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 设置快速索引条的其他属性
     */
    private void initView() {
    	
        letters = new char[] {
                'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
                'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '#'
        };
        setBackgroundColor(0x44FFFFFF);
        paint = new Paint();
        // Read once here, so a later change to AppConfig.backgroundStyle reaches an existing view
        // only if theme is assigned directly.
        theme = AppConfig.backgroundStyle;
    }

    public final void setListView(ListView listView) {
        this.listView = listView;
        sectionIndexer = (SectionIndexer)listView.getAdapter();
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	
    	// Integer division spreads the height below the header over 27 slots, for example (600 -
    	// 180) / 27 = 15 px, with any remainder left unused at the bottom.
    	int singleHeight = (getHeight() - headerHeight) / letters.length;
        
        if (paint == null) {
            paint = new Paint();
        }
        if (theme == 0) {
			paint.setColor(getResources().getColor(R.color.index_side_white));
		} else if (theme == 1) {
			paint.setColor(getResources().getColor(R.color.index_side_black));
		} else if (theme == 2) {
			paint.setColor(getResources().getColor(R.color.index_side_green));
		}
        paint.setTextSize(AppUtil.dipToPx(getContext(), 12.0F));
        // 消锯齿
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.CENTER);
        float widthCenter = getMeasuredWidth() / 2;
        for (int i = 0; i < letters.length; i++) {
            // Baseline of letter i is headerHeight + (i + 1) * singleHeight, so each letter sits
            // on the bottom of its slot; with the numbers above 'A' lands at 195 and '#' at 585.
            canvas.drawText(String.valueOf(letters[i]), widthCenter, singleHeight + (i * singleHeight) + headerHeight, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        boolean consumed = false;

        // Y坐标
        int y =(int) event.getY();

        // Touches in the header band fall through and return false.
        if (y > headerHeight) { // 触摸点在顶部留白区域之下

            // 计算每个字母占用的高度
            int singleHeight = (getHeight() - headerHeight) / letters.length;

            // 计算触摸到了哪一个字母上
            int idx = (y - headerHeight) / singleHeight;

            // 如果idx超过26或者小于0
            if (idx >= letters.length) {  //如果idx数组越上边界,则赋值为数组最后一个
                // A touch at the very bottom, such as y = 600 with a 180 px header and 15 px
                // slots, gives (600 - 180) / 15 = 28, which is pulled back to 26, the '#'.
                idx = letters.length - 1;
            } else if (idx < 0) {         //如果idx数组越下边界,则赋值为数组0
                idx = 0;
            }

            //点击,移动
            if ((event.getAction() == MotionEvent.ACTION_DOWN)
                    || (event.getAction() == MotionEvent.ACTION_MOVE)) {
                // Resolved lazily here, so an adapter set after setListView is still picked up on
                // the first touch.
                if (sectionIndexer == null) {
                    ListAdapter adapter = listView.getAdapter();
                    if (adapter instanceof HeaderViewListAdapter) {
                        sectionIndexer = (SectionIndexer)((HeaderViewListAdapter)adapter)
                                .getWrappedAdapter();
                    } else {
                        sectionIndexer = (SectionIndexer)adapter;
                    }
                }
                // 得到选中首字母的位置
                int position = sectionIndexer.getPositionForSection(letters[idx]);
                // The letter char itself, widened to its character code, is passed as the section,
                // not idx; the adapter's indexer must read sections that way.
                Logger.log("contacts", "position=" + position + "  idx=" + idx + "  let="
                        + letters[idx]);
                if (position == -1) {
                    // -1 means no position for that letter: the touch is consumed but the list
                    // does not move.
                    return true;
                }

                // 通过 ListView的设置滚动到参照position处
                listView.setSelection(position);
            }
            // Any other action below the header, such as ACTION_UP, is also consumed.
            consumed = true;
        }
        return consumed;
    }
}
