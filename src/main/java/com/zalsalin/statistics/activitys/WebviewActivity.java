/*
 * Shows a bundled HTML page in a WebView set up through ZalsalinAgentJsInterface, and forwards
 * pause, resume and stop to ZalsalinClickAgent.
 */
package com.zalsalin.statistics.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalsalin.statistics.ZalsalinAgentJsInterface;
import com.zalsalin.statistics.ZalsalinClickAgent;
import com.zalsalin.statistics.R;

public class WebviewActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewtest);
		
		WebView webview = (WebView) findViewById(R.id.og_webview);
		// The interface is built with this activity, the WebView and a new WebChromeClient before
		// the page is loaded; no reference to it is kept here.
		new ZalsalinAgentJsInterface(this, webview, new WebChromeClient());
		webview.loadUrl("file:///android_asset/demo.html");
		
	}
	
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
