/*
 * Two compound views that build a tab strip from an inflated layout of four radio buttons and one
 * action button. The view reads its custom attributes once, inflates the layout, sizes and pads
 * it, and sets which tabs show, their text and whether the action button shows. It then picks
 * background drawables and a text color list from the tint color. Everything happens in the
 * constructor, so the first and only configuration comes from XML attributes, and the inflated
 * layout is added as the single child at the end.
 */
package com.zalsalin.melvivio.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppUtil;

public class ICNOrderRadioButtonView extends LinearLayout {
	
	private RadioGroup radioGroup;
	private RadioButton firstRadioButton;
	private RadioButton secondRadioButton;
	private RadioButton thirdRadioButton;
	private RadioButton fourthRadioButton;
	private Button actionButton;
	private BaseClickListener firstClickListener;
	private BaseClickListener secondClickListener;
	private BaseClickListener thirdClickListener;
	private BaseClickListener fourthClickListener;
	/**
	 * Kept from the constructor argument; it must be an Activity because the layout inflater is
	 * taken from it by a cast.
	 */
	private Context context;
	/**
	 * Static, so every instance shares these two drawables, and each new instance overwrites them
	 * when it is built.
	 */
	private static Drawable selectedDrawable;
	private static Drawable unselectedDrawable;
	
	/**
	 * Throws ClassCastException if the context is not an Activity, because of the cast used to
	 * reach the layout inflater.
	 */
	public ICNOrderRadioButtonView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		selectedDrawable = getResources().getDrawable(R.drawable.bg_tab_dinggou_pos);
		unselectedDrawable = getResources().getDrawable(R.drawable.bg_tap_dinggou_norm);
		
		TypedArray a = context.obtainStyledAttributes(attr, R.styleable.ICNOrderRadioButtonViewAttrs);
		// Width and height are dp values with defaults of 10 and 30; width becomes horizontal
		// padding and height plus 10 becomes the strip height.
		int width = a.getInteger(R.styleable.ICNOrderRadioButtonViewAttrs_parentWidth, 10);
		int height = a.getInteger(R.styleable.ICNOrderRadioButtonViewAttrs_parentHeight, 30);
		String firstText = a.getString(R.styleable.ICNOrderRadioButtonViewAttrs_firstText);
		String secondText = a.getString(R.styleable.ICNOrderRadioButtonViewAttrs_secondText);
		String fourthText = a.getString(R.styleable.ICNOrderRadioButtonViewAttrs_fourthText);
		String thirdText = a.getString(R.styleable.ICNOrderRadioButtonViewAttrs_thirdText);
		// Defaults to -1, which matches neither 2 nor 3, so all four tabs stay visible unless the
		// attribute is set.
		int visibilityMode = a.getInt(R.styleable.ICNOrderRadioButtonViewAttrs_visibilityMode, -1);
		// The default is the resolved transparent color, which matches none of the three theme
		// colors below, so an unset tint falls through to the plain text-color branch.
		int tintColor = a.getColor(R.styleable.ICNOrderRadioButtonViewAttrs_tintColor, getResources().getColor(R.color.transparent));
		boolean actionShown = a.getBoolean(R.styleable.ICNOrderRadioButtonViewAttrs_actionShown, false);
		a.recycle();
		
