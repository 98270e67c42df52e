package com.zalsalin.melvivio.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.zalsalin.melvivio.R;

/**
 * The help pages of HelpActivity's gallery, one full-screen picture each. The last page carries the
 * way out: back to the settings when opened from there, else on into the app; a tap on it leaves
 * the help as the back key does.
 */
public final class HelpGalleryAdapter extends BaseAdapter {
	private static final int[] PAGES = { R.drawable.help_1, R.drawable.help_2, R.drawable.help_3 };

	private final Context context;
	private final boolean inSetting;

	public HelpGalleryAdapter(Context context, boolean inSetting) {
		this.context = context;
		this.inSetting = inSetting;
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public Object getItem(int position) {
		return PAGES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView page = convertView == null ? new TextView(context) : (TextView) convertView;
		page.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		page.setBackgroundResource(PAGES[position]);
		page.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		if (position == PAGES.length - 1) {
			page.setText(inSetting ? "返回设置" : "开始使用");
			page.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity) context).onKeyDown(KeyEvent.KEYCODE_BACK,
							new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				}
			});
		} else {
			page.setText("");
			page.setOnClickListener(null);
		}
		return page;
	}
}
