/*
 * Shows the details screen for one product. On creation it reads the product id and page URL from
 * the launching intent, starts a background handler thread and fires three requests: the product
 * page, the product data and the comment list. Each request is bound to either the worker handler
 * or the UI handler. The static helpers parse the JSON replies (product, like state, like toggle,
 * send result, comments) and push the results into the views, while showProduct fills the price,
 * name, images and shop area from a parsed ProductInfo. Text written in another screen returns
 * through onActivityResult and is posted as one of three request kinds, and onResume applies the
 * chosen colour skin.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.ui.adapter.ProductCommentAdapter;
import com.zalsalin.melvivio.parser.Comment;
import com.zalsalin.melvivio.parser.CommentParser;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.AsyncImageLoader;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNBottomMenuView;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LinearLayoutForListView;
import com.zalsalin.melvivio.view.ScrollViewNoFadingEdge;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductPageActivity extends Activity {
	/**
	 * Built when the activity object is constructed, before onCreate, so it already exists when
	 * the comment adapter and the comment-list request receive it.
	 */
	Handler uiHandler = new ProductUiHandler(this);
	/**
	 * Bound to the looper of workerThread in onCreate, so the messages it handles run off the main
	 * thread.
	 */
	Handler workerHandler;

	private AsyncImageLoader imageLoader;

	private LoggingHandlerThread workerThread;

	/**
	 * Request type values passed as the third argument of HttpRequestTask.request: 10 for the
	 * first product load, 11 for a later page load and 20 for the comment list.
	 */
	private final int typeBase = 10;
	private final int typeLoadPage = 11;
	private final int typeExtra = 20;

	/**
	 * Further request type values. parseLikeResult tests the literals 4 and 5, and
	 * onActivityResult sends 1, 2 or 3 depending on the kind of text being posted.
	 */
	private final int typeDelLike = 4;
	private final int typeAddLike = 5;
	private final int typeSubmitSubject = 1;
	private final int typeConsult = 2;
	private final int typeShare = 3;
	private final int typeComment = 6;

	ProductCommentAdapter productCommentAdapter;
	ICNTitleView titleView;
	ICNBottomMenuView bottomMenu;
	ImageView bigImage;
	LinearLayout scrollLayout;
	TextView priceText, nameText, describeText;
	LinearLayout commentLayout, consultLayout;
	Button shopButton, consultButton;
	FrameLayout shopLogoFrame;
	ImageView shopLogoImage;
	ImageView videoImage;
	ScrollViewNoFadingEdge scrollView;
	LinearLayoutForListView listView;
	TextView moreCommentText;
	RelativeLayout progressLayout;
	View dividerLine;

	/**
	 * Current like state, kept in step with the bottom menu by parseLikeState, parseLikeResult and
	 * the result from request 800.
	 */
	boolean liked;
	private String pageUrl;
	long productId;

	Comment[] comments;
	ProductInfo productInfo;
	/**
	 * Reassigned for every request, so it only refers to the most recently started one.
	 */
	HttpRequestTask netRequest;

	boolean pending = false;
	NotificationManager notificationManager;
	Notification notification;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.productpage_layout);

		scrollView = (ScrollViewNoFadingEdge) findViewById(R.id.scrollview);
		scrollLayout = (LinearLayout) findViewById(R.id.scrollLinear);
		bigImage = (ImageView) findViewById(R.id.bigImage);
		// Both sides are set to the screen width, so the main image is a square as wide as the
		// screen.
		bigImage.getLayoutParams().width = AppUtil.screenWidth;
		bigImage.getLayoutParams().height = AppUtil.screenWidth;
		priceText = (TextView) findViewById(R.id.proPrice);
		commentLayout = (LinearLayout) findViewById(R.id.lineDesrComment);
		describeText = (TextView) findViewById(R.id.proDescribe);
		dividerLine = findViewById(R.id.dividLine);
		nameText = (TextView) findViewById(R.id.proName);
		consultLayout = (LinearLayout) findViewById(R.id.linear_scroll_Consult);
		shopLogoFrame = (FrameLayout) findViewById(R.id.shopLogo_frame);
		shopButton = (Button) findViewById(R.id.scrollShop);
		shopLogoImage = (ImageView) findViewById(R.id.imgShopLogo);
		videoImage = (ImageView) findViewById(R.id.videoImg);
		consultButton = (Button) findViewById(R.id.consultBtn);
		titleView = (ICNTitleView) findViewById(R.id.titleView);
		listView = (LinearLayoutForListView) findViewById(R.id.listView);
		moreCommentText = (TextView) findViewById(R.id.moreComment);

		titleView.setLeftClickListener(new ProductTitleBackListener(this));

		bottomMenu = (ICNBottomMenuView) findViewById(R.id.menuView);
		bottomMenu.setThirdClickListener(new MenuLikeListener(this));
		bottomMenu.setFirstClickListener(new MenuShareListener(this));
		bottomMenu.setFourthClickListener(new MenuCommentListener(this));
		bottomMenu.setSecondClickListener(new MenuConsultListener(this));

		imageLoader = new AsyncImageLoader(this);

		// -1 is the default used when no "cid" extra was passed, and the screen closes at once
		// without starting the worker thread.
		productId = getIntent().getLongExtra("cid", -1);
		if (productId == -1) {
			finish();
			return;
		}
		pageUrl = getIntent().getStringExtra("url");
		Logger.log("lyb", "cid =" + productId);
		Logger.log("lyb", "pageUrl =" + pageUrl);

		workerThread = new LoggingHandlerThread("StrollPageActivity");
		workerThread.start();
		// The handler needs the thread's looper, so the thread has to be started on the line
		// before.
		workerHandler = new ProductWorkerHandler(this, workerThread.getLooper(), workerThread);

		productCommentAdapter = new ProductCommentAdapter(this, uiHandler);

		netRequest = new HttpRequestTask(this, workerHandler, 0);
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);

		int queryIndex = pageUrl.indexOf("?");
		if (queryIndex >= 0) {
			pageUrl = pageUrl.substring(0, queryIndex);
		}
		pageUrl = pageUrl + "?oid=" + AppConfig.userId + "&dpi="
				+ ApiUrls.getDpi() + "&cid=" + productId
				+ "&plaid=1016and&imsi=" + AppUtil.getImsi(this) + "&imei="
				+ AppUtil.getImei(this) + "&sim="
				+ AppUtil.getSimInfo(this) + "&reletm=20131212" + "&pla="
				+ AppUtil.urlEncode(AppUtil.getPlatform()) + "&ver="
				+ "300011" + "&deviceid="
				+ AppUtil.getImei(this);
		Logger.log("lyb", "pageUrl =================" + pageUrl);
		// The page request reports to the worker handler with type 0.
		netRequest.request(pageUrl, 4, 0);
		
		// The product data request also goes to the worker handler, with typeBase, so the first
		// load can be told apart from later typeLoadPage loads.
		loadProduct(productId, typeBase);
		String url = ApiUrls.commentListUrl + "?oid="
				+ AppConfig.userId + "&cid=" + productId;
		// The comment list is reported straight to the UI handler with typeExtra rather than going
		// through the worker thread.
		netRequest = new HttpRequestTask(this, uiHandler, 1, 0);
		netRequest.request(url, 4, typeExtra);
	}

	// 查看大图
	final void setBigImageListener() {
		bigImage.setOnClickListener(new BigImageClickListener(this));
	}

	final void loadProduct(long cid, int getType) {
		// Each load creates a fresh request bound to the worker handler and replaces netRequest.
		netRequest = new HttpRequestTask(this, workerHandler, 1, 0);
		String url = ApiUrls.baseUrl;
		// Query parameters are added unless the app sends bare URLs (post mode).
		if (!ApiUrls.isPostMode()) {
			url += "?oid=" + AppConfig.userId + "&pi=0" + "&cid=" + cid
					+ "&plaid=1016and&ver=" + "300011";
		}
		netRequest.request(url, 4, getType);
	}

	/**
	 * Static helpers such as this one take the activity as an argument; any exception while
	 * changing visibility is swallowed here.
	 */
	static void showProgress(ProductPageActivity activity) {
		try {
			if (activity.progressLayout != null) {
				activity.progressLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	static void loadProductPage(ProductPageActivity activity, long cid) {
		activity.loadProduct(cid, activity.typeLoadPage);
	}

	static void showProduct(ProductPageActivity activity, ProductInfo info) {
		activity.titleView.setTitle("宝贝详情");
		// activity type 2 shows "资讯" instead of a zero price
		if (info.activityType == 2) {
			if (!info.price.equals("0") && !info.price.equals("0.0")
					&& !info.price.equals("0.00")) {
				activity.priceText.setText("￥" + info.price);
			} else {
				activity.priceText.setText("资讯");
			}
		} else {
			activity.priceText.setText("￥" + info.price);
		}
		activity.nameText.setText(info.name);
		activity.loadImage(info.bigImage, activity.bigImage, true);
		// Without a video URL the play icon stays in the layout but is hidden, and it gets no
		// click listener.
		if (info.videoUrl == null) {
			activity.videoImage.setVisibility(View.INVISIBLE);
		} else {
			activity.videoImage.setOnClickListener(new VideoClickListener(activity, info));
		}
		if (info.consultUrl.equals("")) {
			activity.consultButton.setVisibility(View.INVISIBLE);
		} else {
			activity.consultButton.setText("旺旺咨询");
			activity.consultButton.setVisibility(View.VISIBLE);
			activity.consultButton.setOnClickListener(new ConsultClickListener(activity, (byte) 0));
		}
		if (info.describe != null && !info.describe.equals("")) {
			activity.describeText.setText(info.describe);
		} else {
			// With no description the text and its divider are removed; the enclosing block is
			// removed too only when the comment list is also gone.
			activity.describeText.setVisibility(View.GONE);
			activity.dividerLine.setVisibility(View.GONE);
			if (activity.listView.getVisibility() == View.GONE) {
				activity.commentLayout.setVisibility(View.GONE);
			}
		}
		if (info.activityType == 2) {
			activity.bottomMenu.setInfoMode();
		}
		activity.shopLogoFrame.setOnClickListener(new ShopLogoClickListener(activity));
		// When there is no shop home, the merchant logo and home are used if present; otherwise
		// the shop button is removed. When a shop home exists, the shop logo and shop home
		// listener are used instead.
		if (info.shopHome.equals("")) {
			if (!info.mercLogo.equals("")) {
				activity.shopButton.setText("主页");
				activity.loadImage(info.mercLogo, activity.shopLogoImage, false);
				activity.shopButton.setOnClickListener(new MercHomeClickListener(activity));
			} else {
				activity.shopButton.setVisibility(View.GONE);
			}
		} else {
			activity.loadImage(info.shopLogo, activity.shopLogoImage, false);
			activity.shopButton.setOnClickListener(new ShopHomeClickListener(activity));
		}
		// The whole consult area is removed only when there is no merchant logo, no shop home and
		// no consult URL.
		if (info.mercLogo.equals("") && info.shopHome.equals("")
				&& info.consultUrl.equals("")) {
			activity.consultLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads "isLike" only when the decoded reply is longer than two characters, so an empty "{}"
	 * leaves the like state unchanged; parse errors are printed and ignored.
	 */
	static void parseLikeState(ProductPageActivity activity, byte[] content) {
		try {
			String json = AppUtil.decodeResponse(new String(content, "UTF-8"));
			Logger.log("lyb", "jsonLikePro = " + json);
			if (json.length() > 2) {
				activity.liked = new JSONObject(json).getBoolean("isLike");
				activity.bottomMenu.setLikeState(activity.liked);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * type 4 is the remove-like reply and type 5 the add-like reply. On a "true" result it updates
	 * liked, sends message 10004 or 10005 carrying "likenum" to the UI handler and refreshes the
	 * menu. Any other type only refreshes the menu.
	 */
	static void parseLikeResult(ProductPageActivity activity, byte[] content, int type) {
		try {
			String json = AppUtil.decodeResponse(new String(content, "UTF-8"));
			Logger.log("lyb", "addOrDelLike = " + json);
			JSONObject jsonObject = new JSONObject(json);
			String result = jsonObject.getString("result");
			if (result != null && result.equalsIgnoreCase("true")) {
				String likeNum = jsonObject.getString("likenum");
				Bundle bundle = new Bundle();
				bundle.putString("likenum", likeNum);
				Message message = new Message();
				if (type == 4) {
					activity.liked = false;
					message.what = 10004;
					message.setData(bundle);
					activity.uiHandler.sendMessage(message);
				} else if (type == 5) {
					activity.liked = true;
					message.what = 10005;
					message.setData(bundle);
					activity.uiHandler.sendMessage(message);
				}
				activity.bottomMenu.setLikeState(activity.liked);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showMoreComments(ProductPageActivity activity, Comment[] comments) {
		// The "more comments" link appears only when there are more than five comments, e.g. six
		// or more.
		if (comments.length > 5) {
			activity.moreCommentText.setVisibility(View.VISIBLE);
			activity.moreCommentText.setOnClickListener(new MoreCommentClickListener(activity));
		}
	}

	/**
	 * Builds the notification with the current time, vibration and auto-cancel, and with an empty
	 * intent as its content action.
	 */
	final void showNotification(String text) {
		// 提示
		if (notificationManager == null) {
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}
		notification = new Notification(R.drawable.notifytionicon, text,
				System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent notificationintent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationintent, 0);
		// 构造通知的内容信息
		notification = new Notification.Builder(this).setSmallIcon(R.drawable.notifytionicon).setTicker(text)
				.setWhen(notification.when).setContentText(text).setContentIntent(contentIntent)
				.setDefaults(notification.defaults).setAutoCancel(true).build();
		// 将通知Notification_ID设置为0, 这样可以用新的通知覆盖旧的消息通知.
		notificationManager.notify(0, notification);
		notificationManager.cancel(0);
	}

	/**
	 * loadDrawable returns a drawable only when one is already available; otherwise the callback
	 * handles the image once it arrives.
	 */
	final void loadImage(String url, ImageView image, boolean isBigImage) {
		Drawable cachedImage = imageLoader.loadDrawable(url, new ProductImageLoadCallback(this, image,
				isBigImage));

		if (cachedImage != null) {
			image.setBackgroundDrawable(cachedImage);
			image.setVisibility(View.VISIBLE);
			// This is called whichever view was loaded, so a cached shop logo also sets up the big
			// image click listener.
			setBigImageListener();
		}
	}

 /**
  * Fields are filled in order, and the first missing required key throws. The exception is
  * printed, and the returned object keeps only the fields set before that point.
  */
 final ProductInfo parsePage(byte[] pageContent) {
		ProductInfo productInfo = new ProductInfo(this);

		try {
			String page = new String(pageContent, "UTF-8");
			page = AppUtil.decodeResponse(page);
			Logger.log("lyb", "jsonPage = " + page);

			JSONObject jsonObject = new JSONObject(page);
			if (!jsonObject.isNull("proPrice")) {
				productInfo.price = jsonObject.getString("proPrice");
			} else {
				productInfo.price = "0.00";
			}
			productInfo.name = jsonObject.getString("proName");

			productInfo.mercUrl = jsonObject.getString("mercURL");
			productInfo.mercLogo = jsonObject.getString("mercLogo");
			productInfo.buyProUrl = jsonObject.getString("buyProURL");
			if (!jsonObject.isNull("proDescribe")) {
				productInfo.describe = jsonObject.getString("proDescribe");
			}
			productInfo.activityType = jsonObject.getInt("activityType");
			productInfo.bigImage = jsonObject.getString("bigImage");
			if (!jsonObject.isNull("videoUrl")) {
				productInfo.videoUrl = jsonObject.getString("videoUrl");
			}
			// shopId and shopLogo are read only when shopHome is present.
			if (!jsonObject.isNull("shopHome")) {
				productInfo.shopHome = jsonObject.getString("shopHome");
				productInfo.shopId = jsonObject.getString("shopId");
				productInfo.shopLogo = jsonObject.getString("shopLogo");
			}
			if (!jsonObject.isNull("consultURL")) {
				productInfo.consultUrl = jsonObject.getString("consultURL");
			}
			productInfo.rateUrl = jsonObject.getString("rateURL");
			productInfo.proSource = jsonObject.getInt("proSource");
			// proSource is kept only in the range 0 to 5; any other value, e.g. 7 or -1, is stored
			// as 0.
			if (productInfo.proSource < 0 || productInfo.proSource > 5) {
				productInfo.proSource = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return productInfo;
	}

	static void hideProgress(ProductPageActivity activity) {
		if (activity.progressLayout != null) {
			activity.progressLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sends 113373 to the UI handler when the posted text was accepted and 113375 otherwise.
	 */
	static void parseSendResult(ProductPageActivity activity, byte[] content) {
		try {
			String json = AppUtil.decodeResponse(new String(content, "UTF-8"));
			Logger.log("lyb", "jsonPage = " + json);
			String result = new JSONObject(json).getString("result");
			// A result other than "true" sends the second message, and so does a reply that does not
			// parse or lacks the "result" key.
			if (result != null) {
				if (result.equalsIgnoreCase("true")) {
					activity.uiHandler.sendEmptyMessage(113373);
				} else {
					activity.uiHandler.sendEmptyMessage(113375);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.uiHandler.sendEmptyMessage(113375);
		}
	}

	static Comment[] parseComments(byte[] commentsJsonBytes) {
		try {
			String commentsJson = new String(commentsJsonBytes, "UTF-8");
			commentsJson = AppUtil.decodeResponse(commentsJson);
			Logger.log("lyb", "jsonComment = " + commentsJson);
			JSONObject jsonObject = new JSONObject(commentsJson);
			// The length test runs after the JSON is parsed. A reply of two characters or fewer,
			// or any parse failure, makes the method return null, so callers must handle null.
			if (commentsJson.length() > 2) {
				JSONArray jsonArray = jsonObject.getJSONArray("comment");
				return new CommentParser(jsonArray).parse();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code -1 is RESULT_OK. Request 9100 is handled only on success, while request 800
		// is handled whatever the result code.
		if (resultCode == -1 && requestCode == 9100) {
			boolean issend = data.getExtras().getBoolean("issend");
			String msg = data.getExtras().getString("msg");
			int issubject = data.getExtras().getInt("issubject");
			int subjectid = data.getExtras().getInt("subjectid");
			int commentid = data.getExtras().getInt("commentid");

			if (issend) {
				String url;
				// issubject -1 posts a new comment on the product with request type 1 and records
				// a statistics event, 0 posts to a subject with type 2, and any other value posts
				// a reply to a comment with type 3. A null msg is sent as an empty string.
				if (issubject == -1) {
					netRequest = new HttpRequestTask(ProductPageActivity.this,
							workerHandler, 1, 55);
					url = ApiUrls.commentUrl + "?oid=" + AppConfig.userId
							+ "&cid=" + productId + "&msg="
							+ AppUtil.urlEncode(msg == null ? "" : msg);
					netRequest.request(url, 4,
							typeSubmitSubject);
					showNotification("评论发布中...");
					PointStatistics.getInstance().recordEventPageValue("3511", ProductPageActivity.this, productId, false);
				} else if (issubject == 0) {// 提交评论
					netRequest = new HttpRequestTask(ProductPageActivity.this,
							workerHandler, 1, 55);
					url = ApiUrls.subjectUrl + "?oid=" + AppConfig.userId
							+ "&subjectid=" + subjectid + "&msg="
							+ AppUtil.urlEncode(msg == null ? "" : msg);
					netRequest.request(url, 4,
							typeConsult);
					showNotification("评论发布中...");
				} else {// 回复评论
					netRequest = new HttpRequestTask(ProductPageActivity.this,
							workerHandler, 1, 55);
					url = ApiUrls.commentReplyUrl + "?oid="
							+ AppConfig.userId + "&subjectid=" + subjectid
							+ "&commentid=" + commentid + "&msg="
							+ AppUtil.urlEncode(msg == null ? "" : msg);
					netRequest.request(url, 4,
							typeShare);
					showNotification("评论发布中...");
				}
			}

		} else if (requestCode == 800) {
			liked = data.getBooleanExtra("likestate", false);
			bottomMenu.setLikeState(liked);

		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Styles 0, 1 and 2 pick green, blue or red for the title, menu, comment adapter and
		// buttons; any other value leaves the current colours.
		switch (AppConfig.backgroundStyle) {
		case 0:
			int mColor = getResources().getColor(R.color.skin_green);
			titleView.applyTheme(mColor, 2);
			bottomMenu.setContainerColor(mColor);
			productCommentAdapter.setSkinColor(mColor);
			shopButton.setBackgroundResource(R.drawable.green_btn_round_r_0);
			consultButton.setBackgroundResource(R.drawable.green_btn_round_0);
			break;
		case 1:
			mColor = getResources().getColor(R.color.skin_blue);
			titleView.applyTheme(mColor, 2);
			bottomMenu.setContainerColor(mColor);
			productCommentAdapter.setSkinColor(mColor);
			shopButton.setBackgroundResource(R.drawable.blue_btn_round_r_0);
			consultButton.setBackgroundResource(R.drawable.blue_btn_round_0);
			break;
		case 2:
			mColor = getResources().getColor(R.color.skin_red);
			titleView.applyTheme(mColor, 2);
			bottomMenu.setContainerColor(mColor);
			productCommentAdapter.setSkinColor(mColor);
			shopButton.setBackgroundResource(R.drawable.red_btn_round_r_0);
			consultButton.setBackgroundResource(R.drawable.red_btn_round_0);
			break;
		}

		// A page event is recorded on each resume, not only on the first one.
		PointStatistics.getInstance().recordEventPageValue("3516", ProductPageActivity.this, productId,
				true);
	}

	@Override
	protected void onDestroy() {
		// workerThread is null when onCreate closed the screen early because "cid" was missing.
		if (workerThread != null) {
			workerThread.quit();
		}
		super.onDestroy();
	}
}
