/*
 * A tab strip view that wraps an inflated layout of four radio buttons and an action button, and
 * can be built from code or from XML attributes. Both constructors inflate the same layout, look
 * up the buttons, attach a shared checked-change listener and then apply visibility, labels and
 * the action button through private setters. Only the XML path applies a tint theme. setColorTheme
 * is public, so it can be called again later. Getters hand out three of the tabs and the group so
 * callers can work with them directly.
 */
package com.zalsalin.melvivio.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppUtil;

public class ICNRadioButtonView extends FrameLayout {
	private RadioGroup radioGroup;
	private RadioButton firstRadioButton;
	private RadioButton secondRadioButton;
	private RadioButton thirdRadioButton;
	private RadioButton fourthRadioButton;
	private Button actionButton;
	private Context context;
	/**
	 * Holds the tint read from XML; the code-only constructor never sets it, so there it stays 0.
	 */
	private int tintColor;

	/**
	 * Code-only path: sizes come from the arguments, both sides get equal padding, and no color
	 * theme is applied, so the layout's own colors remain.
	 */
	public ICNRadioButtonView(Context context, int parentHeight, int parentWidth) {
		super(context);
		this.context = context;
		FrameLayout radioButtonLayout = (FrameLayout) ((Activity) context)
				.getLayoutInflater().inflate(R.layout.navigation_radio_button_view, null);
		LayoutParams layoutParams = new FrameLayout.LayoutParams(
				AppUtil.screenWidth, AppUtil.dipToPx(context,
						(float) (parentHeight + 10)));
		radioButtonLayout.setLayoutParams(layoutParams);
		int adjustWidth = AppUtil.dipToPx(context,
				(float) parentWidth);
		radioButtonLayout.setPadding(adjustWidth, 0, adjustWidth, 0);
		radioGroup = (RadioGroup) radioButtonLayout
				.findViewById(R.id.navigationRadioGroup);
		firstRadioButton = (RadioButton) radioButtonLayout
				.findViewById(R.id.firstRadioButton);
		secondRadioButton = (RadioButton) radioButtonLayout
				.findViewById(R.id.secondRadioButton);
		thirdRadioButton = (RadioButton) radioButtonLayout
				.findViewById(R.id.thirdRadioButton);
		fourthRadioButton = (RadioButton) radioButtonLayout
				.findViewById(R.id.fourthRadioButton);
		actionButton = (Button) radioButtonLayout
				.findViewById(R.id.actionButton);

		// The field initializer for checkedChangeListener runs before this constructor body, so
		// the listener is already built here.
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		// Mode 3 hides the fourth tab, and every label starts empty.
		setVisibilityMode(3);
		setFirstText("");
		setSecondText("");
		setFourthText("");
		setThirdText("");
		setActionShown(false);

		addView(radioButtonLayout);
	}
	
