package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.view.ICNTitleView;

/**
 * Gender picker: starts from the extra "sex" (0 male, 1 female) and hands the choice back under
 * "sex" when it closes.
 */
public class SexActivity extends Activity {

	private ICNTitleView titleView;
	int selectedSex;
	View maleView;
	View femaleView;

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("sex", selectedSex);
		setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sexview);
		titleView = (ICNTitleView) findViewById(R.id.titleview);
		maleView = findViewById(R.id.select_male_icon);
		femaleView = findViewById(R.id.select_female_icon);

		selectedSex = getIntent().getIntExtra("sex", 0) == 1 ? 1 : 0;
		maleView.setVisibility(selectedSex == 0 ? View.VISIBLE : View.INVISIBLE);
		femaleView.setVisibility(selectedSex == 1 ? View.VISIBLE : View.INVISIBLE);

		titleView.setLeftClickListener(new SexFinishClick(this));
		findViewById(R.id.rman).setOnClickListener(new SexMaleSelectClick(this));
		findViewById(R.id.rwomen).setOnClickListener(new SexFemaleSelectClick(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppConfig.themeColor != 0) {
			titleView.applyTheme(AppConfig.themeColor, 2);
		}
	}
}
