package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.view.ICNTitleView;

/**
 * Interest picker: twelve toggle buttons (ToggleInterest0..11Listener) and a field for an interest
 * of one's own. Starts from the extra "interestStr" (labels separated by ",") and hands the chosen
 * labels back under the same key when it closes.
 */
public class InterestActivity extends Activity {

	private ICNTitleView titleView;
	EditText searchEdit;
	View clearSearchButton;
	boolean[] interestSelected = new boolean[12];
	TextView interestButton0, interestButton1, interestButton2, interestButton3, interestButton4, interestButton5,
			interestButton6, interestButton7, interestButton8, interestButton9, interestButton10, interestButton11;
	private TextView[] buttons;

	static int getSelectedBackground() {
		return AppConfig.backgroundStyle == 0 ? R.drawable.stroke_round_green
				: AppConfig.backgroundStyle == 1 ? R.drawable.stroke_round_blue : R.drawable.stroke_round_red;
	}

	int getSelectedTextColor() {
		return getResources().getColor(AppConfig.backgroundStyle == 0 ? R.color.skin_green
				: AppConfig.backgroundStyle == 1 ? R.color.skin_blue : R.color.skin_red);
	}

	@Override
	public void finish() {
		StringBuilder chosen = new StringBuilder();
		for (int i = 0; i < buttons.length; i++) {
			if (interestSelected[i]) {
				chosen.append(chosen.length() > 0 ? "," : "").append(buttons[i].getText());
			}
		}
		String own = searchEdit.getText().toString().trim();
		if (own.length() > 0) {
			chosen.append(chosen.length() > 0 ? "," : "").append(own);
		}
		Intent data = new Intent();
		data.putExtra("interestStr", chosen.toString());
		setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interest);
		titleView = (ICNTitleView) findViewById(R.id.titleview);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		clearSearchButton = findViewById(R.id.searchRight_clear);
		buttons = new TextView[] {
				interestButton0 = (TextView) findViewById(R.id.interest0), interestButton1 = (TextView) findViewById(R.id.interest1),
				interestButton2 = (TextView) findViewById(R.id.interest2), interestButton3 = (TextView) findViewById(R.id.interest3),
				interestButton4 = (TextView) findViewById(R.id.interest4), interestButton5 = (TextView) findViewById(R.id.interest5),
				interestButton6 = (TextView) findViewById(R.id.interest6), interestButton7 = (TextView) findViewById(R.id.interest7),
				interestButton8 = (TextView) findViewById(R.id.interest8), interestButton9 = (TextView) findViewById(R.id.interest9),
				interestButton10 = (TextView) findViewById(R.id.interest10), interestButton11 = (TextView) findViewById(R.id.interest11) };
		View.OnClickListener[] toggles = { new ToggleInterest0Listener(this), new ToggleInterest1Listener(this),
				new ToggleInterest2Listener(this), new ToggleInterest3Listener(this), new ToggleInterest4Listener(this),
				new ToggleInterest5Listener(this), new ToggleInterest6Listener(this), new ToggleInterest7Listener(this),
				new ToggleInterest8Listener(this), new ToggleInterest9Listener(this), new ToggleInterest10Listener(this),
				new ToggleInterest11Listener(this) };

		// labels the caller's string holds start selected; anything else goes back into the field
		String given = getIntent().getStringExtra("interestStr");
		StringBuilder own = new StringBuilder();
		for (String label : (given == null ? "" : given).split(",")) {
			boolean known = false;
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i].getText().toString().equals(label)) {
					toggles[i].onClick(buttons[i]);
					known = true;
				}
			}
			if (!known && label.trim().length() > 0) {
				own.append(own.length() > 0 ? "," : "").append(label.trim());
			}
		}
		searchEdit.addTextChangedListener(new InterestSearchTextWatcher(this));
		searchEdit.setText(own);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setOnClickListener(toggles[i]);
		}
		clearSearchButton.setOnClickListener(new InterestClearInputListener(this));
		titleView.setLeftClickListener(new InterestCloseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppConfig.themeColor != 0) {
			titleView.applyTheme(AppConfig.themeColor, 2);
		}
	}
}
