/*
 * Lists shops passed in as the "shops" parcelable extra, bound through ShopAdapter. The title's
 * left button finishes the screen through TitleBackListener, and onResume recolours the title bar
 * from AppConfig.backgroundStyle. The title text itself is never set here.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.ui.adapter.ShopAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.util.ArrayList;

/**
 *
 * 更多店铺
 *
 */
public class OtherShopActivity extends Activity {

	private ICNTitleView titleView;
	
	private Context context;

	private LitviewNoFadingEdge listView;

	private ArrayList shops;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		context = this;
		
		setContentView(R.layout.othershop_list);
		
		this.titleView = (ICNTitleView) findViewById(R.id.shopTitle);
		this.titleView.setLeftClickListener(new TitleBackListener(this));

		this.listView = (LitviewNoFadingEdge) this.findViewById(R.id.listview);

		this.shops = getIntent().getParcelableArrayListExtra("shops");
		// A null or empty list leaves the list view without an adapter, so nothing is shown.
		if (shops != null && shops.size() > 0) {
			ShopAdapter shopAdapter = new ShopAdapter(context, shops);
			this.listView.setAdapter(shopAdapter);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish is called for Back, and the event then still goes to super, which supplies the
		// return value.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OtherShopActivity.this.finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Styles outside 0–2 leave skin_color at 0 before it is passed to applyTheme.
		int skin_color = 0;
		switch (AppConfig.backgroundStyle) {
		case 0:
			skin_color = getResources().getColor(R.color.skin_green);
			break;
		case 1:
			skin_color = getResources().getColor(R.color.skin_blue);
			break;
		case 2:
			skin_color = getResources().getColor(R.color.skin_red);
			break;
		default:
			break;
		}
		titleView.applyTheme(skin_color, 2);
	}
}
