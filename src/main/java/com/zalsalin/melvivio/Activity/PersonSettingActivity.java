/*
 * Shows and edits the signed-in user's profile and privacy settings: nickname, gender, area,
 * avatar, three colour themes, four add-friend switches and logout. onCreate binds the views to
 * listener objects and starts a worker thread whose handler receives the avatar download. onResume
 * either fills the screen from locally stored values or closes it when the user is not logged in.
 * Static helpers, used by the listener and handler classes, turn switch states into server
 * permission codes and back, submit and save them, and process logout and nickname replies. Edits
 * from child screens arrive in onActivityResult, and the overridden finish uploads the stored
 * name, gender and area.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.SlipButton;
import com.zalsalin.melvivio.view.NotifyResultCallback;
import com.zalsalin.statistics.ZalsalinClickAgent;
import com.melvivio.plug.im.IMService;

import org.json.JSONObject;

public class PersonSettingActivity extends Activity{
	ICNTitleView titleView;
	private RelativeLayout userIconLayout;
	ImageView userIcon;
	private RelativeLayout nicknameLayout;
	TextView nicknameText;
	private RelativeLayout sexLayout;
	private TextView sexText;
    private RelativeLayout addrLayout;
    private TextView addrText;
    private RelativeLayout moreLayout;
	private RelativeLayout coquetryManagerLayout;
	private RelativeLayout addrManagerLayout;
	SlipButton allAddFriendSwitch;
	SlipButton likeFriendSwitch;
	SlipButton shareFriendSwitch;
	SlipButton baskFriendSwitch;
	/**
	 * Last values read from local storage in onResume; the switches are set from these, not from a
	 * server reply.
	 */
	private boolean likeFriendEnabled = false;
	private boolean shareFriendEnabled = false;
	private boolean baskFriendEnabled = false;
	private boolean allAddFriendEnabled = false;
    
	/**
	 * Setting-type codes 10 to 13; the static helpers below compare against the same numbers
	 * written as literals, so a change here must be made there too.
	 */
	private final int likeType = 10;
	private final int shareType = 11;
	private final int baskType = 12;
	private final int allAddType = 13;
    
	
	private RelativeLayout greenSkinLayout;
	private RelativeLayout blueSkinLayout;
	private RelativeLayout redSkinLayout;
	LinearLayout greenSelector;
	LinearLayout blueSelector;
	LinearLayout redSelector;
	LinearLayout exitButton;
	private RelativeLayout progressLayout;
	
	/**
	 * The worker thread and its handler: avatar responses requested in onResume go to workHandler
	 * on this thread rather than to uiHandler.
	 */
	private LoggingHandlerThread looperThread;
	private Handler workHandler;
	private ImageView greenImage;
	
	// 开启为 0，关闭为 1；点赞项在此基础上加 1
	static int toPermissionValue(int type, boolean enabled){
		// Enabled maps to 0 and disabled to 1, then type 10 shifts both up by one. Type 10 enabled
		// gives 1 and disabled gives 2; type 11 disabled gives 1. isPermissionEnabled reverses
		// this mapping.
		int permission_value = 0;
		if(enabled){
			permission_value = 0;
		}else{
		    permission_value = 1;
		}
		if(type == 10){
			permission_value += 1; 
		}
		return permission_value;
	}
	
	// 提交某项加好友权限设置到服务器
	static void submitPermission(PersonSettingActivity activity, int type, String key, boolean enabled){
		int permission = toPermissionValue(type, enabled);
		// The query is key=value&oid=userId. For example, type 11 disabled with key x and userId 5
		// gives ?x=1&oid=5. The reply goes to uiHandler, and the type is passed as the last
		// argument of request.
		String url = ApiUrls.permissionUrl + "?" + key + "=" + permission + "&oid=" + AppConfig.userId;
		new HttpRequestTask(activity, activity.uiHandler, 1, permission).request(url, 0, type);
	}
	
	// 保存某项加好友权限设置到本地
	static void savePermission(PersonSettingActivity activity, int type, boolean enabled){
		// Unknown types are ignored; type 12 is stored through the comment-permission setter.
		switch(type){
		case 10:
			AppUtil.saveLikePermission(activity, enabled);
			break;
		case 11:
			AppUtil.saveSharePermission(activity, enabled);
			break;
		case 12:
			AppUtil.saveCommentPermission(activity, enabled);
			break;
		case 13:
			AppUtil.saveAddFriendPermission(activity, enabled);
			break;
		default:
			break;
		}
	}
	
	// 把收到的结果转发给界面处理
	static void forwardMessage(PersonSettingActivity activity, Message message, int arg1){
		// A fresh Message is built because Android refuses to send a Message that is still being
		// dispatched. Only obj is carried over, and what is fixed at 10 for uiHandler.
		Message msg = new Message();
		msg.what = 10;
		msg.arg1 = arg1;
		msg.obj = message.obj;
		activity.uiHandler.sendMessage(msg);
	}
	
	// 提交"始终允许陌生人加好友"设置到服务器
	static void submitAddFriendPermission(PersonSettingActivity activity, boolean enabled){
		// Same encoding as submitPermission with type 13, but against the separate add-friend
		// endpoint with a fixed addfriendperm key.
		int permission = toPermissionValue(13, enabled);
		String url = ApiUrls.addFriendPermUrl + "?addfriendperm=" + permission + "&oid=" + AppConfig.userId;
		new HttpRequestTask(activity, activity.uiHandler, 1, permission).request(url, 0, 13);
	}
	
	// 处理退出登录(101)及修改昵称(1133)的服务器返回
	static void handleResponse(PersonSettingActivity activity, byte[] content, int requestId){
		// Any failure is swallowed and the screen stays as it is. This includes bad bytes, bad
		// JSON, or a missing result key, which makes getString throw.
		try {
			String jsonStr = AppUtil.decodeResponse(new String(content, "UTF-8"));
			Logger.log("json = " + jsonStr);
			JSONObject json = new JSONObject(jsonStr);
			String result = json.getString("result");
			if(requestId == 101){
				if(result != null){
					if(result.equalsIgnoreCase("true")){
						// With auto-login cleared and userState reset to 0, a later onResume of
						// this screen closes it instead of showing the settings.
						AppUtil.saveAutoLogin(activity, false);
						AppConfig.accountChanged = true;
						AppConfig.userInfoChanged = true;
						AppConfig.userState = 0;
						// This runs the overridden finish(), which uploads profile data under the
						// userId still in effect, before the oid below replaces it.
						activity.finish();
						// The new oid is optional. If it is absent or not numeric, the exception
						// is swallowed and the old userId stays in effect for the rest of this
						// block.
						try {
							String oid = json.getString("oid");
							if(oid != null){
								AppConfig.userId = Integer.parseInt(oid);
								AppUtil.saveUserId(activity, AppConfig.userId);
							}
						} catch (Exception e) {
						}
						AppUtil.showToast(activity, "\u9000\u51fa\u6210\u529f\uff01");
						ZalsalinClickAgent.setUserid(activity, String.valueOf(AppConfig.userId));
						// 重启即时通讯服务
						AppUtil.setImEnabled(activity, false);
						activity.stopService(new Intent(activity, IMService.class));
						activity.sendBroadcast(new Intent("com.zalsalin.broadcast.logout"));
						AppUtil.setImEnabled(activity, true);
						activity.startService(new Intent(activity, IMService.class));
						Intent intent = new Intent();
						// CLEAR_TOP brings an existing MainNavigationActivity forward and drops
						// the screens above it in the task.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setClass(activity, MainNavigationActivity.class);
						activity.startActivity(intent);
					}else{
						AppUtil.showToast(activity, "\u9000\u51fa\u5931\u8d25\uff0c\u7231\u4f60\u5c31\u5e94\u7ed9\u4f60\u81ea\u7531\uff0c\u5728\u9000\u4e00\u6b21");
					}
				}
			}else if(requestId == 1133 && result.equalsIgnoreCase("false") && activity.oldNickname != null && activity.oldNickname.length() > 0){
				// 修改失败，恢复原昵称
				AppConfig.userName = activity.oldNickname;
				// The rollback happens only when onActivityResult recorded a non-empty previous
				// name. The rejected name is then replaced both in memory and in storage.
				AppUtil.saveUserName(activity, AppConfig.userName);
				activity.nicknameText.setText(AppConfig.userName);
				AppUtil.showToast(activity, "\u6635\u79f0\u5df2\u5b58\u5728\uff0c\u4fee\u6539\u5931\u8d25\uff01", false);
			}
		} catch (Exception e) {
		}
	}
	
	// 把服务器返回的权限值换算为开关状态
	static boolean isPermissionEnabled(int type, int permission){
		// Reverse of toPermissionValue. For type 10, 2 becomes 1 and reads as off, while 1 becomes
		// 0 and reads as on. Any value other than 1 after the shift counts as on.
		if(type == 10){
			permission--;
		}
		if(permission == 1){
			return false;
		}
		return true;
	}
	
	static String parseResult(byte[] content) {
		// Returns an empty string on any decoding or parsing failure, so callers can compare the
		// result without a null check.
		String result = "";
		try {
			String xmlStr = new String(content, "UTF-8");
			xmlStr = AppUtil.decodeResponse(xmlStr);
			Logger.log("json = " + xmlStr);
			JSONObject json = new JSONObject(xmlStr);
			result = json.getString("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// 更新对应开关的显示状态
	static void updateSwitch(PersonSettingActivity activity, int type, boolean enabled){
		// Only changes the displayed state; nothing is saved or sent, and unknown types are
		// ignored.
		switch(type){
		case 10:
			activity.likeFriendSwitch.setChecked(enabled);
			break;
		case 11:
			activity.shareFriendSwitch.setChecked(enabled);
			break;
		case 12:
			activity.baskFriendSwitch.setChecked(enabled);
			break;
		case 13:
			activity.allAddFriendSwitch.setChecked(enabled);
			break;
		default:
			break;
		}
	}
	
	/**
	 * INVISIBLE, used in hideProgress, keeps the layout space. The null checks cover calls made
	 * before onCreate has bound the view.
	 */
	public final void showProgress(){
		if(progressLayout != null){
			progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public final void hideProgress(){
		if(progressLayout != null){
			progressLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	// 进入此界面时的昵称
	String oldNickname;
	/**
	 * Every close through this method uploads the name, gender and area held in local storage, not
	 * the on-screen text. Gender 0 is sent as the first label and any other stored value as the
	 * second. In post mode the URL gets no query string here. The reply goes to a bare new Handler
	 * that this class never reads, and the upload starts before super.finish.
	 */
	@Override
	public void finish() {
		int userID = AppConfig.userId;
		String name = AppUtil.getUserName(PersonSettingActivity.this);
		int sex = AppUtil.getGender(PersonSettingActivity.this);
		String strGender = "男";
		if(sex != 0){
			strGender = "女";
		}
		String area = AppUtil.getArea(PersonSettingActivity.this);
		
		HttpRequestTask httpTask = new HttpRequestTask(PersonSettingActivity.this, new Handler(), false, 1);
		String url = ApiUrls.updateUserInfoUrl;
		if(!ApiUrls.isPostMode()) url = url + "?oid="+userID+"&name="+AppUtil.urlEncode(name)+"&gender="+AppUtil.urlEncode(strGender)+"&area="+AppUtil.urlEncode(area);
		httpTask.request(url, 0, 0);
		super.finish();
	}
	
	
	
	/**
	 * photoPath is filled elsewhere for result 900 and in this method for 901. It is never reset
	 * here, so a later result can reuse an earlier path.
	 */
	String photoPath = null;
	String photoName = null;
	String photoUrl = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored entirely, so nothing is saved.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case 101:
				// The current name is kept before the local save so that handleResponse can
				// restore it if request 1133 is rejected.
				oldNickname = AppConfig.userName;
				String nickname = data.getStringExtra("result");
				if (nickname != null && nickname.length() > 0) {
					AppConfig.userName = nickname;
					AppUtil.saveUserName(PersonSettingActivity.this, AppConfig.userName);
					// 提交昵称修改通知服务器
					HttpRequestTask httpTask = new HttpRequestTask(PersonSettingActivity.this, uiHandler, true, 1);
					String url = ApiUrls.changeNicknameUrl;
					nickname = AppUtil.urlEncode(nickname);
					url = url + "?name=" + nickname;
    				// 1133 is the request id that handleResponse checks to recognise the nickname
    				// reply.
    				httpTask.request(url, 4, 1133);
				}
				break;
			case 102:
				Bundle bundle = data.getExtras();
				AppConfig.gender = bundle.getInt("sex");
				AppUtil.saveGender(PersonSettingActivity.this, AppConfig.gender);
				break;
			case 103:
				String str = data.getExtras().getString("cityName");
				// An empty city name leaves the stored area unchanged.
				if (!str.equals("")) {
					AppUtil.saveArea(PersonSettingActivity.this, str);
				}
				break;
			case 900:
				Logger.log("photoPath = " + photoPath);
				// Message 300 is sent only once a path is known; uiHandler carries out the
				// follow-up.
				if(photoPath != null){
					uiHandler.sendEmptyMessage(300);
				}
				break;
			case 901:  
                if(data != null){
                    Uri originalUri = data.getData();  
                    // The picked image URI is resolved to a file path through the MediaStore DATA
                    // column. If the cursor is null, the column is missing or the cursor is empty,
                    // photoPath keeps its earlier value, and a non-null earlier value still
                    // triggers message 300.
                    String[] proj = {MediaStore.Images.Media.DATA};  
             
                    // 在媒体库中查询所选图片
                    Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);    
                    if (cursor != null) {
                    // 获得图片路径所在列的索引
                    int column_index = cursor.getColumnIndex(proj[0]);  
                    //将光标移至开头 ，这个很重要，不小心很容易引起越界  
                    if (column_index >= 0 && cursor.moveToFirst()) {
                        //最后根据索引值获取图片路径  
                        photoPath = cursor.getString(column_index);  
                    }
                    Logger.log("photoPath = " + photoPath);
                    cursor.close();
                    }
                }
                if(photoPath != null){
                	uiHandler.sendEmptyMessage(300);
                }
                break;  
			default:
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.personsetting);
		titleView = (ICNTitleView)findViewById(R.id.titleview);
		userIconLayout = (RelativeLayout) findViewById(R.id.rusericon);
		userIcon = (ImageView) findViewById(R.id.usericon);
		nicknameLayout = (RelativeLayout) findViewById(R.id.rnickname);
		nicknameText = (TextView) findViewById(R.id.nickname);
		sexLayout = (RelativeLayout) findViewById(R.id.rsex);
		sexText = (TextView) findViewById(R.id.sex);
		addrLayout = (RelativeLayout) findViewById(R.id.raddr);
		addrText = (TextView) findViewById(R.id.addr);
		moreLayout = (RelativeLayout) findViewById(R.id.rmore);
		coquetryManagerLayout = (RelativeLayout) findViewById(R.id.rcoquetryManager);
		addrManagerLayout = (RelativeLayout) findViewById(R.id.raddrManager);
		allAddFriendSwitch  = (SlipButton) findViewById(R.id.allAddFriendSlipButton);
		likeFriendSwitch  = (SlipButton) findViewById(R.id.likeFriendSlipButton);
		shareFriendSwitch = (SlipButton) findViewById(R.id.shareFriendSlipButton);
		baskFriendSwitch  = (SlipButton) findViewById(R.id.baskFriendSlipButton);
		greenSkinLayout = (RelativeLayout) findViewById(R.id.rskin_green);
		blueSkinLayout = (RelativeLayout) findViewById(R.id.rskin_blue);
		redSkinLayout = (RelativeLayout) findViewById(R.id.rskin_red);
		greenSelector = (LinearLayout)findViewById(R.id.select_green);
		blueSelector = (LinearLayout)findViewById(R.id.select_blue);
		redSelector = (LinearLayout)findViewById(R.id.select_red);
		exitButton = (LinearLayout)findViewById(R.id.exitbtn);
		progressLayout = (RelativeLayout)findViewById(R.id.rprogress);
		
		// 设置标题栏的监听器
		titleView.setTitleClickListener(titleListener);
		
		// 头像设置
		userIconLayout.setOnClickListener(userIconListener);
		// 昵称设置
		nicknameLayout.setOnClickListener(nicknameListener);
		// 性别设置
		sexLayout.setOnClickListener(sexListener);
		// 地区设置
		addrLayout.setOnClickListener(addrListener);
		// 进入"更多"界面
		moreLayout.setOnClickListener(moreListener);
		// 进入"受撩设置"界面
		coquetryManagerLayout.setOnClickListener(coquetryListener);
		// 进入"地址信息设置"界面
		addrManagerLayout.setOnClickListener(addrManagerListener);
		// 始终允许陌生人加好友   
		allAddFriendSwitch.setListener(allAddFriendListener);
		
		// 有人为我点赞后允许他加为好友
		likeFriendSwitch.setListener(likeFriendListener);
		
		// 有人分享我的秀秀后允许他加我为好友
		shareFriendSwitch.setListener(shareFriendListener);
		
		
		// 有人赞我的秀秀后允许他加我为好友
		baskFriendSwitch.setListener(baskFriendListener);
		
		
		greenSkinLayout.setOnClickListener(greenSkinListener);
		blueSkinLayout.setOnClickListener(blueSkinListener);
		redSkinLayout.setOnClickListener(redSkinListener);
		exitButton.setOnClickListener(exitListener);
		
		greenImage = (ImageView) findViewById(R.id.greenImg);
		
		// The thread is started before its looper is requested and handed to WorkHandler, together
		// with the thread itself; onDestroy quits that looper.
		looperThread = new LoggingHandlerThread("UserCenterActivity");
		looperThread.start();
		workHandler = new WorkHandler(this, looperThread.getLooper(), looperThread);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Quitting the looper lets the worker thread end; messages still queued on it are
		// discarded.
		looperThread.getLooper().quit();
	}
	
	// 上面列通栏的监听器
	private View.OnClickListener titleListener = new PersonSettingFinishClickListener(this);
	
	// 头像按钮的监听器
	private View.OnClickListener userIconListener = new UserIconClickListener(this);
	
	// 昵称的监听器
	private View.OnClickListener nicknameListener = new NicknameClickListener(this);
	
	// 性别的监听器
	private View.OnClickListener sexListener = new SexClickListener(this);
	
	// 地址的监听器
	private View.OnClickListener addrListener = new AreaClickListener(this);
	
	// 更多界面的监听器
	private View.OnClickListener moreListener = new PersonSettingToMoreListener(this);
	
	// 撩我设置界面的监听器
	private View.OnClickListener coquetryListener = new CoquetryClickListener(this);
	
	// 通讯录地址界面的监听器
	private View.OnClickListener addrManagerListener = new AddrManagerClickListener(this);
	
	// 始终允许陌生人加好友
	private NotifyResultCallback allAddFriendListener = new AllAddFriendSwitchListener(this);
	
	// 有人为我点赞后允许他加为好友
	private NotifyResultCallback likeFriendListener = new LikeFriendSwitchListener(this);
	
	// 有人分享我的秀秀后允许他加我为好友
	private NotifyResultCallback shareFriendListener = new ShareFriendSwitchListener(this);
	
	// 有人赞我的秀秀后允许他加我为好友
	private NotifyResultCallback baskFriendListener = new BaskFriendSwitchListener(this);
	
	// 皮肤绿色
	private View.OnClickListener greenSkinListener = new GreenSkinClickListener(this);
	
	// 皮肤蓝色
	private View.OnClickListener blueSkinListener = new BlueSkinClickListener(this);
	
	// 皮肤红色
	private View.OnClickListener redSkinListener = new RedSkinClickListener(this);
	
	// 退出当前用户
	private View.OnClickListener exitListener = new ExitClickListener(this);
	
	
	/**
	 * 皮肤区域显示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// A backgroundStyle other than 0, 1 or 2 leaves the title and the exit button as laid out.
		switch(AppConfig.backgroundStyle){
		case 0:
			titleView.applyTheme(getResources().getColor(R.color.skin_green), 2);
			exitButton.setBackgroundResource(R.drawable.login_round_green_0);
			break;
		case 1:
			titleView.applyTheme(getResources().getColor(R.color.skin_blue), 2);
			exitButton.setBackgroundResource(R.drawable.login_round_blue_0);
			break;
		case 2:
			titleView.applyTheme(getResources().getColor(R.color.skin_red), 2);
			exitButton.setBackgroundResource(R.drawable.login_round_red_0);
			break;
		}
		
		// 已登录且已获得昵称及性别时才显示设置内容
		if(AppConfig.userId != -1 && AppConfig.userState == 1){
			// 显示皮肤选择
			greenSelector.setVisibility(View.INVISIBLE);
			blueSelector.setVisibility(View.INVISIBLE);
			redSelector.setVisibility(View.INVISIBLE);
			// After all three markers are hidden, only the one matching the current style is shown
			// again.
			switch(AppConfig.backgroundStyle){                                                                                                                             
			case 0:
				greenSelector.setVisibility(View.VISIBLE);
				break;
			case 1:
				blueSelector.setVisibility(View.VISIBLE);
				break;
			case 2:
				redSelector.setVisibility(View.VISIBLE);
				break;
			}
			
			// 更新昵称显示
			AppConfig.userName = AppUtil.getUserName(this);
			// 更新性别显示
			AppConfig.gender = AppUtil.getGender(this);
			
			nicknameText.setText(AppConfig.userName);
			// A stored gender of -1 leaves the sex text as it was.
			if(AppConfig.gender != -1){
				sexText.setText(AppConfig.gender == 0 ? "男" : "女");
			}
			String area = "";
			if(AppUtil.getArea(this) == null){
				area = "";
			}else{
				area = AppUtil.getArea(this);
			}
			// The stored area is split on spaces and its second word is shown, so "A B" displays
			// as "B". An empty or absent area shows blank.
			if(area != null && !area.equals("")){
				String[] parts = area.split(" ");
			    area = parts[1];
			}
			addrText.setText(area);
			
			// 更新是否自动添加对方为好友的各设置
			likeFriendEnabled = AppUtil.isLikeFriendEnabled(this);
			likeFriendSwitch.setChecked(likeFriendEnabled);
			
			shareFriendEnabled = AppUtil.isShareFriendEnabled(this);
			shareFriendSwitch.setChecked(shareFriendEnabled);
			
			baskFriendEnabled = AppUtil.isBaskFriendEnabled(this);
			baskFriendSwitch.setChecked(baskFriendEnabled);
			
			allAddFriendEnabled = AppUtil.isAllAddFriendEnabled(this);
			allAddFriendSwitch.setChecked(allAddFriendEnabled);
			
			// 更新皮肤选择绿色背景图片的显示
			greenImage.setBackgroundColor(getResources().getColor(R.color.skin_green));
			
			// 获得用户头像
			HttpRequestTask httpTask = new HttpRequestTask(PersonSettingActivity.this, workHandler, 1, 0);
			// The avatar is fetched on every resume from avatarUrl plus userId plus .jpg, so user
			// 42 gives ...42.jpg, and the reply goes to workHandler. When the user is not logged
			// in, the screen closes through super.finish instead, which skips the profile upload
			// in the overridden finish.
			String path = ApiUrls.avatarUrl + AppConfig.userId + ".jpg";
			httpTask.request(path, 1, 0);
				
		}else{
			// 未登录或尚未获得昵称、性别时关闭本界面
			super.finish();
		}
		
	}
	
	/**
	 * Receives what=10 from forwardMessage, 300 once a photo path is known, and the nickname reply
	 * for request 1133.
	 */
	Handler uiHandler = new UiMessageHandler(this);
	
	
}
