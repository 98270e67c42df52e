/*
 * Shows a sheet of share targets for one commodity and sends each tap to the matching channel. A
 * signed-out user is sent to the login screen and the activity finishes. Otherwise onCreate reads
 * the title, image, info and id from the intent extras and wires the share rows to onClick. The
 * two WX rows build a webpage message from buildShareUrl with a thumbnail from the cached image,
 * or hand the image download to HttpRequestTask with this activity's handler. The other rows
 * request a short link from buildShortLinkUrl, and handleShareResult posts the returned url to the
 * handler.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PointStatistics;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class ShareVideoActivity extends Activity implements View.OnClickListener{
	
	private LinearLayout friendLayout;
	private LinearLayout wxLayout;
	private LinearLayout sinaLayout;
	private LinearLayout qqLayout;
	private LinearLayout emailLayout;
	private LinearLayout smsLayout;
	private LinearLayout shareBroadLayout;
	private LinearLayout mainLayout;
	String title;
	private int type;
	private String image;
	private byte[] imageBytes;
	String commodityInfo;
	/**
	 * Static, so it is shared by every instance and keeps the last value set by onCreate when a
	 * later intent carries no extras.
	 */
	public static long commodityId;
	/**
	 * Created only in onClick for the two WX rows, so shareToWxSession and shareToWxTimeline must
	 * run after one of those clicks.
	 */
	private IWXAPI wxApi;

	Handler handler = new ShareVideoHandler(this);

	// 解析短链接口的返回结果，并按分享渠道把链接发给handler
	static void handleShareResult(ShareVideoActivity activity, byte[] response, int shareType) {
		try {
			// The bytes are read as UTF-8 and passed through AppUtil.decodeResponse before JSON
			// parsing. A bad encoding or a missing "result" or "url" key throws, and the catch
			// ends the method without posting any message.
			String jsonString = AppUtil.decodeResponse(new String(response, "UTF-8"));
			Logger.log("share json = " + jsonString);
			JSONObject jsonObj = new JSONObject(jsonString);
			String result = jsonObj.getString("result");
			if (result != null) {
				// Only a case-insensitive "true" goes on to read the url. Any other value posts
				// the empty message 100007 instead.
				if (result.equalsIgnoreCase("true")) {
					String url = jsonObj.getString("url");
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					Message message = new Message();
					// shareType 0, 1, 2 and 3 post codes 100006, 100005, 100008 and 100009, each
					// carrying the url under "url". Any other shareType posts nothing.
					if (shareType == 0) {
						message.what = 100006;
						message.setData(bundle);
						activity.handler.sendMessage(message);
					} else if (shareType == 1) {
						message.what = 100005;
						message.setData(bundle);
						activity.handler.sendMessage(message);
					} else if (shareType == 2) {
						message.what = 100008;
						message.setData(bundle);
						activity.handler.sendMessage(message);
					} else if (shareType == 3) {
						message.what = 100009;
						message.setData(bundle);
						activity.handler.sendMessage(message);
					}
				} else {
					activity.handler.sendEmptyMessage(100007);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 打开分享编辑界面
	 * @param urlString
	 */
	public final void openShareEditorTypeTwo(String urlString){
		// Differs from openShareEditorTypeOne only by logintype 2. Both finish this activity after
		// starting ShareEditActivity, so Back does not return to the share sheet.
		Intent intent = new Intent();
		intent.putExtra("urlString", urlString);
		intent.putExtra("title", title);
		intent.putExtra("image", image);
		intent.putExtra("commodityInfoString", commodityInfo);
		intent.putExtra("commodityid", commodityId);
		intent.putExtra("logintype", 2);
		intent.putExtra("type", type);
		intent.setClass(ShareVideoActivity.this, ShareEditActivity.class);
		startActivity(intent);
		finish();
	}

	public final void openShareEditorTypeOne(String urlString){
		Intent intent = new Intent();
		intent.putExtra("urlString", urlString);
		intent.putExtra("title", title);
		intent.putExtra("image", image);
		intent.putExtra("commodityInfoString", commodityInfo);
		intent.putExtra("commodityid", commodityId);
		intent.putExtra("type", type);
		intent.putExtra("logintype", 1);
		intent.setClass(ShareVideoActivity.this, ShareEditActivity.class);
		startActivity(intent);
		finish();
	}

	private String buildShortLinkUrl(String url, int channel) {
		// String.valueOf turns a null base into the text "null". Only the channel number varies
		// between calls. For example, the sina row passes 3 and gets
		// "...?shortLinkType=1&type=3&oid=<userId>&cid=<commodityId>&dpi=...". No parameter is
		// URL-encoded.
		StringBuilder builder = new StringBuilder(String.valueOf(url));
		builder.append("?");
		builder.append("shortLinkType=1");
		builder.append("&type=")
		.append(channel);
		builder.append("&oid=").append(AppConfig.userId);
		builder.append("&cid=").append(commodityId);
		builder.append("&dpi=").append(ApiUrls.getDpi());
		builder.append("&plaid=1016and");
		builder.append("&ver=").append("300011");
		builder.append("&network_type=").append(AppUtil.getNetworkType(this));
		return builder.toString();
	}

	private String buildShareUrl() {
		// Used as the webpageUrl by both WX shares. Only the platform value is URL-encoded.
		// deviceid and imei both carry the same getImei result.
		StringBuilder builder = new StringBuilder(String.valueOf(ApiUrls.shareWebpageUrl));
		builder.append("?");
		builder.append("dpi=").append(ApiUrls.getDpi());
		builder.append("&pi=").append("0");
		builder.append("&oid=").append(AppConfig.userId);
		builder.append("&cid=").append(commodityId);
		builder.append("&deviceid=").append(AppUtil.getImei(this));//设备串码
		builder.append("&network_type=").append(AppUtil.getNetworkType(this));
		builder.append("&ver=").append("300011");
		builder.append("&imsi=").append(AppUtil.getImsi(this));//IMSI
		builder.append("&imei=").append(AppUtil.getImei(this));//IMEI
		builder.append("&pla=").append(AppUtil.urlEncode(AppUtil.getPlatform()));
		return builder.toString();
	}

	/**
	 * 发短信
	 * @param smsbody
	 */
	public final void sendSms(String smsbody) {
		// A bare "smsto:" URI leaves the recipient empty, and the text is prefilled through the
		// "sms_body" extra.
		Uri smsToUri = Uri.parse("smsto:"); 
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri); 
		intent.putExtra("sms_body", smsbody );
		startActivity(intent);
	}

	/** 
	 * 发送email.
	 *
	 * @param subject the subject
	 * @param emailContent the email content
	 */
	public final void sendEmail(String subject,String emailContent){
		try {
			// Without a network, this shows the failure toast and starts nothing. An exception
			// from startActivity, such as no app handling the intent, shows the other toast.
			if(AppUtil.isNetworkAvailable(this)){					
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,emailContent );
				emailIntent.setType("plain/text");
				startActivity(emailIntent);
			}else {
				AppUtil.showToast(ShareVideoActivity.this,"邮件发送失败！");
			}

		} catch (Exception e) {
			AppUtil.showToast(ShareVideoActivity.this,"未能启动您的邮箱，请重新设置！");
		}
	}

	// 分享功能
	public final void shareToWxSession(byte[] con){
		PointStatistics.getInstance().recordEventPageValue("3510", this, 2, false);//统计-分享到微信好友
		// con must be non-null image bytes, because con.length is read directly. The decoded
		// bitmap is scaled to 110x110 before it becomes the thumbnail.
		Bitmap b = BitmapFactory.decodeByteArray(con, 0, con.length);
		b = AppUtil.scaleBitmap(b, 110, 110);

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = buildShareUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = this.getString(R.string.wx_share_title);
		msg.description = commodityInfo;

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, output);
		// The bitmap is recycled right after PNG compression, so only the compressed bytes in
		// result remain usable.
		b.recycle();
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.thumbData = result;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The scene is left unset here, while shareToWxTimeline sets it to 1. That, the title
		// source and the statistics value 2 are the only differences between the two methods.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		wxApi.sendReq(req);
	}

	// 分享功能
	public final void shareToWxTimeline(byte[] con){
		PointStatistics.getInstance().recordEventPageValue("3510", this, 1, false);//统计-分享到微信朋友圈
		Bitmap b = BitmapFactory.decodeByteArray(con, 0, con.length);
		b = AppUtil.scaleBitmap(b, 110, 110);

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = buildShareUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// Unlike the session share, commodityInfo is used as both the title and the description.
		msg.title = commodityInfo;
		msg.description = commodityInfo;

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, output);
		b.recycle();
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.thumbData = result;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = 1;
		wxApi.sendReq(req);
	}

	private static String buildTransaction(final String type) {
		// Appends the current millisecond count to the type, giving "webpage" followed by digits.
		// A null type yields the digits alone, so calls made in different milliseconds get
		// different ids.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// userId -1 or any userState other than 1 counts as signed out. In that case no layout is
		// set and no listener is wired before finish.
		if(AppConfig.userId == -1 || AppConfig.userState != 1){//未登陆
			AppUtil.showToast(this, "请登入或者注册，更多精彩内容");
			Intent intent = new Intent();
			intent.setClass(ShareVideoActivity.this, LoginCuiniaoActivity.class);
			startActivity(intent);
			finish();
		}else{
			// requestWindowFeature has to come before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.share_video);

			// With no extras at all, title, image and commodityInfo stay null and type stays 0.
			// With extras but no "type" key, type defaults to 1.
			if(getIntent().getExtras() != null){
				title = getIntent().getExtras().getString("title");
				image = getIntent().getExtras().getString("image");
				commodityInfo = getIntent().getExtras().getString("commodityInfoString");
				commodityId = getIntent().getExtras().getLong("commodityid");
				type = getIntent().getIntExtra("type",1);
			}
			friendLayout = (LinearLayout)findViewById(R.id.share_video_friend);
			wxLayout = (LinearLayout)findViewById(R.id.share_video_wx);
			sinaLayout = (LinearLayout)findViewById(R.id.share_video_sina);
			qqLayout = (LinearLayout)findViewById(R.id.share_video_qq);
			emailLayout = (LinearLayout)findViewById(R.id.share_video_email);
			smsLayout = (LinearLayout)findViewById(R.id.share_video_sms);
			shareBroadLayout = (LinearLayout)findViewById(R.id.sharebroad);
			mainLayout = (LinearLayout)findViewById(R.id.mainlayout);

			friendLayout.setOnClickListener(this);
			wxLayout.setOnClickListener(this);
			sinaLayout.setOnClickListener(this);
			qqLayout.setOnClickListener(this);
			emailLayout.setOnClickListener(this);
			smsLayout.setOnClickListener(this);
			// touchListener is a field initializer, so it is already built when onCreate runs.
			mainLayout.setOnTouchListener(touchListener);

		}
	}


	private View.OnTouchListener touchListener = new MainLayoutTouchListener(this);


	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.share_video_wx:
			Logger.log("shareItem = wx");
			// The network is checked first. The WX API is then created and registered again on
			// every click.
			if(AppUtil.isNetworkAvailable(this)){
				wxApi = WXAPIFactory.createWXAPI( this,"YOUR_WX_APP_ID");
				wxApi.registerApp("YOUR_WX_APP_ID");
				if( !wxApi.isWXAppInstalled() ){
					AppUtil.showToast(this, "未检测到微信终端");
				}
				else{
					// The cache path is cacheDir + "/" + urlToFileName(image). On a hit the share
					// is sent at once. On a miss the image is requested with last argument 10 (11
					// for the timeline), and the activity finishes without waiting for the
					// response.
					if(AppUtil.fileExists(AppUtil.cacheDir+"/"+AppUtil.urlToFileName(image))){
						imageBytes = AppUtil.readFile(AppUtil.cacheDir+"/"+AppUtil.urlToFileName(image));
						
						shareToWxSession(imageBytes);
						finish();
					}else{
						new HttpRequestTask(this, handler, 0).request(image,1,10);
						finish();
					}
				}
			}else{
				AppUtil.showToast(this, "网络出现问题，请检查您的网络环境！");
			}
			break;
		case R.id.share_video_friend:
			Logger.log("shareItem = wxpengyou");
			if(AppUtil.isNetworkAvailable(this)){
				wxApi = WXAPIFactory.createWXAPI( this,"YOUR_WX_APP_ID");
				wxApi.registerApp("YOUR_WX_APP_ID");
				if( !wxApi.isWXAppInstalled() ){
					AppUtil.showToast(this, "未检测到微信终端");
				}
				else{
					boolean b = true;
					int wxSdkVersion = wxApi.getWXAppSupportAPI();
					// Timeline sharing continues only when the installed app reports a support
					// level at or above this threshold. Below it, only the toast is shown.
					if( wxSdkVersion >= 553779201 ){
						b = true;
					}
					else{
						AppUtil.showToast(this, "版本不支持此功能");
						b = false;
					}
					if( b ){

						if(AppUtil.fileExists(AppUtil.cacheDir+"/"+AppUtil.urlToFileName(image))){
							imageBytes = AppUtil.readFile(AppUtil.cacheDir+"/"+AppUtil.urlToFileName(image));

							shareToWxTimeline(imageBytes);
							finish();
						}else{
							new HttpRequestTask(this, handler, 0).request(image,1,11);
							finish();
						}
					}
				}
			}else{
				AppUtil.showToast(this, "网络出现问题，请检查您的网络环境！");
			}
			break;

		case R.id.share_video_sina:
			Logger.log("shareItem = weibo");

			// The sina, qq, email and sms rows request a short link only when type is 1. They pass
			// channels 3, 4, 5 and 6 with last arguments 2, 3, 1 and 0. Unlike the WX rows, these
			// rows do not finish the activity.
			if(type == 1){
				String url = buildShortLinkUrl(ApiUrls.shortLinkUrl, 3);
				new HttpRequestTask(this, handler, 0).request(url,0,2);
			}
			break;

		case R.id.share_video_qq:
			Logger.log("shareItem = qq");
			if(type == 1){
				String url = buildShortLinkUrl(ApiUrls.shortLinkUrl, 4);							
				new HttpRequestTask(this, handler, 0).request(url,0,3);
			}
			break;

		case R.id.share_video_email:
			Logger.log("shareItem = email");
			if(type == 1){
				String url = buildShortLinkUrl(ApiUrls.shortLinkUrl, 5);
				new HttpRequestTask(this, handler, 0).request(url,0,1);
			}

			// The share record request is sent for email regardless of type, with logintype 11.
			// The SMS row does the same with logintype 12.
			new HttpRequestTask(this, handler, 0).request(
					ApiUrls.shareRecordUrl+"?logintype=11&shareType="+type+"&oid="+AppConfig.userId+"&cid="+commodityId,0,0);
			break;

		case R.id.share_video_sms:
			Logger.log("shareItem = sms");

			if(type == 1){
				String url = buildShortLinkUrl(ApiUrls.shortLinkUrl, 6);
				new HttpRequestTask(this, handler, 0).request(url,0,0);
			}
			new HttpRequestTask(this, handler, 0).request(
					ApiUrls.shareRecordUrl+"?logintype=12&shareType="+type+"&oid="+AppConfig.userId+"&cid="+commodityId,0,0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
