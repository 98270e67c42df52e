/*
 * A title bar with a left button, a right button or a title in the same slot, a right-side label
 * and a count badge, all inflated from one layout. Constructors set the first visibility from XML
 * attributes or hide both side buttons. Public setters then switch the right slot between icon and
 * title and route click listeners to buttons and their larger tap areas. applyTheme picks a pale
 * background from a theme color and chooses which side is highlighted. The left side hides with
 * INVISIBLE and keeps its space, while the right side and title use GONE and collapse.
 */
package com.zalsalin.melvivio.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;

public class ICNTitleView extends LinearLayout {

	private RelativeLayout rootLayout;
	private LinearLayout lineLayout;
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	private LinearLayout titleLayout;
	private LinearLayout leftTapArea;
	private LinearLayout rightTapArea;
	private Button leftButton;
	private Button rightButton;
	private Button badgeButton;
	private TextView titleText;
	private TextView rightText;
	private Context context;

	/**
	 * Code-only path: both side buttons start hidden and no title or label is set; the context
	 * must be an Activity for the inflater cast.
	 */
	public ICNTitleView(Context context) {
		super(context);
		this.context = context;
		LinearLayout root = (LinearLayout) ((Activity) context)
				.getLayoutInflater().inflate(R.layout.title_view, null);
		rootLayout = (RelativeLayout) root.findViewById(R.id.rootLayout);
		lineLayout = (LinearLayout) root.findViewById(R.id.lineLayout);
		leftLayout = (LinearLayout) root.findViewById(R.id.leftButtonBgView);
		rightLayout = (LinearLayout) root.findViewById(R.id.rightButtonBgView);
		titleLayout = (LinearLayout) root.findViewById(R.id.titleFrame);
		leftButton = (Button) root.findViewById(R.id.leftButton);
		rightButton = (Button) root.findViewById(R.id.rightButton);
		titleText = (TextView) root.findViewById(R.id.titleTextView);
		rightText = (TextView) root.findViewById(R.id.rightButtonLabel);
		leftTapArea = (LinearLayout) root.findViewById(R.id.leftTapAreaLayout);
		rightTapArea = (LinearLayout) root
				.findViewById(R.id.rightTapAreaLayout);
		badgeButton = (Button) root.findViewById(R.id.actionButton);

		// Left hides with INVISIBLE, so it still reserves width; right hides with GONE.
		setLeftVisible(false);
		setRightVisible(false);

		addView(root);
	}

