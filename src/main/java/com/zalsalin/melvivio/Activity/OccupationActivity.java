/*
 * Lets the user tick occupations from a fixed set of 21 rows and returns the chosen text to the
 * caller. Rows and check marks are paired by array index, and each row's tag holds that index as a
 * string for OccupationTagClickListener. The starting checks come from the "occupation" extra, and
 * finish always hands back the current occupation string with RESULT_OK.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.DialogLabels;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.view.ICNTitleView;

public class OccupationActivity extends Activity {
	private ICNTitleView titleView;
	private RelativeLayout[] occupationItems;
	LinearLayout[] occupationChecks;
	
	String occupation;
	
	/**
	 * Must match checkIds in length and order, since row i and check i are looked up with the same
	 * index.
	 */
	private int[] itemIds = {R.id.occupation_item_0, R.id.occupation_item_1,
			R.id.occupation_item_2, R.id.occupation_item_3,
			R.id.occupation_item_4, R.id.occupation_item_5,
			R.id.occupation_item_6, R.id.occupation_item_7,
			R.id.occupation_item_8, R.id.occupation_item_9,
			R.id.occupation_item_10, R.id.occupation_item_11,
			R.id.occupation_item_12, R.id.occupation_item_13,
			R.id.occupation_item_14, R.id.occupation_item_15,
			R.id.occupation_item_16, R.id.occupation_item_17,
			R.id.occupation_item_18, R.id.occupation_item_19,
			R.id.occupation_item_20};
	private int[] checkIds = {R.id.occupation_check_0, R.id.occupation_check_1,
			R.id.occupation_check_2, R.id.occupation_check_3,
			R.id.occupation_check_4, R.id.occupation_check_5,
			R.id.occupation_check_6, R.id.occupation_check_7,
			R.id.occupation_check_8, R.id.occupation_check_9,
			R.id.occupation_check_10, R.id.occupation_check_11,
			R.id.occupation_check_12, R.id.occupation_check_13,
			R.id.occupation_check_14, R.id.occupation_check_15,
			R.id.occupation_check_16, R.id.occupation_check_17,
			R.id.occupation_check_18, R.id.occupation_check_19,
			R.id.occupation_check_20};
	
	private View.OnClickListener titleBackListener = 
		new OccupationFinishClickListener(this);
	
	private View.OnClickListener itemClickListener = new OccupationTagClickListener(this);
	
	@Override
	public void finish(){
		// Every exit through finish, including the title back button, returns RESULT_OK with the
		// current text.
		Intent data = new Intent();
		data.putExtra("result", occupation);
		setResult(RESULT_OK, data);
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.occupation_view);
		
		titleView = (ICNTitleView) this.findViewById(R.id.occupation_title);
		
		occupationItems = new RelativeLayout[itemIds.length];
		occupationChecks = new LinearLayout[checkIds.length];
		
		for(int i = 0; i < occupationItems.length; i ++){
			occupationItems[i] = (RelativeLayout) this.findViewById(itemIds[i]);
			// The tag is the index as text, "0" to "20", which lets a shared listener tell the
			// rows apart.
			occupationItems[i].setTag("" + i);
		}
		
		for(int i = 0; i < occupationChecks.length; i ++){
			occupationChecks[i] = (LinearLayout) this.findViewById(checkIds[i]);
		}
		
		// getExtras must be non-null here; a missing occupation string becomes "" so indexOf is
		// safe.
		occupation = this.getIntent().getExtras().getString("occupation");
		if(occupation == null)
			occupation = "";
		
		// Substring matching: a saved text "A,B" checks every label it contains, including any
		// label that is only part of another.
		for(int i = 0; i < DialogLabels.occupations.length; i ++){
			if(occupation.indexOf(DialogLabels.occupations[i]) >= 0){
				occupationChecks[i].setVisibility(View.VISIBLE);
			}else{
				occupationChecks[i].setVisibility(View.INVISIBLE);
			}
		}
		
		titleView.setLeftClickListener(titleBackListener);
		
		for(int i = 0; i < occupationItems.length; i++){
			occupationItems[i].setOnClickListener(itemClickListener);
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		switch(AppConfig.backgroundStyle){
		case 0:
			titleView.applyTheme(this.getResources()
					.getColor(R.color.darkPink), 2);
			break;
		case 1:
			titleView.applyTheme(this.getResources().getColor(R.color.darkgreen), 2);
			break;
		case 2:
			titleView.applyTheme(this.getResources().getColor(R.color.darkyellow), 2);
			break;
		}
	}
}
