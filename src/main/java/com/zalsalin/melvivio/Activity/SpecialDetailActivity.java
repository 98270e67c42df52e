/*
 * Shows one special topic. onCreate takes "specialId" from the intent and, unless it is -1,
 * requests the detail JSON with response code 4. onDataReceived fills the title, name, description
 * and link text, stores an ImageJob for the picture and sends message 7 to the handler.
 * loadPicture requests that picture with code 1, and onDataReceived decodes those bytes into the
 * image's background. onResume recolours the title bar.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.ImageJob;
import com.zalsalin.melvivio.view.ICNTitleView;

import org.json.JSONObject;

public class SpecialDetailActivity extends Activity {
	private final String tag = "SpecialDetailActivity";
	
	ICNTitleView titleView;
	private RelativeLayout progressLayout;
	private LinearLayout enterButton;
	/**
	 * -1 is the default used when the intent carries no "specialId".
	 */
	long specialId;
	String specialName;
	String specialDescribe;
	String specialImageUrl;
	
	TextView specialText;
	TextView introText;
	TextView goThirdText;
	ImageView specialImage;
	
	Handler handler=new SpecialDetailHandler(this);
	
	/**
	 * Both branches read msg.obj as a byte array: JSON text for code 4 and image bytes for code 1.
	 */
	void onDataReceived(Message msg, int what) {
		byte[] data = (byte[]) msg.obj;
		if (what == 4) {
			try {
				String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
				Logger.log(tag, "json = " + json);
				JSONObject object = new JSONObject(json);
				// isNull is true both for a missing key and for a JSON null, and either case only
				// logs.
				if (!object.isNull("result")) {
					if (object.getBoolean("result")) {
						// specId is read but not kept; getString throws on any missing key, so a
						// response without one of these fields skips every view update below and
						// ends in the catch.
						object.getString("specId");
						specialName = object.getString("specName");
						specialDescribe = object.getString("specDescribe");
						String picPath = object.getString("picPath");
						String coverName = object.getString("coverName");
						String coverUrl = object.getString("coverUrl");
						titleView.setTitle(specialName);
						specialText.setText(specialName);
						introText.setText(specialDescribe);
						goThirdText.setText(coverName);
						goThirdText.setOnClickListener(new GoThirdClickListener(this, coverUrl));
						// Stored in a field so loadPicture can read it later; no request is
						// started from here.
						pictureRequest = new ImageJob(picPath, 0, 0);
						// ask the handler to start loading the picture
						handler.sendEmptyMessage(7);
					}
				} else {
					Logger.log(tag, "Server have no Data!!!!!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (what == 1) {
			// The bytes are decoded into a bitmap and set as the background, and arg1 is logged to
			// identify the image.
			specialImage.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(data, 0, data.length)));
			Logger.log(tag, "image[" + msg.arg1 + "] loaded");
		}
	}
	
	public final void showProgress() {
		if(progressLayout != null){
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	public final void hideProgress() {
		if(progressLayout != null){
			progressLayout.setVisibility(View.INVISIBLE);
		}
	}
	ImageJob pictureRequest;
	/**
	 * Each call creates a new request task with code 1 and the job's flag; if no detail response
	 * has yet produced an ImageJob, it only logs.
	 */
	protected final void loadPicture(){
		if(pictureRequest!=null){
			new HttpRequestTask(this, handler, 0).request(pictureRequest.getUrl(), 1, pictureRequest.getFlag());
		}else{
			Logger.log(tag, "loader = null");
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_detail);
		
		specialId = getIntent().getLongExtra("specialId", -1);
		specialImageUrl=getIntent().getStringExtra("specialImage");
		
		enterButton = (LinearLayout) findViewById(R.id.enterbtn);
		goThirdText=(TextView)findViewById(R.id.go_third);
		titleView = (ICNTitleView)findViewById(R.id.titleView);
		specialText = (TextView) findViewById(R.id.special_text);
		introText = (TextView) findViewById(R.id.special_intro);
		specialImage = (ImageView) findViewById(R.id.special_image);
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);
		
		enterButton.setOnClickListener(new EnterClickListener(this));
				
		titleView.setLeftClickListener(new SpecialTitleBackListener(this));
		if (specialId != -1) {
			HttpRequestTask task=new HttpRequestTask(this, handler, 0);
			task.request(ApiUrls.specialDetailUrl + "?specId=" + specialId, 4, 0);
		} else {
			Logger.log(tag, "specialId = -1  未找到专题ID");
		}
	}		
	
	@Override
	protected void onResume() {
		super.onResume();
		// Any other backgroundStyle leaves the title bar's theme unchanged.
		switch(AppConfig.backgroundStyle){
		case 0:titleView.applyTheme(getResources().getColor(R.color.skin_green), 2);break;
		case 1:titleView.applyTheme(getResources().getColor(R.color.skin_blue), 2);break;
		case 2:titleView.applyTheme(getResources().getColor(R.color.skin_red), 2);break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();

	}
}
