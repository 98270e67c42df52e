/*
 * A bottom menu bar built by inflating bottom_menu_container and keeping references to its icons,
 * containers and rows. The XML constructor reads icon resources, a border colour and flags from
 * attributes, and hides the rows whose icon is absent. It sets up one checkable icon: the fourth
 * one, or the fifth one when alternateLayout is set. That icon's state is kept as a "0"/"1" tag
 * and drawn from normalBgRes or selectedBgRes. toggleChecked flips that tag and background. Public
 * methods then attach click listeners, show a count, recolour the containers or hide parts of the
 * menu.
 */
package com.zalsalin.melvivio.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppUtil;

/**
 * 底部菜单共通
 */
public class ICNBottomMenuView extends LinearLayout{
	/*** 按钮图标*/
	private ImageView firstIcon;
	private ImageView secondIcon;
	private ImageView thirdIcon;
	private ImageView fourthIcon;
	private ImageView fifthIcon;

	/*** 按钮的container*/
	private LinearLayout firstContainer;
	private LinearLayout secondContainer;
	private LinearLayout thirdContainer;
	private LinearLayout fourthContainer;
	private FrameLayout firstFrame;
	private FrameLayout secondFrame;

	/*** 标签*/
	private TextView label;
	
	/**图标数字**/
	private TextView countText;

	/*** 按钮所在行及分隔线*/
	private LinearLayout firstRow;
	private LinearLayout secondRow;
	private LinearLayout thirdRow;
	private LinearLayout fourthRow;
	private View divider;
	
	private boolean checked;

	/**
	 * Static, so every instance shares them, and each XML construction overwrites both. They hold
	 * -1 when the attribute is absent, and the int default 0 if no XML construction has run yet.
	 */
	static int normalBgRes;
	static int selectedBgRes;

	/**
	 * When true, fourthContainer is hidden and the fifth icon in firstFrame becomes the checkable
	 * item.
	 */
	private boolean alternateLayout;

	public ICNBottomMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedarray = context.obtainStyledAttributes(attrs, R.styleable.ICNBottomMenuViewAttrs);
		// -1 marks an absent attribute; the checks below use it to hide rows.
		int firstIconRes = typedarray.getResourceId(R.styleable.ICNBottomMenuViewAttrs_image1, -1);
		int secondIconRes = typedarray.getResourceId(R.styleable.ICNBottomMenuViewAttrs_image2, -1);
		int thirdIconRes = typedarray.getResourceId(R.styleable.ICNBottomMenuViewAttrs_image3, -1);
		normalBgRes = typedarray.getResourceId(R.styleable.ICNBottomMenuViewAttrs_image4_state1, -1);
		selectedBgRes = typedarray.getResourceId(R.styleable.ICNBottomMenuViewAttrs_image4_state2, -1);
		checked = typedarray.getBoolean(R.styleable.ICNBottomMenuViewAttrs_isStateChanged, false);
		int borderColor = typedarray.getColor(R.styleable.ICNBottomMenuViewAttrs_bottom_skin, getResources().getColor(R.color.bottom_menu_container_border));
		alternateLayout = typedarray.getBoolean(R.styleable.ICNBottomMenuViewAttrs_image4ToPraise, false);
		typedarray.recycle();

		// The context must be an Activity, otherwise this cast throws ClassCastException.
		LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
		LinearLayout contentView = (LinearLayout) mInflater.inflate(R.layout.bottom_menu_container, null);
		// The width is the full screen width; -2 is WRAP_CONTENT for the height.
		contentView.setLayoutParams(new LinearLayout.LayoutParams(AppUtil.screenWidth, -2));

		firstIcon = (ImageView) contentView.findViewById(R.id.first_icon);
		secondIcon = (ImageView) contentView.findViewById(R.id.second_icon);
		thirdIcon = (ImageView) contentView.findViewById(R.id.third_icon);
		fourthIcon  = (ImageView) contentView.findViewById(R.id.fourth_icon);
		fifthIcon  = (ImageView) contentView.findViewById(R.id.fifth_icon);

		firstContainer  = (LinearLayout) contentView.findViewById(R.id.first_container);
		secondContainer  = (LinearLayout) contentView.findViewById(R.id.second_container);
		thirdContainer  = (LinearLayout) contentView.findViewById(R.id.third_container);
		fourthContainer  = (LinearLayout) contentView.findViewById(R.id.fourth_container);
		firstFrame  = (FrameLayout) contentView.findViewById(R.id.fourth_first_frame);
		secondFrame  = (FrameLayout) contentView.findViewById(R.id.fourth_frame);

