package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.DialogLabels;
import com.zalsalin.melvivio.view.ICNTitleView;

/**
 * Monthly income picker over DialogLabels.incomeRanges: starts from the extra "money" and always
 * hands the current choice back under "result".
 */
public class MoneyActivity extends Activity {

	private static final int[] ROW_IDS = { R.id.rmoney0, R.id.rmoney1, R.id.rmoney2, R.id.rmoney3, R.id.rmoney4 };
	private static final int[] CHECK_IDS = { R.id.select_money0, R.id.select_money1, R.id.select_money2,
			R.id.select_money3, R.id.select_money4 };

	private ICNTitleView titleView;
	String money;
	View[] checkMarks = new View[CHECK_IDS.length];

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("result", money);
		setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moneyview);
		titleView = (ICNTitleView) findViewById(R.id.titleview);
		money = getIntent().getStringExtra("money");
		if (money == null) {
			money = "";
		}
		View.OnClickListener rowListener = new MoneyTabListener(this);
		for (int i = 0; i < ROW_IDS.length; i++) {
			View row = findViewById(ROW_IDS[i]);
			row.setTag("" + i);
			row.setOnClickListener(rowListener);
			checkMarks[i] = findViewById(CHECK_IDS[i]);
			checkMarks[i].setVisibility(money.equals(DialogLabels.incomeRanges[i]) ? View.VISIBLE : View.INVISIBLE);
		}
		titleView.setLeftClickListener(new MoneyCloseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppConfig.themeColor != 0) {
			titleView.applyTheme(AppConfig.themeColor, 2);
		}
	}
}
