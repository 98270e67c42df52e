/*
 * Manual-tracking test screen: pressing the first button reports the event "tagOnA" through
 * ZalsalinClickAgent and closes the screen, and pause, resume and stop are each forwarded to the
 * agent.
 */
package com.zalsalin.statistics.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalsalin.statistics.ZalsalinClickAgent;
import com.zalsalin.statistics.R;

/**
 * 
 * 手动埋点测试页面二（有关闭按钮）
 *
 */
public class AActivity extends Activity implements View.OnClickListener {

	private Button closeButton;
	private Button secondButton;
	
	@Override
	public void onClick(View v) {
		// Only the firstButton id has a case, so clicks on secondButton reach default and do
		// nothing; the event is sent before finish() is called.
		switch(v.getId()) {
		case R.id.firstButton :
			ZalsalinClickAgent.onEvent(this, "tagOnA");
			finish();
			break;
		default:
			break;
		}			
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		closeButton = (Button) findViewById(R.id.firstButton);
		closeButton.setOnClickListener(this);
		
		secondButton = (Button) findViewById(R.id.secondButton);
		secondButton.setOnClickListener(this);
	}

	/**
	 * Each lifecycle call is reported to ZalsalinClickAgent after the super call.
	 */
	@Override
    protected void onPause() {
    	super.onPause();
    	ZalsalinClickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	ZalsalinClickAgent.onResume(this);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	ZalsalinClickAgent.onStop(this);
    }
}
