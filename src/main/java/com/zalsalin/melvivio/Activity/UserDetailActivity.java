/*
 * Profile screen for the user given by the userid extra. onCreate binds the views and, when an id
 * is present, requests the profile. handleResponse fills in the name, location, gender, avatar and
 * up to three product images, and stores the relation code that updateActionButton and
 * updateRemarkText use to decide which controls appear. Child screens report back through
 * onActivityResult, which either stages remark and relation changes for the next onResume or
 * stores and broadcasts a sent greeting. finish returns a result whose shape depends on whether
 * the screen was opened from the blacklist.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.Flag;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.FileCacheImageLoader;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.melvivio.plug.im.ImManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailActivity extends Activity {
	private ICNTitleView titleView;
	
	private RelativeLayout loadingLayout;
	private ImageView avatarImage;
	private ImageView genderImage;
	
	private TextView nameText;
	private TextView remarkText;
	private TextView locationText;
	
	private LinearLayout actionLayout;
	private TextView actionText;
	
	private ImageView productImage1;
	private ImageView productImage2;
	private ImageView productImage3;
	
	private LinearLayout remarkLayout;
	
	private HttpRequestTask requestTask;
	
	int userId;
	String nickname = "";
	String remark = "";
	String url = "";
	/**
	 * Relation code read from ismyblack. It is -1 until known, and 0, 1, 2 and 3 each give a
	 * different button layout in updateActionButton.
	 */
	int relation = -1;
	boolean isReport = false;
	
	private FileCacheImageLoader imageLoader;
	
	private ImManager messageStore = null;
	/**
	 * Guards sendRelationAction and sendRelationQuery; onResume and resetCanLoad set it back to
	 * true.
	 */
	boolean canLoad = true;
	/**
	 * Read from the blacklist extra; it changes what finish returns.
	 */
	private boolean fromBlacklist = false;
	
	/**
	 * Set when a child screen returns a new remark or relation, and acted on in onResume.
	 */
	private boolean needRefresh = false;
	
	/**
	 * Used by the profile, relation-query and relation-action requests alike.
	 */
	Handler responseHandler = new UserDetailMessageHandler(this);
	
	private View.OnClickListener titleLeftListener = new UserDetailCloseListener(this);
	private View.OnClickListener remarkClickListener = new UserDetailManageClickListener(this);
	private View.OnClickListener remarkLayoutListener = new UserDetailPageClickListener(this);
	
	private View.OnClickListener sendMessageListener = new UserDetailRefreshListener(this);
	private View.OnClickListener addFriendListener = new UserDetailFollowListener(this);
	
	/**
	 * The page it opens reports back under request code 9001, which onActivityResult handles.
	 */
	static void openSayHiPage(UserDetailActivity activity) {
		Intent intent = new Intent(activity, SayhiPageActivity.class);
		intent.putExtra("title", "申请验证");
		intent.putExtra("uid", activity.userId);
		intent.putExtra("nickname", activity.nickname);
		activity.startActivityForResult(intent, 9001);
	}
	
	private void loadImage(String url, ImageView imageView){
		imageLoader.load(url, new TagImageCallback(this, imageView,url));
	}
	
	/**
	 * Builds a Flag from a reply body. Bodies of two characters or fewer, such as "{}", are not
	 * parsed, and the new Flag comes back unchanged. enabled is true only when result reads "true"
	 * in any letter case. message is the given prefix followed by the server's msg, so prefix
	 * "Done: " with msg "ok" gives "Done: ok". Any exception, including a missing result key,
	 * returns the Flag as filled so far.
	 */
	static Flag parseButtonResult(byte[] data, String msg) {
		Flag flag = new Flag();
		try {
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("lybconnect", "button json = " + json);
			if (json.length() > 2) {
				JSONObject jo = new JSONObject(json);
				
				String result = jo.getString("result");
				if (result != null) {
					flag.enabled = Boolean.parseBoolean(result);
				}
				if (!jo.isNull("msg")) {
					String temp = jo.getString("msg");
					if (temp != null) {
						flag.message = msg + temp;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	static void resetCanLoad(UserDetailActivity activity) {
		activity.canLoad = true;
	}
		
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_detail_activity);
        
        // Defaults to -1 when the extra is absent, and then no request is sent.
        userId = getIntent().getIntExtra("userid", -1);
        nickname = getIntent().getStringExtra("nickname");
        url = getIntent().getExtras().getString("url");
        
        fromBlacklist = getIntent().getBooleanExtra("blacklist",false);
        
        messageStore = new ImManager(this);
        imageLoader = new FileCacheImageLoader(this);
        
        titleView = (ICNTitleView) findViewById(R.id.icn_titleview);
        loadingLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        avatarImage = (ImageView) findViewById(R.id.avatar_imageview);
        genderImage = (ImageView) findViewById(R.id.gender_imageview);
        nameText = (TextView) findViewById(R.id.name_textview);
        remarkText = (TextView) findViewById(R.id.remark_textview);
        locationText = (TextView) findViewById(R.id.location_textview);
        
        actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        actionText = (TextView) findViewById(R.id.action_textview);
        
        productImage1 = (ImageView) findViewById(R.id.productimage1);
        productImage2 = (ImageView) findViewById(R.id.productimage2);
        productImage3 = (ImageView) findViewById(R.id.productimage3);
        
        remarkLayout = (LinearLayout) findViewById(R.id.introduction_layout);
        
        titleView.setLeftClickListener(titleLeftListener);
        titleView.setRightClickListener(remarkClickListener);
        
        remarkLayout.setOnClickListener(remarkLayoutListener);
        
        // The overlay is shown before the request; with userid -1 nothing in this method hides it
        // again.
        showLoading();
        if(userId != -1){
        	requestTask = new HttpRequestTask(this, responseHandler, 0, (byte) 0);
    		// The last argument is 1 here and 10 or 11 in sendRelationQuery and
    		// sendRelationAction; it is the only value that differs between the three requests.
    		requestTask.request(
    				ApiUrls.userDetailUrl + "?oid=" + AppConfig.userId + "&uid="+userId+"&plaid=1016and&ver=343002&network_type=" + AppUtil.getNetworkType(this)
    				+"&dpi="+ApiUrls.getDpi(),
    				4, 1);
        }
        
        PointStatistics.getInstance().recordEventWithPageFlag("3541",this,true);
	}
	
	
	/**
	 * Nothing changes while relation is -1. A value of 3 also hides the remark and the title's
	 * right button, and 0 hides only the action. A value of 1 or 2 shows the action with its own
	 * text and listener, and any other value leaves the views as they are.
	 */
	private void updateActionButton() {
		if (relation != -1) {
			
			if(relation == 3){
				remarkText.setVisibility(View.INVISIBLE);
				titleView.setRightShown(false);
				actionLayout.setVisibility(View.INVISIBLE);
			} else if(relation == 0) {
				actionLayout.setVisibility(View.INVISIBLE);
			} else if(relation == 1) {
				actionLayout.setVisibility(View.VISIBLE);
				actionText.setText("发消息");
				actionLayout.setOnClickListener(sendMessageListener);
			} else if(relation == 2) {
				actionLayout.setVisibility(View.VISIBLE);
				actionText.setText("加好友");
				actionLayout.setOnClickListener(addFriendListener);
			}
		}
	}
	
	/**
	 * Skipped for -1 and 3, which keeps the remark hidden for 3. remark must not be null here
	 * because equals is called on it. An empty remark shows the click_to_edit_remark string
	 * instead.
	 */
	private void updateRemarkText() {
		if(relation == -1 || relation == 3){
			return;
		}
		if (!remark.equals("")) {
			
			remarkText.setText("备注名：" + remark);
		} else {
			remarkText.setText(getResources().getString(R.string.click_to_edit_remark));
		}
		
		remarkText.setOnClickListener(remarkClickListener);
	}
	
	/**
	 * Both relation helpers do nothing while canLoad is false, and both post to responseHandler
	 * with this user's id.
	 */
	static void sendRelationAction(UserDetailActivity activity) {
		if (activity.canLoad) {
			String url = ApiUrls.relationActionUrl + "?oid=" + AppConfig.userId + "&uid=" + activity.userId;
			new HttpRequestTask(activity, activity.responseHandler, 0, (byte) 0).request(url, 4, 11);
		}
	}
	
	static void sendRelationQuery(UserDetailActivity activity) {
		if (activity.canLoad) {
			String url = ApiUrls.relationQueryUrl + "?oid=" + AppConfig.userId + "&uid=" + activity.userId;
			new HttpRequestTask(activity, activity.responseHandler, 0, (byte) 0).request(url, 4, 10);
		}
	}
	
	public final void showLoading()
	{
		if(loadingLayout != null)
			loadingLayout.setVisibility(RelativeLayout.VISIBLE);
	}
	
	/**
	 * Only a true result updates the screen. Each read uses getString, getInt or getBoolean, so a
	 * missing key throws JSONException. That stops the update at that point, keeping any fields
	 * already set, and the exception is only printed.
	 */
	protected final void handleResponse(byte[] data) {
		try {
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("UserDetailActivity", "json = " + json);
			JSONObject resultObject = new JSONObject(json);
			if (!resultObject.isNull("result")) {
				if (resultObject.getBoolean("result")) {
					relation = resultObject.getInt("ismyblack");
					isReport = resultObject.getBoolean("isReport");
					remark = resultObject.getString("remark");
					String name = resultObject.getString("username");
					String location = resultObject.getString("location");
					String gender = resultObject.getString("gender");
					String imageUrl = resultObject.getString("icon_src");
					resultObject.getString("userpage");
					// For the user's own profile, icon_src is replaced by avatarUrl plus id plus
					// ".jpg", so id 42 gives avatarUrl followed by "42.jpg". The loader is also
					// told to save to disk.
					if (userId == AppConfig.userId) {
						imageUrl = ApiUrls.avatarUrl + AppConfig.userId + ".jpg";
						Logger.log("UserDetailActivity", "iconUrl = " + imageUrl);
						imageLoader.setSaveToDisk(true);
					}
					// Each view's tag holds the URL being loaded into it, and TagImageCallback
					// receives the same URL.
					avatarImage.setTag(imageUrl);
					loadImage(imageUrl, avatarImage);
					
					nameText.setText(name);
					locationText.setText(location);
					
					// Called only after remark and relation are set above, because both helpers
					// read them.
					updateRemarkText();
					updateActionButton();
					
		            // Gender values other than the two checked leave the gender image unchanged.
		            if (gender.equals("男")) {
		            	genderImage.setBackgroundResource(R.drawable.sex_male);
		            } else if (gender.equals("女")) {
		            	genderImage.setBackgroundResource(R.drawable.sex_female);
		            }
		            
					JSONArray arr = resultObject.getJSONArray("products");
					Logger.log("UserDetailActivity", "products size = " + arr.length());
					// Only the first three products get an image and later entries are ignored.
					// With fewer than three, the remaining views keep what they had.
					if (arr.length() != 0) {
						for (int i = 0; i < arr.length(); i++) {
							JSONObject obj = arr.getJSONObject(i);
							String proImage = obj.getString("proImage");
							switch (i) {
							case 0:
								productImage1.setTag(proImage);
								loadImage(proImage, productImage1);
								break;
							case 1:
								productImage2.setTag(proImage);
								loadImage(proImage, productImage2);
								break;
							case 2:
								productImage3.setTag(proImage);
								loadImage(proImage, productImage3);
								break;
							}
						}
					}
				}
			} else {
				Logger.log("UserDetailActivity", "Server have no Data!!!!!");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public final void hideLoading()
	{
		if(loadingLayout != null)
			loadingLayout.setVisibility(RelativeLayout.INVISIBLE);
	}
	
	/**
	 * When opened from the blacklist, RESULT_OK without data is set only when relation is not 0.
	 * With relation 0 nothing is set, so the caller sees the default RESULT_CANCELED. Other
	 * callers always get RESULT_OK with the userid extra.
	 */
	@Override
    public void finish() {
		Intent intent;
		if (fromBlacklist) {
			if (relation != 0) {
				setResult(RESULT_OK);
			}
		} else {
			intent = new Intent();  
			intent.putExtra("userid", userId);  
			setResult(RESULT_OK, intent);
		}
        super.finish();
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 9 brings back remark, isReport and relation, and code 10 brings back only relation.
		// An absent relation, or -1, keeps the current one. Android calls this before onResume, so
		// needRefresh makes that onResume redraw the remark and button.
		if (requestCode == 9 && resultCode == RESULT_OK) {
			remark = data.getStringExtra("remark");
			isReport = data.getBooleanExtra("isReport", false);
			
			int tempRelation = data.getIntExtra("relation", -1);
			if (tempRelation != -1) {
				relation = tempRelation;
			}
			Logger.log("UserDetailActivity", "relation = " + relation);
			needRefresh = true;
			
		} else if (requestCode == 10 && resultCode == RESULT_OK) {
			int tempRelation = data.getIntExtra("relation", -1);
			if (tempRelation != -1) {
				relation = tempRelation;
			}
			Logger.log("UserDetailActivity", "relation1 = " + relation);
			needRefresh = true;
			
		} else if (resultCode == RESULT_OK && requestCode == 9001) {
			// Handles a greeting sent from the page opened by openSayHiPage. The local remark and
			// nickname shadow the fields, which stay unchanged.
			boolean issend = data.getExtras().getBoolean("issend");
			String remark = AppUtil.getUserName(this);
			if (issend) {
				
				String msg = data.getExtras().getString("msg");
				int uid = data.getExtras().getInt("uid");
				String nickname = data.getExtras().getString("nickname");
				long id = System.currentTimeMillis();
				String time = AppUtil.getCurrentTimeString();
				
				// The id is the current time in milliseconds. If ImManager already has a message
				// with that id, only its time is updated and the broadcast carries repetSend 1.
				boolean isExist = messageStore.findMessage(id) != null;
				int repetSend = 0;
				
				// Falls back to the peer's nickname when AppUtil.getUserName returns an empty
				// string.
				if (remark.length() <= 0) {
					remark = nickname;
				}
				
				if (!isExist) {
					messageStore.saveMessage(AppConfig.userId, 
							0L, id, AppConfig.userId, uid, AppConfig.userName, nickname,
							1, msg, 0, time, remark,
							0L, 3, 0 , 0, 0);
				} else {
					messageStore.updateMessageTime(id);
					repetSend = 1;
				}

				Intent txIntent = new Intent("com.zalsalin.broadcast.requst.send.friend.message");
				txIntent.putExtra("revicerUserId", uid);
				txIntent.putExtra("nickname", nickname);
				txIntent.putExtra("remarks", remark);
				txIntent.putExtra("repetSend", repetSend);
				txIntent.putExtra("messageId", id);
				txIntent.putExtra("message", msg);
				this.sendBroadcast(txIntent);
				PointStatistics.getInstance().recordEventPageValue("3507", this,uid,false);
			}
		} else if (resultCode == RESULT_OK && requestCode == 9002) {
			// Same flow as 9001, except the fourteenth saveMessage argument is 0 instead of 3 and
			// the broadcast uses the sendmessage action.
			boolean issend = data.getExtras().getBoolean("issend");
			String remark = AppUtil.getUserName(this);
			if (issend) {
				
				String msg = data.getExtras().getString("msg");
				int uid = data.getExtras().getInt("uid");
				String nickname = data.getExtras().getString("nickname");
				long id = System.currentTimeMillis();
				String time = AppUtil.getCurrentTimeString();
				
				boolean isExist = messageStore.findMessage(id) != null;
				int repetSend = 0;
				if (remark.length() <= 0) {
					remark = nickname;
				}
				if (!isExist) {
					messageStore.saveMessage(AppConfig.userId, 
							0L, id, AppConfig.userId, uid, AppConfig.userName, nickname,
							1, msg, 0, time, remark,
							0L, 0, 0 , 0, 0);
				} else {
					messageStore.updateMessageTime(id);
					repetSend = 1;
				}

				Intent txIntent = new Intent("com.zalsalin.broadcast.requst.sendmessage");
				txIntent.putExtra("revicerUserId", uid);
				txIntent.putExtra("nickname", nickname);
				txIntent.putExtra("remarks", remark);
				txIntent.putExtra("repetSend", repetSend);
				txIntent.putExtra("messageId", id);
				txIntent.putExtra("message", msg);
				this.sendBroadcast(txIntent);
				PointStatistics.getInstance().recordEventPageValue("3507", this,uid,false);
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared on every pause, so only a result delivered between this pause and the next
		// onResume triggers the redraw.
		needRefresh = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.log("UserDetailActivity", "onResume");
		// backgroundStyle 0, 1 or 2 picks the title colour and button drawable; any other value
		// leaves both as they were.
		switch(AppConfig.backgroundStyle) {
		case 0:
			titleView.applyTheme(getResources().getColor(R.color.title_color1), 2);
			
			actionLayout.setBackgroundResource(R.drawable.user_detail_button1);
			break;
		case 1:
			titleView.applyTheme(getResources().getColor(R.color.title_color2), 2);
			
			actionLayout.setBackgroundResource(R.drawable.user_detail_button2);
			break;
		case 2:
			titleView.applyTheme(getResources().getColor(R.color.title_color3), 2);
			
			actionLayout.setBackgroundResource(R.drawable.user_detail_button3);
			break;
		}
		
		// Re-enables the relation requests each time the screen comes back.
		canLoad = true;
		if(needRefresh){
			updateRemarkText();
			updateActionButton();
		}
	}
}
