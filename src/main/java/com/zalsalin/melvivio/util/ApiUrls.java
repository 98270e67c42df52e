package com.zalsalin.melvivio.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Every server endpoint of the app, built from one base address. The host of that base becomes
 * the value of the system property melvivio.host when it is set (read when the class loads and
 * again in init()); the port stays.
 */
public final class ApiUrls {

	private static final String DEFAULT_BASE = "http://api.example:8090/";
	private static String base = base();

	/** When true, screens send the bare URL (the query goes as a POST body). */
	public static boolean debug = false;

	// channel
	public static String channel = "melvivio";
	public static String channelCode = "1016";
	public static String devChannel = "melvivio_dev";
	public static String betaChannel = "melvivio_beta";
	public static String testChannel = "melvivio_test";
	public static String fid = "1016and";

	// start-up, config
	public static String initUrl = base + "app/init.do";
	public static String cacheUrl = base + "app/firstPage.do";
	public static String productListUrl = base + "product/list.do";
	public static String uninstallUrl = base + "app/uninstall.do";
	public static String uninstallExtraUrl = base + "app/uninstallExtra.do";
	public static String uninstallNotify = base + "app/uninstallNotify.do";
	public static String uninstallFeedback = base + "app/uninstallFeedback.do";
	public static String nativeParamUrl = base + "app/nativeParam.do";
	public static String nativeExtraParamUrl = base + "app/nativeExtraParam.do";
	public static String softPushUrl = base + "app/softPush.do";
	public static String URL_SERVER_TIME = base + "app/serverTime.do";

	// account, login, registration
	public static String LOGIN_URL = base + "user/login.do";
	public static String LOGOUT_URL = base + "user/logout.do";
	public static String REGISTER_URL = base + "user/register.do";
	public static String REGEDIT_URL = base + "user/regedit.do";
	public static String SEND_CODE_URL = base + "user/sendCode.do";
	public static String sendCaptchaUrl = base + "user/sendCaptcha.do";
	public static String checkSecurityCodeUrl = base + "user/checkCode.do";
	public static String checkPhoneUrl = base + "user/checkPhone.do";
	public static String emailFindPasswordUrl = base + "user/findPassword.do";
	public static String emailBindUrl = base + "user/bindEmail.do";
	public static String perfectAccountUrl = base + "user/perfectAccount.do";
	public static String qqLoginUrl = base + "user/qqLogin.do";
	public static String thirdPartyUrl = base + "user/thirdParty.do";
	public static String bindUrl = base + "user/bind.do";
	public static String unbindUrl = base + "user/unbind.do";
	public static String verifyUrl = base + "user/verify.do";
	public static String leadCashUrl = base + "user/leadCash.do";
	public static String downRateUrl = base + "user/downRate.do";
	public static String historyUrl = base + "user/history.do";
	public static String changePasswordUrl = base + "user/changePassword.do";

	// profile, settings
	public static String saveUserInfoUrl = base + "user/saveInfo.do";
	public static String updateUserInfoUrl = base + "user/updateInfo.do";
	public static String changeNicknameUrl = base + "user/changeNickname.do";
	public static String permissionUrl = base + "user/permission.do";
	public static String addFriendPermUrl = base + "user/addFriendPermission.do";
	public static String cropRequestUrl = base + "user/uploadAvatar.do";
	public static String feedbackUrl = base + "app/feedback.do";
	public static String USER_SETTING_URL = base + "user/setting.do";
	public static String userPageUrl = base + "user/page.do";
	// avatars: prefix + user id + ".jpg"
	public static String avatarUrl = base + "avatar/";

	// friends, social, blacklist
	public static String friendListUrl = base + "friend/list.do";
	public static String friendRequestUrl = base + "friend/request.do";
	public static String friendCheckUrl = base + "friend/check.do";
	public static String friendInfo = base + "friend/info.do";
	public static String sayHiUrl = base + "friend/sayHi.do";
	public static String findFriendUrl = base + "friend/find.do";
	public static String weiboFriendsUrl = base + "friend/weibo.do";
	public static String contactsUrl = base + "friend/contacts.do";
	public static String userDetailUrl = base + "user/detail.do";
	public static String relationActionUrl = base + "friend/relationAction.do";
	public static String relationQueryUrl = base + "friend/relationQuery.do";
	public static String remarkUrl = base + "friend/remark.do";
	public static String BLACK_LIST_URL = base + "blacklist/list.do";
	public static String BLACK_USER_URL = base + "blacklist/user.do";
	public static String ADD_BLACKLIST_URL = base + "blacklist/add.do";
	public static String REMOVE_BLACKLIST_URL = base + "blacklist/remove.do";
	public static String commentCount = base + "message/commentCount.do";
	public static String friendCommentCount = base + "message/friendCommentCount.do";