	public ICNTitleView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attr,
				R.styleable.ICNTitleViewAttrs);
		int leftIconResId = a.getResourceId(
				R.styleable.ICNTitleViewAttrs_leftIcon, -1);
		int rightIconResId = a.getResourceId(
				R.styleable.ICNTitleViewAttrs_rightIcon, -1);
		String title = a.getString(R.styleable.ICNTitleViewAttrs_title);
		int tintColor = a.getColor(
				R.styleable.ICNTitleViewAttrs_tintColor,
				context.getResources().getColor(R.color.transparent));
		String rightLabel = a.getString(R.styleable.ICNTitleViewAttrs_rightLabel);
		// Both sides default to shown and the title to hidden, but a side without an icon
		// attribute is hidden anyway below.
		boolean leftShown = a.getBoolean(
				R.styleable.ICNTitleViewAttrs_leftShown, true);
		boolean rightShown = a.getBoolean(
				R.styleable.ICNTitleViewAttrs_rightShown, true);
		boolean titleShown = a.getBoolean(
				R.styleable.ICNTitleViewAttrs_titleShown, false);
		a.recycle();

		LinearLayout root = (LinearLayout) ((Activity) context)
				.getLayoutInflater().inflate(R.layout.title_view, null);
		rootLayout = (RelativeLayout) root.findViewById(R.id.rootLayout);
		lineLayout = (LinearLayout) root.findViewById(R.id.lineLayout);
		leftLayout = (LinearLayout) root.findViewById(R.id.leftButtonBgView);
		rightLayout = (LinearLayout) root.findViewById(R.id.rightButtonBgView);
		titleLayout = (LinearLayout) root.findViewById(R.id.titleFrame);
		leftButton = (Button) root.findViewById(R.id.leftButton);
		rightButton = (Button) root.findViewById(R.id.rightButton);
		titleText = (TextView) root.findViewById(R.id.titleTextView);
		rightText = (TextView) root.findViewById(R.id.rightButtonLabel);
		leftTapArea = (LinearLayout) root.findViewById(R.id.leftTapAreaLayout);
		rightTapArea = (LinearLayout) root
				.findViewById(R.id.rightTapAreaLayout);
		badgeButton = (Button) root.findViewById(R.id.actionButton);

		// The tint colors the left background even when it is transparent by default; a missing
		// icon then hides the whole left side.
		if (leftShown) {
			leftLayout.setBackgroundColor(tintColor);
			if (leftIconResId != -1) {
				leftButton.setBackgroundResource(leftIconResId);
			} else {
				setLeftVisible(false);
			}
		} else {
			setLeftVisible(false);
		}

		// Title mode takes the right slot: it hides the right button even if rightShown is true,
		// and with an empty title both the title and the right button end up hidden.
		if (titleShown) {
			setRightVisible(false);
			setTitleVisible(true);
			if (title != null && title.length() > 0) {
				titleText.setTextColor(tintColor);
				titleText.setText(title);
			} else {
				setTitleVisible(false);
			}
		} else if (rightShown) {
			rightLayout.setBackgroundColor(tintColor);
			if (rightIconResId != -1) {
				rightButton.setBackgroundResource(rightIconResId);
			} else {
				setRightVisible(false);
			}
		} else {
			setRightVisible(false);
		}
		
		// The right label is applied independently of which right-slot mode was chosen.
		if (rightLabel != null && rightLabel.length() > 0) {
			rightText.setText(rightLabel);
		}

		addView(root);
	}
	
	/**
	 * INVISIBLE keeps layout space, so hiding the left side does not shift the other parts.
	 */
	private void setLeftVisible(boolean visible) {
		if (visible) {
			leftButton.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.VISIBLE);
		} else {
			leftButton.setVisibility(View.INVISIBLE);
			leftLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * GONE frees the space, which the title frame can then use.
	 */
	private void setRightVisible(boolean visible) {
		if (visible) {
			rightButton.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
			rightLayout.setVisibility(View.GONE);
		}
	}
	
	private void setTitleVisible(boolean visible) {
		if (visible) {
			titleText.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
		}
	}
	
	public final void setRightText(CharSequence text) {
		rightText.setText(text);
	}
	
	/**
	 * Switches the right slot to title mode: the right button goes GONE before the title is shown.
	 */
	public final void setTitle(String title) {
		setRightVisible(false);
		setTitleVisible(true);
		titleText.setText(title);
	}
	
	public final void setRightShown(boolean shown) {
		setRightVisible(shown);
	}
	
	public final void setTitleShown(boolean shown) {
		setTitleVisible(shown);
	}
	
	/**
	 * Shows the left side and replaces its background with the fixed back-tap drawable.
	 */
	public final void setLeftIcon() {
		setLeftVisible(true);
		leftButton.setBackgroundResource(R.drawable.title_back_tap);
	}
	
	/**
	 * The same listener goes to the title text and the right tap area, so taps on either reach it.
	 */
	public final void setTitleClickListener(View.OnClickListener listener) {
		titleText.setOnClickListener(listener);
		rightTapArea.setOnClickListener(listener);
	}
	
	/**
	 * The reverse of setTitle: shows the right button with a fixed drawable and hides the title.
	 */
	public final void setRightIcon() {
		setRightVisible(true);
		setTitleVisible(false);
		rightButton.setBackgroundResource(R.drawable.title_audio_tap_listen);
	}
	
	/**
	 * Only makes the left button and its background visible; title visibility is untouched.
	 */
	public final void showTitle() {
		setLeftVisible(true);
	}
	
	/**
	 * Zero or negative counts leave the badge as it was; only hideBadge hides it.
	 */
	public final void setBadgeCount(int count) {
		if (count > 0) {
			// Caps the shown number, e.g. 150 displays as 99 and 42 as 42.
			int badgeCount = count > 99 ? 99 : count;
			badgeButton.setVisibility(View.VISIBLE);
			badgeButton.setText("" + badgeCount);
		}
	}
	
	/**
	 * INVISIBLE keeps the badge's space, so the neighbouring views do not shift.
	 */
	public final void hideBadge() {
		badgeButton.setVisibility(View.INVISIBLE);
	}
	
	// blackLocationMode: 0 highlights the left button, 1 the right one, anything else both
	public final void applyTheme(int color, int blackLocationMode) {
		int backgroundColor;
		// Maps bluecolor to pale_blue and purple to pale_purple; any other value, including an
		// unthemed one, gets pale_orange.
		if (color == getContext().getResources().getColor(R.color.bluecolor)) {
			backgroundColor = getContext().getResources().getColor(R.color.pale_blue);
		} else if (color == getContext().getResources().getColor(R.color.purple)) {
			backgroundColor = getContext().getResources().getColor(R.color.pale_purple);
		} else {
			backgroundColor = getContext().getResources().getColor(R.color.pale_orange);
		}
		rootLayout.setBackgroundColor(backgroundColor);
		lineLayout.setBackgroundColor(0xFFD81A60);
		// Modes 0 and 1 show only the chosen side and leave the other side's visibility as it was,
		// changing only its background.
		switch (blackLocationMode) {
		case 0:
			setLeftVisible(true);
			leftLayout.setBackgroundColor(backgroundColor);
			rightLayout.setBackgroundColor(0xffffff);
			break;
		case 1:
			setRightVisible(true);
			rightLayout.setBackgroundColor(backgroundColor);
			leftLayout.setBackgroundColor(0xffffff);
			break;
		default:
			// Shows both sides first, then, if the title has text, switches the right slot back to
			// the title with white text on dark grey.
			setLeftVisible(true);
			setRightVisible(true);
			if (titleText != null && titleText.getText() != null && !titleText.getText().equals("") && titleText.getText().length() > 0) {
				setTitleVisible(true);
				setRightVisible(false);
				titleText.setTextColor(0xFFFFFFFF);
				titleText.setBackgroundColor(getContext().getResources().getColor(R.color.darkgrey));
			}
			leftLayout.setBackgroundColor(backgroundColor);
			rightLayout.setBackgroundColor(backgroundColor);
			break;
		}
	}
	
	/**
	 * The right label shares the left-side listener, as do the left button and its tap area.
	 */
	public final void setLeftClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
		leftTapArea.setOnClickListener(listener);
		rightText.setOnClickListener(listener);
	}
	
	public final void setRightClickListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
		rightTapArea.setOnClickListener(listener);
	}
	
	public final Button getLeftButton() {
		return leftButton;
	}
	
	public final Button getRightButton() {
		return rightButton;
	}
	
}
