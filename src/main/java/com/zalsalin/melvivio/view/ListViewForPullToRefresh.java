package com.zalsalin.melvivio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsalin.melvivio.R;

/**
 * A ListView whose header (layout ptr_header) is pulled down from above the first row. Pulled
 * further than its height it turns to "release"; released there, the list bounces the header
 * back, tells the refresh listener and then completes the refresh itself.
 */
public class ListViewForPullToRefresh extends ListView {
	private static final float PULL_RESISTANCE = 1.7f;
	private static final int BOUNCE_DURATION = 700;
	private static final int ROTATE_DURATION = 250;

	/** Measured height of the header contents, shared like the padding it hides. */
	static int headerHeight;

	/** The inflated ptr_header, added as the list's header view. */
	View headerView;
	/** ptr_id_header: the part that is measured and moved by its top margin. */
	View contentView;
	RefreshState state;
	boolean scrollbarHidden;
	/** Set on a release to refresh; the bounce animation's end then notifies the listener. */
	boolean refreshPending;

	private TextView text;
	private TextView lastUpdated;
	private ImageView image;
	private ProgressBar spinner;
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;
	private OnActionListener refreshListener;
	private int headerPadding;
	private float previousY = -1;

	public ListViewForPullToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalFadingEdgeEnabled(false);
		headerView = LayoutInflater.from(context).inflate(R.layout.ptr_header, null);
		contentView = headerView.findViewById(R.id.ptr_id_header);
		text = (TextView) headerView.findViewById(R.id.ptr_id_text);
		lastUpdated = (TextView) headerView.findViewById(R.id.ptr_id_last_updated);
		image = (ImageView) headerView.findViewById(R.id.ptr_id_image);
		spinner = (ProgressBar) headerView.findViewById(R.id.ptr_id_spinner);

		flipAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setDuration(ROTATE_DURATION);
		flipAnimation.setFillAfter(true);
		reverseFlipAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setDuration(ROTATE_DURATION);
		reverseFlipAnimation.setFillAfter(true);

		addHeaderView(headerView);
		setState(RefreshState.PULL_TO_REFRESH);
		scrollbarHidden = isVerticalScrollBarEnabled();
		getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this, (byte) 0));
	}

	public final void setOnRefreshListener(OnActionListener listener) {
		refreshListener = listener;
	}

	final void setHeaderPadding(int padding) {
		headerPadding = padding;
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
		lp.setMargins(0, padding, 0, 0);
		contentView.setLayoutParams(lp);
	}

	final void setState(RefreshState state) {
		this.state = state;
		switch (state) {
		case PULL_TO_REFRESH:
			spinner.setVisibility(View.INVISIBLE);
			image.setVisibility(View.VISIBLE);
			text.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			spinner.setVisibility(View.INVISIBLE);
			image.setVisibility(View.VISIBLE);
			text.setText("松开刷新");
			break;
		case REFRESHING:
			image.clearAnimation();
			image.setVisibility(View.INVISIBLE);
			spinner.setVisibility(View.VISIBLE);
			text.setText("正在刷新");
			break;
		}
	}

	final void notifyRefresh() {
		refreshPending = false;
		if (refreshListener != null) {
			refreshListener.onAction();
		}
	}

	public final void onRefreshComplete() {
		state = RefreshState.PULL_TO_REFRESH;
		lastUpdated.setText(java.text.DateFormat.getTimeInstance().format(new java.util.Date()));
		if (getFirstVisiblePosition() > 0) {
			setHeaderPadding(-headerHeight);
			setState(RefreshState.PULL_TO_REFRESH);
		} else {
			bounceBackHeader();
		}
	}

	private void bounceBackHeader() {
		int yTranslate = state == RefreshState.REFRESHING
				? contentView.getHeight() - headerView.getHeight()
				: -headerView.getHeight() - headerView.getTop() + getPaddingTop();
		TranslateAnimation bounce = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, yTranslate);
		bounce.setDuration(BOUNCE_DURATION);
		bounce.setFillEnabled(true);
		bounce.setFillAfter(false);
		bounce.setFillBefore(true);
		bounce.setAnimationListener(new PullRefreshAnimationListener(this, yTranslate));
		startAnimation(bounce);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A row that takes the press keeps it from onTouchEvent, so the pull starts here too.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			previousY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state == RefreshState.REFRESHING || getAnimation() != null && !getAnimation().hasEnded()) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			previousY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (previousY != -1 && (state == RefreshState.RELEASE_TO_REFRESH || getFirstVisiblePosition() == 0)) {
				if (state == RefreshState.RELEASE_TO_REFRESH) {
					setState(RefreshState.REFRESHING);
					refreshPending = true;
				}
				bounceBackHeader();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (previousY != -1 && (state == RefreshState.RELEASE_TO_REFRESH || getFirstVisiblePosition() == 0)) {
				image.clearAnimation();
				bounceBackHeader();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (previousY != -1 && getFirstVisiblePosition() == 0) {
				float y = event.getY();
				float diff = y - previousY;
				if (diff > 0) {
					diff /= PULL_RESISTANCE;
				}
				previousY = y;
				int newPadding = Math.max(Math.round(headerPadding + diff), -contentView.getHeight());
				if (newPadding != headerPadding) {
					setHeaderPadding(newPadding);
					if (state == RefreshState.PULL_TO_REFRESH && headerPadding > 0) {
						setState(RefreshState.RELEASE_TO_REFRESH);
						image.clearAnimation();
						image.startAnimation(flipAnimation);
					} else if (state == RefreshState.RELEASE_TO_REFRESH && headerPadding < 0) {
						setState(RefreshState.PULL_TO_REFRESH);
						image.clearAnimation();
						image.startAnimation(reverseFlipAnimation);
					}
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
