/*
 * Shows the comment and praise lists for one content item, identified by the "cid" intent extra,
 * in two tabs, and sends new comments or replies. onCreate starts a worker thread, wraps its
 * looper in a SpitPraiseCallbackHandler, and issues HttpRequestTask requests. The third argument
 * of each request uses the same values that handleResponse switches on as requestId.
 * handleResponse parses comment pages into commentList and praise pages into praiseList, and
 * stores post or count results in fields such as remoteCount and blockState, posting numeric codes
 * to uiHandler. Page indexes, the list fields and isFirstPage are shared between the URL builders
 * and the loaders, so they must be set before a request is built.
 */
package com.zalsalin.melvivio.Activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.ContentInfo;
import com.zalsalin.melvivio.model.OAuthToken;
import com.zalsalin.melvivio.adapter.CommentRelatedAdapter;
import com.zalsalin.melvivio.adapter.PraiseListAdapter;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.EditTextForSoftInput;
import com.zalsalin.melvivio.view.ListviewForTwoHeadRefresh;
import com.zalsalin.melvivio.view.MLinearLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainSpitPraiseActivityA extends Activity{
	RelativeLayout loadingLayout;
	
	/**
	 * onPause records the 3538 duration only while this is 1.
	 */
	int pageStatus=0;
	
	ListviewForTwoHeadRefresh commentListView,praiseListView;
	CommentRelatedAdapter commentDataManager;
	ArrayList commentList;
	/**
	 * Sent as pi in comment list URLs; reloadCommentList resets it to 0.
	 */
	int commentPageIndex=0;
	/**
	 * These three are filled from totalcount and pagesize in each comment response, and
	 * commentPageCount is derived from them by ceiling division.
	 */
	int commentTotalCount;
	int commentPageCount;
	int commentPageSize;
	
	PraiseListAdapter praiseDataManager;
	ArrayList praiseList;
	/**
	 * Sent as pi in praise list URLs unless isFirstPage is set.
	 */
	int praisePageIndex=0;
	int praiseTotalCount;
	int praisePageCount;
	private int praisePageSize;
	
	boolean isSending=false;
	Button sendButton,cancelButton;
	EditTextForSoftInput inputEditText;
	private long createdTime;
	LinearLayout progressLayout;
	private static final String TAG = "MainSpitPraiseActivityA";
	/**
	 * Replaced by every request, so it only refers to the most recent one.
	 */
	HttpRequestTask requestTask;
	private LoggingHandlerThread workerThread;
	/**
	 * Bound to workerThread's looper in onCreate and passed to every HttpRequestTask.
	 */
	Handler workerHandler;
	Context context;
	TextView praiseTab, commentTab;
	View indicatorView;
	ImageView toggleIcon;
	private MLinearLayout inputPanel;
	private LinearLayout praiseTabLayout;
	private RelativeLayout commentTabLayout;
	/**
	 * Last count parsed from a request 10, 12 or 13 response; it is written before the matching
	 * code is posted to uiHandler.
	 */
	int remoteCount=0;
	String pendingContent;
	/**
	 * Content id from the cid extra, -1 when absent; used in the list, praise and new-comment
	 * URLs.
	 */
	long contentId;
	/**
	 * Set in onResume; onPause and onDestroy measure elapsed time from it.
	 */
	long resumeTime;
	/**
	 * isBlock value from the latest post response whose result was true.
	 */
	int blockState;
	
	/**
	 * Request ids for a new comment, a subject reply and a comment reply; handleResponse routes
	 * all three to the same post-result parsing.
	 */
	private final int msgPostComment=111;
	private final int msgPostSubjectReply=222;
	private final int msgPostCommentReply=333;
	
	/**
	 * Request ids for praise loads; both are parsed by parsePraiseList.
	 */
	private final int msgRefreshPraise=100;
	private final int msgLoadMorePraise=200;
	
	int currentTab = 0;
	ContentInfo selectedComment = null;
	/**
	 * Taken from the intent extras and shown only in the tab titles at creation.
	 */
	private int initialCommentCount = 0;
	
	private int initialPraiseCount = 0;
	
	int smallTextSize;
	/**
	 * Width given to each tab and to the indicator, scaled from the screen width in onCreate.
	 */
	int itemWidth;
	
	/**
	 * Created on the first showNotification call and reused after that.
	 */
	NotificationManager notificationManager;
    Notification notification;
    
	/**
	 * Must run after setContentView; sendClickListener and cancelClickListener already exist
	 * because they are field initialisers.
	 */
	private void initClickListener() {
		sendButton = (Button)findViewById(R.id.send);
		sendButton.setOnClickListener(sendClickListener);
		cancelButton = (Button)findViewById(R.id.cancel);
		cancelButton.setOnClickListener(cancelClickListener);
		
	}

	/**
	 * Restarts the praise list: scrolls to the top, resets the page index and swaps in an empty
	 * list before requesting with id 200, so parsed items land in the new list.
	 */
	void reloadPraiseList() {
		praiseListView.setSelection(0);
		praisePageIndex = 0;
		praiseList = new ArrayList();
		loadPraisePage(msgLoadMorePraise);
	}

	/**
	 * Uses the focused view's window token, so some view must hold focus when this is called.
	 */
	void hideSoftInput() {
		getApplication();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Returns the input panel to its idle state: send shown, cancel hidden, icon reset and text
	 * cleared.
	 */
	void resetInputPanel() {
		sendButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.GONE);
		toggleIcon.setBackgroundResource(R.drawable.input);
		inputEditText.setText("");
	}

	/**
	 * Same restart as reloadPraiseList for comments; request id 1 is parsed exactly like id 0 in
	 * handleResponse.
	 */
	void reloadCommentList() {
		commentListView.setSelection(0);
		commentPageIndex = 0;
		commentList = new ArrayList();
		loadCommentPage(1);
	}

	void showSoftInput() {
		getApplication();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEditText, 0);
	}

	/**
	 * Unlike reloadPraiseList, keeps the current index and list, so the parsed items are appended
	 * to what is already there.
	 */
	void refreshPraise() {
		loadPraisePage(msgRefreshPraise);
	}

	void showProgressLayout() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	void hideProgressLayout() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Makes the next buildPraiseUrl include the pi parameter.
	 */
	void resetFirstPageFlag() {
		isFirstPage = false;
	}

	void showLoadingLayout() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	void hideLoadingLayout() {
		if (loadingLayout != null) {
			// INVISIBLE keeps the layout's space, unlike the GONE used for progressLayout.
			loadingLayout.setVisibility(View.INVISIBLE);
		}
	}

	void enableSendButton() {
		sendButton.setClickable(true);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Elapsed time since the last onResume, clamped to 0 if the clock went backwards, recorded
		// under 3534.
		long paytime = System.currentTimeMillis() - resumeTime;
		if(paytime<0){
			paytime=0;
		}
		PointStatistics.getInstance().recordDurationWithFlag("3534", this, paytime, false);
		// Quits the worker thread started in onCreate.
		if(workerThread!=null){
			workerThread.quit();
		}
	}
	
	@Override
	protected  void onPause(){
		super.onPause();
		long durationTime = System.currentTimeMillis() - resumeTime;
		if(durationTime<0){
			durationTime=0;
		}
		if(pageStatus==1){
		    PointStatistics.getInstance().recordDurationWithFlag("3538", this, durationTime, true);
		}
	}
	

	@Override
	protected void onResume(){
		super.onResume();
		// Refreshes the shared AppUtil.appState on every resume and stop.
		AppUtil.appState=AppUtil.getAppState(MainSpitPraiseActivityA.this);
		resumeTime = System.currentTimeMillis();
		try{
			// Clears notification id 0, the id that showNotification uses; any failure is ignored.
			NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(0);
		}catch(Exception e){
		}
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		AppUtil.appState=AppUtil.getAppState(MainSpitPraiseActivityA.this);
	}

	private void loadPraisePage(int pageIndex) {
		// Cleared first so the URL always carries pi=praisePageIndex here.
		isFirstPage=false;
		requestTask = new HttpRequestTask(context,workerHandler,0,(byte)0);
		// The parameter is the request id (100 or 200), not a page; the page sent comes from
		// praisePageIndex.
		requestTask.request(buildPraiseUrl(ApiUrls.PRAISE_LIST_URL, contentId),4,pageIndex);
	}
	
	private void loadCommentPage(int pageIndex) {
		requestTask = new HttpRequestTask(context,workerHandler,0,(byte)0);
		// pageIndex is passed as the request id (0 or 1); the page actually sent is
		// commentPageIndex.
		requestTask.request(buildCommentPageUrl(ApiUrls.COMMENT_LIST_URL),4,pageIndex);
	}
	
	String buildCommentPageUrl(String apiMethodUrl) {
		String url = "";
		// With userId 7, commentPageIndex 2 and contentId 42 this yields
		// apiMethodUrl?oid=7&pi=2&cid=42.
		url += apiMethodUrl + "?oid=" + AppConfig.userId;
		url += "&pi=" + commentPageIndex;
		url += "&cid="+contentId;
		return url;
	}
	
	
	/**
	 * While true, buildPraiseUrl omits pi; onCreate sets it for the praise-state request, and
	 * loadPraisePage and resetFirstPageFlag clear it.
	 */
	boolean isFirstPage=false;
	final String buildPraiseUrl(String apiMethodUrl,long cid){
		String url = "";
		url += apiMethodUrl + "?oid=" + AppConfig.userId;
		url += "&pType=2"; 
		url += "&cid=" + cid;
		url += "&plaid=1016and";
		// For example, with isFirstPage false and praisePageIndex 3 the URL ends in
		// &plaid=1016and&pi=3; with it true the URL ends at plaid.
		if(!isFirstPage){
			url += "&pi=" + praisePageIndex;
		}
    	Logger.log(TAG, "pUrl = "+url);
		return url;
	}

	// Dispatches the worker thread's responses; responseType 4 carries the raw body in message.obj
	void handleResponse(Message message, int requestId, int responseType) {
		// Responses of any other type are dropped without parsing.
		if (responseType != 4) {
			return;
		}
		switch (requestId) {
		case 0:
		case 1: {
			byte[] content = (byte[]) message.obj;
			try{
				String jString = AppUtil.decodeResponse(new String(content,"UTF-8"));
				Logger.log(TAG, "json = "+jString);
				// A null body, or one of at most two characters such as {}, counts as no comments
				// and leaves commentList unchanged.
				if (jString == null || jString.length() <= 2) {
					commentTotalCount = 0;
					break;
				}
				JSONObject responseJo = new JSONObject(jString);
				try{
					// If totalcount or pagesize is missing, the previous value is kept.
					commentTotalCount = responseJo.getInt("totalcount");
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					commentPageSize=responseJo.getInt("pagesize");
				}catch(Exception e){
					e.printStackTrace();
				}
				// Ceiling division: totalcount 45 and pagesize 20 give 45/20+1 = 3 pages, while 40
				// and 20 give 2; a total not above pagesize gives 1. A pagesize of 0 with a
				// positive total throws ArithmeticException, which the outer catch logs, so no
				// items are added.
				if(commentTotalCount>commentPageSize){
					commentPageCount=commentTotalCount%commentPageSize==0?commentTotalCount/commentPageSize:commentTotalCount/commentPageSize+1;
				}else{
					commentPageCount=1;
				}

				// A missing comment array throws here and the outer catch leaves commentList as it
				// was.
				JSONArray jsonArray = responseJo.getJSONArray("comment");
				for(int i=0;jsonArray!=null&&i<jsonArray.length();i++){
					ContentInfo comment = new ContentInfo();
					JSONObject jo = jsonArray.getJSONObject(i);
					// Each key is read in its own try, so a missing or mistyped key leaves only
					// that field unset and the item is still appended; the keys feed the
					// ContentInfo setters as written, e.g. subjectid into createTime and userid
					// into size.
					try{
						comment.setStatus(jo.getInt("is_subject"));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						comment.setDoc(jo.getString("gender"));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						comment.setCreateTime(jo.getLong("subjectid"));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						comment.setUpdateTime(jo.getLong("commentid"));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						comment.setExpireTime(jo.getLong("cid"));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						comment.setTitle(jo.getString("icon_src"));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						comment.setToken(jo.getString("userpage"));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						comment.setSize(jo.getLong("userid"));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						comment.setCover(jo.getString("username"));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						comment.setAuthor(jo.getString("comment_to"));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						comment.setContent(jo.getString("time"));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						comment.setThumb(jo.getString("msg1"));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						comment.setDesc(jo.getString("msg2"));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						comment.setTag(jo.getString("isVisitor"));
					}catch(Exception e){
						e.printStackTrace();
					}
					// Items are appended, so a fresh first page needs commentList replaced
					// beforehand, as reloadCommentList does.
					commentList.add(comment);
				}
			}catch(Exception e){
				Logger.log(TAG, "yichangle");
			}
			break;
		}
		// Both praise request ids share one parser; the list they fill depends on whether
		// praiseList was replaced before the request.
		case msgRefreshPraise:
		case msgLoadMorePraise:
			parsePraiseList((byte[]) message.obj);
			break;
		case msgPostComment:
		case msgPostSubjectReply:
		case msgPostCommentReply: {
			byte[] content = (byte[]) message.obj;
			JSONObject responseJo;
			try{
				String jString = AppUtil.decodeResponse(new String(content,"UTF-8"));
				Logger.log("dbg", "jsonPage = "+jString);
				responseJo = new JSONObject(jString);
				String result = responseJo.getString("result");
				if(result==null){
					break;
				}
				// Any result other than "true" (case ignored) posts 113375 and stops, as does a missing
				// key or a body that does not parse.
				if(!result.equalsIgnoreCase("true")){
					uiHandler.sendEmptyMessage(113375);
					break;
				}
			}catch(Exception e){
				e.printStackTrace();
				uiHandler.sendEmptyMessage(113375);
				break;
			}
			try{
				// isBlock 0 posts 113373 and 1 posts 113376; any other value or a missing key
				// posts nothing.
				blockState = responseJo.getInt("isBlock");
				Logger.log(TAG, "isBlock = "+blockState);
				if(blockState==0){
					uiHandler.sendEmptyMessage(113373);
					break;
				}
				if(blockState==1){
					uiHandler.sendEmptyMessage(113376);
				}
			}catch(Exception e){
			}
			break;
		}
		// The remaining ids are single-result queries: 10 gives a total count, 11 the praise
		// state, 12 and 13 a praise count.
		default: {
			byte[] content = (byte[]) message.obj;
			try{
				String jString = AppUtil.decodeResponse(new String(content,"UTF-8"));
				JSONObject responseJo = new JSONObject(jString);
				// A null or missing result falls through to the failure log, while a present but
				// false result ends without any code.
				if(!responseJo.isNull("result")){
					if(requestId==10){
						if(responseJo.getBoolean("result")){
							int count = responseJo.getInt("totalcount");
							// Negative counts are ignored and nothing is posted.
							if(count>=0){
								remoteCount = count;
								uiHandler.sendEmptyMessage(1000);
							}
						}
					}else if(requestId==11){
						if(responseJo.getBoolean("result")){
							// The request with id 11 sent from onCreate lands here: 2000 when
							// isPraise is true, -2000 otherwise.
							if(responseJo.getBoolean("isPraise")){
								uiHandler.sendEmptyMessage(2000);
							}else{
								uiHandler.sendEmptyMessage(-2000);
							}
						}
					}else if(requestId==12){
						if(responseJo.getBoolean("result")){
							int count = responseJo.getInt("praiseCount");
							if(count>=0){
								remoteCount = count;
								uiHandler.sendEmptyMessage(3000);
							}
						}
					}else if(requestId==13&&responseJo.getBoolean("result")){
						int count = responseJo.getInt("praiseCount");
						if(count>=0){
							remoteCount = count;
							uiHandler.sendEmptyMessage(4000);
						}
					}
					break;
				}
				Logger.log(TAG, "获取失败，服务器异常");
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}catch(JSONException e){
				e.printStackTrace();
			}
			break;
		}
		}
	}
	
	/**
	 * Follows the comment parsing but first requires result to be true; a missing or false result
	 * returns with counts and list unchanged.
	 */
	private void parsePraiseList(byte[] content) {
		try{
        	String jString = AppUtil.decodeResponse(new String(content,"UTF-8"));
        	Logger.log(TAG, "json = "+jString);
            // An empty body sets praiseTotalCount to 0 without touching praiseList.
            if (jString == null || jString.length() <= 2) {
            	praiseTotalCount = 0;
                return;
            }
            JSONObject responseJo = new JSONObject(jString);
            boolean result;
            try{
            	result = responseJo.getBoolean("result");
            }catch(Exception e){
            	e.printStackTrace();
            	result = false;
            }
            if(!result){
				return;
			}
            
            try{
            	praiseTotalCount = responseJo.getInt("totalcount");
            	Logger.log(TAG,"praiseTotalCount = "+praiseTotalCount);
            }catch(Exception e){
            	e.printStackTrace();
            }
            try{
            	praisePageSize=responseJo.getInt("pagesize");
            }catch(Exception e){
            	e.printStackTrace();
            }
            // Same ceiling division as for comments, e.g. 21 praises at pagesize 10 give 3 pages.
            if(praiseTotalCount>praisePageSize){
            	praisePageCount=praiseTotalCount%praisePageSize==0?praiseTotalCount/praisePageSize:praiseTotalCount/praisePageSize+1;
            }else{
            	praisePageCount=1;
            }

            JSONArray jsonArray = responseJo.getJSONArray("praiseList");
    		for(int i=0;jsonArray!=null&&i<jsonArray.length();i++){
    			// Each praise user is stored in an OAuthToken: username as openId, icon_src as
    			// accessToken and userid as refreshToken, each read on its own so one bad key
    			// skips only that field.
    			OAuthToken praise = new OAuthToken();
    			JSONObject jo = jsonArray.getJSONObject(i);
    			try{
    				praise.setOpenId(jo.getString("username"));
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    			try{
    				praise.setAccessToken(jo.getString("icon_src"));
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    			try{
    				praise.setRefreshToken(jo.getString("userid"));
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    			praiseList.add(praise);
    		}

		}catch(Exception e){
			Logger.log(TAG, "yichangle");
		}
		
		
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		context = this;
		createdTime =System.currentTimeMillis();
		// Defaults to -1 when the cid extra is missing.
		contentId=getIntent().getLongExtra("cid", -1);
		initialPraiseCount = getIntent().getIntExtra("praiseCount", 0);
		initialCommentCount = getIntent().getIntExtra("commentCount", 0);
		// Tabs take 135/480 of the screen width: for 1080 px, 1080*135/480 = 303 after integer
		// division.
		itemWidth = AppUtil.screenWidth*135/480;
		setContentView(R.layout.mainspitpraiselayout);
		// uiHandler is a field initialiser, so it already exists when handed to the adapter, panel
		// and edit text here.
		commentDataManager = new CommentRelatedAdapter(context,uiHandler);
		commentList = new ArrayList();
		praiseDataManager = new PraiseListAdapter(context);
		praiseList = new ArrayList();
		// The thread must be started before getLooper is called, and workerHandler must exist
		// before the first HttpRequestTask below.
		workerThread = new LoggingHandlerThread(TAG);
		workerThread.start();
		workerHandler = new SpitPraiseCallbackHandler(this,workerThread.getLooper(),workerThread);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		progressLayout = (LinearLayout)findViewById(R.id.loadingLayout);

		inputPanel = (MLinearLayout)findViewById(R.id.input_panel);
		inputPanel.setHandler(uiHandler);
		initClickListener();
		
		toggleIcon = (ImageView)findViewById(R.id.toggleIcon);
		
		inputEditText = (EditTextForSoftInput)findViewById(R.id.editText);
		inputEditText.setHandler(uiHandler);
		inputEditText.addTextChangedListener(inputTextWatcher);
		
		// Set so the praise-state URL carries no pi; its response comes back as request id 11.
		isFirstPage=true;
		requestTask = new HttpRequestTask(this,workerHandler,false,(byte)0);
		requestTask.request(buildPraiseUrl(ApiUrls.PRAISE_STATE_URL,contentId),4,11);
		
		commentTab = (TextView)findViewById(R.id.comment);
		praiseTab = (TextView)findViewById(R.id.praise);
		// The comment tab starts highlighted, matching loadCommentPage(0) below.
		commentTab.setTextColor(0xffff5190);
		praiseTab.setText("赞("+initialPraiseCount+")");
		commentTab.setText("吐槽("+initialCommentCount+")");
		
		indicatorView = findViewById(R.id.indicator);
		
		smallTextSize = AppUtil.dipToPx(this,11.0F);
		
		((LinearLayout)findViewById(R.id.close))
			.setOnClickListener(new SpitPraiseCloseListener(this));
		praiseTabLayout=(LinearLayout)findViewById(R.id.praiseTabLayout);
		commentTabLayout=(RelativeLayout)findViewById(R.id.commentTabLayout);
		praiseTabLayout.getLayoutParams().width=itemWidth;
		commentTabLayout.getLayoutParams().width=itemWidth;
		indicatorView.getLayoutParams().width=itemWidth;
		commentTabLayout.setOnClickListener(new TabSwitchClickListener(this,0));
		praiseTabLayout.setOnClickListener(new TabSwitchClickListener(this,1));
		
		commentListView=(ListviewForTwoHeadRefresh)findViewById(R.id.list_comment);
		// Loads the first comment page with request id 0.
		loadCommentPage(0);
		commentListView.setRefreshListener(new SpitPraiseRefreshListener(this));
		commentListView.setOnScrollListener(new CommentPageScrollListener(this));
		
		praiseListView=(ListviewForTwoHeadRefresh)findViewById(R.id.list_praise);
		praiseListView.setRefreshListener(new MainSpitPraiseRefreshListener(this));
        
		praiseListView.setOnScrollListener(new PraisePageScrollListener(this));
		

	}

	/**
	 * Posts under id 0 and cancels it straight away, so no entry stays in the list; vibration is
	 * requested each time.
	 */
	void showNotification(String message) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notification = new Notification(R.drawable.notification_icon, message, System.currentTimeMillis());
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
        notification.setLatestEventInfo(this, null, message, pendingIntent);
        notificationManager.notify(0, notification);
        notificationManager.cancel(0);
    }
	
	/**
	 * subjectType -1 posts a new comment on contentId with id 111, 0 replies to subjectId with id
	 * 222, and any other value replies to commentId under subjectId with id 333; a null comment is
	 * sent as an empty msg.
	 */
	public final void postComment(int subjectType, String comment, int subjectId, int commentId) {
	    if (subjectType == -1) {
	        requestTask = new HttpRequestTask(this,workerHandler,55,(byte)0);
	        requestTask.request(
	        		ApiUrls.PUBLISH_COMMENT_URL
	                  + "?oid=" + AppConfig.userId
	                  + "&cid=" + contentId
	                  + "&msg=" + AppUtil.urlEncode(comment==null?"":comment)
	                  + "&pType=2"
	                  , 
	                  4, msgPostComment);
	        showNotification("评论发布中...");
	        // Only new comments record event 3511.
	        PointStatistics.getInstance().recordEventPageValue("3511", this, contentId, false);
	    } else if (subjectType == 0) {
	        requestTask = new HttpRequestTask(this,workerHandler,55,(byte)0);
	        requestTask.request(
	                    ApiUrls.REPLY_SUBJECT_URL
	                  + "?oid=" + AppConfig.userId
	                  + "&subjectid=" + subjectId
	                  + "&msg=" + AppUtil.urlEncode(comment==null?"":comment)
	                , 
	                4, msgPostSubjectReply);
	        showNotification("评论发布中...");
	    } else {
	        requestTask = new HttpRequestTask(this,workerHandler,55,(byte)0);
	        requestTask.request(
	                    ApiUrls.REPLY_COMMENT_URL
	                  + "?oid=" + AppConfig.userId
	                  + "&subjectid=" + subjectId
	                  + "&commentid=" + commentId
	                  + "&msg=" + AppUtil.urlEncode(comment==null?"":comment)
	                , 
	                4, msgPostCommentReply);
	        showNotification("评论发布中...");
	    }
	}

	
	/**
	 * Field initialisers run before onCreate, so initClickListener can attach these listeners.
	 */
	private android.view.View.OnClickListener sendClickListener=new PublishClickListener(this);
	private android.view.View.OnClickListener cancelClickListener=new CommentSendClickListener(this);
	
	private TextWatcher inputTextWatcher=new SpitPraiseInputWatcher(this);
	Handler uiHandler=new SpitPraiseMessageHandler(this);



}
