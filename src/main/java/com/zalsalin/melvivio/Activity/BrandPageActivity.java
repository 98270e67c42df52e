/*
 * Shows a brand page for a merchant. onCreate binds the title, progress, name, intro and logo
 * views, starts a background handler thread and requests JSON from the "mercURL" intent extra
 * through HttpRequestTask, which is given workerHandler. parseBrandData fills the merc* fields
 * only when the response's "result" is true. loadImage shows a cached logo at once or leaves it to
 * a callback. onDestroy quits the worker thread.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AsyncImageLoader;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.view.ICNTitleView;

import org.json.JSONObject;

public class BrandPageActivity extends Activity {
	private LoggingHandlerThread workerThread;
	private Handler workerHandler;
	private RelativeLayout progressLayout;
	
	ImageView logoImage;
	TextView brandNameText;
	TextView introText;
	AsyncImageLoader imageLoader;
	String mercId;
	String mercDescribe = "";
	String mercName = "";
	String mercLogo = "";
	
	/**
	 * Guarded because progressLayout is only assigned in onCreate.
	 */
	public final void showProgress() {
		if (progressLayout != null)
			progressLayout.setVisibility(View.VISIBLE);				
	}
	
	public final void hideProgress() {
		if (progressLayout != null)
			progressLayout.setVisibility(View.INVISIBLE);		
	}	
	
	// 加载图片，缓存中已有时直接显示，否则由回调在下载完成后显示
	static void loadImage(BrandPageActivity activity, String url, ImageView view) {
		Drawable drawable = activity.imageLoader.loadDrawable(url, new BrandLogoCallback(activity, view, url));
		// A null return means the image is not ready yet, so the view stays as it is until
		// BrandLogoCallback handles it.
		if (drawable != null) {
			view.setVisibility(View.VISIBLE);
			view.setBackgroundDrawable(drawable);
		}
	}
	
	// 解析品牌信息，result为true时保存各字段
	static void parseBrandData(BrandPageActivity activity, byte[] data) {
		try {
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("icn", "brand json = " + json);
			// Bodies of two characters or fewer, such as "{}", are skipped before parsing.
			if (json.length() > 2) {
				JSONObject object = new JSONObject(json);
				// A missing or null "result" counts as false. The getString calls throw on a
				// missing key, so if "mercName" is absent, mercId and mercDescribe are already set
				// when the catch runs.
				if (!object.isNull("result") ? object.getBoolean("result") : false) {
					activity.mercId = object.getString("mercId");
					activity.mercDescribe = object.getString("mercDescribe");
					activity.mercName = object.getString("mercName");
					activity.mercLogo = object.getString("mercLogo");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brandpage_layout);
		
		// 取得跳转时的额外参数
		Intent	intent = getIntent();
		String	mercURL = intent.getStringExtra("mercURL");
		
		// 设置标题栏		
		ICNTitleView titleView = (ICNTitleView)findViewById(R.id.titleView);	
		// titleClickListener is a field initializer, so it is already set when onCreate runs.
		titleView.setTitleClickListener(titleClickListener);
		
		// 设置进度条界面
		progressLayout = (RelativeLayout)findViewById(R.id.rprogress);
		
		// 设置原始界面
		brandNameText = (TextView)findViewById(R.id.brandName);
		introText = (TextView)findViewById(R.id.introText);
		logoImage = (ImageView)findViewById(R.id.imgLogo);
		imageLoader = new AsyncImageLoader(this);

		// 初始化异步任务handler机制相关变量
		workerThread = new LoggingHandlerThread("StrollPageActivity");
		workerThread.start();
		// The handler runs on the worker thread's looper, not the UI thread.
		workerHandler = new BrandWorkerHandler(this, workerThread.getLooper(), workerThread);
		
		jsonLoader = new HttpRequestTask(this, workerHandler, 0);
		// "&pi=0" is appended, so mercURL is expected to already carry a query string.
		jsonLoader.request(mercURL + "&pi=0", 4, 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Quitting the looper ends the worker thread along with the activity.
		if (workerThread != null)
			workerThread.quit();
		super.onDestroy();
	}
	
	// title view按钮点击时的回调
	private View.OnClickListener titleClickListener = new BrandTitleClickListener(this);		
	
	// 异步任务返回消息handler
	Handler dataHandler = new BrandDataHandler(this);	
	// 异步任务工作handler
	private HttpRequestTask jsonLoader;	
}
