/*
 * Shows the subject list for one date and opens a chosen subject's detail page. onCreate takes a
 * date string and a serializable list from the intent. It shows the day and month parsed from
 * fixed positions and fills an ImageGridAdapter with the list. A tap opens
 * WebviewInfoRelatedActivity with the chosen item, the whole list and the date, records an event
 * and finishes. onDestroy reports how long the screen was open.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.SearchParams;
import com.zalsalin.melvivio.adapter.ImageGridAdapter;
import com.zalsalin.melvivio.util.PointStatistics;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专辑目录界面
 */
public class SubjectDirectoryActivity extends Activity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener{

	private ListView listView;
	/**
	 * A raw list; each element is cast to SearchParams and Serializable on tap, so every item must
	 * be both.
	 */
	private ArrayList subjects;

	private String date;
	private long startTime;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_directory);

		// Start of the visit whose length onDestroy reports.
		startTime = System.currentTimeMillis();

		TextView day;
		TextView month;

		date = getIntent().getStringExtra("date");
		String monthStr;
		// The date must have at least 8 characters. The month sits at positions 4–5 with a leading
		// zero dropped, the day at 6–7 with its zero kept: "....0307" gives month "3" and day
		// "07".
		if("0".equals((date.substring(4,5)))){
			monthStr = date.substring(5,6);
		}
		else{
			monthStr = date.substring(4,6);
		}
		String dayStr = date.substring(6,8);

		day = (TextView)findViewById(R.id.day_subject);
		day.getPaint().setFakeBoldText(true);
		day.setText(dayStr);
		month = (TextView)findViewById(R.id.month_subject);
		month.setText(monthStr + "月");


		subjects  = (ArrayList) getIntent().getSerializableExtra("subject_directory");
		listView = (ListView)findViewById(R.id.subject_directory_list);
		listView.setOnItemClickListener(this);
		((Button)findViewById(R.id.moban_back)).setOnClickListener(this);
		ImageGridAdapter gridAdapter = new ImageGridAdapter(this);
		gridAdapter.setItems(subjects);
		listView.setAdapter(gridAdapter);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.moban_back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A negative elapsed time, for example after the clock is set back, is clamped to 0.
		long time = System.currentTimeMillis() - startTime;
		if(time < 0){
			time = 0;
		}

		PointStatistics.getInstance().recordDurationWithFlag("3532", 
				this, time, true);;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The selected item's timeout value is what gets reported with event "3533".
		long time = ((SearchParams)subjects.get(position)).getTimeout();
		Intent intent = new Intent(this, WebviewInfoRelatedActivity.class);
		intent.putExtra("subject_directory", (Serializable)subjects.get(position));
		intent.putExtra("arrlist", subjects);
		intent.putExtra("date", date);
		// CLEAR_TOP removes any activities above an existing WebviewInfoRelatedActivity in the
		// task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

		PointStatistics.getInstance().recordEventLong("3533", 
				this, time, true);;

		// Finishing removes this list from the back stack, so going back from the detail page
		// skips it.
		finish();
	}
}