		label = (TextView) contentView.findViewById(R.id.fifth_label);
		countText = (TextView) contentView.findViewById(R.id.fifth_count);
		
		firstContainer.setBackgroundColor(borderColor);
		secondContainer.setBackgroundColor(borderColor);
		thirdContainer.setBackgroundColor(borderColor);
		fourthContainer.setBackgroundColor(borderColor);

		firstRow  = (LinearLayout) contentView.findViewById(R.id.first_row);
		secondRow  = (LinearLayout) contentView.findViewById(R.id.second_row);
		thirdRow  = (LinearLayout) contentView.findViewById(R.id.third_row);
		fourthRow  = (LinearLayout) contentView.findViewById(R.id.fourth_row);
		divider  = contentView.findViewById(R.id.divider);

		firstIcon.setBackgroundResource(firstIconRes);
		// GONE removes the row from layout entirely, so the remaining rows close up.
		if (secondIconRes >= 0) {
			secondIcon.setBackgroundResource(secondIconRes);
		} else {
			secondRow.setVisibility(View.GONE);
		}

		if (thirdIconRes >= 0) {
			thirdIcon.setBackgroundResource(thirdIconRes);
		} else {
			thirdRow.setVisibility(View.GONE);
		}

		if (alternateLayout) {
			fourthContainer.setVisibility(View.GONE);
			firstFrame.setVisibility(View.VISIBLE);
			if (checked) {
				fifthIcon.setBackgroundResource(selectedBgRes);
				// toggleChecked reads this "1"/"0" tag, so the tag and the background must stay in
				// step.
				fifthIcon.setTag("1");
			} else {
				fifthIcon.setBackgroundResource(normalBgRes);
				fifthIcon.setTag("0");
			}
			// In the alternate layout only the fifth icon gets a listener; the fourth icon is left
			// without one.
			fifthIcon.setOnClickListener(new BottomMenuPrimaryListener(this));
			
		} else {
			if (checked) {
				fourthIcon.setBackgroundResource(selectedBgRes);
				fourthIcon.setTag("1");
			} else {
				fourthIcon.setBackgroundResource(normalBgRes);
				fourthIcon.setTag("0");
			}
			setFourthClickListener(new BottomMenuSecondaryListener(this));
		}

