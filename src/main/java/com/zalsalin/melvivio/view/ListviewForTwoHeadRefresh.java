/*
 * A ListView with a pull-down refresh header. init adds a fixed head view and a second, measured
 * header that is hidden by a top padding of minus its own height. onTouchEvent runs a state
 * machine (DONE, PULL_To_REFRESH, RELEASE_To_REFRESH, REFRESHING) driven by how far the finger has
 * moved from the first move seen at the top, and updateHeader redraws the arrow, progress bar and
 * tip text for each state. Releasing past the threshold enters REFRESHING and calls the
 * OnConfirmListener; the header stays there until a caller invokes showDone. A second copy of the
 * touch logic, gated by secondRefreshEnabled, shares the same state, startY and padding fields.
 */
package com.zalsalin.melvivio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.Logger;

public class ListviewForTwoHeadRefresh extends ListView implements AbsListView.OnScrollListener {

	// 下拉箭头的转180°动画
	private RotateAnimation rotateUp;
	// 下拉箭头的转回0°动画
	private RotateAnimation rotateDown;

	private LayoutInflater inflater;

	// list头view
	private LinearLayout headerView;
	// list脚view
	private LinearLayout footerView;

	private ImageView arrowImage;
	private ImageView footerArrowImage;

	private ProgressBar progressBar;

	private TextView tipsText;

	/**
	 * Values for state. LOADING appears only in the checks below, where it, like REFRESHING, stops
	 * releases and moves from changing state.
	 */
	private final int RELEASE_To_REFRESH = 0;
	private final int PULL_To_REFRESH = 1;
	private final int REFRESHING = 2;
	private final int DONE = 3;
	private final int LOADING = 4;
	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 3;

	private int headerWidth;
	/**
	 * Measured once in init. The hiding padding and both release thresholds are expressed in terms
	 * of this height.
	 */
	private int headerHeight;

	private int firstVisiblePosition;

	/**
	 * Y of the first ACTION_MOVE in the current gesture that happens while position 0 is visible.
	 * Every drag distance below is tempY - startY.
	 */
	private int startY;
	// 用于保证startY的值在一个完整的touch事件中只被记录一次
	private boolean isRecording;

	private int state;

	/**
	 * Set on entering RELEASE_To_REFRESH, so the next PULL_To_REFRESH plays rotateDown to turn the
	 * arrow back. Up and cancel clear it.
	 */
	private boolean needRotate;

	private OnConfirmListener refreshListener;
	
	/**
	 * Null-checked in the second touch block, and refreshCount is only increased there when it is
	 * set.
	 */
	private Expandable secondRefreshListener;
	/**
	 * 是否可以下拉刷新
	 */
	private boolean refreshEnabled;
	/**
	 * Gates the second copy of the touch handling in onTouchEvent; refreshEnabled gates the first.
	 */
	private boolean secondRefreshEnabled;

	private String pullText = "下拉刷新";
	private String releaseText = "松开刷新";
	private final String refreshingText = "正在刷新";
	private String loadMoreReleaseText = "松开获取更多";
	private String loadMorePullText = "上推可以获取更多";

	/**
	 * Reset to 0 after the first block calls onConfirm. Increased by one on each second-block
	 * release while secondRefreshListener is set.
	 */
	public int refreshCount;

	/**
	 * The page of older items a caller has loaded; the list itself does not change it.
	 */
	public int currentPage;

	public ListviewForTwoHeadRefresh(Context context) {
		super(context);
		init(context);
	}

