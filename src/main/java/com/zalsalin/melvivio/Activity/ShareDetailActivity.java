/*
 * Shows a share sheet for a product, area, shop or merchant link, and holds the methods that pass
 * such a link to the WeChat SDK, the ShareEditActivity screen, email or SMS. onCreate checks the
 * login state, copies the intent extras into fields and wires each row of the sheet to onClick.
 * For each row, onClick either posts a link straight to handler as a coded Message or starts an
 * HttpRequestTask against ApiUrls.shortLinkUrl, and handleShareResponse turns that reply into the
 * same kind of coded Message. The share methods read fields rather than parameters: the extras set
 * in onCreate, plus shareUrl and wxApi set later. Those setters must therefore run before the
 * methods that read them.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.AppUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class ShareDetailActivity extends Activity implements View.OnClickListener {
    private LinearLayout shareFriendItem;
    private LinearLayout shareWxItem;
    private LinearLayout shareSinaItem;
    private LinearLayout shareQqItem;
    private LinearLayout shareEmailItem;
    private LinearLayout shareSmsItem;
    private LinearLayout shareCancelItem;

    private RelativeLayout mainLayout;

    /**
     * Read from the "shopurl" extra and sent unchanged as the link for shareType 4, with no
     * short-link request.
     */
    private String shopUrl;
    private String image;
    /**
     * Picks the branch in onClick: 1, 3, 4 and 5 each have a branch. 0, which the field keeps when
     * the intent has no extras, matches none of them, and neither does any other value.
     */
    private int shareType;
    private int specType;
	private int mercType;
	/**
	 * Read from the "shortId" extra with a default of -1 and sent as deal_id by buildMercShareUrl.
	 */
	private long shortId;
    /**
     * Both shareWebpage methods use this as the webpage link. It stays null until a
     * shareLinkToWeChat method stores a non-empty link.
     */
    private String shareUrl;
    String title;
    String commodityInfo;
    /**
     * Static, so every instance shares it: when onCreate finds no extras, it keeps the id from the
     * last instance that had them.
     */
    public static long commodityId;

    /**
     * Receives the coded Messages from onClick and handleShareResponse, and is handed to every
     * HttpRequestTask created here.
     */
    Handler handler = new ShareResultHandler(this);

    /**
     * Created anew on each tap of the friend or wx row. The shareWebpage methods call sendReq on
     * it, so one of those taps has to come first.
     */
    private IWXAPI wxApi;

    private View.OnTouchListener touchListener = new MainLayoutTouchListener(this);
    
    private String buildProductUrl() {
        // Only the platform value is URL-encoded; every other value is appended as-is. With
        // commodityId 42 the query holds "&cid=42", and the IMEI appears under both deviceid and
        // imei.
        String url =  ApiUrls.productUrl + "?dpi=" + ApiUrls.getDpi() + "&pi=0" +"&oid=" + AppConfig.userId + "&cid=" + commodityId + "&deviceid=" + AppUtil.getImei(this) +"&network_type=" + AppUtil.getNetworkType(this)+ "&ver=300011" + "&imsi=" +AppUtil.getImsi(this) + "&imei=" + AppUtil.getImei(this) + "&pla=" + AppUtil.urlEncode(AppUtil.getPlatform());
        return url;
    }
    
    private String buildTypedShareUrl(String url, int type) {
        // type is the channel code chosen in onClick: 3 for the sina row, 4 for qq, 5 for email
        // and 6 for sms, each sent with shortLinkType=1.
        String myurl = url + "?shortLinkType=1&type="+type+"&oid=" + AppConfig.userId + "&cid=" + commodityId + "&dpi=" + ApiUrls.getDpi() 
        +"&plaid=1016and"+"&ver=300011"+"&network_type=" + AppUtil.getNetworkType(this);
        return myurl;
    }
    
    private String buildMercShareUrl(String url, int type, long shortId) {
        // Sends shortLinkType=3 with shortId as deal_id, so a missing "shortId" extra sends
        // deal_id=-1.
        String myurl = url + "?shortLinkType=3&mercType="+ type + "&dpi=" + ApiUrls.getDpi() +
        		"&deal_id=" + shortId + "&oid=" + AppConfig.userId + 
        		"&plaid=1016and"+"&ver=300011"+"&network_type=" + AppUtil.getNetworkType(this);
        return myurl;
    }

    // Parses the short-link response and forwards the url to the handler for the given share channel
    static void handleShareResponse(ShareDetailActivity activity, byte[] data, int type) {
        try {
            // The body is read as UTF-8 and passed through AppUtil.decodeResponse before parsing.
            // Any failure here or below, including a missing "result" or "url" key, lands in the
            // empty catch, so no Message is sent.
            String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
            Logger.log("share json = " + json);
            JSONObject object = new JSONObject(json);
            String result = object.getString("result");
            if (result != null) {
                // The match ignores case, so "TRUE" also counts; any other value posts 100007
                // instead.
                if (result.equalsIgnoreCase("true")) {
                    String url = object.getString("url");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    Message message = new Message();
                    // type picks the code: 0 gives 100006, 1 gives 100005, 2 gives 100008, 3 gives
                    // 100009, 4 gives 100010 and 5 gives 100011. For example,
                    // {"result":"true","url":"u"} with type 2 posts 100008 with url "u" in the
                    // bundle, while a type outside 0 to 5 posts nothing. On each row, onClick
                    // posts these same codes directly for shareType 4, and passes the matching
                    // type as the last request argument.
                    if (type == 0) {
                        message.what = 100006;
                        message.setData(bundle);
                        activity.handler.sendMessage(message);
                    } else if (type == 1) {
                        message.what = 100005;
                        message.setData(bundle);
                        activity.handler.sendMessage(message);
                    } else if (type == 2) {
                        message.what = 100008;
                        message.setData(bundle);
                        activity.handler.sendMessage(message);
                    } else if (type == 3) {
                        message.what = 100009;
                        message.setData(bundle);
                        activity.handler.sendMessage(message);
                    } else if (type == 4) {
                        message.what = 100010;
                        message.setData(bundle);
                        activity.handler.sendMessage(message);
                    } else if (type == 5) {
                        message.what = 100011;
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

    private static byte[] compressBitmapToPng(Bitmap bitmap) {
		ByteArrayOutputStream localByteArrayOutputStream;
		localByteArrayOutputStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect. The source bitmap is recycled
		// right after compressing, so callers must not draw or reuse it afterwards.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
		bitmap.recycle();
		byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
		try {
			// A failure while closing is only printed; the bytes have already been copied out.
			localByteArrayOutputStream.close();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return arrayOfByte;
    }
    
    private String buildSpecShareUrl(String url, int type) {
    	// Sends shortLinkType=2 with specType, and commodityId goes out as specId rather than cid.
    	String myurl = url + "?shortLinkType=2&specType=" + type + "&dpi=" + ApiUrls.getDpi() +
        		"&specId=" + commodityId + "&oid=" + AppConfig.userId +
        		"&plaid=1016and"+"&ver=300011"+"&network_type=" + AppUtil.getNetworkType(this);
        return myurl;
    }
    
    private static String createUniqueTag(String prex) {
    	// A null prefix yields just the millisecond time, and "webpage" at time 1234 yields
    	// "webpage1234". Two calls in the same millisecond return the same tag.
    	return prex == null ? String.valueOf(System.currentTimeMillis()) : prex + System.currentTimeMillis(); 
    }

    public final void sendSms(String smsContent) {
        // smsto: with no number opens an SMS composer with no recipient, and the body comes from
        // the sms_body extra.
        Uri smsToUri = Uri.parse("smsto:");
        Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        mIntent.putExtra("sms_body", smsContent);
        startActivity(mIntent);
    }

    public final void sendEmail(String title, String content) {
        Intent intent = null;
        try {
            // With no network only a toast is shown. With a network, an exception from
            // startActivity, such as no app handling the intent, shows a different toast.
            if (AppUtil.isNetworkAvailable(this)) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.setType("plain/text");
                startActivity(intent);
            } else {
                AppUtil.showToast(this, "邮件发送失败！");
            }
        } catch (Exception e) {
            AppUtil.showToast(this, "未能启动您的邮箱，请重新设置！");
        }
    }

    /**
     * shareUrl must already hold the link; this class sets it only in shareLinkToWeChatSession and
     * shareLinkToWeChatTimeline. The thumbnail is decoded, passed through scaleBitmap with 110 by 110,
     * then turned into PNG bytes, which recycles the scaled bitmap.
     */
    public final void shareWebpageToSession(byte[] picdata) {
        // picdata must be non-null, and decodeByteArray returns null for bytes it cannot decode.
        Bitmap oldbm = AppUtil.scaleBitmap(BitmapFactory.decodeByteArray(picdata, 0, picdata.length), 110, 110);
        WXWebpageObject objects = new WXWebpageObject();
        Logger.log("share", shareUrl);
        objects.webpageUrl = shareUrl;
        WXMediaMessage message = new WXMediaMessage(objects);
        message.title = this.getString(R.string.wx_share_title);
        message.description = commodityInfo;
        // compressBitmapToPng recycles oldbm, so nothing after this line may use it.
        message.thumbData = compressBitmapToPng(oldbm);
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // No scene is set on this request; shareWebpageToTimeline sets it to 1.
        req.transaction = createUniqueTag("webpage");
        req.message = message;
        wxApi.sendReq(req);
    }

    /**
     * Builds the same request as shareWebpageToSession except for the title rule below and scene set
     * to 1.
     */
    public final void shareWebpageToTimeline(byte[] picdata) {
        Bitmap oldbm = AppUtil.scaleBitmap(BitmapFactory.decodeByteArray(picdata, 0, picdata.length), 110, 110);
        WXWebpageObject objects = new WXWebpageObject();
        objects.webpageUrl = shareUrl;
        WXMediaMessage message = new WXMediaMessage(objects);
        // shareType 4 gets a fixed title. Otherwise commodityInfo is used when it is non-empty,
        // and title when it is empty. equals is called on commodityInfo, so it must be non-null
        // for every other type.
        if (shareType == 4) {
        	message.title = "蓝鹊推荐店铺";
        } else {
        	if(!commodityInfo.equals("")) {
        		message.title = commodityInfo;
        	} else {
        		message.title = title;
        	}
        }
        message.description = commodityInfo;
        message.thumbData = compressBitmapToPng(oldbm);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createUniqueTag("webpage");
        req.message = message;
        req.scene = 1;
        wxApi.sendReq(req);
    }

    /**
     * Differs from openShareEditForWeibo only in logintype 1. This activity finishes once the
     * editor starts.
     */
    public final void openShareEditForQzone(String Url) {
        Intent intent = new Intent();
        intent.putExtra("urlString", Url);
        intent.putExtra("title", title);
        intent.putExtra("image", image);
        intent.putExtra("commodityInfoString", commodityInfo);
        intent.putExtra("commodityid", commodityId);
        intent.putExtra("type", shareType);
        intent.putExtra("logintype", 1);
        intent.setClass(this, ShareEditActivity.class);
        this.startActivity(intent);
        // finish runs right after startActivity, so leaving the editor does not return to this
        // sheet.
        this.finish();
    }

    public final void openShareEditForWeibo(String Url) {
        Intent intent = new Intent();
        intent.putExtra("urlString", Url);
        intent.putExtra("title", title);
        intent.putExtra("image", image);
        intent.putExtra("commodityInfoString", commodityInfo);
        intent.putExtra("commodityid", commodityId);
        intent.putExtra("logintype", 2);
        intent.putExtra("type", shareType);
        intent.setClass(this, ShareEditActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    public final void shareLinkToWeChatSession(String link) {
        // A null or empty link does nothing, and the activity stays open.
        if (null != link && link.length() > 0) {
            this.shareUrl = link;
            // shareUrl is stored first because the shareWebpage methods read the field, not a
            // parameter. The activity then finishes without waiting for the request on image.
            new HttpRequestTask(this, handler, 0).request(image, 1, 10);
            this.finish();
        }
    }

    /**
     * Same as shareLinkToWeChatSession, but with code 11.
     */
    public final void shareLinkToWeChatTimeline(String link) {
        if (null != link && link.length() > 0) {
            this.shareUrl = link;
            new HttpRequestTask(this, handler, 0).request(image, 1, 11);
            this.finish();
        }
    }
    
    @Override
    public void onClick(View v) {
        // For each row the link comes from shareType. Types 1 and 4 on the friend and wx rows, and
        // type 4 on every row, post a Message at once; the other cases request a short link
        // through HttpRequestTask. The last request argument is the 0 to 5 value that
        // handleShareResponse accepts as type.
        switch (v.getId()) {
        case R.id.share_item_friend:
        	Logger.log("shareItem = friend");
        	//分享至朋友圈时检测微信的版本支持的功能包含此功能
    		if(AppUtil.isNetworkAvailable(this)){
				// Creation and registration run on every tap of this row, before the install
				// check.
				wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
				wxApi.registerApp("YOUR_WECHAT_APP_ID");
				//判断是否安装微信终端
				if(wxApi.isWXAppInstalled()){
					int wxSdkVersion = wxApi.getWXAppSupportAPI();
					boolean isSupportWXTimelineLogo = false;
					// Below this threshold the toast is shown and nothing else runs for this tap.
					if (wxSdkVersion >= 0x21020001){
						 isSupportWXTimelineLogo = true;
					} else {
						 AppUtil.showToast(ShareDetailActivity.this, "版本不支持此功能");
						 isSupportWXTimelineLogo = false;
					}
					
					if(isSupportWXTimelineLogo){
		                // shareType 1 skips the short-link request and posts 100011 at once,
		                // carrying the full product url.
		                if (shareType==1) {
		                	Message msg = Message.obtain();
		                	msg.what = 100011;
		                	Bundle b = new Bundle();
		                	b.putString("url",buildProductUrl());
		                	msg.setData(b); 
		                	handler.sendMessage(msg);
		               } else if (shareType==3) {
		            	   //专区分享
		               	new HttpRequestTask(this, handler, 0).request(buildSpecShareUrl(ApiUrls.shortLinkUrl, specType), 0, 5);
		               } else if(shareType==4){
		            	   //店铺分享
		            		if(commodityInfo==null||"".equals(commodityInfo.trim())){
		            			// A null or blank commodityInfo is replaced by title before
		            			// posting, so the description the shareWebpage methods read is not
		            			// blank.
		            			commodityInfo=title;
		            		}
		            		Message msg = Message.obtain();
		            		msg.what = 100011;
		            		Bundle b = new Bundle();
		            		b.putString("url",shopUrl);
		            		msg.setData(b); 
		            		handler.sendMessage(msg);
	                 } else if (shareType==5) {
	                	 //商家分享
	                	 new HttpRequestTask(this, handler, 0).request(buildMercShareUrl(ApiUrls.shortLinkUrl, mercType, shortId), 0, 5);
	                 }
	               }
				} else {
					AppUtil.showToast(ShareDetailActivity.this, "未检测到微信终端");
				}
			} else {
				AppUtil.showToast(ShareDetailActivity.this, "网络出现问题，请检查您的网络环境！");
			}
            break;
        case R.id.share_item_wx:
        	Logger.log("shareItem = wx");
        	//微信分享前判断网络
    		if(AppUtil.isNetworkAvailable(this)){
				wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
				wxApi.registerApp("YOUR_WECHAT_APP_ID");
				// Unlike the friend row, this row has no SDK version check; here 4 and 100010 play
				// the roles that 5 and 100011 play there.
				if(wxApi.isWXAppInstalled()){
	                if (shareType==1){
	                	Message msg = Message.obtain();
	                	msg.what = 100010;
	                	Bundle b = new Bundle();
	                	b.putString("url",buildProductUrl());
	                	msg.setData(b); 
	                	handler.sendMessage(msg);
	                } else if (shareType==3){//专区分享
	                	new HttpRequestTask(this, handler, 0).request(buildSpecShareUrl(ApiUrls.shortLinkUrl, specType), 0, 4);
	                } else if(shareType==4){//店铺分享
	            		if(commodityInfo==null||"".equals(commodityInfo.trim())){
	            			commodityInfo=title;
	            		}
	            		Message msg = Message.obtain();
	            		msg.what = 100010;
	            		Bundle b = new Bundle();
	            		b.putString("url",shopUrl);
	            		msg.setData(b); 
	            		handler.sendMessage(msg);
	                 } else if (shareType==5){//商家分享
	                	 new HttpRequestTask(this, handler, 0).request(buildMercShareUrl(ApiUrls.shortLinkUrl, mercType, shortId), 0, 4);
	                 }
	               } else {
	                	AppUtil.showToast(ShareDetailActivity.this, "未检测到微信终端");
	               }
		        } else {
		        	AppUtil.showToast(ShareDetailActivity.this, "网络出现问题，请检查您的网络环境！");
			}
                break;
        case R.id.share_item_sina:
        	Logger.log("shareItem = weibo");
                // The sina, qq, email and sms rows check neither the network nor WeChat. For
                // shareType 1 they request a short link built by buildTypedShareUrl instead of
                // posting buildProductUrl.
                if (shareType==1) {
                	new HttpRequestTask(this, handler, 0).request(buildTypedShareUrl(ApiUrls.shortLinkUrl, 3), 0, 2);
                }  else if (shareType==3) {//专区分享
                	new HttpRequestTask(this, handler, 0).request(buildSpecShareUrl(ApiUrls.shortLinkUrl, specType), 0, 2);
                } else if(shareType==4){//店铺分享
                	Message msg = Message.obtain();
                	msg.what = 100008;
                	Bundle b = new Bundle();
                	b.putString("url",shopUrl);
                	msg.setData(b); 
                	handler.sendMessage(msg);
                } else if (shareType==5) {//商家分享
                	new HttpRequestTask(this, handler, 0).request(buildMercShareUrl(ApiUrls.shortLinkUrl, mercType, shortId), 0, 2);
                }
            break;
        case R.id.share_item_qq:
        	Logger.log("shareItem = qq");
                if (shareType==1) {
                	new HttpRequestTask(this, handler, 0).request(buildTypedShareUrl(ApiUrls.shortLinkUrl, 4), 0, 3);
                } else if (shareType==3) {//专区分享
                	new HttpRequestTask(this, handler, 0).request(buildSpecShareUrl(ApiUrls.shortLinkUrl, specType), 0, 3);
                } else if(shareType==4){//店铺分享
                	Message msg = Message.obtain();
                	msg.what = 100009;
                	Bundle b = new Bundle();
                	b.putString("url",shopUrl);
                	msg.setData(b); 
                	handler.sendMessage(msg);
                } else if (shareType==5) {//商家分享
                	new HttpRequestTask(this, handler, 0).request(buildMercShareUrl(ApiUrls.shortLinkUrl, mercType, shortId), 0, 3);
                }
            break;
        case R.id.share_item_email:
        	Logger.log("shareItem = email");
                if(shareType==1){
                	new HttpRequestTask(this, handler, 0).request(buildTypedShareUrl(ApiUrls.shortLinkUrl, 5), 0, 1);
                } else if(shareType==3){//专区分享
                	new HttpRequestTask(this, handler, 0).request(buildSpecShareUrl(ApiUrls.shortLinkUrl, specType), 0, 1);
                } else if(shareType==4){//店铺分享
                	Message msg = Message.obtain();
                	msg.what = 100005;
                	Bundle b = new Bundle();
                	b.putString("url",shopUrl);
                	msg.setData(b); 
                	handler.sendMessage(msg);
                } else if (shareType==5) {//商家分享
                	new HttpRequestTask(this, handler, 0).request(buildMercShareUrl(ApiUrls.shortLinkUrl, mercType, shortId), 0, 1);
                }
                
                // Runs after whichever branch above, even when shareType matched none of them. It
                // sends a record with logintype=11, the current shareType, userId and commodityId,
                // with 0 as the last argument.
                new HttpRequestTask(this, handler, 0).request(ApiUrls.shareRecordUrl+"?logintype=11&shareType="+shareType+"&oid="+AppConfig.userId+"&cid="+commodityId, 0, 0);
            break;
        case R.id.share_item_sms:
        	Logger.log("shareItem = sms");
                if (shareType==1) {
                	new HttpRequestTask(this, handler, 0).request(buildTypedShareUrl(ApiUrls.shortLinkUrl,6), 0, 0);
                } else if (shareType== 3) {//专区分享
                	new HttpRequestTask(this, handler, 0).request(buildSpecShareUrl(ApiUrls.shortLinkUrl, specType), 0, 0);
                } else if(shareType==4){//店铺分享
                	Message msg = Message.obtain();
                	msg.what = 100006;
                	Bundle b = new Bundle();
                	b.putString("url",shopUrl);
                	msg.setData(b); 
                	handler.sendMessage(msg);
                } else if (shareType==5) {//商家分享
                	new HttpRequestTask(this, handler, 0).request(buildMercShareUrl(ApiUrls.shortLinkUrl, mercType, shortId), 0, 0);
                } 
               
                // The same record request as the email row, but with logintype=12.
                new HttpRequestTask(this, handler, 0).request(ApiUrls.shareRecordUrl+"?logintype=12&shareType="+shareType+"&oid="+AppConfig.userId+"&cid="+commodityId, 0, 0);
                
            break;
        case R.id.share_item_cancel:
            // Closes the sheet without any request or message.
            super.finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sheet is shown only when userId is not -1 and userState is 1. Otherwise a toast
        // appears, LoginCuiniaoActivity starts and this activity finishes.
        if (AppConfig.userId != -1 && AppConfig.userState == 1) {
            setContentView(R.layout.share_detail);

            // Without extras every field below keeps its default. shareType stays 0, so only the
            // cancel row and the record requests on the email and sms rows do anything, and the
            // static commodityId keeps its last value.
            if (this.getIntent().getExtras() != null) {
                shopUrl = this.getIntent().getStringExtra("shopurl");
                title = this.getIntent().getExtras().getString("title");
                image = this.getIntent().getExtras().getString("image");
                commodityInfo = this.getIntent().getExtras().getString("commodityInfoString");
                commodityId = this.getIntent().getExtras().getLong("commodityid");
                
                Logger.log("share","title = " + title);
                Logger.log("share","image = " + image);
                Logger.log("share","commodityInfoString = " + commodityInfo);
                Logger.log("share","commodityid = " + commodityId);
                
                // Defaults when an extra is absent: type, specType and mercType are 1, and shortId
                // is -1.
                shareType = this.getIntent().getIntExtra("type", 1);
                specType = this.getIntent().getIntExtra("specType", 1);
                mercType = this.getIntent().getIntExtra("mercType", 1);
                shortId = this.getIntent().getLongExtra("shortId", -1);
            }

            shareFriendItem = (LinearLayout) this.findViewById(R.id.share_item_friend);
            shareWxItem = (LinearLayout) this.findViewById(R.id.share_item_wx);
            shareSinaItem = (LinearLayout) this.findViewById(R.id.share_item_sina);
            shareQqItem = (LinearLayout) this.findViewById(R.id.share_item_qq);
            shareEmailItem = (LinearLayout) this.findViewById(R.id.share_item_email);
            shareSmsItem = (LinearLayout) this.findViewById(R.id.share_item_sms);
            shareCancelItem = (LinearLayout) this.findViewById(R.id.share_item_cancel);
            mainLayout = (RelativeLayout) this.findViewById(R.id.mainlayout);

            shareFriendItem.setOnClickListener(this);
            shareWxItem.setOnClickListener(this);
            shareSinaItem.setOnClickListener(this);
            shareQqItem.setOnClickListener(this);
            shareEmailItem.setOnClickListener(this);
            shareSmsItem.setOnClickListener(this);
            shareCancelItem.setOnClickListener(this);

            // Touches on the outer layout go to touchListener, which was built with this activity.
            mainLayout.setOnTouchListener(touchListener);

        } else {
            AppUtil.showToast(this, "请登入或者注册，更多精彩内容");
            Intent intent = new Intent();
            intent.setClass(ShareDetailActivity.this, LoginCuiniaoActivity.class);
            this.startActivity(intent);
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        // Only calls the superclass; no state is saved or restored across pause and resume.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
