package com.zalsalin.melvivio.Activity;

import android.os.Bundle;

import com.zalsalin.melvivio.R;

/**
 * About screen opened from the system settings; its close button finishes it.
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findViewById(R.id.about_close).setOnClickListener(new CloseClickListener(this));
	}
}
