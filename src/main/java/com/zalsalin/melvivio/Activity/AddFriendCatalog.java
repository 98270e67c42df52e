/*
 * Shows a menu screen with a title bar, a content area and three selectable rows, and gives each
 * its own click listener object built with this activity. onCreate looks up the views and attaches
 * the listeners. onResume recolors the title, content background and divider from the global
 * background style, so it relies on views that onCreate has already found. showOverlay and
 * hideOverlay toggle an overlay layer, and a static helper turns a bind response into a boolean.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.ICNTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddFriendCatalog extends Activity {

	private RelativeLayout overlayLayout;
	private ICNTitleView titleView;
	private LinearLayout contentLayout;
	private ImageView dividerView;


	private View.OnClickListener titleClickListener = new AddFriendCatalogCloseListener(this);
	private View.OnClickListener contentClickListener = new FindFriendClickListener(this);

	private View.OnClickListener firstItemClickListener = new AddContactsClickListener2(this);			
	private View.OnClickListener secondItemClickListener = new InviteClickListener(this);
	private View.OnClickListener thirdItemClickListener = new AddFriendClickListener3(this);

	Handler handler = new AddFriendCatalogHandler(this);

	/**
	 * Decodes the bytes as UTF-8, passes the text through AppUtil.decodeResponse, and scans the
	 * JSON array for the first entry whose result is "true" (any case) and whose logintype is 2,
	 * returning that entry's binder flag. Bad JSON, a missing key or no matching entry all give
	 * false.
	 */
	static boolean parseBindResult(byte[] result) {
		try {
			String jsonstr = AppUtil.decodeResponse(new String(result, "UTF-8"));

			Logger.log("json = " + jsonstr);
			JSONArray array = new JSONArray(jsonstr);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);

				String jsonres = obj.getString("result");// 后台返回的标记

				if (jsonres != null && jsonres.equalsIgnoreCase("true")) // 绑定成功
				{
					// Both keys are read before logintype is checked, so an entry with result true
					// but no binder key throws and ends the whole scan with false.
					int logintype = obj.getInt("logintype");// type值

					boolean binder = obj.getBoolean("binder"); // 判断是否绑定
					// For example,
					// [{result:"true",logintype:1,binder:true},{result:"TRUE",logintype:2,binder:false}]
					// skips the first entry and returns false from the second.
					if (logintype == 2) {
						return binder;
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * The null check lets this run before onCreate has looked up the overlay.
	 */
	public final void showOverlay() {
		if (overlayLayout != null) {
			overlayLayout.setVisibility(View.VISIBLE);
		}
	}

	public final void hideOverlay() {
		if (overlayLayout != null) {
			// INVISIBLE hides the overlay but keeps its space in the layout.
			overlayLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.addfriendcatalog);


		overlayLayout = (RelativeLayout) findViewById(R.id.addfriendcatalog_overlay);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		contentLayout.setOnClickListener(contentClickListener);
		dividerView = (ImageView) findViewById(R.id.addfriendcatalog_divider1);

		//first
		RelativeLayout first = (RelativeLayout) findViewById(R.id.addfriendcatalog_layout1);
		first.setOnClickListener(firstItemClickListener);

		//second
		RelativeLayout second = (RelativeLayout) findViewById(R.id.addfriendcatalog_layout2);
		second.setOnClickListener(secondItemClickListener);

		//third
		RelativeLayout third = (RelativeLayout) findViewById(R.id.addfriendcatalog_layout3);
		third.setOnClickListener(thirdItemClickListener);

		//title
		titleView = (ICNTitleView) findViewById(R.id.addfriendcatalog_title);
		titleView.setTitleClickListener(titleClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The style is read again on each resume. A value other than 0, 1 or 2 leaves the colors
		// the layout or an earlier resume set.
		switch (AppConfig.backgroundStyle) {
		case 0:
			titleView.applyTheme(getResources().getColor(R.color.second_content_font), 0);
			contentLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.second_content_bg0));
			dividerView.setBackgroundColor(getResources().getColor(R.color.second_content_font));
			break;
		case 1:
			titleView.applyTheme(getResources().getColor(R.color.second_content_font1), 0);
			contentLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.second_content_bg1));
			dividerView.setBackgroundColor(getResources().getColor(R.color.second_content_font1));
			break;
		case 2:
			titleView.applyTheme(getResources().getColor(R.color.second_content_font2), 0);
			contentLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.second_content_bg2));
			dividerView.setBackgroundColor(getResources().getColor(R.color.second_content_font2));
			break;
		}

	}
}
