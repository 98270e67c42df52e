/*
 * Shows the signed-in user's collected products in a list, backed by a local product cache and fed
 * by paged HTTP requests. onResume either requests the first page or, when a cached icon and
 * cached items exist, rebuilds CategoryData from the cache and posts message 10 to the UI handler.
 * Replies are handed to the static helpers here: parseProductList appends products to CategoryData
 * and the cache, and parseDeleteResult applies a batched deletion. Ids the user removes gather in
 * deletedIds, are saved and sent as one delete request in onPause, and are reloaded in onResume
 * while that delete is still pending. Requests go through workHandler on a background thread
 * started in onCreate and quit in onDestroy.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.CategoryData;
import com.zalsalin.melvivio.data.ItemInfo;
import com.zalsalin.melvivio.friendcache.BabyCollectStore;
import com.zalsalin.melvivio.adapter.CollectionGridAdapter;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionPageActivity_A extends Activity {
    
    TextView messageView; // 提示信息view
    /**
     * parseProductList derives this as totalCount divided by the page size, rounded up.
     */
    int pageCount; // 总页数
    int totalCount; // 总的产品数量
    private int currentPage; // 已加载到的页码
    /**
     * onResume and loadMore only build a request URL while this is 0.
     */
    int pageIndex = 0; // 当前加载的是下一页的数据
    private final int modeZero = 0;
    private final int modeOne = 1;
    private final int modeFour = 4;
    /**
     * Holds ids as strings; buildDeleteJson casts each element to String.
     */
    List deletedIds = new ArrayList(); // 存储删除操作中产品id
    private List tempList = new ArrayList(); // 临时列表
    private RelativeLayout contentPanel;
    /**
     * resetRequestMode sets this back to 4, the same mode onPause uses for delete requests.
     */
    int requestMode = 4; // 网络请求模式
    LitviewNoFadingEdge listView;
    BabyCollectStore productCache;
    CollectionGridAdapter adapter;
    private View footerView;
    String lastCid;
    CategoryData categoryData;
    RelativeLayout messageLayout;
    private ICNTitleView titleView;
    private LinearLayout loggedInLayout;
    private LinearLayout loginLayout;
    private LoggingHandlerThread loggingThread;
    Handler workHandler;
    private String pageTag = "collectpage";
    int loadCount;
    HttpRequestTask loadTask;
    /**
     * Acts as a busy flag. loadMore sets it before starting a request and starts no other while it
     * is true, and showContentPanel and hideContentPanel also set and clear it.
     */
    boolean panelShown;
    private Button actionButton;
    private ImageView topBackground;
    private ImageView bottomBackground;
    Handler handler;
    private View.OnClickListener itemClickListener = new CollectionBackListener(this);
    
    public CollectionPageActivity_A() {
        // 处理来自回调方法的handler请求
        handler = new CollectionMessageHandler(this);
    }
    
    // 按屏幕宽度选择图片尺寸
    private static String getImageSize(int pageMode) {
        // Any pageMode other than 0 or 1, and any screen width not listed below, keeps this
        // default. For example, pageMode 0 on a 720-pixel-wide screen gives "480x800", while a
        // 600-pixel screen keeps the default.
        String result = ApiUrls.getDefaultDpi();
        if (pageMode == 0 || pageMode == 1) {
            if (AppUtil.screenWidth == 320) {
                result = "240x320";
            } else if (AppUtil.screenWidth == 480) {
                result = "320x480";
            } else if (AppUtil.screenWidth == 540 || AppUtil.screenWidth == 640) {
                result = "320x480";
            } else if (AppUtil.screenWidth == 720 || AppUtil.screenWidth == 800) {
                result = "480x800";
            } else if (AppUtil.screenWidth == 1080) {
                result = "540x960";
            }
            
        }
        return result;
    }
    
    // 在请求地址后拼接分辨率、cid等参数
    static String buildUrl(String imageUrl, String dpi, String cid, int pageIndex) {
        String url = imageUrl;
        // In post mode the URL is returned unchanged and none of these parameters are added to it.
        if (!ApiUrls.isPostMode()) {
            // A "?" after position 0 means a query already exists, so the parameters are joined
            // with "&". For example, "path?a=1" with dpi "320x480", cid "-1" and 7 becomes
            // "path?a=1&dpi=320x480&cid=-1&plaid=1016and&oid=7".
            if (url.indexOf("?") > 0) {
                url += "&dpi=" + dpi + "&cid=" + cid + "&plaid=1016and" + "&oid=" + pageIndex;
            } else {
                url += "?dpi=" + dpi + "&cid=" + cid + "&oid=" + pageIndex + "&plaid=1016and";
            }
        }
        
        return url;
    }
    
    // 把删除的产品id转为json格式，向服务端请求删除
    private static String buildDeleteJson(List delIds) {
        // Expects at least one id, because the trailing comma is cut with length() - 1; onPause
        // only calls this when deletedIds is non-empty.
        StringBuffer deleteIds = new StringBuffer();
        for (int i = 0; i < delIds.size(); i++) {
            deleteIds.append((String) delIds.get(i) + ",");
        }
        // For example, ids ["12","15"] give "12,15," and then "12,15", which is wrapped as
        // [{"id":"12,15"}].
        String result = deleteIds.toString().substring(0, deleteIds.length() - 1);
        deleteIds.delete(0, deleteIds.length());
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            json.put("id", result);
            jsonArray.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }
    
    // 把json字符串中的产品id解析成字符串列表
    private static List parseIds(String delJson) {
        // When the JSON cannot be parsed, this empty list is what is returned.
        List result = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(delJson);
            JSONObject jsonObject = (JSONObject)jsonArray.getJSONObject(0);
            String ids = jsonObject.getString("id");
            // Reverses buildDeleteJson, so [{"id":"12,15"}] gives ["12","15"].
            result = Arrays.asList(ids.split(","));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    // 隐藏列表，显示提示信息
    static void showMessage(CollectionPageActivity_A activity, String text) {
        activity.listView.setVisibility(View.GONE);
        activity.messageLayout.setVisibility(View.VISIBLE);
        activity.messageView.setText(text);
    }
    
    // 解析产品列表数据并写入缓存
    static void parseProductList(CollectionPageActivity_A activity, byte[] data, int mode) {
        try {
            // Mode 0 is a first-page load, so it starts a fresh CategoryData; other modes append
            // to the existing one.
            if (mode == 0) {
                activity.categoryData = new CategoryData();
            }
            String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
            Logger.log("collpage", "coll proList json = " + json);
            JSONObject object = new JSONObject(json);
            if (object.getBoolean("result")) {
                if (mode == 0) {
                    activity.totalCount = object.getInt("totalcount");
                    int pageSize = object.getInt("pagesize");
                    // Rounds up. For example, totalcount 25 with pagesize 10 gives 25 / 10 + 1 = 3
                    // pages, while 20 gives exactly 2.
                    activity.pageCount = activity.totalCount % pageSize == 0
                            ? activity.totalCount / pageSize : activity.totalCount / pageSize + 1;
                    AppUtil.saveTotalCount(activity, activity.totalCount);
                }
                JSONArray products = object.getJSONArray("product");
                activity.categoryData.icon = object.getString("smallImage");
                activity.categoryData.name = object.getString("propage");
                AppUtil.saveCachedIcon(activity, activity.categoryData.icon);
                AppUtil.saveCachedName(activity, activity.categoryData.name);
                // New items are numbered after the highest order index already cached. The i-th
                // product is stored at startIndex + i, so later pages keep server order after
                // earlier ones.
                int startIndex = activity.productCache.getMaxOrderIdx();
                for (int i = 0; i < products.length(); i++) {
                    ItemInfo item = new ItemInfo();
                    JSONObject product = products.getJSONObject(i);
                    // item.name holds the product cid; lastCid is taken from it below.
                    item.name = product.getString("cid");
                    item.value = product.getString("proprice");
                    item.checked = product.getBoolean("playable");
                    // proName and fromName are optional. getString throws when a key is absent,
                    // and these inner catches keep that from aborting the whole page.
                    try {
                        String proName = product.getString("proName");
                        item.setTitle(proName);
                        Logger.log("recommend", "proName = " + proName);
                    } catch (Exception e) {
                        // 缺少该字段时忽略
                    }
                    try {
                        String fromName = product.getString("fromName");
                        item.setLabel(fromName);
                        Logger.log("recommend", "fromName = " + fromName);
                    } catch (Exception e) {
                        // 缺少该字段时忽略
                    }
                    item.setExtra(product.getString("infoRelated"));
                    // This check is needed because avdinfoid may be JSON null.
                    if (!product.isNull("avdinfoid")) {
                        item.setTimestamp(product.getString("avdinfoid"));
                    }
                    activity.categoryData.items.add(item);
                    activity.productCache.insertItem(item, startIndex + i);
                    // Only the last product's cid is saved as lastCid, which marks where this page
                    // ended.
                    if (i == products.length() - 1) {
                        activity.lastCid = item.name;
                        AppUtil.saveCachedLastCid(activity, activity.lastCid);
                    }
                }
                // A false "result" skips all parsing. An exception is only logged, and any items
                // already added before it stay in place.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("coll", "e =" + e.toString());
        }
    }
    
    // 未在加载且缓存数量不足时请求下一页
    static boolean loadMore(CollectionPageActivity_A activity, String cid, int limit) {
        boolean started = false;
        // While pageIndex is 0, the cached item count decides whether to fetch; otherwise count is
        // 0, which is below any positive limit.
        int count = activity.pageIndex == 0 ? activity.productCache.getCount() : 0;
        // Returns false without requesting when a load is already under way or enough items are
        // cached.
        if (!activity.panelShown && count < limit) {
            activity.panelShown = true;
            activity.loadTask = new HttpRequestTask(activity, activity.workHandler, 0, (byte) 0);
            if (activity.pageIndex == 0) {
                String collectUrl = ApiUrls.collectUrl;
                // The value passed as oid is AppConfig.userId, not the page number.
                activity.loadTask.request(buildUrl(collectUrl, getImageSize(1), cid, AppConfig.userId),
                        4, 1, activity.pageIndex + 1);
            }
            started = true;
        }
        return started;
    }
    
    // 处理删除请求的返回结果
    static void parseDeleteResult(CollectionPageActivity_A activity, byte[] data, int mode) {
        try {
            String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
            Logger.log("coll delcids json = " + json);
            JSONObject object = new JSONObject(json);
            if (object.getBoolean("result")) {
                // A successful reply clears the saved pending deletion, so onResume will not
                // reload the same ids.
                AppUtil.saveDelIds(activity, "");
                // Only mode 4, the mode onPause sends deletes with, updates the count, removes the
                // ids from the cache and recomputes lastCid from the highest remaining cid.
                if (mode == 4) {
                    if (!object.isNull("userLikeNum")) {
                        activity.totalCount = object.getInt("userLikeNum");
                        AppUtil.saveTotalCount(activity, activity.totalCount);
                    }
                    activity.productCache.deleteItems(activity.deletedIds);
                    activity.lastCid = String.valueOf(activity.productCache.getMaxCid());
                    AppUtil.saveCachedLastCid(activity, String.valueOf(activity.lastCid));
                    // Starts a new empty list, so the next onPause sends nothing unless more ids
                    // are added.
                    activity.deletedIds = new ArrayList();
                }
            }
            // Mode 4 turns refreshing back on even when result is false, undoing the false set in
            // onPause. An exception thrown earlier skips this step.
            if (mode == 4) {
                AppUtil.setRefreshing(activity, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 显示列表，隐藏提示信息
    static void showList(CollectionPageActivity_A activity) {
        activity.listView.setVisibility(View.VISIBLE);
        activity.messageLayout.setVisibility(View.GONE);
    }
    
    static void resetLoadCount(CollectionPageActivity_A activity) {
        activity.loadCount = 0;
    }
    
    static void resetRequestMode(CollectionPageActivity_A activity) {
        activity.requestMode = 4;
    }
    
    /*
     * 显示内容面板
     */
    public final void showContentPanel() {
        // This is null-checked because contentPanel is only assigned in onCreate.
        if (contentPanel != null) {
            contentPanel.setVisibility(View.VISIBLE);
            panelShown = true;
        }
    }
    
    /*
     * 隐藏内容面板
     */
    public final void hideContentPanel() {
        if (contentPanel != null) {
            contentPanel.setVisibility(View.INVISIBLE);
            panelShown = false;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // 子页面的更新操作结果
                case 1001:
                    if (adapter != null) {
                        long updateCid = data.getLongExtra("updateCid", 0);
                        adapter.setPendingId(String.valueOf(updateCid));
                        adapter.notifyDataSetChanged();
                    } else {
                        Logger.log("coll", "babyAdapter = " + adapter);
                    }
                    break;
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_page2);
        
        productCache = new BabyCollectStore(this);
        // The table is created before any cache read, and reads begin in onResume.
        productCache.createTable();
        titleView = (ICNTitleView)findViewById(R.id.collection_page_top_bar);
        titleView.setLeftClickListener(itemClickListener);

        contentPanel = (RelativeLayout)findViewById(R.id.collection_page_panel);
        listView = (LitviewNoFadingEdge)findViewById(R.id.collection_list);
        listView.setVisibility(View.VISIBLE);
        loggedInLayout = (LinearLayout)findViewById(R.id.collection_page_logged_in);
        messageLayout = (RelativeLayout)findViewById(R.id.collection_page_message);
        loginLayout = (LinearLayout)findViewById(R.id.collection_page_logged_out);
        footerView = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        categoryData = new CategoryData();
        bottomBackground = (ImageView)findViewById(R.id.collection_page_bottom_background);
        messageView = (TextView)findViewById(R.id.collection_page_message_text);
        actionButton = (Button)findViewById(R.id.collection_page_login_now);
        topBackground = (ImageView)findViewById(R.id.collection_page_top_background);
        
        // 列表的滚动事件
        listView.setOnScrollListener(new CollectionScrollListener(this));
        // 子线程创建与启动
        loggingThread = new LoggingHandlerThread("StrollPageActivity");
        // The thread is started before its looper is read for workHandler on the next line.
        loggingThread.start();
        // 工作线程的handler
        workHandler = new CollectionLoadHandler(this, loggingThread.getLooper(), loggingThread);
        adapter = new CollectionGridAdapter(this, handler);
    }
    
    @Override
    protected void onDestroy() {
        if (loggingThread != null) {
            // Quitting stops the background looper so it does not outlive the activity.
            loggingThread.quit();
        }
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        Logger.log("dev", "collPage onPause");
        // Pending deletions are sent once, as a single request, when the page leaves the
        // foreground. The JSON is saved first, so onResume can restore it if no successful reply
        // clears it.
        if (deletedIds.size() > 0) {
            String delProJson = buildDeleteJson(deletedIds);
            Logger.log("collPage", "delProJson =" + delProJson);
            AppUtil.saveDelIds(this, delProJson);
            loadTask = new HttpRequestTask(this, workHandler, 0, (byte) 0);
            String deleteUrl = ApiUrls.deleteUrl;
            // The JSON is URI-encoded because it contains brackets, braces and quotes.
            loadTask.request(deleteUrl + "?id=" + android.net.Uri.encode(delProJson), modeFour, modeFour, 3);
            AppUtil.setRefreshing(CollectionPageActivity_A.this, false);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        int topBgColor = 0;
        // An unlisted style leaves topBgColor at 0 and the button background unchanged.
        switch (AppConfig.backgroundStyle) {
            case 0:
                topBgColor = getResources().getColor(R.color.title_champagne_bg);
                actionButton.setBackgroundResource(R.drawable.but_ug_bai);
                break;
            case 1:
                topBgColor = getResources().getColor(R.color.title_purple_bg);
                actionButton.setBackgroundResource(R.drawable.but_ug2_bai);
                break;
            case 2:
                topBgColor = getResources().getColor(R.color.title_pink_bg);
                actionButton.setBackgroundResource(R.drawable.but_2gengduo_bai);
                break;
        }
        
        titleView.applyTheme(topBgColor, 2);
        bottomBackground.setBackgroundColor(topBgColor);
        topBackground.setBackgroundColor(topBgColor);
        
        // 如果用户已经登录的话
        if (AppConfig.userId != -1 && AppConfig.userState == 1) {
            loggedInLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            // 是否有要删除的产品id
            String delCids = AppUtil.getDelCids(this);
            Logger.log("coll", "delCids = " + delCids);
            // Ids that onPause saved and no successful delete reply has cleared are restored here,
            // so the next onPause sends them again.
            if (AppUtil.hasDelCids(this) && !delCids.equals("")) {
                deletedIds = parseIds(delCids);
                AppUtil.setRefreshing(CollectionPageActivity_A.this, false);
            }
            
            // 当前页码
            int nowPage = pageIndex;
            loadTask = new HttpRequestTask(this, workHandler, 0, (byte) 0);
            currentPage = 0;
            String imageUrl = "";
            if (nowPage == 0) {
                imageUrl = ApiUrls.collectUrl;
            }
            // 第一页时
            if (nowPage == 0) {
                Logger.log("coll", "proCnt = " + productCache.getCount());
                // A missing cached icon or an empty cache forces a network load in mode 0 with cid
                // "-1". Otherwise the list is rebuilt from the cache plus the cached icon, name,
                // lastCid and total count.
                if (AppUtil.getCachedIcon(this).equals("") || productCache.getCount() == 0) {
                    loadTask.request(buildUrl(imageUrl, getImageSize(0), "-1",
                            AppConfig.userId), modeFour, 0, ++nowPage);
                } else {
                    showContentPanel();
                    ArrayList babies = productCache.getAll();
                    categoryData = new CategoryData();
                    categoryData.items.addAll(babies);
                    categoryData.icon = AppUtil.getCachedIcon(this);
                    categoryData.name = AppUtil.getCachedName(this);
                    lastCid = AppUtil.getCachedLastCid(this);
                    totalCount = AppUtil.getCachedTotalCount(this);
                    Message message = new Message();
                    // The message (what 10, arg1 0) goes to the UI handler built in the
                    // constructor, which receives the data rebuilt from the cache.
                    message.what = 10;
                    message.arg1 = 0;
                    handler.sendMessage(message);
                }
            }
            
        } else {
            // 用户未登录状态
            loggedInLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new CollectionLoginListener(this));
        }
    }
}
