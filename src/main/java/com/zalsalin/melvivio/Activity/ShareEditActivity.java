/*
 * Lets the user edit the text shared about one commodity, then passes it to one of two sharing
 * flows chosen by the logintype extra. onCreate reads the intent extras and sets a length limit
 * and hint per login type. It wires the title, text and scroll listeners and starts a download of
 * the commodity image, reporting through handler. startShare is static and takes the activity. For
 * login type 1 it opens a web view on a URL built by buildShareUrl. For type 2 it packs the same
 * fields into an intent for WeiboLoginActivity. In both cases it then finishes this screen.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.weibo.WeiboLoginActivity;

public class ShareEditActivity extends Activity {
	private ICNTitleView titleView;
	EditText contentEdit;
	TextView countView;
	int maxLength;
	int remainingCount;
	private ImageView imageView;
	private TextView nameView;
	String title;
	long commodityId;
	String urlString;
	private String commodityInfo;
	int loginType;
	int shareType;
	String imagePath;
	String text;
	String imageUrl;
	private Handler handler = new ShareEditHandler(this);

	/**
	 * Query parameters are appended only when ApiUrls is not in post mode; otherwise base_url
	 * comes back unchanged. As a side effect the resolved share text is stored in the text field,
	 * and type is written as the logintype parameter.
	 */
	final String buildShareUrl(String base_url, int type){
		if(!ApiUrls.isPostMode()){
			text = contentEdit.getText().toString().trim();
			// Text that is empty after trimming falls back to the hint, so a title is always sent.
			if(text.equals("")){
				text = contentEdit.getHint().toString();
			}
			// Share types 3, 4 and 5 also carry the encoded image link and the network type; every
			// other type sends only the title after the common parameters.
			if(shareType == 3 || shareType == 4 || shareType == 5){
				base_url += "?type="+ shareType+"&shortlink="+urlString+"&pid="+commodityId+"&oid="+AppConfig.userId + "&dpi=" + ApiUrls.getDpi() + "&logintype=" + type + "&plaid=1016and&ver=343002"
						+ "&picPath=" + (imageUrl == null ? imageUrl : AppUtil.urlEncode(imageUrl)) // 图片链接
						+ "&network_type=" + AppUtil.getNetworkType(this)
						+ "&title=" + AppUtil.urlEncode(text);
			}
			else{
				base_url += "?type="+shareType+"&shortlink="+urlString+"&pid="+commodityId+"&oid="+AppConfig.userId + "&dpi=" + ApiUrls.getDpi() + "&logintype=" + type + "&plaid=1016and&ver=343002"
						+ "&title=" + AppUtil.urlEncode(text);
			}
		}
		return base_url;
	}

	/**
	 * A loginType other than 1 or 2 starts nothing and leaves this activity open.
	 */
	static void startShare(ShareEditActivity activity){
		if(activity.loginType == 1){
			String url = activity.buildShareUrl(ApiUrls.shareUrl, 1);
			Logger.log("webview", "url = " + url);
			Intent intent = new Intent(activity, WebViewLoginActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("isShare", true);
			activity.startActivity(intent);
			activity.finish();
		}
		else if(activity.loginType == 2){
			// For type 2 the URL is built only to be logged; the share text is worked out again
			// just below from the same edit field.
			Logger.log("webview", "url = " + activity.buildShareUrl(ApiUrls.shareUrl, 2));
			Intent intent = new Intent();
			activity.text = activity.contentEdit.getText().toString().trim();
			if(activity.text.equals("")){
				activity.text = activity.contentEdit.getHint().toString();
			}
			intent.putExtra("actionType", "share");
			intent.putExtra("pid", activity.commodityId);
			intent.putExtra("title", activity.title);
			intent.putExtra("text", activity.text);
			intent.putExtra("image", activity.imagePath);
			intent.putExtra("urlString", activity.urlString);
			intent.putExtra("commodityImageString", activity.imageUrl);
			intent.putExtra("type", activity.shareType);
			intent.setClass(activity, WeiboLoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * Any decode failure, including null data, is swallowed and leaves the image view as it was.
	 */
	public final void decodeImage(byte[] data){
		try{
			Bitmap tpBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			imageView.setImageBitmap(AppUtil.convertBitmap(tpBitmap));
		}catch (Exception e) {
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_page);

		titleView = (ICNTitleView)findViewById(R.id.share_page_title);
		imageView = (ImageView)findViewById(R.id.subject_image);
		contentEdit = (EditText)findViewById(R.id.content_edittext);
		nameView = (TextView)findViewById(R.id.subject_title);
		countView = (TextView)findViewById(R.id.remaining_count);

		// getExtras() must not be null, because every field below is read from it without a check.
		urlString = getIntent().getExtras().getString("urlString");
		title = getIntent().getExtras().getString("title");
		imageUrl = getIntent().getExtras().getString("image");
		commodityInfo = getIntent().getExtras().getString("commodityInfoString");
		commodityId = getIntent().getExtras().getLong("commodityid");
		loginType = getIntent().getExtras().getInt("logintype");
		// Unlike the other extras, the share type defaults to 1 when absent.
		shareType = getIntent().getIntExtra("type", 1);

		if(loginType == 1){	//QQ空间  评论长度只有100
			maxLength = 100;
			contentEdit.setHint(getString(R.string.weibo_share_hint));
			titleView.setRightText("Q Q 空 间");
		}
		else if(loginType == 2){// 新浪微博
			// The 140-character budget loses the title length and two fixed reserves; for a
			// 20-character title, 140 - 20 - 27 - 36 = 57.
			maxLength = 140 - title.length() - 27 - 36;
			contentEdit.setHint(getString(R.string.weibo_share_hint));
			titleView.setRightText("新 浪 微 博");
		}
		// For login types other than 1 or 2, maxLength keeps its default of 0 when the filter is
		// built.
		InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
		contentEdit.setFilters(filters);
		contentEdit.setSelection(contentEdit.length());

		// The counter starts from the hint length because empty input is shared as the hint; with
		// maxLength 100 and a 30-character hint it shows 70.
		remainingCount = maxLength - contentEdit.getHint().length();
		countView.setText(remainingCount+"");

		titleView.setLeftClickListener(new ShareEditFinishClick(this));
		titleView.setRightClickListener(new ShareEditSubmitClick(this));

		contentEdit.addTextChangedListener(new ShareEditTextWatcher(this));

		((ScrollView)findViewById(R.id.create_scroll)).setOnTouchListener(new ShareEditTouchListener(this));

		nameView.setText(title);
		// The download is attempted only for a non-empty image URL and an available network, and
		// its result comes back through handler.
		if(imageUrl != null && imageUrl.length() > 0){
			if(AppUtil.isNetworkAvailable(this)){
				HttpRequestTask httpTask = new HttpRequestTask(this, handler, 0); 
				httpTask.request(imageUrl, 1, 0); 
			}
		}

		// Computed even when the download was skipped; the type 2 flow passes this cache path as
		// the "image" extra.
		imagePath = AppUtil.cacheDir + "/" + AppUtil.urlToFileName(imageUrl);
	}


	@Override
	protected void onResume() {
		super.onResume();

		// A backgroundStyle other than 0, 1 or 2 leaves the title bar and submit button unstyled.
		switch(AppConfig.backgroundStyle){
			case 0:
				titleView.applyTheme(this.getResources().getColor(R.color.blue_theme_color), 2);
				titleView.getRightButton().setBackgroundResource(R.drawable.share_submit_button_blue);
				break;
			case 1:
				titleView.applyTheme(this.getResources().getColor(R.color.green_theme_color), 2);
				titleView.getRightButton().setBackgroundResource(R.drawable.share_submit_button_green);
				break;
			case 2:
				titleView.applyTheme(this.getResources().getColor(R.color.pink_theme_color), 2);
				titleView.getRightButton().setBackgroundResource(R.drawable.share_submit_button_pink);
				break;
		}
	}
}