	// comments, praise
	public static String COMMENT_LIST_URL = base + "comment/list.do";
	public static String commentListUrl = base + "comment/productList.do";
	public static String PUBLISH_COMMENT_URL = base + "comment/publish.do";
	public static String REPLY_COMMENT_URL = base + "comment/reply.do";
	public static String REPLY_SUBJECT_URL = base + "comment/replySubject.do";
	public static String PRAISE_URL = base + "praise/add.do";
	public static String CANCEL_PRAISE_URL = base + "praise/cancel.do";
	public static String PRAISE_LIST_URL = base + "praise/list.do";
	public static String PRAISE_STATE_URL = base + "praise/state.do";
	public static String addCommentUrl = base + "comment/add.do";
	public static String subjectUrl = base + "comment/subject.do";
	public static String MY_COMMENTS_URL = base + "comment/mine.do";
	public static String FRIEND_COMMENTS_URL = base + "comment/friends.do";
	public static String REPLY_COMMENTS_URL = base + "comment/replies.do";
	public static String SEND_COMMENT_URL = base + "comment/send.do";
	public static String SEND_REPLY_URL = base + "comment/sendReply.do";
	public static String commentUrl = base + "comment/product.do";
	public static String commentReplyUrl = base + "comment/productReply.do";

	// products, lists, recommendations
	public static String RECOMMEND_URL = base + "product/recommend.do";
	public static String adListUrl = base + "product/ads.do";
	public static String columnListUrl = base + "product/columns.do";
	public static String labelProductsUrl = base + "product/label.do";
	public static String tagFilterUrl = base + "product/tagFilter.do";
	public static String commodityListUrl = base + "product/commodities.do";
	public static String defaultListUrl = base + "product/default.do";
	public static String countsUrl = base + "product/counts.do";
	public static String infoStatusUrl = base + "product/infoStatus.do";
	public static String productUrl = base + "product/detail.do";
	public static String baseUrl = base + "product/page.do";
	public static String topRankUrl = base + "product/topRank.do";
	public static String searchUrl = base + "product/search.do";
	public static String categoryUrl = base + "category/list.do";
	public static String shopCategoryUrl = base + "category/shops.do";
	public static String multiPicUrl = base + "product/pictures.do";

	// favourites
	public static String collectUrl = base + "collect/list.do";
	public static String deleteUrl = base + "collect/delete.do";
	public static String favoriteAddUrl = base + "collect/add.do";
	public static String favoriteRemoveUrl = base + "collect/remove.do";
	public static String proCollectUrl = base + "collect/products.do";
	public static String shopCollectUrl = base + "collect/shops.do";
	public static String delProCollectUrl = base + "collect/deleteProducts.do";
	public static String delShopCollectUrl = base + "collect/deleteShops.do";

	// share
	public static String shortLinkUrl = base + "share/shortLink.do";
	public static String shareUrl = base + "share/edit.do";
	public static String commodityShareUrl = base + "share/commodity.do";
	public static String shareRecordUrl = base + "share/record.do";
	public static String shareWebpageUrl = base + "share/page.do";

	// specials, stroll, subscriptions
	public static String specialUrl = base + "special/list.do";
	public static String URL_SPECIAL_LIST = base + "special/page.do";
	public static String specialDetailUrl = base + "special/detail.do";
	public static String specialPageUrl = base + "special/web.do";
	public static String URL_SUBSCRIBES = base + "subscribe/list.do";
	public static String subscribeUrl = base + "subscribe/page.do";
	public static String subscribeAddUrl = base + "subscribe/add.do";
	public static String unsubscribeUrl = base + "subscribe/cancel.do";

	// coupons, shops, compare-price
	public static String couponListUrl = base + "coupon/list.do";
	public static String bw = base + "coupon/others.do";
	public static String cc = base + "coupon/route.do";
	public static String pageUploadUrl = base + "compare/pageUpload.do";
	public static String pageUploadUrlAlt = base + "compare/pageUpload2.do";

	private ApiUrls() {
	}

	private static String base() {
		return host(DEFAULT_BASE);
	}

	/** The url with its host swapped for melvivio.host when that is set; the port stays. */
	public static String host(String url) {
		String h = System.getProperty("melvivio.host");
		if (h == null || h.length() == 0 || url == null) {
			return url;
		}
		return url.replaceFirst("^(\\w+://)[^/:]+", "$1" + h);
	}

	/** Reads melvivio.host again and moves every endpoint onto the base it gives. */
	public static void init() {
		String b = base();
		if (b.equals(base)) {
			return;
		}
		try {
			for (Field f : ApiUrls.class.getFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
					String v = (String) f.get(null);
					if (v != null && v.startsWith(base)) {
						f.set(null, b + v.substring(base.length()));
					}
				}
			}
		} catch (IllegalAccessException e) {
			Logger.log("ApiUrls", "init: " + e);
		}
		base = b;
	}

	/** The screen size the server scales pictures for, "480x800". */
	public static String getDpi() {
		return AppUtil.screenWidth + "x" + AppUtil.screenHeight;
	}

	public static String getDefaultDpi() {
		return "480x800";
	}

	public static boolean isPostMode() {
		return debug;
	}
}