	public ListviewForTwoHeadRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both headers are added here in the constructor, before any adapter can be set; ListView
	 * required that order before API 19.
	 */
	private void init(Context context) {
		// A transparent cache color hint stops the list from painting an opaque background behind
		// its rows while scrolling.
		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		inflater = LayoutInflater.from(context);
		// Added first, so this fixed view is position 0 and sits above the pull header.
		View headView = LayoutInflater.from(context).inflate(R.layout.listview_head, null);
		this.addHeaderView(headView);
		headerView = (LinearLayout) inflater.inflate(R.layout.listview_header, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImage);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		// 测量header的大小
		ViewGroup.LayoutParams params = headerView.getLayoutParams();
		// A view inflated with a null root has no layout params yet, so MATCH_PARENT by
		// WRAP_CONTENT is assumed for measuring.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// With a parent spec of 0 (UNSPECIFIED, size 0) the width is left unconstrained; only the
		// measured height is used afterwards.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int paramsHeight = params.height;
		int heightSpec;
		// A fixed layout height is measured exactly; otherwise UNSPECIFIED lets the header report
		// its natural wrap height.
		if (paramsHeight > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(paramsHeight, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		headerView.measure(widthSpec, heightSpec);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		// A negative top padding equal to the height pushes the content out of sight. For example,
		// a height of 60 gives padding -60, so nothing shows.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		Logger.log("size","width:"+headerWidth+" height:"+headerHeight);
		// Added with no data and as not selectable, so taps on it are not treated as item clicks.
		this.addHeaderView(headerView, null, false);
		footerView = (LinearLayout) inflater.inflate(R.layout.listview_footer, null);
		footerArrowImage = (ImageView) footerView.findViewById(R.id.foot_arrowImage);
		// Registers itself so that onScrollStateChanged receives the idle events.
		this.setOnScrollListener(this);

		// rotateUp turns the arrow from 0 to -180 degrees about its centre in 250 ms, and
		// rotateDown turns it back in 200 ms. fillAfter keeps the final angle, so the arrow stays
		// flipped while the state holds.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);
		refreshEnabled = false;//不刷新
	}

	/**
	 * 是不是在list头部
	 * 
	 * @return
	 */
	private boolean isAtTop() {
		// Reads ListView's live position rather than the firstVisiblePosition field. This is true
		// whenever any part of the fixed head view is on screen.
		return this.getFirstVisiblePosition() == 0;
	}

	/**
	 * 更改header状态
	 */
	private void updateHeader() {
		// Changes only the arrow, progress bar and text; padding is set here only for DONE. Any
		// other state value falls through with no change.
		switch (state) {
		case RELEASE_To_REFRESH:// 上次该是下拉刷新 松开刷新完成时,刷新tips和图片
			progressBar.setVisibility(View.GONE);
			// Stops any rotateDown still running before rotateUp starts, so the two animations do
			// not overlap.
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);
			tipsText.setText(releaseText);
			Logger.log("listview", "当前状态，松开刷新");
			break;
		case PULL_To_REFRESH:// 松开刷新完成时,刷新tips和图片
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// needRotate is true only after RELEASE_To_REFRESH, so the first entry into
			// PULL_To_REFRESH shows the arrow unrotated with no animation.
			if (needRotate) {// 上次是松开刷新，此次是下拉刷新
				needRotate = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDown);
			}
			tipsText.setText(pullText);
			Logger.log("listview", "当前状态，下拉刷新");
			break;
		case REFRESHING:// 正在刷新
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			tipsText.setText(refreshingText);
			Logger.log("listview", "当前状态,正在刷新...");
			break;
		case DONE:// 刷新tips和图片
			progressBar.setVisibility(View.GONE);
			// Hides the header again with the same negative padding used in init.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.icon_pulltorefresh_arrow);
			tipsText.setText(pullText);
			Logger.log("listview", "当前状态，done");
			break;
		}
	}

	/**
	 * Callers end a refresh here. While state is REFRESHING, touches cannot change it.
	 */
	public final void showDone() {
		state = DONE;
		updateHeader();
	}

