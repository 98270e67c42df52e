/*
 * Maps fully qualified class names to four-digit page id strings. The constructor fills a fixed
 * map, and getInstance hands out one shared, lazily built registry. getPageId finds an id from the
 * runtime class of a Context, optionally with a variant digit appended, and returns "9999" when
 * nothing matches. findPageIdByName matches by substring instead and returns null when nothing
 * matches.
 */
package com.zalsalin.melvivio.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PageIdRegistry {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static PageIdRegistry instance = null;

	/**
	 * A raw map whose keys and values are both Strings, so lookups cast their results back to
	 * String.
	 */
	private Map activityIdMap;

	/**
	 * Being public, each direct call builds its own separate map, while getInstance always reuses
	 * a single instance.
	 */
	public PageIdRegistry() {
		activityIdMap = new HashMap();
		// config mapping
		activityIdMap.put("com.zalsalin.melvivio.Activity.WelcomeActivity",
				"1000");

		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.RecommendPageActivity", "1001");

		activityIdMap.put("com.zalsalin.melvivio.Activity.StrollPageActivity",
				"1002");

		activityIdMap.put("com.zalsalin.melvivio.Activity.SpecialPageActivity",
				"1003");

		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.WebViewSpecialActivity", "1004");

		// Keys ending in a digit can be reached when getPageId appends the variant number 1 to 7 to
		// the caller's class name.
		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.CollectionPageActivity1", "1005");

		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.CollectionPageActivity2", "1006");

		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.CollectionPageActivity3", "1007");

		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.ShopListActivity1", "1008");

		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.ShopListActivity2", "1009");
		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.ShopListActivity3", "1010");

		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.ShopDetailsActivity", "1011");

		activityIdMap.put("com.zalsalin.melvivio.Activity.TopRankActivity1",
				"1012");

		activityIdMap.put("com.zalsalin.melvivio.Activity.TopRankActivity2",
				"1013");

		activityIdMap.put("com.zalsalin.melvivio.Activity.TopRankActivity3",
				"1014");

		activityIdMap.put("com.zalsalin.melvivio.Activity.CouponListActivity1",
				"1015");

		activityIdMap.put("com.zalsalin.melvivio.Activity.CouponListActivity2",
				"1016");

		activityIdMap.put("com.zalsalin.melvivio.Activity.CouponListActivity3",
				"1017");

		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.CommodityListActivity1", "1018");

		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.CommodityListActivity2", "1019");

		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.CommodityListActivity3", "1020");

		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.CommodityListActivity4", "1021");

		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.CommodityListActivity5", "1022");

		activityIdMap.put("com.zalsalin.melvivio.Activity.MessagePageActivity",
				"1023");

		activityIdMap.put("com.zalsalin.melvivio.Activity.MessageChatActivity",
				"1024");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.MsgCenerCommentsActivity1", "1025");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.MsgCenerCommentsActivity2", "1026");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.MsgCenerCommentsActivity3", "1027");

		activityIdMap.put("com.zalsalin.melvivio.Activity.NoticePageActivity",
				"1028");

		// Because this key ends in 2, getPageId(ctx, 2) from a NoticePageActivity returns 1029,
		// while variant -1 returns 1028.
		activityIdMap.put("com.zalsalin.melvivio.Activity.NoticePageActivity2",
				"1029");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.ContactsPageActivity1", "1030");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.ContactsPageActivity2", "1031");

		activityIdMap.put("com.zalsalin.melvivio.Activity.AddFriendActivity",
				"1032");
		activityIdMap.put("com.zalsalin.melvivio.Activity.AddContactsActivity",
				"1033");

		activityIdMap.put("com.zalsalin.melvivio.Activity.InviteFriendsActivity",
				"1034");

		activityIdMap.put("com.zalsalin.melvivio.Activity.UserCenterActivity",
				"1035");

		activityIdMap.put("com.zalsalin.melvivio.Activity.UserPageActivityA",
				"1036");

		activityIdMap
				.put("com.zalsalin.melvivio.Activity.SubscribeActivity", "1037");

		activityIdMap.put("com.zalsalin.melvivio.Activity.CoquetryActivity",
				"1038");

		// No key is given id 1039.
		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.SystemSettingActivity", "1040");

		activityIdMap.put("com.zalsalin.melvivio.Activity.BindActivity", "1041");

		activityIdMap.put("com.zalsalin.melvivio.Activity.AddrManagerActivityA",
				"1042");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.AddWeiboFriend_result", "1043");

		activityIdMap.put("com.zalsalin.melvivio.Activity.AddAddressActivityA",
				"1044");

		activityIdMap.put("com.zalsalin.melvivio.Activity.AddSajiaoObjActivity",
				"1045");

		activityIdMap.put("com.zalsalin.melvivio.Activity.BrandPageActivity",
				"1046");

		activityIdMap.put("com.zalsalin.melvivio.Activity.FindPasswordActivity",
				"1047");

		activityIdMap.put("com.zalsalin.melvivio.Activity.CouponDetailActivity",
				"1048");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.AddWeiboFriend_bind", "1049");

		activityIdMap
				.put("com.zalsalin.melvivio.Activity.FeedbackActivity", "1050");

		activityIdMap.put(
				"com.zalsalin.melvivio.Activity.LoginAndRegeditActivity", "1051");

		activityIdMap.put("com.zalsalin.melvivio.Activity.MoreSettingActivity",
				"1052");

		activityIdMap.put("com.zalsalin.melvivio.Activity.ProductPageActivity",
				"1053");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.PersonSettingActivity", "1054");

		activityIdMap.put("com.zalsalin.melvivio.Activity.SajiaoActivity",
				"1055");

		activityIdMap.put("com.zalsalin.melvivio.Activity.SajiaoObjMgrActivity",
				"1056");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.SearchCategoryActivity", "1057");

		activityIdMap
				.put("com.zalsalin.melvivio.Activity.SettingPwActivity", "1058");

		activityIdMap.put("com.zalsalin.melvivio.Activity.ShareDetailActivity",
				"1059");

		activityIdMap
				.put("com.zalsalin.melvivio.Activity.ShareEditActivity", "1060");

		activityIdMap.put("com.zalsalin.melvivio.Activity.ShareVideoActivity",
				"1061");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.ShopCateFilterListActivity", "1062");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.SpecialDetailActivity", "1063");

		// This key and the wxapi one further down are different strings, so both entries stay,
		// with ids 1064 and 1072.
		activityIdMap.put("com.zalsalin.melvivio.Activity.WXEntryActivity",
				"1064");

		activityIdMap
				.put("com.zalsalin.melvivio.Activity.ConfirmActivity", "1065");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.InputCaptchaActivity", "1066");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.ResetPasswordActivity", "1067");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.PhoneRegisterActivity", "1068");

		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.InviteWeiboActivity", "1069");

		// This key was already put with 1043. The second put replaces it, so lookups for
		// AddWeiboFriend_result return 1070 and 1043 is never returned.
		activityIdMap.put(
			"com.zalsalin.melvivio.Activity.AddWeiboFriend_result", "1070");

		activityIdMap.put(
			"com.zalsalin.melvivio.weibo.WeiboLoginActivity", "1071");

		activityIdMap
				.put("com.zalsalin.melvivio.wxapi.WXEntryActivity", "1072");

		activityIdMap
				.put("com.zalsalin.melvivio.Activity.SayhiPageActivity", "1073");

		activityIdMap
				.put("com.zalsalin.melvivio.Activity.AddFriendCatalog", "1074");
		
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.CommentAllListActivity", "1075");
		
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.ComparePriceActivity", "1076");
		
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.ComparePriceDetailActivity", "1077");
		
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.OtherCouponActivity", "1078");
		
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.WebviewInfoRelatedActivity", "1079");
		
		// Variants 6 and 7 extend CommodityListActivity to seven keys, matching the highest
		// variant getPageId handles.
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.CommodityListActivity6", "1080");
		
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.CommodityListActivity7", "1081");
		
		// The plain name is reached with variant -1, giving 1082. Variants 1 to 3 give 1008 to
		// 1010.
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.ShopListActivity", "1082");
		
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.MsgCenerCommentsActivity", "1083");
		
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.CropActivity", "1084");
		
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.NewFriendActivity", "1085");
		
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.BlackListActivity", "1086");
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.SpecialColumnActivity", "1087");
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.CommentInfoRelatedActivity", "1088");
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.PraiseListActivity", "1089");
		
		// Keys outside the Activity package work too, because getPageId takes any Context, and a
		// Service is one.
		activityIdMap
		.put("com.melvivio.plug.im.IMService", "1090");
		
		activityIdMap
		.put("com.melvivio.plug.localmessage.LocalMessageService", "1091");
		
		activityIdMap
		.put("com.melvivio.plug.mediaplayer.MediaPlayerA", "1092");
		
		activityIdMap
		.put("com.melvivio.plug.mediaplayer.MediaPlayerGestureActivity", "1093");
		
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.ChoicenessActivity", "1094");
		activityIdMap
		.put("com.zalsalin.melvivio.Activity.LabelDetailsActivity", "1095");
	}

	/**
	 * No locking is used, so a first call made from two threads at once could build two instances.
	 */
	public static PageIdRegistry getInstance() {
		if (instance == null)
			instance = new PageIdRegistry();
		return instance;
	}

	/**
	 * With variant -1 this looks up the caller's own class name. With 1 to 7 it looks up that name
	 * with the digit appended. Any other value gives "9999". For a context of class
	 * com.zalsalin.melvivio.Activity.CommodityListActivity, variant 3 looks up
	 * "...CommodityListActivity3" and returns "1020". A null context throws.
	 */
	public String getPageId(Context context, int variant) {
		if(variant == -1)
		{
			// The runtime class is used, so a subclass of a listed activity has a different name
			// and gets "9999".
			String className = context.getClass().getName();
			String pageId = null;
			if (className != null && activityIdMap.containsKey(className))
				pageId = (String) activityIdMap.get(className);
			else
				pageId = "9999";
			
			return pageId;
		}
		

		String className = context.getClass().getName();
		String key = null;
		String pageId = null;
		
		// This equals appending the number, but only for 1 to 7. For 0 or 8 and up, key stays
		// null.
		switch (variant) {
		case 1:
			key = className + "1";
			break;
		case 2:
			key = className + "2";
			break;
		case 3:
			key = className + "3";
			break;
		case 4:
			key = className + "4";
			break;
		case 5:
			key = className + "5";
			break;
		case 6:
			key = className + "6";
			break;
		case 7:
			key = className + "7";
			break;
		}

		// For variants outside 1 to 7, for example 0 or -2, key is null and the result is "9999".
		if (key != null && activityIdMap.containsKey(key))
			pageId = (String) activityIdMap.get(key);
		else
			pageId = "9999";

		return pageId;
	}

	/**
	 * 通过类名片段查找对应的页面ID
	 */
	public String findPageIdByName(String nameFragment) {
		// A null or empty fragment returns null, not the "9999" that getPageId uses for a miss.
		if ((nameFragment == null)
				|| (nameFragment.equals(""))) {
			return null;
		}
		// HashMap order is not defined, so when several keys contain the fragment, the one
		// returned may be any of them. For example, "ShopListActivity" matches four keys, with ids
		// 1008, 1009, 1010 and 1082.
		Iterator iter = activityIdMap.keySet().iterator();
		while (iter.hasNext()) {
			Object key = iter.next();
			// 如果包含找到的字符串，返回id
			if (((String) key).indexOf(nameFragment) != -1) {
				return (String) activityIdMap.get(key);
			}
		}
		// No key contains the fragment.
		return null;
	}

}
