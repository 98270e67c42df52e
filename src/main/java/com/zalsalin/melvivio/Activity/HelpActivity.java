/*
 * Shows the help pages as a gallery and records that help has been displayed. The "isInSetting"
 * extra decides both the adapter's mode and where back leads.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.ui.adapter.HelpGalleryAdapter;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.MyGallery;

public class HelpActivity extends Activity {
    private boolean inSetting;
	private MyGallery gallery;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.helppage);
		AppUtil.markHelpShown(HelpActivity.this);
		
		// getExtras() is dereferenced directly, so the launching intent must carry an extras
		// bundle.
		this.inSetting = getIntent().getExtras().getBoolean("isInSetting");
		
		gallery = (MyGallery) findViewById(R.id.gallery);
		// Zero spacing and no fading edge so the pages sit edge to edge.
		gallery.setSpacing(0);
		gallery.setFadingEdgeLength(0);
		gallery.setUnselectedAlpha(255f);
		
		gallery.setAdapter(new HelpGalleryAdapter(this,inSetting));
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
  	  // Back from outside settings opens FirstPageActivity with type 1 and FLAG_ACTIVITY_CLEAR_TOP
  	  // before finishing; from settings it only finishes. Back returns true, and other keys go to
  	  // the base handler.
  	  if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
  		if(!inSetting){
	        	  Intent intent = new Intent();
	                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
	                intent.setClass(this,FirstPageActivity.class);
	                intent.putExtra("type", 1);     
	                startActivity(intent);
  		}
  		finish();
  	  }else{
  	    return super.onKeyDown(keyCode, event);
  	  }
  	  return true;
  	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
}