	public final void setBaseAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * 刷新监听
	 * 
	 * @param refreshListener
	 */
	public final void setRefreshListener(final OnConfirmListener refreshListener) {
		// Setting a listener is the only shown way to turn refreshEnabled on.
		this.refreshListener = refreshListener;
		refreshEnabled = true;//可以刷新
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The position is recorded only when scrolling comes to rest.
		if (scrollState == SCROLL_STATE_IDLE) {
			firstVisiblePosition = view.getFirstVisiblePosition();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(refreshEnabled){
			switch (ev.getAction()) {
			// Nothing is recorded on down. Recording starts on the first move at the top, so a
			// drag that begins mid-list can still start a pull once the top is reached.
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancel collapses the header unless a refresh is running. It also clears
				// isRecording so that the next gesture records a new startY.
				if (state != REFRESHING&&state!=LOADING) {
					state = DONE;
					updateHeader();
				}
				isRecording = false;
				needRotate = false;
				break;
			case MotionEvent.ACTION_UP:
				if (state != REFRESHING&&state!=LOADING) {
					// PULL_To_REFRESH becomes DONE before the next check runs, so a short pull
					// collapses and never reaches the RELEASE_To_REFRESH branch.
					if (state == PULL_To_REFRESH) {
						state = DONE;
						updateHeader();
						Logger.log("listview", "由下拉刷新状态，到done状态");
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						updateHeader();
						if (refreshListener != null) {
							refreshListener.onConfirm();
							refreshCount=0;
						}
						Logger.log("listview", "由松开刷新状态，到done状态");
					}
				}
				isRecording = false;
				needRotate = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) ev.getY();
				// startY is taken once per gesture, and state is forced to PULL_To_REFRESH at that
				// moment.
				if (isAtTop() && !isRecording) {
					isRecording = true;
					startY = (int) ev.getY();
					state = PULL_To_REFRESH;
					Logger.log("listview", "在down时候记录当前位置‘");
				}

				if (state != REFRESHING && isRecording && state != LOADING) {
					if (state == RELEASE_To_REFRESH) {
						// 能够继续移动

						if (((tempY - startY) / RATIO < headerHeight) && (tempY - startY) > 0) {
							state = PULL_To_REFRESH;
							updateHeader();
							Logger.log("listview", "由松开刷新状态转变到下拉刷新状态");
						}
						// 一下子推到顶了
						else if (tempY - startY <= 0) {
							state = DONE;
							updateHeader();
							Logger.log("listview", "由松开刷新状态转变到done状态");
						}
					}
					if (state == PULL_To_REFRESH) {
						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if ((tempY - startY) / RATIO >= (headerHeight * 1.5)) {
							state = RELEASE_To_REFRESH;
							needRotate = true;
							updateHeader();
							Logger.log("listview", "由done或者下拉刷新状态转变到松开刷新");
						}
						// up到头了
						else if (tempY - startY <= 0) {
							state = DONE;
							updateHeader();
							Logger.log("listview", "由DOne或者下拉刷新状态转变到done状态");
						}
					}

					// After collapsing within the same gesture, moving below startY again
					// re-enters PULL_To_REFRESH, because isRecording stays true.
					if (state == DONE && (tempY - startY) > 0) {
						state = PULL_To_REFRESH;
						updateHeader();
					}

					// 更新headView的paddingTop
					if (state == PULL_To_REFRESH) {
						// The header follows one third of the finger's travel. For example, with
						// height 60 and a 90 px drag, padding is -60 + 30 = -30, so half of the
						// header is visible.
						headerView.setPadding(0, -1 * headerHeight + ((tempY - startY) / RATIO), 0, 0);
					}

					// 更新headView的paddingTop
					if (state == RELEASE_To_REFRESH) {
						// Same formula as above, so the header keeps following past its full
						// height. For example, with height 60 a 300 px drag gives a gap of 100 -
						// 60 = 40 px above it.
						headerView.setPadding(0, (tempY - startY)/RATIO  - headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		// Same state machine as above, but releasing adds to refreshCount instead of calling
		// onConfirm, and the threshold is 1.7 header heights. If both flags are set, both blocks
		// run on the same event.
		if(secondRefreshEnabled){
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_CANCEL:
				if (state != REFRESHING&&state!=LOADING) {
					state = DONE;
					updateHeader();
				}
				isRecording = false;
				needRotate = false;
				break;
			case MotionEvent.ACTION_UP:
				if (state != REFRESHING&&state!=LOADING) {
					if (state == PULL_To_REFRESH) {
						state = DONE;
						updateHeader();
						Logger.log("listview", "由下拉刷新状态，到done状态");
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						updateHeader();
						if (secondRefreshListener != null) {
							Expandable listener = secondRefreshListener;
							refreshCount++;
						}
						Logger.log("listview", "由松开刷新状态，到done状态");
					}
				}
				isRecording = false;
				needRotate = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) ev.getY();
				if (isAtTop() && !isRecording) {
					isRecording = true;
					startY = (int) ev.getY();
					state = PULL_To_REFRESH;
					Logger.log("listview", "在down时候记录当前位置‘");
				}

				if (state != REFRESHING && isRecording && state != LOADING) {
					if (state == RELEASE_To_REFRESH) {
						// 能够继续移动

						if (((tempY - startY) / RATIO < headerHeight) && (tempY - startY) > 0) {
							state = PULL_To_REFRESH;
							updateHeader();
							Logger.log("listview", "由松开刷新状态转变到下拉刷新状态");
						}
						// 一下子推到顶了
						else if (tempY - startY <= 0) {
							state = DONE;
							updateHeader();
							Logger.log("listview", "由松开刷新状态转变到done状态");
						}
					}
					if (state == PULL_To_REFRESH) {
						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if ((tempY - startY) / RATIO >= (headerHeight * 1.7)) {
							state = RELEASE_To_REFRESH;
							needRotate = true;
							updateHeader();
							Logger.log("listview", "由done或者下拉刷新状态转变到松开刷新");
						}
						// up到头了
						else if (tempY - startY <= 0) {
							state = DONE;
							updateHeader();
							Logger.log("listview", "由DOne或者下拉刷新状态转变到done状态");
						}
					}

					if (state == DONE && (tempY - startY) > 0) {
						state = PULL_To_REFRESH;
						updateHeader();
					}

					// 更新headView的paddingTop
					if (state == PULL_To_REFRESH) {
						headerView.setPadding(0, -1 * headerHeight + ((tempY - startY) / RATIO), 0, 0);
					}

					// 更新headView的paddingTop
					if (state == RELEASE_To_REFRESH) {
						headerView.setPadding(0, (tempY - startY)/RATIO  - headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		// Every event still reaches ListView, so normal scrolling continues alongside the header
		// logic.
		return super.onTouchEvent(ev);
	}
}
