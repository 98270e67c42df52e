/*
 * Loads a user's friends through a loader built from the stored access token and caches each one
 * in a FriendStore. It then shows them in a list that has loading, retry and empty states.
 * onCreate clears the cache table and starts queryWeiboUser; results come back through
 * FriendsListListener. Work is reported to the shared handler with the msg codes below. post and
 * applyAddrList send the server's relation data to the handler, and applyAddrList rebuilds
 * friendItems from the cache. onActivityResult saves an outgoing friend message and broadcasts a
 * request to send it.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.friendcache.FriendStore;
import com.zalsalin.melvivio.model.Option;
import com.zalsalin.melvivio.adapter.FriendAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PinyinUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.weibo.WeiboLoginActivity;
import com.zalsalin.melvivio.weibo.WeiboUserLoader;
import com.melvivio.plug.im.ImManager;
import com.melvivio.plug.im.MessagePacket;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddWeiboFriend_result extends Activity {

	private RelativeLayout mainLayout;
	private ICNTitleView titleView;
	ListView friendList;
	private ImageView  titleBgImage;
	private LinearLayout bottomBar;
	private ImageView  topBgImage;
	
	private FrameLayout loadingFrame;
	private RelativeLayout retryLayout;
	private Button        retryButton;
	private RelativeLayout emptyLayout;
	
	private EditText searchInput;
	
	ArrayList friendItems;
	ArrayList recommendItems;
	FriendAdapter friendAdapter;
	private final String weiboTag = "weibo";
	
	FriendStore friendDatabase;
	
    private ImManager imManager;
	
	/**
	 * These are Message.what codes for the handler. post sends msgLoaded with the decoded body as
	 * obj, or msgFailed on any exception, and applyAddrList sends msgListUpdated. The values only
	 * need to differ from each other.
	 */
	private final int msgLoaded = 99999;
	private final int msgListUpdated = 88888;
	private final int msgFailed = 77777;
	private final int msgExtra = 66666;
	
	private WeiboUserLoader weiboApi;
	
	/**
	 * Taken from the starting intent's "uid" extra. queryWeiboUser parses it as a long, so a
	 * missing or non-numeric value throws NumberFormatException there.
	 */
	String userId;
	
	private View.OnClickListener titleClickListener = new ResultTitleListener(this);
	
	/**
	 * Sends msg as a UTF-8 POST body, reads the whole reply, decodes it with
	 * AppUtil.decodeResponse, posts it to the handler as msgLoaded and also returns it. Any
	 * failure, such as a bad URL, a connect timeout after 10 s or an error status on
	 * getInputStream, sends msgFailed instead. In that case it returns an empty string if the
	 * failure came before the reply was read. This blocks on network I/O, so callers must run it
	 * off the main thread.
	 */
	final String post(String address, String msg) { 
		String resultStr="";
		int sum = 0;
		HttpURLConnection conn = null;
		DataOutputStream dos = null;
		InputStream stream = null;
		try { 
			URL url = new URL(address);
			conn = (HttpURLConnection)url.openConnection(); 
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(10 * 1000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive"); 
			conn.setRequestProperty("Charset", "UTF-8"); 
			conn.setRequestProperty("Content-Type", "text/html"); 

			dos = new DataOutputStream(conn.getOutputStream());
			
			ByteArrayInputStream bais = new ByteArrayInputStream(msg.getBytes("UTF-8"));
			Logger.log("bais.len = " + bais.available());
			
			byte[] buff = new byte[1024];
			// The body is copied in 1024-byte chunks, and sum counts the bytes written; for
			// example, 2500 bytes go out as 1024 + 1024 + 452.
			while (true) {
				int nRead = bais.read(buff);
				if (nRead == -1) break;
				sum += nRead;
				dos.write(buff, 0, nRead);
			}
			Logger.log(weiboTag, "sum = " + sum);
			bais.close();
			
			dos.flush();
			stream = conn.getInputStream(); 
			StringBuffer sb = new StringBuffer();

			// Each byte read becomes one char, with no charset decoding at this step.
			for (;;) {
				int ch = stream.read();
				if (ch == -1) {
					break;
				} else {
					sb.append((char) ch);
				}
			}
			resultStr = sb.toString().trim();
			resultStr = AppUtil.decodeResponse(resultStr);
			Logger.log(weiboTag, "=============" + resultStr);
			
			Message msgLoad = new Message();
			msgLoad.obj = resultStr;
			msgLoad.what = msgLoaded;
			handler.sendMessage(msgLoad);
			
			dos.close();
		} catch (Exception e) {
			handler.sendEmptyMessage(msgFailed); 
			Logger.log("=============" + e.toString());
		} finally {
			// These run on both success and failure. Close errors are ignored so that disconnect
			// still happens.
			try { if (dos != null) dos.close(); } catch (Exception e) {}
			try { if (stream != null) stream.close(); } catch (Exception e) {}
			if (conn != null) conn.disconnect();
		}		
		return resultStr;
	} 
	
	/**
	 * Builds a JSON array with one object per Option, writing the sequence as a string; for
	 * example, sequence 42 with label "Li" gives {"num":"42","name":"Li"}. An empty list gives
	 * "[]". A non-Option element or a JSON error is caught and yields "".
	 */
	public static String toJsonFriends(ArrayList list) {
		JSONArray jsonFriends = new JSONArray();
		String s;
		try {
			for (int i = 0; i < list.size(); i++) {
				JSONObject addr = new JSONObject();
				Option item = (Option) list.get(i);
				addr.put("num", ""+item.sequence);
				addr.put("name", item.label);
				jsonFriends.put(addr);
			}
			s = jsonFriends.toString();
		} catch(Exception e) {
			e.printStackTrace();
			s = "";
		}
		Logger.log("weibo", "post str = " + s);
		return s;
	}
	
	// Stores the relations from the server in the friend cache, then rebuilds the list from it.
	void applyAddrList(String json) {
		try {
			Logger.log(weiboTag, "json = " + json);
			ArrayList addrList = parseAddrList(json);
			// Each server relation updates the cached entry by number, in the order relation,
			// userid and then username.
			for (int i = 0; i < addrList.size(); i++) {
				Option op = (Option) addrList.get(i);
				friendDatabase.updateFriend(op.sequence, op.priority, op.tag, op.suffix);
			}
			ArrayList friends = friendDatabase.getFriends();
			ArrayList usersToAdd = friendDatabase.getNonFriends();
			ArrayList usersToInvite = friendDatabase.getNonCuiniaoFriends();
			// A new list is built in a fixed order: friends first, then users who can be added,
			// then users who can be invited. If any step throws, the exception is only printed and
			// no msgListUpdated is sent.
			friendItems = new ArrayList();
			friendItems.addAll(friends);
			friendItems.addAll(usersToAdd);
			friendItems.addAll(usersToInvite);
			handler.sendEmptyMessage(msgListUpdated);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Long.parseLong is not guarded here, so a bad uid throws to the caller, either onCreate or
	 * the retry click.
	 */
	void queryWeiboUser(String uid) {
		Logger.log(weiboTag, "uid =" + uid);
		weiboApi.loadUser(Long.parseLong(uid), new FriendsListListener(this));
	}
	
	
	/**
	 * When true, it hides the spinner and shows the retry button, whose click reruns the query for
	 * the same userId. Its listener is replaced on each failure. When false, it shows the spinner.
	 * Both branches hide the empty layout.
	 */
	void setLoadingState(boolean isLoadFailed) {
		if(isLoadFailed) {
			loadingFrame.setVisibility(View.GONE);
			retryButton.setVisibility(View.VISIBLE);
			retryLayout.setVisibility(View.VISIBLE);
			retryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					queryWeiboUser(userId);
				}
			});
			emptyLayout.setVisibility(View.GONE);
		} else {
			loadingFrame.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.GONE);
			retryLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Reads the "users" array, mapping id to sequence and name to label. The separator is the
	 * first char of the sort key of the label's first character, and prefix is the label's full
	 * pinyin. Each user is inserted into the cache as it is parsed. An error partway keeps the
	 * earlier inserts and returns the partial list, while an error before the array is found
	 * returns null.
	 */
	ArrayList parseUsers(String res) {
		ArrayList weiboFriends = null;
		
		try {
			JSONObject jsonObj = new JSONObject(res);
			JSONArray contentArray = jsonObj.getJSONArray("users");
			weiboFriends = new ArrayList();
			
			for (int i = 0; i < contentArray.length(); i ++){
				JSONObject friendObj = contentArray.getJSONObject(i);
				Option weiboFriend = new Option();	
				weiboFriend.sequence = friendObj.getLong("id");
				weiboFriend.label = friendObj.getString("name");
				
				// '{' comes right after 'z', so entries without an initial sort last
				if (weiboFriend.label.length() > 0) {
					String firstWord = weiboFriend.label.substring(0, 1);
					String pinyinWord = PinyinUtil.toSortKey(firstWord);
					
					if (pinyinWord.length() > 0) {
						weiboFriend.separator = pinyinWord.charAt(0);
					} else {
						weiboFriend.separator = '{'; 
					}
					weiboFriend.prefix = PinyinUtil.toPinyin(weiboFriend.label);
				} else {
					weiboFriend.separator = '{';
				}
					
				weiboFriends.add(weiboFriend);
				friendDatabase.insertFriend(weiboFriend);
			}
		} catch(Exception e) {
			e.printStackTrace();
			Logger.log(weiboTag, "e = " + e.toString());
		}
	
		return weiboFriends;
	}
	
	/**
	 * When true, it hides the list and shows the empty layout; when false, it does the opposite.
	 */
	void setListVisible(boolean isEmpty) {
		if(isEmpty) {
			friendList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			friendList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}		
	}
	
	/**
	 * Expects {"result":true,"addrList":[{"num","userid","relation","username"}...]}. If result is
	 * false, it returns an empty list. A parse error partway returns the entries read so far. A
	 * null or absent username leaves suffix untouched.
	 */
	static ArrayList parseAddrList(String res) {
		ArrayList addrList = new ArrayList();
		
		try {
			JSONObject jsonObj = new JSONObject(res);
			boolean resultBool = jsonObj.getBoolean("result");
			if(resultBool) {
				JSONArray addr_arr = jsonObj.getJSONArray("addrList");
				
				for(int i = 0; i < addr_arr.length(); i++) {
					JSONObject addrObj = addr_arr.getJSONObject(i);
					Option op = new Option();
					op.sequence = addrObj.getLong("num");
					op.tag = addrObj.getString("userid");
					op.priority = addrObj.getInt("relation");
					
					if(!addrObj.isNull("username"))
						op.suffix = addrObj.getString("username");
					
					addrList.add(op);
				}
				
			}
		} catch(Exception e) {
			e.printStackTrace();
			Logger.log("weibo", "e = " + e.toString());
		}
		
		return addrList;
	}

	
	/**
	 * ResultHandler receives this activity and handles the msg codes sent by post, applyAddrList
	 * and the friend loader.
	 */
	Handler handler = new ResultHandler(this);
	
	public final void showMainLayout() {
		if (mainLayout != null) {
			mainLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/** The hint to find friends by name, when Weibo gives no one to recommend. */
	final void showFriendSearch(boolean shown) {
		findViewById(R.id.friend_search_layout).setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	/** The no-match line of the search box. */
	final void showNoRecommend(boolean shown) {
		findViewById(R.id.no_recommend_layout).setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	/**
	 * INVISIBLE keeps the layout's space, unlike GONE.
	 */
	public final void hideMainLayout() {
		if (mainLayout != null) {
			mainLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Handles only request code 9001, and only when its "issend" extra is true. It reads the
	 * message, the receiver's uid and nickname, saves the message through imManager and broadcasts
	 * a send request with the same fields. Finally it records a statistics event for the uid.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data){
		String megSendFriendRemarK=AppUtil.getFriendRemark(AddWeiboFriend_result.this) ;
			if(requestCode == 9001) {
				boolean isSendingMessage = data.getExtras().getBoolean("issend");
				
				if (isSendingMessage) {
					String msg_send = data.getExtras().getString("msg");
					int uid = data.getExtras().getInt("uid");
					String f_nickname_=data.getExtras().getString("nickname");
					
					// The current time in milliseconds serves as the message id; it is looked up
					// first in case a message with that id already exists.
					long messageId = System.currentTimeMillis();
					
					String curTime = AppUtil.getCurrentTimeString();
					
					MessagePacket oldMessage = imManager.findMessage(messageId);
					
					// If no friend remark is stored, the receiver's nickname is used as the
					// remark.
					if (megSendFriendRemarK.length() <= 0) {
						megSendFriendRemarK = f_nickname_;
					}
					
					int repetSend;
					// A new id is saved as a fresh message with repetSend 0. An existing one only
					// has its time updated and is broadcast with repetSend 1.
					if (oldMessage == null) {
						imManager.saveMessage(AppConfig.userId, 0L, messageId,
								AppConfig.userId, uid, AppConfig.userName,
								f_nickname_, 1, msg_send, 0, curTime,megSendFriendRemarK, 0L, 3, 0, 0, 0);
						repetSend = 0;
					}
					else {
						repetSend = 1;
						imManager.updateMessageTime(messageId);
					}
					
					Intent intentSendMsg = new Intent("com.zalsalin.broadcast.requst.send.friend.message");
					intentSendMsg.putExtra("revicerUserId", uid);
					intentSendMsg.putExtra("nickname", f_nickname_);
					intentSendMsg.putExtra("remarks", megSendFriendRemarK);
					intentSendMsg.putExtra("repetSend", repetSend);
					intentSendMsg.putExtra("messageId", messageId);
					intentSendMsg.putExtra("message", msg_send);
					sendBroadcast(intentSendMsg);
					
					PointStatistics.getInstance().recordEventPageValue("3507", this, uid, false);
				}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_addweibofriend_result);
        
        // Without an access token, the screen closes at once. The return stops the rest of the
        // setup, so none of the views or loaders are created.
        if (WeiboLoginActivity.accessToken == null) {
        	finish();
        	return;
        }
        
        imManager = new ImManager(this);
        
        friendDatabase = new FriendStore(this);
        // The cache table is rebuilt on every creation, so parseUsers inserts into an empty table.
        friendDatabase.recreateTable();
        
        mainLayout = (RelativeLayout)findViewById(R.id.main_bg);
        
        friendList = (ListView)findViewById(R.id.listview);
        
        // The header is added before any adapter is set, because older Android versions reject
        // addHeaderView after setAdapter.
        View header = LayoutInflater.from(this).inflate(R.layout.listview_header, null);
        friendList.addHeaderView(header);
        
        titleView = (ICNTitleView)findViewById(R.id.include_layout);
		titleView.setLeftClickListener(titleClickListener);
		
		titleBgImage = (ImageView)findViewById(R.id.iv_title_bg);
		
		bottomBar = (LinearLayout)findViewById(R.id.layout_bottom);
		topBgImage = (ImageView)findViewById(R.id.top_bg);
		
		searchInput = (EditText)findViewById(R.id.et_search);
		
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		
		loadingFrame = (FrameLayout)findViewById(R.id.loading_frame);
		retryLayout = (RelativeLayout)findViewById(R.id.retry_layout);
		retryButton = (Button)findViewById(R.id.retry_button);
		
		emptyLayout = (RelativeLayout)findViewById(R.id.empty_frame);
		
		userId = getIntent().getStringExtra("uid");
		
		weiboApi = new WeiboUserLoader(WeiboLoginActivity.accessToken);
		Logger.log(weiboTag, "uid = " + userId);
		
		showMainLayout();
		
		friendAdapter = new FriendAdapter(this);
		friendItems = new ArrayList();
		recommendItems = new ArrayList();
		
		queryWeiboUser(userId);
		
		// Start state: the spinner and the list are visible, and the retry and empty layouts are
		// hidden.
		setLoadingState(false);
		setListVisible(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		int themeColor = 0;
		Drawable bindBgDrawable = null;
		
		// Same style mapping as the title theme, but this one picks the bottom bar's background.
		// Other style values leave the color at 0 and the drawable null.
		switch (AppConfig.backgroundStyle) {
		case 0:
			themeColor = getResources().getColor(R.color.theme_blue);
			bindBgDrawable = getResources().getDrawable(R.drawable.stroke_round_green);
			break;
		case 1:
			themeColor = getResources().getColor(R.color.theme_green);
			bindBgDrawable = getResources().getDrawable(R.drawable.list_bk1);
			break;
		case 2:
			themeColor = getResources().getColor(R.color.theme_pink);
			bindBgDrawable = getResources().getDrawable(R.drawable.stroke_round_red);
			break;
		}
		
		titleView.applyTheme(themeColor, 2);
		titleBgImage.setBackgroundColor(themeColor);
		
		bottomBar.setBackgroundDrawable(bindBgDrawable);
		topBgImage.setBackgroundColor(themeColor);
	}
}
