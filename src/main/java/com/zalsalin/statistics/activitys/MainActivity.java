/*
 * Entry screen of the tracking demo: onCreate turns on the agent's debug mode and reports
 * "tagOncreate", the first button reports "tagMainBtn" with one key-value pair and opens
 * AActivity, and the second button reads the unfinished terminate rows from LogDatabase. Each
 * lifecycle callback times its agent call and logs the elapsed milliseconds through DebugLog.
 */
package com.zalsalin.statistics.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zalsalin.util.DebugLog;
import com.zalsalin.statistics.ZalsalinClickAgent;
import com.zalsalin.statistics.R;
import com.zalsalin.statistics.db.LogDatabase;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {

	private Button eventButton;
	private Button flushButton;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.firstButton :
			HashMap<String, String> keyValueMap = new HashMap<String, String>();
            keyValueMap.put("keys", "value1");
            ZalsalinClickAgent.onEvent(this, "tagMainBtn", keyValueMap);
			
			startActivity(new Intent(this, AActivity.class));
			break;
		case R.id.secondButton :
			// LogDatabase.getInstance opens the database on its first call and returns the same
			// instance afterwards; getUnfinishedTerminates writes a DebugLog line for each row not
			// yet marked as uploaded.
			LogDatabase logDatabase = LogDatabase.getInstance(this);
            logDatabase.getUnfinishedTerminates();
			break;
		}			
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		eventButton = (Button) findViewById(R.id.firstButton);
		eventButton.setOnClickListener(this);
		
		flushButton = (Button) findViewById(R.id.secondButton);
		flushButton.setOnClickListener(this);
		
		ZalsalinClickAgent.setDebugMode(true);
		ZalsalinClickAgent.onEvent(this, "tagOncreate");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
    protected void onPause() {
    	super.onPause();
    	// time first holds the start instant, then the span of the agent call alone in
    	// milliseconds; super.onPause() runs before the measurement and is not counted. onResume
    	// and onStop measure the same way.
    	long time = System.currentTimeMillis();
    	ZalsalinClickAgent.onPause(this);
    	time = System.currentTimeMillis() - time;
    	DebugLog.debug("actv onPause = " + time);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	long time = System.currentTimeMillis();
    	ZalsalinClickAgent.onResume(this);
    	time = System.currentTimeMillis() - time;
    	DebugLog.debug("actv onresume = " + time);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	long time = System.currentTimeMillis();
    	ZalsalinClickAgent.onStop(this);
    	time = System.currentTimeMillis() - time;
    	DebugLog.debug("actv onStop = " + time);
    }
}
