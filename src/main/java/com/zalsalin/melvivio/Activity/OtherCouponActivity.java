/*
 * Lists coupons passed in by the caller. The "datas1" parcelable list is bound through
 * CouponAdapter2, and the "title" extra becomes the title text. The title's left button closes the
 * screen through TitleBackListener, and onResume recolours the title bar from
 * AppConfig.backgroundStyle.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.ui.adapter.CouponAdapter2;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.util.ArrayList;

/**
 *优惠券更多活动
 *
 */
public class OtherCouponActivity extends Activity {

	private ICNTitleView titleView;

	private Context context;

	private LitviewNoFadingEdge listView;

	private ArrayList datas;

	private String title;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		context = this;

		setContentView(R.layout.othercoupon_layout);

		this.titleView = (ICNTitleView) findViewById(R.id.shopTitle);
		this.titleView.setLeftClickListener(new TitleBackListener(this));
		
		this.listView = (LitviewNoFadingEdge) findViewById(R.id.listview);

		datas = this.getIntent().getParcelableArrayListExtra("datas1");
		title = this.getIntent().getStringExtra("title");
		// With a null or empty list, no adapter is set and the title is not changed, so the list
		// stays empty and the title keeps whatever the layout shows.
		if (datas != null && datas.size() > 0) {
			CouponAdapter2 couponAdapter2 = new CouponAdapter2(context);
			couponAdapter2.setData(datas);
			listView.setAdapter(couponAdapter2);
			titleView.setTitle(title);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish is called for Back, but the event is still passed to super, whose return value
		// decides whether it counts as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OtherCouponActivity.this.finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// skin_color stays 0 when the style is not 0, 1 or 2.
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