		FrameLayout radioButtonLayout = (FrameLayout)((Activity)context).getLayoutInflater().inflate(R.layout.icn_orderradiobutton, null);
		radioGroup = (RadioGroup)radioButtonLayout.findViewById(R.id.navigationRadioGroup);
		// Stores the inflated container on the group, so code that holds only the group can reach
		// its wrapper through getTag.
		radioGroup.setTag(radioButtonLayout);
	    // The strip spans the full screen width in pixels; with the default height of 30 dp it is
	    // 40 dp tall, converted to pixels.
	    LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtil.screenWidth, AppUtil.dipToPx(context, (float) (height + 10)));
	    radioButtonLayout.setLayoutParams(layoutParams);
	    int adjustWidth = AppUtil.dipToPx(context, (float) width);
	    // Example: a width attribute of 10 gives 10 dp of padding, in pixels, on both the left and
	    // right.
	    radioButtonLayout.setPadding(adjustWidth, 0, adjustWidth, 0);
	    firstRadioButton = (RadioButton)radioButtonLayout.findViewById(R.id.firstRadioButton);
	    // Each tab starts with the string tag "0".
	    firstRadioButton.setTag("0");
	    secondRadioButton= (RadioButton)radioButtonLayout.findViewById(R.id.secondRadioButton);
	    secondRadioButton.setTag("0");
	    thirdRadioButton = (RadioButton)radioButtonLayout.findViewById(R.id.thirdRadioButton);
	    thirdRadioButton.setTag("0");
	    fourthRadioButton = (RadioButton)radioButtonLayout.findViewById(R.id.fourthRadioButton);
	    fourthRadioButton.setTag("0");
	    
	    actionButton = (Button)radioButtonLayout.findViewById(R.id.actionButton);
		
		// mode 2 shows two buttons, mode 3 shows three
		if (visibilityMode == 2) {
			secondRadioButton.setVisibility(View.GONE);
			fourthRadioButton.setVisibility(View.GONE);
		} else if (visibilityMode == 3){
			fourthRadioButton.setVisibility(View.GONE);
		}
		// Texts are set even on hidden tabs; a missing attribute gives null, which TextView shows
		// as empty text.
		firstRadioButton.setText(firstText);
		secondRadioButton.setText(secondText);
		fourthRadioButton.setText(fourthText);
		thirdRadioButton.setText(thirdText);
		
		if (actionShown) {
			actionButton.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.GONE);
		}
		
		ColorStateList colorStateList;
		// Tint is matched by exact resolved color value, so a color that is close but not equal
		// gets no themed backgrounds.
		try {
			int colorResId;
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
			} else if(tintColor == getResources().getColor(R.color.mblue)){
				colorResId = R.color.btn_clr_red;
				firstRadioButton.setBackgroundResource(R.drawable.navigation_left_button_blue_unchecked);
				secondRadioButton.setBackgroundResource(R.drawable.navigation_middle_button_blue_unchecked);
				thirdRadioButton.setBackgroundResource(R.drawable.navigation_right_button_blue_unchecked);
				fourthRadioButton.setBackgroundResource(R.drawable.navigation_middle_button_blue_unchecked);
			}
			else{
				// Unmatched tints keep the backgrounds the layout declares and only change the
				// text colors.
				colorResId = R.color.purple_text;
			}
			colorStateList = context.getResources().getColorStateList(colorResId);
			firstRadioButton.setTextColor(colorStateList);
			secondRadioButton.setTextColor(colorStateList);
			thirdRadioButton.setTextColor(colorStateList);
			fourthRadioButton.setTextColor(colorStateList);
		} catch (Exception ex) {
			// Any exception in the theme block is printed and swallowed, so the tabs keep whatever
			// colors and backgrounds were already applied.
			ex.printStackTrace();
		}
		
		// Reads the tab the layout marks as checked and gives only that tab its matching listener
		// field, clearing the other three; if no tab is checked, no listener is touched.
		int checkedId = radioGroup.getCheckedRadioButtonId();
		if (checkedId == firstRadioButton.getId()) {
			firstRadioButton.setOnClickListener(firstClickListener);
			secondRadioButton.setOnClickListener(null);
			fourthRadioButton.setOnClickListener(null);
			thirdRadioButton.setOnClickListener(null);
		} else if (checkedId == thirdRadioButton.getId()) {
			thirdRadioButton.setOnClickListener(thirdClickListener);
			secondRadioButton.setOnClickListener(null);
			fourthRadioButton.setOnClickListener(null);
			firstRadioButton.setOnClickListener(null);
		} else if (checkedId == secondRadioButton.getId()) {
			secondRadioButton.setOnClickListener(secondClickListener);
			thirdRadioButton.setOnClickListener(null);
			fourthRadioButton.setOnClickListener(null);
			firstRadioButton.setOnClickListener(null);
		} else if (checkedId == fourthRadioButton.getId()) {
			fourthRadioButton.setOnClickListener(fourthClickListener);
			thirdRadioButton.setOnClickListener(null);
			secondRadioButton.setOnClickListener(null);
			firstRadioButton.setOnClickListener(null);
		}
	    
	    // The inflated layout becomes this view's only child, after all configuration is done.
	    addView(radioButtonLayout);
	}

}
