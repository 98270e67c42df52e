/*
 * Reports analytics events through ZalsalinClickAgent, naming each event by putting "tag" in front
 * of its id, and keeps the most recently recorded page id so later events can carry it as their
 * value. Callers normally share one object from getInstance. Most record methods send their event
 * first and only then, when their flag is true, make the event id the new page id, so the report
 * carries the page that was current before the call. recordBack looks up the current Activity in a
 * fixed table that maps activity names to page codes, and endSession reports the last page id when
 * the session closes.
 */
package com.zalsalin.melvivio.util;

import android.app.Activity;
import android.content.Context;

import com.zalsalin.statistics.ZalsalinClickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PointStatistics {
	/**
	 * Created on the first getInstance call and reused after that; the constructor is public, so
	 * other objects with their own pageId can still be made.
	 */
	private static PointStatistics instance;
	private final String tag = "PointStatistics";
	/**
	 * Maps a full activity class name, package prefix included, to its page code string; filled
	 * once in the constructor and read by getPageCode and recordBack.
	 */
	private Map pageCodes = null;
	private Context context = null;
	/**
	 * Last page id recorded; null until first set, and never null again afterwards, because
	 * setPageId ignores null.
	 */
	private String pageId = null;
	private boolean sessionActive;

	public PointStatistics() {
		// Codes are stored as strings and getPageCode returns them unchanged; "root" is the only
		// key that is not a full activity class name.
		pageCodes = new HashMap();
		pageCodes.put("root", "3100");
		pageCodes.put("com.zalsalin.melvivio.Activity.RecommendPageActivity",
				"3301");
		pageCodes.put("com.zalsalin.melvivio.Activity.StrollPageActivity",
				"3321");
		pageCodes.put("com.zalsalin.melvivio.Activity.ShopListActivity1", "3302");
		pageCodes.put("com.zalsalin.melvivio.Activity.ShopListActivity2", "3303");
		pageCodes.put("com.zalsalin.melvivio.Activity.ShopListActivity4", "3304");
		pageCodes.put("com.zalsalin.melvivio.Activity.ShopDetailsActivity",
				"3305");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.CommodityListActivity_3", "3322");
		pageCodes.put("com.zalsalin.melvivio.Activity.TopRankActivity1", "3306");
		pageCodes.put("com.zalsalin.melvivio.Activity.TopRankActivity2", "3307");
		pageCodes.put("com.zalsalin.melvivio.Activity.TopRankActivity4", "3308");
		pageCodes
				.put("com.zalsalin.melvivio.Activity.CouponListActivity1", "3309");
		pageCodes
				.put("com.zalsalin.melvivio.Activity.CouponListActivity2", "3310");
		pageCodes
				.put("com.zalsalin.melvivio.Activity.CouponListActivity4", "3311");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.CommodityListActivity_8", "3312");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.StrollPageActivity_3", "3313");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.StrollPageActivity_1", "3314");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.StrollPageActivity_2", "3315");
		pageCodes.put("com.zalsalin.melvivio.Activity.SpecialPageActivity",
				"3319");
		pageCodes.put("com.zalsalin.melvivio.Activity.WebViewSpecialActivity",
				"3320");
		pageCodes
				.put("com.zalsalin.melvivio.Activity.CollectionPageActivity1", "3316");
		pageCodes
				.put("com.zalsalin.melvivio.Activity.CollectionPageActivity2", "3317");
		pageCodes
				.put("com.zalsalin.melvivio.Activity.CollectionPageActivity4", "3318");
		pageCodes.put("com.zalsalin.melvivio.Activity.MessagePageActivity",
				"3401");
		pageCodes.put("com.zalsalin.melvivio.Activity.MessageChatActivity",
				"3403");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.MsgCenerCommentsActivity1", "3404");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.MsgCenerCommentsActivity2", "3405");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.MsgCenerCommentsActivity4", "3406");
		pageCodes.put("com.zalsalin.melvivio.Activity.NoticePageActivity", "3407");
		pageCodes.put("com.zalsalin.melvivio.Activity.NoticePageActivity_6",
				"3408");
		pageCodes.put("com.zalsalin.melvivio.Activity.ContactsPageActivity1",
				"3409");
		pageCodes.put("com.zalsalin.melvivio.Activity.ContactsPageActivity4",
				"3410");
		pageCodes.put("com.zalsalin.melvivio.Activity.AddFriendActivity", "3411");
		pageCodes
				.put("com.zalsalin.melvivio.Activity.AddFriendActivity1", "3412");
		pageCodes
				.put("com.zalsalin.melvivio.Activity.AddFriendActivity4", "3413");
		pageCodes
				.put("com.zalsalin.melvivio.Activity.UserPageActivityA_1", "3414");
		pageCodes
				.put("com.zalsalin.melvivio.Activity.ProductPageActivity", "3516");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.WebviewInfoRelatedActivity2", "3524");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.SearchCategoryActivity", "3518");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.ShopCateFilterListActivity", "3520");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.SpecialColumnActivity", "3529");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.InfoRelatedListActivity", "3530");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.WebviewInfoRelatedActivity4", "3531");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.SubjectDirectoryActivity", "3532");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.SubjectDirectoryActivity_item", "3533");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.PraiseListActivity", "3538");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.UserDetailActivity", "3541");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.UserManagementActivity", "3542");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.ChoicenessActivity", "3543");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.TagFilterActivity", "3546");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.LabelDetailsActivity", "3547");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.UserPageActivityA_0", "3602");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.SubscribeActivity", "3603");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.CoquetryActivity", "3604");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.CommodityListActivity_-1", "3605");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.SystemSettingActivity", "3606");
		pageCodes.put(
				"com.zalsalin.melvivio.Activity.BindActivity", "3607");
		Logger.log(this.tag, "---------init PointStatistics");
	}

	/**
	 * 
	 * @param fa3000
	 *            事件id
	 * @param context
	 *            当前页面Activity
	 * @param fc
	 *            值1
	 * @param ffd
	 *            值2
	 */
	public static void recordEventValues(String fa3000, Context context,
			long fc, long ffd) {
		// Both longs become decimal strings that AppUtil.combineIds merges into one value; for
		// example fa3000 "3305" with 12 and 7 sends event "tag3305". Being static, this method
		// neither reads nor changes the page id.
		ZalsalinClickAgent.onEvent(context, "tag" + fa3000, AppUtil.combineIds(
				String.valueOf(fc), String.valueOf(ffd)));
	}

	public static PointStatistics getInstance() {
		// The first call builds the object and its page table, and later calls return that same
		// object.
		if (instance == null) {
			instance = new PointStatistics();
		}
		return instance;
	}

	/**
	 * 获取pageid
	 */
	public final String getPageId() {
		// Caches "" in place of null, so callers and event values never see null.
		if (this.pageId == null)
			this.pageId = "";
		return this.pageId;
	}

	/**
	 * 设置pageid
	 */
	public final void setPageId(String pageId) {
		// A null argument leaves the previous page id in place rather than clearing it.
		if (pageId != null)
			this.pageId = pageId;
	}

	public final String getPageCode(String activityName) {
		// Returns "0" for a null, empty or unknown name;
		// "com.zalsalin.melvivio.Activity.TopRankActivity2" gives "3307". The lookup is exact,
		// unlike the substring match in recordBack.
		if (activityName != null && activityName.length() > 0
				&& this.pageCodes != null
				&& this.pageCodes.containsKey(activityName))
			return (String) this.pageCodes.get(activityName);
		return "0";

	}

	public final void recordEventWithPageFlag(String fa3000, Context context,
			boolean flag) {
		// Sends the event with no value; the page id changes only after the send.
		ZalsalinClickAgent.onEvent(
				context,
				(new StringBuilder("tag")).append(fa3000).toString());
		if (flag)
			setPageId(fa3000);
	}

	public final void recordEventWithFlag(String fa3000, Context context,
			String fp3000, boolean flag) {
		// fp3000 is passed through unchanged as the event value.
		ZalsalinClickAgent.onEvent(
				context,
				(new StringBuilder("tag")).append(fa3000).toString(),
				fp3000);
		if (flag)
			setPageId(fa3000);
	}

	public final void recordEventLong(String fa3000, Context context,
			long fc, boolean flag) {
		ZalsalinClickAgent.onEvent(
				context,
				(new StringBuilder("tag")).append(fa3000).toString(), 
				String.valueOf(fc));
		if (flag)
			setPageId(fa3000);
	}

	/**
	 * 以上一次请求的页面作为参数上报事件
	 * 
	 * @param fa3000 事件id
	 * @param flag 是否将该事件记为当前页面
	 */
	public final void recordEventPage(String fa3000, Context context,
			boolean flag) {
		// getPageId is read before setPageId runs below, so the value sent is the page before this
		// event; with flag true, the next call sees fa3000 instead.
		ZalsalinClickAgent.onEvent(
				context,
				(new StringBuilder("tag")).append(fa3000).toString(),
				getPageId());
		if (flag)
			setPageId(fa3000);
	}

	public final void recordEventPageValue(String fa3000, Context context,
			long fc, boolean flag) {
		// The value joins the previous page id with fc; page "3301" and fc 5 give
		// combineIds("3301", "5").
		ZalsalinClickAgent.onEvent(
				context,
				(new StringBuilder("tag")).append(fa3000).toString(),
				AppUtil.combineIds(getPageId(), String.valueOf(fc)));
		if (flag)
			setPageId(fa3000);
	}

	public final void recordDuration(String fa3000, Context context,
			long fc) {
		// Reports duration fc against the previous page id, then always makes fa3000 the current
		// page, with no flag to skip that step.
		ZalsalinClickAgent.onEventDuration(
				context,
				(new StringBuilder("tag")).append(fa3000).toString(),
				getPageId(), fc);
		setPageId(fa3000);
	}

	public final void recordDurationWithFlag(String fa3000, Context context,
			long fc, boolean flag) {
		// Unlike recordDuration, no page id is attached to the duration.
		ZalsalinClickAgent
				.onEventDuration(
						context,
						(new StringBuilder("tag")).append(fa3000)
								.toString(), fc);

		if (flag)
			setPageId(fa3000);
	}

	public final void recordBack(Context context) {
		// context must be an Activity, since the cast below fails for any other Context; a null
		// context sends nothing.
		if (this.pageCodes != null && context != null) {
			// For example, package "com.zalsalin.melvivio" plus local name
			// "Activity.ShopDetailsActivity" gives the key
			// "com.zalsalin.melvivio.Activity.ShopDetailsActivity".
			String activityName = (new StringBuilder(context.getPackageName()))
					.append(".")
					.append(((Activity) context).getLocalClassName()).toString();
			Iterator iter = this.pageCodes.keySet().iterator();
			boolean hasKay = false;
			do {
				if (!iter.hasNext())
					break;
				String key = (String) iter.next();
				// A substring test: a key counts when it contains the name, so
				// "...StrollPageActivity" also matches "...StrollPageActivity_3". Only whether any
				// key matches is used, so HashMap order does not matter.
				if (key.indexOf(activityName) != -1) {
					hasKay = true;
					break;
				}
			} while (true);

			if (hasKay) {
				// Event 3101 carries the current page id, which recordBack itself never changes.
				ZalsalinClickAgent.onEvent(context, "tag3101", getPageId());
			} else {
				Logger.log(this.tag, (new StringBuilder("[record_back] 非埋点页面：")).append(activityName).toString());
			}
		}
	}

	/**
	 * 上报会话结束事件，参数为最后记录的页面
	 */
	public final void endSession(Context context) {
		// The value sent is the last page id set by the record methods, or "" if none was set.
		ZalsalinClickAgent.onEvent(
				context,
				"tag3102",
				(new StringBuilder(String.valueOf(getPageId() == null ? "3100"
						: getPageId()))).toString());
		// Only clears sessionActive; the page id is kept for whatever is recorded next.
		this.sessionActive = false;
	}
}
