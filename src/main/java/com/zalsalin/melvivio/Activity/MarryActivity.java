/*
 * Shows a two-option choice screen and returns the chosen state to the caller when it closes. The
 * option marked at start comes from the "marry" string extra. onCreate looks up the views and
 * attaches three listeners, each built with this activity, so they can reach the package-visible
 * panels and marryState. finish reports RESULT_OK with whatever marryState holds at that moment as
 * the "result" extra. onResume recolors the title from the shared AppConfig.backgroundStyle.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.view.ICNTitleView;

public class MarryActivity extends Activity {
	private ICNTitleView titleView;
	
	private RelativeLayout firstLayout;
	private RelativeLayout secondLayout;
	LinearLayout firstPanel;
	LinearLayout secondPanel;
	
	/**
	 * The option code from the "marry" extra. "0" selects the first panel and any other value
	 * selects the second. finish returns it unchanged unless a listener has replaced it.
	 */
	String marryState;
	
	private View.OnClickListener firstClickListener = new MarryStatusZeroListener(this);
	private View.OnClickListener secondClickListener = new MarryStatusOneListener(this);
	private View.OnClickListener titleListener = new MarryCloseListener(this);
	 /**
	  * Sets RESULT_OK on every call. If nothing changed marryState, the caller gets back the value
	  * it passed in.
	  */
	 @Override
	public void finish() {
		 Intent result = new Intent();
		 result.putExtra("result", marryState);
		 setResult(RESULT_OK,result);
		 super.finish();
	 }
	 
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marry);
		titleView = (ICNTitleView)findViewById(R.id.titleview);
		firstLayout = (RelativeLayout)findViewById(R.id.first_layout);
		secondLayout = (RelativeLayout)findViewById(R.id.second_layout);
		firstPanel = (LinearLayout)findViewById(R.id.first_panel);
		secondPanel = (LinearLayout)findViewById(R.id.second_panel);
		
		Bundle bundles = getIntent().getExtras();
		marryState = bundles.getString("marry");
		
		// equals is called on marryState, so the "marry" extra must be present. Any value other
		// than "0" shows the second panel, including unexpected ones.
		if(marryState.equals("0")){
			firstPanel.setVisibility(LinearLayout.VISIBLE);
			secondPanel.setVisibility(LinearLayout.INVISIBLE);
		}
		else{
			firstPanel.setVisibility(LinearLayout.INVISIBLE);
			secondPanel.setVisibility(LinearLayout.VISIBLE);
		}
		
		titleView.setLeftClickListener(titleListener);
		firstLayout.setOnClickListener(firstClickListener);
		secondLayout.setOnClickListener(secondClickListener);
	}
	
	@Override
	protected void onResume() {
		// Styles 0, 1 and 2 give red, blue and green titles. Any other style leaves the title as
		// it was.
		super.onResume();
		
		// 设置title的背景色
		switch (AppConfig.backgroundStyle) {
		case 0:
			titleView.applyTheme(
					MarryActivity.this.getResources().getColor(
							R.color.title_red_background), 2);
			break;
		case 1:
			titleView.applyTheme(
					MarryActivity.this.getResources().getColor(
							R.color.title_blue_background), 2);
			break;
		case 2:
			titleView.applyTheme(
					MarryActivity.this.getResources().getColor(
							R.color.title_green_background), 2);
			break;
		default:
			break;
		}
	}
}
