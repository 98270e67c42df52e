/*
 * Parses the Weibo user-info JSON, stores the screen name on the shared activity, then starts the
 * follow-up request chosen by the activity's action string. The activity is reached through
 * outer.authListener.activity, and the share listeners created here climb the same chain through
 * this object's outer field. Login and bind go to the app server through the activity. Share,
 * "firend" and "weiboFriend" post to Weibo and hand the reply to a listener that reports the
 * share.
 */
package com.zalsalin.melvivio.weibo;

import com.zalsalin.melvivio.Activity.WelcomeActivity;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

/**
 * 微博用户信息请求回调。
 */
final class UserInfoListener implements RequestListener {

	/**
	 * Package-private so the share listeners can reach the activity as
	 * outer.outer.authListener.activity.
	 */
	final WeiboUidListener outer;

	UserInfoListener(WeiboUidListener weiboUidListener) {
		outer = weiboUidListener;
	}

	@Override
	public void onComplete(String responseList) {
		try {
			Logger.log(responseList);
			JSONObject jsonObj = new JSONObject(responseList);
			// Stored on the activity before dispatch because reportShare in the share listeners
			// reads screenName later.
			outer.authListener.activity.screenName = jsonObj.getString("screen_name");
			String gender = jsonObj.getString("gender");

			String avatar_large = jsonObj.getString("avatar_large");
			String avatar_hd = jsonObj.getString("profile_image_url");
			// An action that matches none of the listed strings does nothing; a null action or a
			// missing JSON key throws into the catch below.
			if (outer.authListener.activity.action.equals("login")) {
				outer.authListener.activity.thirdPartyLogin(ApiUrls.thirdPartyUrl, outer.authListener.activity.accessToken, outer.authListener.activity.expiresIn, outer.authListener.activity.uid, outer.authListener.activity.screenName, gender,
						avatar_hd, avatar_large, "login", String.valueOf(AppConfig.userId), "2", "");

			} else if (outer.authListener.activity.action.equals("share")) {
				// to weibo
				outer.authListener.activity.weiboApi.updateStatusWithUrl(outer.authListener.activity.shareTitle + " <" + outer.authListener.activity.shareContent + ">" + outer.authListener.activity.shareUrl + "【美搭客户端下载地址】http://app.example/c?sfan  @示例美搭",
						outer.authListener.activity.shareImage, "", "", new ShareListener(this));// 分享到微博

			} else if (outer.authListener.activity.action.equals("bind") || outer.authListener.activity.action.equals("bindWeiboFriend")) {
				// Both "bind" and "bindWeiboFriend" send the fixed action value "bind" together
				// with AppConfig.userId.
				outer.authListener.activity.thirdPartyBind(ApiUrls.thirdPartyUrl, outer.authListener.activity.accessToken, outer.authListener.activity.expiresIn, outer.authListener.activity.uid, outer.authListener.activity.screenName, gender,
						avatar_hd, avatar_large, "bind", String.valueOf(AppConfig.userId), "2", "");

			} else if (outer.authListener.activity.action.equals("firend")) {
				// Runs before the upload, which reads friends_new.jpg under AppUtil.ROOT_PATH.
				WelcomeActivity.copyFriendsImage(outer.authListener.activity);
				outer.authListener.activity.weiboApi.uploadStatusWithPic(outer.authListener.activity.shareTitle + outer.authListener.activity.shareContent + outer.authListener.activity.shareUrl, AppUtil.ROOT_PATH + "/friends_new.jpg", "", "", "",
						new FriendShareListener(this));

			} else if (outer.authListener.activity.action.equals("weiboFriend")) {
				outer.authListener.activity.weiboApi.updateStatus(("@" + outer.authListener.activity.friendName + "，美搭是一款优秀的推荐时尚信息的手机软件，推荐你用一下。下载地址:" + outer.authListener.activity.shareUrl
						+ "，记得安装后加搜索‘" + AppConfig.userName + "’，加我为好友吧！"), "0.0", "0.0", new WeiboFriendShareListener(this));
			}

		} catch (Exception e) {
			// Errors are only logged: the activity is not finished here, unlike in onError.
			e.printStackTrace();
			Logger.log("AAAAAAAAAAAAAAA=========" + e.getMessage());
		}

	}

	/**
	 * A request error runs no action and ends the screen.
	 */
	@Override
	public void onError(WeiboException e) {
		Logger.log("新浪微博获取用户信息" + e.getMessage());
		outer.authListener.activity.finish();
	}
}
