/*
 * Shows the user-center menu for a logged-in user. onCreate binds each menu row to its own click
 * listener class and starts a background handler thread. Each onResume applies the skin colour,
 * shows the total of four unread counters and registers a receiver for unread-count broadcasts. If
 * the user is logged in it also requests the avatar image. If not, it finishes the screen. The
 * worker handler passes finished downloads through forwardResult to uiHandler. The receiver is
 * unregistered in onPause, so registration and removal pair up over each resume and pause.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.statistics.ZalsalinClickAgent;

public class UserCenterActivity extends Activity {
	private BroadcastReceiver mBroadcastReceiver = new UserCenterUnreadReceiver(this);
	ImageView usericon;
	
	private RelativeLayout rprogress;
	final public void showProgress(){
		if(rprogress!=null)
			rprogress.setVisibility(View.VISIBLE);
	}
	final public void hideProgress(){
		if(rprogress!=null)
			rprogress.setVisibility(View.INVISIBLE);
	}
	
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter);
        
        titleview = (ICNTitleView) findViewById(R.id.titleview);
        rusericon = (RelativeLayout) findViewById(R.id.rusericon);
        usericon = (ImageView) findViewById(R.id.usericon);
        username = (TextView) findViewById(R.id.username);
        rmessageicon = (RelativeLayout) findViewById(R.id.rmessageicon);
        rfriendicon = (RelativeLayout) findViewById(R.id.rfriendicon);
        rownpageicon = (RelativeLayout) findViewById(R.id.rownpageicon);
        rsubscribeicon = (RelativeLayout) findViewById(R.id.rsubscribeicon);
        rcoquetryicon = (RelativeLayout) findViewById(R.id.rcoquetryicon);
        rlookicon = (RelativeLayout) findViewById(R.id.rlookicon);
        rsettingicon = (RelativeLayout) findViewById(R.id.rsettingicon);
        rbindicon = (RelativeLayout)findViewById(R.id.rbindicon);
        lapppush = (LinearLayout) findViewById(R.id.lapppush);
        rpushicon = (RelativeLayout) findViewById(R.id.rpushicon);
        rprogress = (RelativeLayout) findViewById(R.id.rprogress);
        nums = (Button) findViewById(R.id.nums);
        
        // The push row is shown only when the build's channel equals the configured push channel.
        // Otherwise it keeps its layout visibility.
        if(ApiUrls.channel.equals(AppConfig.pushChannel)){
        	lapppush.setVisibility(View.VISIBLE);
        }
        
        titleview.setLeftClickListener(onTitleClick);
        rusericon.setOnClickListener(onIconClick);
        rmessageicon.setOnClickListener(onRmessageClick);
        rfriendicon.setOnClickListener(onFriendClick);
        rownpageicon.setOnClickListener(onOwnpageClick);
        rsubscribeicon.setOnClickListener(onSubscribeClick);
        rcoquetryicon.setOnClickListener(onCoquetryClick);
        rlookicon.setOnClickListener(onLookClick);
        rsettingicon.setOnClickListener(onSettingClick);
        rbindicon.setOnClickListener(onBindClick);
        rpushicon.setOnClickListener(onPushListener);
    	
    	
    	workerThread = new LoggingHandlerThread("UserCenterActivity");
		workerThread.start();
		
		workerThreadHandler = new UserCenterWorkerHandler(this, workerThread.getLooper(), workerThread);
    }

	@Override
	protected void onPause() {
		super.onPause();
		if(mBroadcastReceiver != null){
			try{
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered, and the empty catch absorbs that.
				unregisterReceiver(mBroadcastReceiver);
			}catch(Exception ex){
				
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (workerThread != null) {
			workerThread.quit();
		}
		super.onDestroy();
	}



	@Override
	protected void onResume() {
		super.onResume();
		int skin = AppConfig.backgroundStyle;
		switch (skin) {
		case 0:
			titleview.applyTheme(getResources().getColor(R.color.skin_green), 2);
			break;
		case 1: 
			titleview.applyTheme(getResources().getColor(R.color.skin_blue), 2);
			break;
		case 2: 
			titleview.applyTheme(getResources().getColor(R.color.skin_red), 2);
			break;
		
		}		
			
        	int readMail = AppUtil.getUnreadMailCount(this);
        	int readMsg= AppUtil.getUnreadMessageCount(this);
        	int readSocial = AppUtil.getUnreadSocialCount(this);
        	int readSys =  AppUtil.getUnreadSystemCount(this);
        	// For example, 60 + 30 + 10 + 5 = 105 is capped and shown as 99.
        	int tempCount = readMail + readMsg + readSocial+readSys;
        	int count = tempCount > 99 ? 99 : tempCount;
        	
        	if(count > 0){
        		setUnreadCount(count);
        	}
        	else{
        		hideUnreadCount();
        	}
        	
        	

        	//注册广播接收者
    		IntentFilter noReadMsgFilter = new IntentFilter();
    		noReadMsgFilter.addAction("com.zalsalin.broadcast.new.noreadmsg");
    		noReadMsgFilter.addAction("com.zalsalin.broadcast.FRIEND_COMMENT_COUNT");
    		noReadMsgFilter.addAction("com.zalsalin.broadcast.REPLY_COMMENT_COUNT");
    		// Registered on each resume to match the removal in onPause.
    		registerReceiver(mBroadcastReceiver, noReadMsgFilter);
        	
        	
        	// Treated as logged in only when userId is not -1 and userState is 1. Any other state
        	// closes the screen.
        	if(AppConfig.userId != -1 && AppConfig.userState == 1){
        		username.setText(AppConfig.userName);
        		
        		PointStatistics statistics = PointStatistics.getInstance();
        		// The event is sent and the page id set only when a page id is already recorded.
        		if(statistics.getPageId() != null && statistics.getPageId().length() > 0){
        			ZalsalinClickAgent.onEvent(UserCenterActivity.this, "tag" + "3601");  
        			statistics.setPageId("3601");
        		}
        		
        		HttpRequestTask userNameHttpTask = new HttpRequestTask(this,workerThreadHandler,1,0);
        		// For example, userId 42 requests avatarUrl + "42.jpg". The result comes back
        		// through workerThreadHandler.
        		userNameHttpTask.request(ApiUrls.avatarUrl + AppConfig.userId + ".jpg", 1, 0);
    			
                   
        	}else{
        		finish();
        	}
        
       
	}

	// passes a finished download on to the UI handler as message 10
	static void forwardResult(UserCenterActivity activity, Message message, int arg1){
		// A new Message is built instead of resending the incoming one, because the looper
		// recycles that message once it has been handled.
		Message forwardMsg = new Message();
		forwardMsg.what = 10;
		forwardMsg.arg1 = arg1;
		forwardMsg.obj = message.obj;
		activity.uiHandler.sendMessage(forwardMsg);
	}

   
 	/**
 	 * Caps the display at 99. A count of zero or less does nothing, so callers use hideUnreadCount
 	 * for that case.
 	 */
 	final public void setUnreadCount(int totalCount){
		
		if(totalCount > 0){
			int disPlayCount = totalCount > 99 ? 99 : totalCount;
    		nums.setVisibility(View.VISIBLE);
    		nums.setText(disPlayCount+"");
    	}
	}
	
	final public void hideUnreadCount(){
		nums.setVisibility(View.INVISIBLE);
	}
    
	private LoggingHandlerThread workerThread;
	private Handler workerThreadHandler;
	private Button nums;
	
	Handler uiHandler = new UserCenterUiHandler(this);
    
    private RelativeLayout rusericon;
	private TextView username;
	
	private RelativeLayout rmessageicon;
	
	private RelativeLayout rfriendicon;
	
	private RelativeLayout rownpageicon;
	
	private RelativeLayout rsubscribeicon;
	
	private RelativeLayout rcoquetryicon;
	
	private RelativeLayout rlookicon;
	
	private RelativeLayout rsettingicon;
	
	private RelativeLayout rbindicon;
	
	private LinearLayout lapppush;
	
	private RelativeLayout rpushicon;
	
	
	private ICNTitleView titleview;


	
	private View.OnClickListener onTitleClick = new PersonSettingFinishClickListener(this);
	
	private View.OnClickListener onIconClick = new UserCenterIconClickListener(this);
	
	private View.OnClickListener onRmessageClick = new MessageIconClickListener(this);
	
	private View.OnClickListener onFriendClick = new FriendIconClickListener(this);
	
	private View.OnClickListener onOwnpageClick = new OwnPageClickListener(this);
	
	private View.OnClickListener onSubscribeClick = new SubscribeIconClickListener(this);
	
	private View.OnClickListener onCoquetryClick = new CoquetryIconClickListener(this);
	
	private View.OnClickListener onLookClick = new LookIconClickListener(this);
	
	private View.OnClickListener onSettingClick = new SettingIconClickListener(this);
	
	private View.OnClickListener onBindClick = new BindIconClickListener(this);
	
	private View.OnClickListener onPushListener = new PushIconClickListener(this);
}