	/**
	 * The context must be an Activity, because the layout inflater is reached through a cast.
	 */
	public ICNRadioButtonView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attr,
				R.styleable.ICNRadioButtonViewAttrs);
		int parentWidth = a.getInteger(
				R.styleable.ICNRadioButtonViewAttrs_parentWidth,
				10);
		int parentHeight = a.getInteger(
				R.styleable.ICNRadioButtonViewAttrs_parentHeight,
				30);
		String firstText = a
				.getString(R.styleable.ICNRadioButtonViewAttrs_firstText);
		String secondText = a
				.getString(R.styleable.ICNRadioButtonViewAttrs_secondText);
		String fourthText = a
				.getString(R.styleable.ICNRadioButtonViewAttrs_fourthText);
		String thirdText = a
				.getString(R.styleable.ICNRadioButtonViewAttrs_thirdText);
		int visibilityMode = a.getInteger(
				R.styleable.ICNRadioButtonViewAttrs_visibilityMode, -1);
		// Unset tint defaults to the resolved transparent color, which matches no theme branch and
		// only sets the default text colors.
		tintColor = a.getColor(
				R.styleable.ICNRadioButtonViewAttrs_tintColor,
				context.getResources().getColor(R.color.transparent));
		boolean actionShown = a.getBoolean(
				R.styleable.ICNRadioButtonViewAttrs_actionShown, false);
		a.recycle();

		FrameLayout radioButtonLayout = (FrameLayout) ((Activity) context)
				.getLayoutInflater().inflate(R.layout.navigation_radio_button_view, null);
		radioGroup = (RadioGroup) radioButtonLayout
				.findViewById(R.id.navigationRadioGroup);
		LayoutParams layoutParams = new FrameLayout.LayoutParams(
				AppUtil.screenWidth, AppUtil.dipToPx(context,
						(float) (parentHeight + 10)));
		radioButtonLayout.setLayoutParams(layoutParams);
		int adjustWidth = AppUtil.dipToPx(context,
				(float) parentWidth);
		// This path pads only the right side; the code-only constructor pads both sides.
		radioButtonLayout.setPadding(0, 0, adjustWidth, 0);
		firstRadioButton = (RadioButton) radioButtonLayout
				.findViewById(R.id.firstRadioButton);
		secondRadioButton = (RadioButton) radioButtonLayout
				.findViewById(R.id.secondRadioButton);
		thirdRadioButton = (RadioButton) radioButtonLayout
				.findViewById(R.id.thirdRadioButton);
		fourthRadioButton = (RadioButton) radioButtonLayout
				.findViewById(R.id.fourthRadioButton);
		actionButton = (Button) radioButtonLayout
				.findViewById(R.id.actionButton);

		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		// Defaults to -1 when unset, which leaves all four tabs visible.
		setVisibilityMode(visibilityMode);
		setFirstText(firstText);
		setSecondText(secondText);
		setFourthText(fourthText);
		setThirdText(thirdText);
		setActionShown(actionShown);
		// Theming runs last, after visibility and texts, and only changes backgrounds and text
		// colors.
		setColorTheme(tintColor);

		addView(radioButtonLayout);
	}
	
	// mode 2 shows two buttons, mode 3 shows three
	private void setVisibilityMode(int mode) {
		// Only hides tabs and never shows them again, so calling it twice with different modes
		// cannot undo an earlier hide.
		if (mode == 2) {
			secondRadioButton.setVisibility(View.GONE);
			fourthRadioButton.setVisibility(View.GONE);
		} else if (mode == 3) {
			fourthRadioButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * One listener object built with this view, shared by both constructors through the radio
	 * group.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioCheckListener(ICNRadioButtonView.this);
	/**
	 * Public mutable fields starting at 0 and 1.
	 */
	public int firstIndex = 0;
	public int secondIndex = 1;
	
	public final RadioButton getFirstRadioButton() {
		return firstRadioButton;
	}

	public final RadioButton getSecondRadioButton() {
		return secondRadioButton;
	}

	public final RadioButton getThirdRadioButton() {
		return thirdRadioButton;
	}

	/**
	 * The group holding the tab buttons, for callers that relabel a tab found by its text.
	 */
	public final RadioGroup getTabBar() {
		return radioGroup;
	}

	/**
	 * Compares the argument with three resolved theme colors in order: purple, then bluecolor,
	 * then mblue. A match sets the left, middle and right backgrounds, with the fourth tab using
	 * the middle style, and picks the text color list.
	 */
	public final void setColorTheme(int tintColor) {
		int colorResId;
		ColorStateList colorStateList;
		try {
			if (tintColor == getResources().getColor(R.color.purple)) {
				colorResId = R.color.purple_text;
				firstRadioButton.setBackgroundResource(R.drawable.navigation_left_button_unchecked);
				secondRadioButton.setBackgroundResource(R.drawable.navigation_middle_button_button_unchecked);
				thirdRadioButton.setBackgroundResource(R.drawable.navigation_right_button_unchecked);
				fourthRadioButton.setBackgroundResource(R.drawable.navigation_middle_button_button_unchecked);
			} else if (tintColor == getResources().getColor(R.color.bluecolor)) {
				colorResId = R.color.grey;
				firstRadioButton.setBackgroundResource(R.drawable.navigation_left_button_grey_unchecked);
				secondRadioButton.setBackgroundResource(R.drawable.navigation_middle_button_grey_unchecked);
				thirdRadioButton.setBackgroundResource(R.drawable.navigation_right_button_grey_unchecked);
				fourthRadioButton.setBackgroundResource(R.drawable.navigation_middle_button_grey_unchecked);
			} else if(tintColor == getResources().getColor(R.color.mblue)) {
				colorResId = R.color.btn_clr_red;
				firstRadioButton.setBackgroundResource(R.drawable.navigation_left_button_blue_unchecked);
				secondRadioButton.setBackgroundResource(R.drawable.navigation_middle_button_blue_unchecked);
				thirdRadioButton.setBackgroundResource(R.drawable.navigation_right_button_blue_unchecked);
				fourthRadioButton.setBackgroundResource(R.drawable.navigation_middle_button_blue_unchecked);
			} else {
				// No match leaves the current backgrounds in place, including those from an
				// earlier themed call, and only resets the text colors.
				colorResId = R.color.purple_text;
			}
			colorStateList = context.getResources().getColorStateList(colorResId);
			firstRadioButton.setTextColor(colorStateList);
			secondRadioButton.setTextColor(colorStateList);
			thirdRadioButton.setTextColor(colorStateList);
			fourthRadioButton.setTextColor(colorStateList);
		} catch (Exception ex) {
			// Failures, such as a missing color resource, are printed and ignored, leaving earlier
			// colors on the tabs.
			ex.printStackTrace();
		}
	}
	
	/**
	 * A null text shows as empty; these setters run once, from the constructors.
	 */
	private void setFirstText(String text) {
		firstRadioButton.setText(text);
	}
	
	private void setSecondText(String text) {
		secondRadioButton.setText(text);
	}
	
	private void setFourthText(String text){
		fourthRadioButton.setText(text);
	}
	
	private void setThirdText(String text) {
		thirdRadioButton.setText(text);
	}
	
	/**
	 * GONE removes the action button from layout, so the tabs can take its space.
	 */
	private void setActionShown(boolean isShown) {
		if (isShown) {
			actionButton.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.GONE);
		}
	}
}
