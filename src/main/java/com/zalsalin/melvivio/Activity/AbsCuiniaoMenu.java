package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.message.MessageCallback;

/**
 * A menu of choices ("items", under an optional "title"): the chosen index goes to the callback set
 * with setFinishCallback (AbsCuiniaoMenuItemClickListener), then the menu closes; the back row closes
 * it with no choice.
 */
public class AbsCuiniaoMenu extends Activity {

	static MessageCallback finishCallback;

	public static void setFinishCallback(MessageCallback callback) {
		finishCallback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cuiniao_menu);
		String[] items = getIntent().getStringArrayExtra("items");
		String title = getIntent().getStringExtra("title");
		TextView titleText = (TextView) findViewById(R.id.cuiniao_title);
		titleText.setText(title);
		titleText.setVisibility(title == null ? View.GONE : View.VISIBLE);
		ListView list = (ListView) findViewById(R.id.cuiniao_list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.cuiniao_listitem, R.id.cuiniao_item_text,
				items == null ? new String[0] : items));
		list.setOnItemClickListener(new AbsCuiniaoMenuItemClickListener(this));
		findViewById(R.id.cuiniaoList_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
