/*
 * Sets up a screen with a bind button and a title bar whose left button is handled by a listener,
 * then recolors both to the current theme each time the screen resumes. The two click listeners
 * are separate classes that receive this activity.
 */
package com.zalsalin.melvivio.Activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.view.ICNTitleView;

public class AddWeiboFriend_bind extends Activity {
    
	private ICNTitleView titleView;
	private RelativeLayout container;
	private LinearLayout contentLayout;
	
	private Button bindButton;
	
	/**
	 * Built during field initialization with this, so they already exist when onCreate attaches
	 * them to the views.
	 */
	private View.OnClickListener bindButtonListener = new BindButtonListener(this);
	
	private View.OnClickListener titleListener = new BindTitleListener(this);
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_addweibofriend_bind);
        
        bindButton = (Button)findViewById(R.id.btn_bind);
        bindButton.setOnClickListener(bindButtonListener);
        
        container = (RelativeLayout)findViewById(R.id.main_bg);
        
        contentLayout = (LinearLayout)findViewById(R.id.content_layout);
        
        titleView = (ICNTitleView)findViewById(R.id.include_layout);
        titleView.setLeftClickListener(titleListener);
    }
    
    /**
     * The theme is applied here rather than in onCreate, so a change to AppConfig.backgroundStyle
     * made on another screen shows when the user returns.
     */
    @Override
    protected void onResume(){
    	super.onResume();
    	int themeColor = 0;
		Drawable bindBgDrawable = null;
		
		// Styles 0, 1 and 2 map to blue, green and pink. Any other value leaves themeColor at 0
		// and the drawable null, and both are passed on unchanged.
		switch (AppConfig.backgroundStyle) {
		case 0:
			themeColor = getResources().getColor(R.color.theme_blue);
			bindBgDrawable = getResources().getDrawable(R.drawable.roundbutton2);
			break;
		case 1:
			themeColor = getResources().getColor(R.color.theme_green);
			bindBgDrawable = getResources().getDrawable(R.drawable.roundbutton1);
			break;
		case 2:
			themeColor = getResources().getColor(R.color.theme_pink);
			bindBgDrawable = getResources().getDrawable(R.drawable.roundbutton3);
			break;
		}
		
		titleView.applyTheme(themeColor, 2);
		
		bindButton.setBackgroundDrawable(bindBgDrawable);
    }
}
