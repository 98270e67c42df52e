/*
 * Builds and shows two popups that share one PopupWindow and one content view: a bottom share
 * sheet and a slide menu near the top right. showShare copies the share data from a bundle into
 * fields that the later share methods read. ShareHandler turns a server response into a channel.
 * The WeChat channels first store the share URL and download a thumbnail, and the thumbnail bytes
 * then complete the send through wxApi, which must be assigned before any WeChat method runs. The
 * popup in use is whichever show method ran last.
 */
package com.zalsalin.melvivio.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.Activity.ShareEditActivity;
import com.zalsalin.melvivio.qqlogin.QqLoginListener;
import com.zalsalin.melvivio.qqlogin.QqSession;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Slide menu popup plus the share paths to WeChat session, WeChat timeline and QQ. The share
 * methods read fields that showShare fills from its bundle.
 */
public final class SharePopup {
	/**
	 * Holds either the share sheet or the slide menu. The slide menu is recognised by its
	 * MenuViewHolder tag.
	 */
	private View contentView;
	/**
	 * Null until showShare or showMenu first runs, which is why isMenuShowing and dismissPopup
	 * check it.
	 */
	PopupWindow popupWindow;
	private LayoutInflater inflater;
	Context context;
	
	/**
	 * Becomes the QQ image and is also the URL downloaded for WeChat thumbnails.
	 */
	private String imageUrl;
	public long commodityId;
	/**
	 * Defaults to 1 in showShare. Values 1, 3, 4 and 6 pick a fallback description when
	 * commodityInfo is empty; other values send commodityInfo as is.
	 */
	int shareType;
	String title;
	/**
	 * After showShare with a bundle it is never null, since null becomes empty. shareToQQ may
	 * overwrite it with fallback text.
	 */
	String commodityInfo;
	String shopUrl;
	IWXAPI wxApi;
	String webUrl;
	/**
	 * Written by the download methods just before the thumbnail request and read by the two WeChat
	 * send methods when the bytes arrive.
	 */
	private String shareUrl;
	WebView webView;
	int pendingFlag;
	int specType;
	int mercType;
	long shortId;
	/**
	 * Set by handleResponse; it reaches the person icon only on the next showMenu(boolean,
	 * boolean, boolean) call.
	 */
	private Bitmap avatar;
	/**
	 * Created with the popup, so it binds to the looper of the constructing thread; ShareHandler
	 * re-posts its follow-up codes here.
	 */
	Handler handler = new ShareHandler(this);
	
	
	public SharePopup(Context context) {
		// context must be an Activity for the show and QQ methods, which cast it.
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	//拼短链请求地址
	static String buildShortLinkType2Url(SharePopup popup, String url, int specType) {
		// Values are joined without encoding. Example: url "u", specType 2, commodityId 42,
		// userId 7 gives
		// "u?shortLinkType=2&specType=2&dpi=…&specId=42&oid=7&plaid=1016and&ver=343002&network_type=…".
		return url + "?shortLinkType=2&specType=" + specType + "&dpi=" + ApiUrls.getDpi() +
				"&specId=" + popup.commodityId + "&oid=" + AppConfig.userId +
				"&plaid=1016and&ver=343002&network_type=" + AppUtil.getNetworkType(popup.context);
	}
	
	/**
	 * Same layout as type 2, but it sends mercType and the given dealId in place of specType and
	 * commodityId. Values are not encoded.
	 */
	static String buildShortLinkType3Url(SharePopup popup, String url, int mercType, long dealId) {
		return url + "?shortLinkType=3&mercType=" + mercType + "&dpi=" + ApiUrls.getDpi() +
				"&deal_id=" + dealId + "&oid=" + AppConfig.userId +
				"&plaid=1016and&ver=343002&network_type=" + AppUtil.getNetworkType(popup.context);
	}
	
	//微信分享压缩bitmap并转换成byte
  	private static byte[] compressBitmap(Bitmap bitmap){
  		// PNG is lossless and ignores the quality value, so output size depends only on the
  		// pixels; the callers scale to 110×110 first.
  		int quality = 100;
  		byte[] result = null;
  		
  		ByteArrayOutputStream output = new ByteArrayOutputStream();
  		
  		bitmap.compress(Bitmap.CompressFormat.PNG, quality, output);
  		// The input bitmap is recycled here, so callers must not draw or reuse it afterwards.
  		bitmap.recycle();
  		
  		result = output.toByteArray();
  		
  		
  		// Closing a ByteArrayOutputStream has no effect on the bytes already taken; the catch only
  		// logs.
  		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
  		
  		return result;
  	}
  	
	/**
	 * Types 4, 5 and 1 share this layout and differ only in shortLinkType. Example: url "u", type
	 * 2, userId 7, commodityId 42 gives "u?shortLinkType=4&type=2&oid=7&cid=42&dpi=…".
	 */
	static String buildShortLinkType4Url(SharePopup popup, String url, int type) {
		return url + "?shortLinkType=4&type=" + type + "&oid=" + AppConfig.userId +
				"&cid=" + popup.commodityId + "&dpi=" + ApiUrls.getDpi() +
				"&plaid=1016and&ver=343002&network_type=" + AppUtil.getNetworkType(popup.context);
	}
	
	/**
	 * Identical to type 4 apart from shortLinkType=5.
	 */
	static String buildShortLinkType5Url(SharePopup popup, String url, int type) {
		return url + "?shortLinkType=5&type=" + type + "&oid=" + AppConfig.userId +
				"&cid=" + popup.commodityId + "&dpi=" + ApiUrls.getDpi() +
				"&plaid=1016and&ver=343002&network_type=" + AppUtil.getNetworkType(popup.context);
	}
	
	/**
	 * Identical to type 4 apart from shortLinkType=1.
	 */
	static String buildShortLinkType1Url(SharePopup popup, String url, int type) {
		return url + "?shortLinkType=1&type=" + type + "&oid=" + AppConfig.userId +
				"&cid=" + popup.commodityId + "&dpi=" + ApiUrls.getDpi() +
				"&plaid=1016and&ver=343002&network_type=" + AppUtil.getNetworkType(popup.context);
	}
  	
  //微信分享生成唯一ID
  	private static String makeUniqueId(String type) {
  		// Appends the current millisecond count to type, or returns the count alone for a null
  		// type. Two calls in the same millisecond get the same ID.
  		if(type == null)
  			return String.valueOf(System.currentTimeMillis());
  		else
  			return type+System.currentTimeMillis();
  	}
  	
	/**
	 * The share sheet (menu_share): WeChat chat, WeChat timeline, Sina Weibo, QQ, copy link and
	 * reload, rows 1 to 6 of ShareItemClickListener. The share methods read the fields set here.
	 */
	public final void showShare(Bundle bundle, WebView webview) {
		webView = webview;
		// With a null bundle, the fields keep the values from the previous showShare call.
		if(bundle != null){
			shopUrl = bundle.getString("shopurl");
			title = bundle.getString("title");
			imageUrl = bundle.getString("image");
			commodityInfo = bundle.getString("commodityInfoString");
			commodityId = bundle.getLong("commodityid");
			webUrl = bundle.getString("weburl");
			Logger.log("Share", "title = "+title);
			Logger.log("Share", "image = "+imageUrl);
			Logger.log("Share", "commodityInfoString = "+commodityInfo);
			Logger.log("Share", "commodityid = "+commodityId);
			Logger.log("Share", "weburl = "+webUrl);
			
			// Missing keys fall back to 1 for type, specType and mercType, -1 for shortId, and 0
			// for commodityid through getLong's default.
			shareType = bundle.getInt("type", 1);
			specType = bundle.getInt("specType", 1);
			mercType = bundle.getInt("mercType", 1);
			shortId = bundle.getLong("shortId", -1);
			
			if(commodityInfo == null)
				commodityInfo = "";
		}
		// The sheet is inflated and wired only while no content view exists, and then reused.
		if(contentView == null){
			contentView = inflater.inflate(R.layout.menu_share, null);
			int[] rows = {R.id.wx_bg, R.id.friend_bg, R.id.sina_bg, R.id.qq_bg, R.id.copy_bg, R.id.refresh_bg};
			for(int i = 0; i < rows.length; i++)
				contentView.findViewById(rows[i]).setOnClickListener(new ShareItemClickListener(this, i + 1));
			// A focusable window as wide as its parent. The BitmapDrawable background together
			// with outside-touchable lets a touch outside the sheet dismiss it.
			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
		}
		// Anchored at the bottom of the activity's decor view; the cast fails if context is not an
		// Activity.
		popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public final void showMenu(Bundle bundle, WebView webview) {
		MenuViewHolder vh = null;
		//初始化列表布局
		if(contentView == null || !(contentView.getTag() instanceof MenuViewHolder)){
			vh = new MenuViewHolder(this);
			contentView = inflater.inflate(R.layout.slidemenu, null);		
			vh.personLayout = (RelativeLayout) contentView.findViewById(R.id.person_layout);
			vh.loginLayout = (RelativeLayout) contentView.findViewById(R.id.login_reg_layout);
			vh.messageLayout = (RelativeLayout) contentView.findViewById(R.id.message_center_layout);
			vh.contactsLayout = (RelativeLayout) contentView.findViewById(R.id.contacts_center_layout);
			vh.collectionLayout = (LinearLayout) contentView.findViewById(R.id.collection_layout);
			vh.settingLayout = (LinearLayout) contentView.findViewById(R.id.seting_layout);
			
			vh.personIcon = (ImageView) contentView.findViewById(R.id.personal_icon);
			vh.topIcon = (ImageView) contentView.findViewById(R.id.top_icon);
			vh.messageIcon = (ImageView) contentView.findViewById(R.id.message_center_icon);
			vh.contactsIcon = (ImageView) contentView.findViewById(R.id.contacts_icon);
			vh.collectionIcon = (ImageView) contentView.findViewById(R.id.collection_icon);
			vh.settingIcon = (ImageView) contentView.findViewById(R.id.setting_icon);
			
			contentView.setTag(vh);
		}
		else
			vh = (MenuViewHolder)contentView.getTag();
		
		// Listeners are replaced on every call. Numbers follow MenuItemClickListener's switch, for
		// example 6 for settings; no row here gets 7.
		vh.personLayout.setOnClickListener(new MenuItemClickListener(this, 1));
		vh.messageLayout.setOnClickListener(new MenuItemClickListener(this, 3));
		vh.loginLayout.setOnClickListener(new MenuItemClickListener(this, 2));
		vh.contactsLayout.setOnClickListener(new MenuItemClickListener(this, 4));
		vh.collectionLayout.setOnClickListener(new MenuItemClickListener(this, 5));
		vh.settingLayout.setOnClickListener(new MenuItemClickListener(this, 6));
		
		//屏幕宽度
		float wid = AppUtil.screenWidth;
		Rect rect = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		
		//菜单位置及宽度参数
		int X; 
		int Y;
		// Example: on a 1080 px wide screen the menu is 594 px. Measuring with this exact width
		// gives the measured width used for X.
		int mPopupWidth = (int)(wid*0.55f); 
		contentView.measure(View.MeasureSpec.makeMeasureSpec(mPopupWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		// Leaves 3 px between the menu and the right screen edge. With width 1080 and a measured
		// 594, X is 1080 − 594 − 3 = 483.
		X = AppUtil.screenWidth - contentView.getMeasuredWidth() - 3;
		// Top of the visible window frame plus 44 dp converted to pixels.
		Y = rect.top + AppUtil.dipToPx(context, 44f);
		
		// A new window is made when none exists or when it holds another view, for example after
		// contentView was re-inflated.
		if (popupWindow == null || popupWindow.getContentView() != contentView){
			popupWindow = new PopupWindow(contentView, mPopupWidth,ViewGroup.LayoutParams.WRAP_CONTENT, true);	
		}
		
		//设置窗口可点击
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// Focus in touch mode lets MenuKeyListener receive the menu key and close the popup.
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new MenuKeyListener(this));

		// Applies the focus and background settings to a window that already exists before it is
		// shown again.
		popupWindow.update();
		popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, X, Y);
	}

	public final boolean isMenuShowing() {
		// True for either popup, since both use popupWindow.
		return popupWindow != null && popupWindow.isShowing();
	}

	/**
	 * The home screen's slide menu: the person row when logged in, else the login row; the message
	 * and contacts icons mark new messages and new contacts.
	 */
	public final void showMenu(boolean loggedIn, boolean newMessages, boolean notices) {
		// Showing first guarantees contentView is the slide menu, so the tag cast below holds.
		showMenu(null, null);
		MenuViewHolder vh = (MenuViewHolder) contentView.getTag();
		vh.personLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		vh.loginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		vh.messageIcon.setVisibility(newMessages ? View.VISIBLE : View.INVISIBLE);
		vh.contactsIcon.setVisibility(notices ? View.VISIBLE : View.INVISIBLE);
		// The layout's default icon stays until handleResponse has decoded an avatar.
		if (avatar != null) {
			vh.personIcon.setImageBitmap(avatar);
		}
	}

	/** The user's avatar image, shown on the menu's person row. */
	public final void handleResponse(byte[] data) {
		// decodeByteArray returns null for bytes it cannot decode, which leaves the default icon
		// in place.
		avatar = BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Uses the fields from the last showShare call. logintype is always 2.
	 */
	public final void openShareEditor(String shareurl) {
		Intent intent = new Intent();
		intent.putExtra("urlString", shareurl);
		intent.putExtra("title", title);
		intent.putExtra("image", imageUrl);
		intent.putExtra("commodityInfoString", commodityInfo);
		intent.putExtra("commodityid", commodityId);
		intent.putExtra("logintype", 2);
		intent.putExtra("type", shareType);
		intent.setClass(context, ShareEditActivity.class);
		context.startActivity(intent);
	}
	
	public final void shareToWxSession(byte[] data) {
		// data must be image bytes; the bitmap is scaled to 110×110 for the thumbnail.
		Bitmap image_thumb = BitmapFactory.decodeByteArray(data, 0, data.length);
		image_thumb = AppUtil.scaleBitmap(image_thumb, 110, 110);
		
		WXWebpageObject wxWebpageObj = new WXWebpageObject();
		Logger.log("Share", shareUrl);
		// Stored by downloadImageForSession before the thumbnail request, so it matches this send.
		wxWebpageObj.webpageUrl = shareUrl;
		
		WXMediaMessage wxMediay = new WXMediaMessage(wxWebpageObj);
		wxMediay.title = title;
		// Empty commodityInfo takes a fallback text for types 1, 3, 4 and 6, where 3 and 6 share
		// one. Other types send commodityInfo, even when empty.
		if(shareType == 1)
			wxMediay.description = commodityInfo.equals("")? context.getString(R.string.share_tail_pre) : commodityInfo;
		else if(shareType == 3)
			wxMediay.description = commodityInfo.equals("")? context.getString(R.string.webshare_tail) : commodityInfo;
		else if(shareType == 4)
			wxMediay.description = commodityInfo.equals("")? context.getString(R.string.shop_share_tail) : commodityInfo;
		else if(shareType == 6)
			wxMediay.description = commodityInfo.equals("")? context.getString(R.string.webshare_tail) : commodityInfo;
		else
			wxMediay.description = commodityInfo;
		
		// compressBitmap recycles image_thumb, so it is not used after this line.
		wxMediay.thumbData = compressBitmap(image_thumb);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeUniqueId("webpage");
		req.message = wxMediay;
		// No scene is set here, while shareToWxTimeline sets scene 1.
		wxApi.sendReq(req);
	}
	
	public final boolean dismissPopup(){
		boolean dismissPopup;
		// Returns true only when a popup was showing and this call dismissed it.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			dismissPopup = true;
		}
		else
			dismissPopup = false;
		return dismissPopup;
	}
	
	public final void shareToQQ(String shareurl) {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		// Unlike the WeChat paths, the fallback is written back into commodityInfo, so later
		// shares from this popup send that text too.
		if(commodityInfo.equals("")){
			if(shareType == 1)
				commodityInfo =  context.getString(R.string.share_tail_pre);
			else if(shareType == 3)
				commodityInfo =  context.getString(R.string.webshare_tail);
			else if(shareType == 4)
				commodityInfo =  context.getString(R.string.shop_share_tail);
			else if(shareType == 6)
				commodityInfo =  context.getString(R.string.webshare_tail);
		}
		params.putString("summary", commodityInfo);
		params.putString("targetUrl", shareurl);
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(imageUrl);
		
		Logger.log("Share", "image = "+imageUrl);
		params.putStringArrayList("imageUrl", urls);
		Logger.log("Share", "params = "+params.toString());

		// The cast needs an Activity context. The listener receives handler, the "Share" tag and
		// commodityId.
		QqSession.qqInstance.shareToQQ((Activity) context, params, new QqLoginListener(context, 
				handler, "Share", commodityId));
	}
	
	public final void shareToWxTimeline(byte[] data) {
		Bitmap image_thumb = BitmapFactory.decodeByteArray(data, 0, data.length);
		image_thumb = AppUtil.scaleBitmap(image_thumb, 110, 110);
	
		WXWebpageObject wxWebpageObj = new WXWebpageObject();
		wxWebpageObj.webpageUrl = shareUrl;
		
		WXMediaMessage wxMediay = new WXMediaMessage(wxWebpageObj);
		wxMediay.title = title;
		if(shareType == 1)
			wxMediay.description = commodityInfo.equals("")? context.getString(R.string.share_tail_pre) : commodityInfo;
		else if(shareType == 3)
			wxMediay.description = commodityInfo.equals("")? context.getString(R.string.webshare_tail) : commodityInfo;
		else if(shareType == 4)
			wxMediay.description = commodityInfo.equals("")? context.getString(R.string.shop_share_tail) : commodityInfo;
		else if(shareType == 6)
			wxMediay.description = commodityInfo.equals("")? context.getString(R.string.webshare_tail) : commodityInfo;
		else
			wxMediay.description = commodityInfo;
		wxMediay.thumbData = compressBitmap(image_thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeUniqueId("webpage");
		req.message = wxMediay;
		// Scene 1 is the only difference from shareToWxSession's request.
		req.scene = 1;
		
		wxApi.sendReq(req);
	}

	public final boolean isWxApiSupported(){
		// Compares the supported API level of the installed app with a fixed minimum; below it a
		// toast is shown and false returned.
		int wxSdkVersion = wxApi.getWXAppSupportAPI();
		//支持朋友圈分享的最低微信版本
		if (wxSdkVersion >= 553779201) {
			return true;
		} 
		else {
			AppUtil.showToast(context, "版本不支持此功能");
		    return false;
		}
	}
	
	//拼分享地址
	public final String buildShareUrl() {
		// Unlike the short-link builders, this one URL-encodes the platform value and no other.
		// The IMEI is sent twice, as deviceid and as imei.
		String url = ApiUrls.commodityShareUrl + "?dpi=" + ApiUrls.getDpi() +"&pi=0&oid="+
        AppConfig.userId+"&cid="+commodityId+"&deviceid="+AppUtil.getImei(context)+"&network_type="+
        AppUtil.getNetworkType(context) + "&ver=343002&imsi="+AppUtil.getImsi(context)+
        "&imei="+AppUtil.getImei(context)+"&pla="+AppUtil.urlEncode(AppUtil.getPlatform());
		return url;
	}
	
	//分享到微信好友，下载图片
	public final void downloadImageForSession(String shareurl) {
		// A null or empty URL does nothing, so no thumbnail is requested and nothing is shared.
		if(shareurl != null && shareurl.length()>0 ) {
			// Must be set before the request, because shareToWxSession reads it when the image
			// arrives.
			this.shareUrl = shareurl;
			HttpRequestTask h = new HttpRequestTask(context,handler,0);
			// The final argument, 10, matches the arg1 that ShareHandler's case 6 routes to
			// shareToWxSession.
			h.request(imageUrl,1,10);
		}
	}
	
	//分享到朋友圈，下载图片
	public final void downloadImageForTimeline(String shareurl) {
		if(shareurl != null && shareurl.length()>0 ) {
			this.shareUrl = shareurl;
			HttpRequestTask h = new HttpRequestTask(context,handler,0);
			// Here the tag is 11, which ShareHandler routes to shareToWxTimeline.
			h.request(imageUrl,1,11);
		}
	}
}
