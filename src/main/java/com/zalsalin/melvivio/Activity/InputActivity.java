package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.view.ICNTitleView;

/**
 * One-field editor: shows the extra "title", starts from the extra "hint" with the keyboard of the
 * extra "inputtype", and always hands the text back under "result".
 */
public class InputActivity extends Activity {

	private ICNTitleView titleView;
	EditText inputEdit;
	View clearButton;

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("result", inputEdit.getText().toString().trim());
		setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputview);
		titleView = (ICNTitleView) findViewById(R.id.titleview);
		inputEdit = (EditText) findViewById(R.id.input_edit);
		clearButton = findViewById(R.id.input_clear);

		Intent intent = getIntent();
		titleView.setTitle(intent.getStringExtra("title"));
		titleView.showTitle();
		inputEdit.setInputType(intent.getIntExtra("inputtype", 1));
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		String hint = intent.getStringExtra("hint");
		inputEdit.setText(hint == null ? "" : hint);
		inputEdit.setSelection(inputEdit.length());

		titleView.setLeftClickListener(new InputCloseListener(this));
		clearButton.setOnClickListener(new InputClearListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppConfig.themeColor != 0) {
			titleView.applyTheme(AppConfig.themeColor, 2);
		}
	}
}