		addView(contentView);

	}

	/**
	 * Reads no attributes, so no border colour is set, every row stays visible, and the fourth
	 * icon's background comes from the static ids left by the last XML construction.
	 */
	public ICNBottomMenuView(Context context, boolean isChecked) {
		super(context);
		checked = isChecked;			

		LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
		LinearLayout contentView = (LinearLayout) mInflater.inflate(R.layout.bottom_menu_container, null);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(AppUtil.screenWidth, -2));

		firstIcon = (ImageView) contentView.findViewById(R.id.first_icon);
		secondIcon = (ImageView) contentView.findViewById(R.id.second_icon);
		thirdIcon = (ImageView) contentView.findViewById(R.id.third_icon);
		fourthIcon  = (ImageView) contentView.findViewById(R.id.fourth_icon);
		fifthIcon  = (ImageView) contentView.findViewById(R.id.fifth_icon);
		
		firstContainer  = (LinearLayout) contentView.findViewById(R.id.first_container);
		secondContainer  = (LinearLayout) contentView.findViewById(R.id.second_container);
		thirdContainer  = (LinearLayout) contentView.findViewById(R.id.third_container);
		fourthContainer  = (LinearLayout) contentView.findViewById(R.id.fourth_container);
		firstFrame  = (FrameLayout) contentView.findViewById(R.id.fourth_first_frame);
		secondFrame  = (FrameLayout) contentView.findViewById(R.id.fourth_frame);

		label = (TextView) contentView.findViewById(R.id.fifth_label);
		countText = (TextView) contentView.findViewById(R.id.fifth_count);

		firstRow  = (LinearLayout) contentView.findViewById(R.id.first_row);
		secondRow  = (LinearLayout) contentView.findViewById(R.id.second_row);
		thirdRow  = (LinearLayout) contentView.findViewById(R.id.third_row);
		fourthRow  = (LinearLayout) contentView.findViewById(R.id.fourth_row);
		divider  = contentView.findViewById(R.id.divider);
		if (checked) {
			fourthIcon.setBackgroundResource(selectedBgRes);
			fourthIcon.setTag("1");
		} else {
			fourthIcon.setBackgroundResource(normalBgRes);
			fourthIcon.setTag("0");
		}
		addView(contentView);
	}

	/**
	 * 切换按钮的选中状态（tag "0"/"1"）及对应背景
	 */
	static void toggleChecked(View view) {
		// A tag other than "0" or "1" leaves the view unchanged, and a null tag throws
		// NullPointerException. For example, tag "0" becomes "1" with selectedBgRes.
		if (view.getTag().equals("0")) {
			view.setTag("1");
			view.setBackgroundResource(selectedBgRes);
		} else if (view.getTag().equals("1")) {
			view.setTag("0");
			view.setBackgroundResource(normalBgRes);
		}
	}

	public final void showCount () {
		// setCount does not make the number visible, so this must be called as well.
		countText.setVisibility(View.VISIBLE);
	}
	
	public final void setCount (int count) {
		// Negative counts are shown as zero: -3 is displayed as "0".
		if ( count < 0 ) {
			count = 0;
		}
		countText.setText(count + "");
	}

	/**
	 * 设置第一个按钮的点击事件
	 * @param l
	 */
	public final void setFirstClickListener(OnClickListener l) {
		firstIcon.setOnClickListener(l);
	}

	public final ImageView getFirstIcon() {
		return firstIcon;
	}

	/**
	 * 设置按钮容器的颜色
	 * @param color
	 */
	public final void setContainerColor(int color) {
		// For an INVISIBLE icon, 0xffffff has a zero alpha byte, so that container becomes fully
		// transparent. An icon that is GONE still gets the colour.
		if (firstIcon.getVisibility() == View.INVISIBLE) {
			firstContainer.setBackgroundColor(0xffffff);
		} else {
			firstContainer.setBackgroundColor(color);
		}
		if (secondIcon.getVisibility() == View.INVISIBLE) {
			secondContainer.setBackgroundColor(0xffffff);
		} else {
			secondContainer.setBackgroundColor(color);
		}
		if (thirdIcon.getVisibility() == View.INVISIBLE) {
			thirdContainer.setBackgroundColor(0xffffff);
		} else {
			thirdContainer.setBackgroundColor(color);
		}
		// The fourth container and the divider always take the colour, whatever their icons'
		// visibility.
		fourthContainer.setBackgroundColor(color);
		divider.setBackgroundColor(color);
	}

	/**
	 * 设置第二个按钮的点击事件
	 * @param l
	 */
	public final void setSecondClickListener(OnClickListener l) {
		secondIcon.setOnClickListener(l);
	}

	public final ImageView getSecondIcon() {
		return secondIcon;
	}

	public final void setFourthClickListener(OnClickListener l) {
		fourthIcon.setOnClickListener(l);
	}

	public final void setThirdClickListener(OnClickListener l) {
		thirdIcon.setOnClickListener(l);
	}

	public final ImageView getThirdIcon() {
		return thirdIcon;
	}

	public final ImageView getFourthIcon() {
		return fourthIcon;
	}

	/**
	 * Shows whether the product is liked: the third (like) icon is drawn selected.
	 */
	public final void setLikeState(boolean liked) {
		// Only the selected state changes here; the drawable must have a selector to show it.
		thirdIcon.setSelected(liked);
	}

	/**
	 * The three-item menu of a special-topic page: the fourth (checked-state) item is taken away.
	 */
	public final void setupItems() {
		// GONE removes the item's space, so the other items share the bar.
		fourthContainer.setVisibility(View.GONE);
	}

	/**
	 * For an information page (not a product on sale): the consult button is taken away.
	 */
	public final void setInfoMode() {
		// Hides the whole second row with GONE, not just its icon.
		secondRow.setVisibility(View.GONE);
	}

	/**
	 * 隐藏第3个按钮的容器
	 */
	public final void hideThirdContainer() {
		// INVISIBLE keeps the container's space in the layout. setContainerColor checks the icon's
		// visibility, not the container's.
		thirdContainer.setVisibility(View.INVISIBLE);
	}
	
	
}
