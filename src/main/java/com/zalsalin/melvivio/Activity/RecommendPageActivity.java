/*
 * Shows recommended products three to a page in a flip pager, and loads each product's image on
 * demand. onCreate starts a background looper with a work handler, then requests the
 * recommendation JSON with the values 4 and 60000 and, when enabled, the specials JSON with 4 and
 * 9999. handleResponse fills the shared products list, builds the first two page views and queues
 * image jobs. Decoded bitmaps go into bitmapCache under the product index, and updateSlotImage
 * places each one while recycling bitmaps nine positions away. showNextPage and showPreviousPage
 * move currentPage, build or reload page views, and bind item clicks to product page URLs.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.ProductInfo;
import com.zalsalin.melvivio.parser.SpecialItem;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.BitmapCache;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.ImageJob;
import com.zalsalin.melvivio.util.ImageJobQueue;
import com.zalsalin.melvivio.util.ImagePreloader;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.SpecialDatabase;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.FlipPagerView;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.PageTurnListener;
import com.zalsalin.melvivio.view.ProductGroupView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page views are indexed by product index divided by three, so products 3k to 3k+2 always belong
 * to page k.
 */
public class RecommendPageActivity extends Activity implements PageTurnListener {
    /**
     * Flip pager that shows page views; onCreate adds it to the content layout and registers this
     * activity as its page-turn listener.
     */
    FlipPagerView recommendView;
    ICNTitleView titleView;

    /**
     * Set only when onCreate requests the recommendation list, which happens only if
     * AppConfig.needLoadRecommend is true.
     */
    HttpRequestTask dataLoader;
    /**
     * Index into pageViews of the shown page. It starts at 1, the second of the two pages
     * handleResponse builds. showNextPage and showPreviousPage change it before using it.
     */
    int currentPage;

    /**
     * Background thread whose looper runs handler; onDestroy quits that looper.
     */
    private LoggingHandlerThread handlerThread;
    /**
     * Work handler on the background looper. It is passed to HttpRequestTask and ImageJobQueue,
     * and it receives messages 7, 500 and 7654321 from this class.
     */
    Handler handler;

    /**
     * Base for click URLs: the listeners get this value followed by "&cid=" and the product's cid.
     */
    String proPageUrl;
    /**
     * Bases for product image URLs; the small or big one is chosen per product by its isBigImg
     * flag.
     */
    String smallImageUrl;
    String bigImageUrl;

    /**
     * ProductInfo objects in response order; later responses append, so pages continue after the
     * existing ones.
     */
    ArrayList products;
    /**
     * One ProductGroupView per page, appended strictly in page order so that the list position
     * equals the page index.
     */
    ArrayList pageViews;

    /**
     * Queue of ImageJob entries, each built from an image URL, a product index and a slot number
     * 0, 1 or 2.
     */
    ImageJobQueue loadQueue;
    ImagePreloader imageLoader;
    /**
     * Replaced with a fresh instance each time saveSpecials rewrites the special database.
     */
    SpecialDatabase specialDb;
    private RelativeLayout progressLayout;

    /**
     * Keys are product indexes written as decimal strings, such as "7". It is created lazily when
     * the first image response arrives.
     */
    BitmapCache bitmapCache;

    /**
     * Parses the end date of each special into epoch milliseconds in saveSpecials.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Appends a fixed query to url: an input u becomes u followed by "?dpi=", the device dpi, and
     * "&plaid=1016and". A null url becomes the text "null".
     */
    static String appendDpiParams(String url) {
        return new StringBuilder(String.valueOf(url)).append("?dpi=").append(ApiUrls.getDpi())
                .append("&plaid=1016and").toString();
    }

    /**
     * Does nothing when index is past the last built page or the view there is null. Otherwise the
     * page's first item gets a listener holding the URL, the page index and the cid.
     */
    final void bindFirstItemClick(int index, String url, long cid) {
        if (pageViews != null && index < pageViews.size()) {
            ProductGroupView pageView = (ProductGroupView) pageViews.get(index);
            if (pageView != null) {
                pageView.getFirstItem().setOnClickListener(new RecommendItemClickListener(this, url, index, cid));
            }
        }
    }

    // Keeps only the bitmaps near the given index cached and shows the one just loaded.
    static void updateSlotImage(RecommendPageActivity activity, int slot, int index) {
        // index is a product index. The bitmaps nine positions, or three pages, before and after
        // it are recycled and their pages marked. For index 13 on page 4, keys "4" (page 1) and
        // "22" (page 7) are dropped.
        if (index - 9 >= 0) {
            // A recycled page is marked so that showNextPage and showPreviousPage queue its three
            // images again when it is shown.
            if (activity.bitmapCache.get("" + (index - 9)) != null) {
                ((Bitmap) activity.bitmapCache.get("" + (index - 9))).recycle();
                ((ProductGroupView) activity.pageViews.get((index - 9) / 3)).markRecycled();
            }
            activity.bitmapCache.remove("" + (index - 9));
            Logger.log("00remove ========= " + (index - 9));
        }
        // Only keys below 54 are checked, which covers 18 pages of three products; positions at or
        // beyond it stay in the cache.
        if (index + 9 < 54) {
            if (activity.bitmapCache.get("" + (index + 9)) != null) {
                ((Bitmap) activity.bitmapCache.get("" + (index + 9))).recycle();
                ((ProductGroupView) activity.pageViews.get((index + 9) / 3)).markRecycled();
            }
            activity.bitmapCache.remove("" + (index + 9));
            Logger.log("11remove ========= " + (index + 9));
        }
        ((ProductGroupView) activity.pageViews.get(index / 3)).clearRecycled();
        // slot is the slot number given when the job was queued: 0 is the first item, 1 the second
        // and 2 the third. Other values only trigger the redraw below.
        switch (slot) {
            case 0:
                if (activity.bitmapCache.get("" + index) != null) {
                    ((ProductGroupView) activity.pageViews.get(index / 3)).getFirstItem()
                            .setImage((Bitmap) activity.bitmapCache.get("" + index));
                }
                break;
            case 1:
                if (activity.bitmapCache.get("" + index) != null) {
                    ((ProductGroupView) activity.pageViews.get(index / 3)).getSecondItem()
                            .setImage((Bitmap) activity.bitmapCache.get("" + index));
                }
                break;
            case 2:
                if (activity.bitmapCache.get("" + index) != null) {
                    ((ProductGroupView) activity.pageViews.get(index / 3)).getThirdItem()
                            .setImage((Bitmap) activity.bitmapCache.get("" + index));
                }
                break;
            default:
                break;
        }
        ((ProductGroupView) activity.pageViews.get(index / 3)).postInvalidate();
    }

    // Handles a finished request: type 4 carries JSON, type 1 carries image bytes.
    static void handleResponse(RecommendPageActivity activity, Message message, int requestId, int type) {
        // JSON branch. Every request id except 60000 is parsed as a product list and returns
        // inside this try. Id 60000 leaves the try and continues to the result and autoupdate
        // block below.
        if (type == 4) {
            byte[] data = (byte[]) message.obj;
            JSONObject object;
            try {
                String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
                Logger.log("json = " + json);
                // Null or very short bodies, such as "{}", are ignored without any message being
                // sent.
                if (json == null || json.length() <= 2) {
                    return;
                }
                object = new JSONObject(json);
                if (requestId != 60000) {
                    boolean success;
                    // A missing or non-boolean "result" counts as success, so a bare product list
                    // is still accepted.
                    try {
                        success = object.getBoolean("result");
                    } catch (Exception e) {
                        success = true;
                    }
                    if (success) {
                        // Each base URL is optional; when a field is missing, the value from an
                        // earlier response is kept.
                        try {
                            activity.smallImageUrl = object.getString("smallImage");
                        } catch (Exception e) {}
                        try {
                            activity.bigImageUrl = object.getString("bigImage");
                        } catch (Exception e) {}
                        try {
                            activity.proPageUrl = object.getString("propage");
                        } catch (Exception e) {}
                        // A missing "product" array throws. The outer catch logs it and returns.
                        JSONArray jsonArray = object.getJSONArray("product");
                        // Each product field is optional: a missing or mistyped value leaves the
                        // ProductInfo default.
                        for (int index = 0; jsonArray != null && index < jsonArray.length(); index++) {
                            ProductInfo product = new ProductInfo();
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            try {
                                product.setPrice(jsonObject.getString("proprice"));
                            } catch (Exception e) {}
                            try {
                                product.setWeightType(jsonObject.getString("weightType"));
                            } catch (Exception e) {}
                            try {
                                product.setPlayable(jsonObject.getBoolean("playable"));
                            } catch (Exception e) {}
                            try {
                                product.setIndex(jsonObject.getInt("index"));
                            } catch (Exception e) {}
                            try {
                                product.setProTag(jsonObject.getString("proTag"));
                            } catch (Exception e) {}
                            try {
                                product.setBigImg(jsonObject.getBoolean("isBigImg"));
                            } catch (Exception e) {}
                            try {
                                product.setCid(jsonObject.getLong("cid"));
                            } catch (Exception e) {}
                            // The image URL is the base, a slash if the base lacks one, then the
                            // cid and ".jpg". With base ".../big" and cid 42, this gives
                            // ".../big/42.jpg". An empty base or a cid of 0 or less leaves the URL
                            // unset.
                            if (product.isBigImg()) {
                                if (activity.bigImageUrl != null && activity.bigImageUrl.length() > 0
                                        && product.getCid() > 0L) {
                                    if (activity.bigImageUrl.endsWith("/")) {
                                        product.setImageUrl(new StringBuilder(String.valueOf(activity.bigImageUrl))
                                                .append(product.getCid()).append(".jpg").toString());
                                    } else {
                                        product.setImageUrl(new StringBuilder(String.valueOf(activity.bigImageUrl))
                                                .append("/").append(product.getCid()).append(".jpg").toString());
                                    }
                                }
                            } else if (activity.smallImageUrl != null && activity.smallImageUrl.length() > 0
                                    && product.getCid() > 0L) {
                                if (activity.smallImageUrl.endsWith("/")) {
                                    product.setImageUrl(new StringBuilder(String.valueOf(activity.smallImageUrl))
                                            .append(product.getCid()).append(".jpg").toString());
                                } else {
                                    product.setImageUrl(new StringBuilder(String.valueOf(activity.smallImageUrl))
                                            .append("/").append(product.getCid()).append(".jpg").toString());
                                }
                            }
                            // Each product's URL goes to the preloader, and the product goes to
                            // the shared list, in response order.
                            activity.imageLoader.addUrl(product.getImageUrl());
                            activity.products.add(product);
                        }
                        // Sends 7654321 to the work handler after 1.5 seconds.
                        activity.handler.sendEmptyMessageDelayed(7654321, 1500L);
                        // Only while currentPage is 1 are the first two pages built here. Products
                        // 0 to 5 are read, so at least six products must be in the list.
                        if (activity.currentPage == 1) {
                            // The boolean alternates by page parity: page 0 gets true and page 1
                            // false, matching showNextPage's even-index rule.
                            ProductGroupView firstPage = new ProductGroupView(activity, true);
                            ProductGroupView secondPage = new ProductGroupView(activity, false);
                            // Slot rule: a big-image product goes to slot 0, the first other
                            // product to slot 1, and later ones to slot 2. Products big, small,
                            // small land in slots 0, 1, 2; small, big, small land in 1, 0, 2.
                            boolean secondSlotFree = true;
                            for (int index = 0; index < 3; index++) {
                                ProductInfo product = (ProductInfo) activity.products.get(index);
                                if (product.isBigImg()) {
                                    if (product.getProTag() != null) {
                                        firstPage.getFirstItem().setTag(product.getProTag());
                                    }
                                    if (product.isPlayable()) {
                                        firstPage.getFirstItem().setFlagVisible(true);
                                    }
                                    ImageJob job = new ImageJob(product.getImageUrl(), index, 0);
                                    activity.loadQueue.add(job);
                                } else if (secondSlotFree) {
                                    if (product.getProTag() != null) {
                                        firstPage.getSecondItem().setTag(product.getProTag());
                                    }
                                    if (product.isPlayable()) {
                                        firstPage.getSecondItem().setFlagVisible(true);
                                    }
                                    ImageJob job = new ImageJob(product.getImageUrl(), index, 1);
                                    activity.loadQueue.add(job);
                                    secondSlotFree = false;
                                } else {
                                    if (product.getProTag() != null) {
                                        firstPage.getThirdItem().setTag(product.getProTag());
                                    }
                                    if (product.isPlayable()) {
                                        firstPage.getThirdItem().setFlagVisible(true);
                                    }
                                    ImageJob job = new ImageJob(product.getImageUrl(), index, 2);
                                    activity.loadQueue.add(job);
                                }
                            }
                            // The slot-1 flag is reset so the second page applies the rule from
                            // scratch.
                            secondSlotFree = true;
                            for (int index = 3; index < 6; index++) {
                                ProductInfo product = (ProductInfo) activity.products.get(index);
                                if (product.isBigImg()) {
                                    if (product.getProTag() != null) {
                                        secondPage.getFirstItem().setTag(product.getProTag());
                                    }
                                    if (product.isPlayable()) {
                                        secondPage.getFirstItem().setFlagVisible(true);
                                    }
                                    ImageJob job = new ImageJob(product.getImageUrl(), index, 0);
                                    activity.loadQueue.add(job);
                                } else if (secondSlotFree) {
                                    if (product.getProTag() != null) {
                                        secondPage.getSecondItem().setTag(product.getProTag());
                                    }
                                    if (product.isPlayable()) {
                                        secondPage.getSecondItem().setFlagVisible(true);
                                    }
                                    ImageJob job = new ImageJob(product.getImageUrl(), index, 1);
                                    activity.loadQueue.add(job);
                                    secondSlotFree = false;
                                } else {
                                    if (product.getProTag() != null) {
                                        secondPage.getThirdItem().setTag(product.getProTag());
                                    }
                                    if (product.isPlayable()) {
                                        secondPage.getThirdItem().setFlagVisible(true);
                                    }
                                    ImageJob job = new ImageJob(product.getImageUrl(), index, 2);
                                    activity.loadQueue.add(job);
                                }
                            }
                            // Appended in order so that pageViews positions 0 and 1 match page
                            // indexes 0 and 1.
                            activity.pageViews.add(firstPage);
                            activity.pageViews.add(secondPage);
                            // These bindings use fixed positions, not the slots chosen above. On
                            // page 0, products 0, 1 and 2 go to the first, second and third items.
                            // On page 1, products 3, 4 and 5 go to the second, third and first
                            // items.
                            activity.bindFirstItemClick(0,
                                    new StringBuilder(String.valueOf(activity.proPageUrl)).append("&cid=")
                                    .append(((ProductInfo) activity.products.get(0)).getCid()).toString(),
                                    ((ProductInfo) activity.products.get(0)).getCid());
                            activity.bindSecondItemClick(0,
                                    new StringBuilder(String.valueOf(activity.proPageUrl)).append("&cid=")
                                    .append(((ProductInfo) activity.products.get(1)).getCid()).toString(),
                                    ((ProductInfo) activity.products.get(1)).getCid());
                            activity.bindThirdItemClick(0,
                                    new StringBuilder(String.valueOf(activity.proPageUrl)).append("&cid=")
                                    .append(((ProductInfo) activity.products.get(2)).getCid()).toString(),
                                    ((ProductInfo) activity.products.get(2)).getCid());
                            activity.bindSecondItemClick(1,
                                    new StringBuilder(String.valueOf(activity.proPageUrl)).append("&cid=")
                                    .append(((ProductInfo) activity.products.get(3)).getCid()).toString(),
                                    ((ProductInfo) activity.products.get(3)).getCid());
                            activity.bindThirdItemClick(1,
                                    new StringBuilder(String.valueOf(activity.proPageUrl)).append("&cid=")
                                    .append(((ProductInfo) activity.products.get(4)).getCid()).toString(),
                                    ((ProductInfo) activity.products.get(4)).getCid());
                            activity.bindFirstItemClick(1,
                                    new StringBuilder(String.valueOf(activity.proPageUrl)).append("&cid=")
                                    .append(((ProductInfo) activity.products.get(5)).getCid()).toString(),
                                    ((ProductInfo) activity.products.get(5)).getCid());
                            // Tells the UI handler that the first two pages now exist.
                            activity.uiHandler.sendEmptyMessage(1234567);
                            return;
                        }
                    }
                    // Reached when the response is not a success, or when currentPage is no longer
                    // 1; the product list is kept either way.
                    return;
                }
            } catch (Exception e) {
                Logger.log("========error:" + e.toString());
                return;
            }
            // Runs only for request id 60000 with a parsed object.
            try {
                String result = object.getString("result");
                // equalsIgnoreCase accepts "true" in any letter case; any other value does
                // nothing.
                if (result != null && result.equalsIgnoreCase("true")) {
                    if (AppConfig.needRefresh) {
                        AppConfig.needRefresh = false;
                    }
                    // Clearing the flag makes a later onCreate send message 500 directly instead
                    // of requesting the list again.
                    if (AppConfig.needLoadRecommend) {
                        AppConfig.needLoadRecommend = false;
                    }
                    // A missing "autoupdate" or "specialNewCount" throws. The empty catch then
                    // skips the count, the broadcast and message 500.
                    if (object.getBoolean("autoupdate")) {
                        AppUtil.deleteFiles(new File(AppUtil.updateFilePath));
                    }
                    AppUtil.saveSpecialNewCount(activity, object.getInt("specialNewCount"));
                    activity.sendBroadcast(new Intent("com.zalsalin.broadcast.new.special"));
                    // Message 500 is the same one onCreate sends when it skips the recommendation
                    // request.
                    activity.handler.sendEmptyMessage(500);
                }
            } catch (Exception e) {}
        } else if (type == 1) {
            // The cache is created on the first image response.
            if (activity.bitmapCache == null) {
                activity.bitmapCache = new BitmapCache();
            }
            try {
                // Decoding failures are swallowed, so the UI message below is still sent.
                Bitmap bitmap = BitmapFactory.decodeByteArray((byte[]) message.obj, 0, ((byte[]) message.obj).length);
                activity.bitmapCache.put(bitmap, "" + requestId);
            } catch (Exception e) {}
            // Forwards the bytes to the UI handler as message 10, with the request id in arg1 and
            // the incoming "tag" int copied into a new bundle.
            Message imageMessage = new Message();
            imageMessage.what = 10;
            imageMessage.arg1 = requestId;
            imageMessage.obj = message.obj;
            Bundle bundle = new Bundle();
            bundle.putInt("tag", message.getData().getInt("tag"));
            imageMessage.setData(bundle);
            activity.uiHandler.sendMessage(imageMessage);
        }
    }

    // Replaces the local special database with the specials from the response.
    static void saveSpecials(RecommendPageActivity activity, byte[] data) {
        // The parsing runs in one try. A missing field or a bad number or date aborts before the
        // database is touched, so the stored specials stay as they were.
        List<SpecialItem> list = new ArrayList<SpecialItem>();
        try {
            String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
            Logger.log("SpecialPageActivity", "json = " + json);
            JSONObject object = new JSONObject(json);
            // An absent or JSON-null "result" only logs; a false result does nothing.
            if (!object.isNull("result")) {
                if (object.getBoolean("result")) {
                    String imageBase = object.getString("smallImage");
                    // These two values are read only as checks: a missing "deleteId", or a "time"
                    // that is not a long, aborts the whole save.
                    object.getString("deleteId");
                    Long.parseLong(object.getString("time"));
                    JSONArray jsonArray = object.getJSONArray("specials");
                    for (int index = 0; jsonArray != null && index < jsonArray.length(); index++) {
                        SpecialItem special = new SpecialItem();
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        special.setSpecId(jsonObject.getLong("specId"));
                        special.setSpecType(jsonObject.getInt("specType"));
                        // The image path is appended to the base as is, with no slash added,
                        // unlike the product image URLs.
                        special.setSpecImage(new StringBuilder(String.valueOf(imageBase))
                                .append(jsonObject.getString("specImage")).toString());
                        special.setSpecName(jsonObject.getString("specName"));
                        special.setSpecDescribe(jsonObject.getString("specDescribe"));
                        special.setUpdateDate(Long.parseLong(jsonObject.getString("uDate")));
                        String endDate = jsonObject.getString("endDate");
                        // An empty end date is stored as -1. Any other value is parsed with
                        // dateFormat's pattern in the device time zone.
                        if (endDate.equals("")) {
                            special.setEndDate(-1L);
                        } else {
                            special.setEndDate(activity.dateFormat.parse(endDate).getTime());
                        }
                        list.add(special);
                    }
                    try {
                        // The old database file is deleted before a new SpecialDatabase is opened.
                        // A failure to delete is printed and ignored.
                        activity.deleteDatabase("special.db");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Replaces the field; the insertAll result is only logged.
                    activity.specialDb = new SpecialDatabase(activity);
                    Logger.log("SpecialPageActivity", "ALL INSERT : " + activity.specialDb.insertAll(list));
                }
            } else {
                Logger.log("SpecialPageActivity", "Server have no Data!!!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guards as bindFirstItemClick, for the second item of the page.
     */
    final void bindSecondItemClick(int index, String url, long cid) {
        if (pageViews != null && index < pageViews.size()) {
            ProductGroupView pageView = (ProductGroupView) pageViews.get(index);
            if (pageView != null) {
                pageView.getSecondItem().setOnClickListener(new RecommendItemClickListener(this, url, index, cid));
            }
        }
    }
    
    /**
     * Same guards as bindFirstItemClick, for the third item of the page.
     */
    final void bindThirdItemClick(int index, String url, long cid) {
        if (pageViews != null && index < pageViews.size()) {
            ProductGroupView pageView = (ProductGroupView) pageViews.get(index);
            if (pageView != null) {
                pageView.getThirdItem().setOnClickListener(new RecommendItemClickListener(this, url, index, cid));
            }
        }
    }
    
    public final void showProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }
    
    public final void hideProgress() {
        if (progressLayout != null) {
            // INVISIBLE hides the layout but keeps its space, unlike GONE.
            progressLayout.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public final void showNextPage() {
        int firstIndex;
        int  secondIndex;
        int thirdIndex;
        
        // The index moves first; the checks below use the new page.
        currentPage++;
        // The last page index allowed is products.size() / 3. With 18 products, moving from 5 to 6
        // keeps currentPage at 6, and the pager gets null.
        if (currentPage >= products.size() / 3) {
            currentPage = products.size() / 3;
            recommendView.showNext(null);
        } else {
            ProductGroupView pageView ;
            boolean build = false;
            // A page that does not exist yet is built. Pages are appended one at a time, so here
            // size equals currentPage.
            if (pageViews.size() <= currentPage) {
                // Even page indexes get true, odd ones false, the same alternation as the first
                // two pages.
                pageView = new ProductGroupView(this, currentPage % 2 == 0);  
                // -1 marks a slot that received no product; that slot gets no click listener.
                secondIndex = firstIndex = thirdIndex = -1;
                
                // The page covers products start to start + 2; for page 4 that is 12, 13 and 14.
                int start = currentPage * 3;
                start = start < 0 ? 0 : start;
                // The same slot rule as in handleResponse: big image to slot 0, the first other
                // product to slot 1, the rest to slot 2.
                for (int index = start; index < start + 3; ++index) {
                    final ProductInfo product = (ProductInfo)products.get(index);
                    if (product.isBigImg()) {
                        if (product.getProTag() != null) {
                            pageView.getFirstItem().setTag(product.getProTag());
                        }
                        if (product.isPlayable()) {
                            pageView.getFirstItem().setFlagVisible(true);
                        }
                              
                        ImageJob job = new ImageJob(product.getImageUrl(), index, 0);
                        loadQueue.add(job);
                        
                        firstIndex = index;
                    } else {
                        if (!build) {
                            if (product.getProTag() != null) {
                                pageView.getSecondItem().setTag(product.getProTag());
                            }
                            if (product.isPlayable()) {
                                pageView.getSecondItem().setFlagVisible(true);
                            }
                            
                            ImageJob job = new ImageJob(product.getImageUrl(), index, 1);
                            loadQueue.add(job);
                            
                            secondIndex = index;
                            build = true;
                        } else {    
                            if (product.getProTag() != null) {
                                pageView.getThirdItem().setTag(product.getProTag());
                            }
                            if (product.isPlayable()) {
                                pageView.getThirdItem().setFlagVisible(true);
                            }
                            
                            ImageJob job = new ImageJob(product.getImageUrl(), index, 2);
                            loadQueue.add(job);
                            
                            thirdIndex = index;
                        }
                    }
                }
                
                // The click bindings run only when the view is not already in pageViews.
                boolean present = false;
                for (int index = pageViews.size() - 1; index >= 0; --index) {
                    ProductGroupView pv = (ProductGroupView)pageViews.get(index);
                    if (pv.equals(pageView)) {
                        present = true;
                        break;
                    }
                }

                if (present == false) {
                    pageViews.add(pageView);
                    
                    // Here each click listener follows the slot its product was placed in, using
                    // the indexes recorded above.
                    if (firstIndex != -1) {
                        bindFirstItemClick(currentPage, 
                                new StringBuilder(String.valueOf(proPageUrl)).append("&cid=").append(((ProductInfo)products.get(firstIndex)).getCid()).toString(),
                                ((ProductInfo)products.get(firstIndex)).getCid());
                    }
                    if (secondIndex != -1) {
                        bindSecondItemClick(currentPage, 
                                new StringBuilder(String.valueOf(proPageUrl)).append("&cid=").append(((ProductInfo)products.get(secondIndex)).getCid()).toString(),
                                ((ProductInfo)products.get(secondIndex)).getCid());
                    }
                    if (thirdIndex != -1) {
                        bindThirdItemClick(currentPage, 
                                new StringBuilder(String.valueOf(proPageUrl)).append("&cid=").append(((ProductInfo)products.get(thirdIndex)).getCid()).toString(),
                                ((ProductInfo)products.get(thirdIndex)).getCid());
                    }
                }
                
            } else {
                // An existing page only needs its images queued again when updateSlotImage has
                // recycled them.
                pageView = (ProductGroupView)pageViews.get(currentPage);
                if (pageView.isRecycled()) {
                    // The layout is inferred from the first product alone. If it is big, slots 0,
                    // 1, 2 are used; otherwise slots 1, 2, 0, in product order.
                    if (((ProductInfo)products.get(currentPage * 3)).isBigImg()) {
                        ImageJob job = new ImageJob(((ProductInfo)products.get(currentPage * 3)).getImageUrl(), currentPage * 3, 0);
                        loadQueue.add(job);
                        job = new ImageJob(((ProductInfo)products.get(currentPage * 3 + 1)).getImageUrl(), currentPage * 3 + 1, 1);
                        loadQueue.add(job);
                        job = new ImageJob(((ProductInfo)products.get(currentPage * 3 + 2)).getImageUrl(), currentPage * 3 + 2, 2);
                        loadQueue.add(job);
                    } else {
                        ImageJob job = new ImageJob(((ProductInfo)products.get(currentPage * 3)).getImageUrl(), currentPage * 3, 1);
                        loadQueue.add(job);
                        job = new ImageJob(((ProductInfo)products.get(currentPage * 3 + 1)).getImageUrl(), currentPage * 3 + 1, 2);
                        loadQueue.add(job);
                        job = new ImageJob(((ProductInfo)products.get(currentPage * 3 + 2)).getImageUrl(), currentPage * 3 + 2, 0);
                        loadQueue.add(job);
                    }
                }
            }
            // The work handler gets message 7 and a page statistic is recorded on every real page
            // turn, not on the clamped case.
            recommendView.showNext(pageView);
            handler.sendEmptyMessage(7);
            PointStatistics.getInstance().recordEventPage("3103", this, false);
        }
    }

    @Override
    public final void showPreviousPage() {
        // Going back stops at page 1: reaching 1 or below clamps there, and the pager gets null.
        currentPage--;
        if (currentPage <= 1) {
            currentPage = 1;
            recommendView.showPrevious(null);
        } else {
            // Nothing happens unless a view exists at the new index.
            if (pageViews.size() > currentPage) {
                // The view handed to the pager is two pages behind the new current page, never
                // below 0. Moving from 5 to 4 passes page 2, covering products 6 to 8.
                int index = currentPage - 2;
                index = index < 0 ? 0 : index;
                ProductGroupView pageView = (ProductGroupView)pageViews.get(index);
    
                if (pageView != null) {
                    // Same reload rule as in showNextPage: the first product's isBigImg decides
                    // between slot orders 0, 1, 2 and 1, 2, 0.
                    if (pageView.isRecycled()) {
                        if (((ProductInfo)products.get(index * 3)).isBigImg()) {
                            ImageJob job = new ImageJob(((ProductInfo)products.get(index * 3)).getImageUrl(), index * 3, 0);
                            loadQueue.add(job);
                            job = new ImageJob(((ProductInfo)products.get(index * 3 + 1)).getImageUrl(), index * 3 + 1, 1);
                            loadQueue.add(job);
                            job = new ImageJob(((ProductInfo)products.get(index * 3 + 2)).getImageUrl(), index * 3 + 2, 2);
                            loadQueue.add(job);
                        } else {
                            ImageJob job = new ImageJob(((ProductInfo)products.get(index * 3)).getImageUrl(), index * 3, 1);
                            loadQueue.add(job);
                            job = new ImageJob(((ProductInfo)products.get(index * 3 + 1)).getImageUrl(), index * 3 + 1, 2);
                            loadQueue.add(job);
                            job = new ImageJob(((ProductInfo)products.get(index * 3 + 2)).getImageUrl(), index * 3 + 2, 0);
                            loadQueue.add(job);
                        }
                    }                
                    recommendView.showPrevious(pageView);
                } 
                // Sent even when the view at that index is null.
                handler.sendEmptyMessage(7);
                PointStatistics.getInstance().recordEventPage("3103", this, false);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommendpage);

        // Starts at 1 because handleResponse builds pages 0 and 1 at once and expects currentPage
        // to be 1.
        currentPage = 1;
        products = new ArrayList();
        pageViews = new ArrayList();
        
        imageLoader = new ImagePreloader(this);
        
        // The thread must be started before getLooper, which the work handler needs.
        handlerThread = new LoggingHandlerThread("RecommendPageActivity");
        handlerThread.start();
        handler = new RecommendWorkHandler(this, handlerThread.getLooper(), handlerThread);
        // Image jobs report back through the same work handler.
        loadQueue = new ImageJobQueue(this, handler);

        titleView = (ICNTitleView)findViewById(R.id.titleview);
        LinearLayout main = (LinearLayout)findViewById(R.id.content);
        progressLayout = (RelativeLayout) findViewById(R.id.rprogress);
        recommendView = new FlipPagerView(this, this);
        main.addView(recommendView);

        titleView.setLeftClickListener(leftClickListener);
        titleView.setRightClickListener(rightClickListener);
        
        // In GET mode the query carries pi=0, type=0, the user id, the dpi, the device id and
        // plaid. In post mode only the bare URL is passed.
        if (AppConfig.needLoadRecommend) {
            Logger.log("load cache");
            dataLoader = new HttpRequestTask(this, handler, 1, 0);
            dataLoader.request(!ApiUrls.isPostMode()
                    ? new StringBuilder(String.valueOf(ApiUrls.RECOMMEND_URL))
                    .append("?pi=0&type=0&oid=").append(AppConfig.userId)
                    .append("&dpi=").append(ApiUrls.getDpi())
                    .append("&deviceid=").append(AppUtil.getImei(this))
                    .append("&plaid=1016and")
                    .toString() : ApiUrls.RECOMMEND_URL, 4, 60000);
        } else {
            // Skips the request and sends the message that handleResponse would send after a
            // successful id-60000 reply.
            handler.sendEmptyMessage(500);
        }
           
        // The database object exists before the request, and saveSpecials replaces it once the
        // reply has been parsed.
        if (AppUtil.loadSpecials) {
            specialDb = new SpecialDatabase(this);
            Logger.log("SpecialPageActivity", "init specital");
            new HttpRequestTask(this, handler, false, 1)
                    .request(new StringBuilder(String.valueOf(ApiUrls.specialUrl)).append("?dpi=")
                    .append(ApiUrls.getDpi()).toString(), 4, 9999);
        }
        PointStatistics.getInstance().recordEventWithFlag("3301", this , "root",  true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending work messages are dropped and the background looper stops, which ends the
        // handler thread's loop.
        handler.removeCallbacksAndMessages(null);
        handlerThread.getLooper().quit();
    }

    
    @Override
    protected void onPause() {
        super.onPause();
        // The catch covers unregistering a receiver that onResume never registered. That call
        // throws IllegalArgumentException.
        if (messageReceiver != null) {
            try {
                unregisterReceiver(messageReceiver);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Set only by onRestoreInstanceState and cleared by the next onResume.
     */
    private boolean restoring = false;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // onRestoreInstanceState runs between onStart and onResume, so this flag makes the next
        // onResume skip its notification check and statistics, once.
        restoring = true;
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is copied before it is cleared, because the statistics block at the end of this
        // method still needs it.
        boolean restored = restoring;
        if (restoring) {
            restoring = false;
        } else {
            // The notification flag is consumed once: the message center opens with the stored
            // message type, and the flag resets so later resumes stay here.
            if (AppUtil.fromNotification) {
                AppUtil.fromNotification = false;

                Intent intent = new Intent();
                intent.putExtra("type", AppUtil.notificationMessageType);
                intent.setClass(RecommendPageActivity.this, MessageCenterActivity.class);
                startActivity(intent);
            }
        }

            // Any style other than 0, 1 or 2 leaves the title colors unchanged.
            switch(AppConfig.backgroundStyle) {
            case 0:    //green         
                titleView.applyTheme(getResources().getColor(R.color.skin_green), 2);
                break;
            case 1:    //blue
                titleView.applyTheme(getResources().getColor(R.color.skin_blue), 2);
                break;
            case 2:    //red
                titleView.applyTheme(getResources().getColor(R.color.skin_red), 2);
                break;
            default:
                break;
            }
            
            // The four counts are summed and capped at 99 for display; 60 and 50 show as 99.
            int readcount = AppUtil.getUnreadMessageCount(this) + AppUtil.getFriendCommentCount(this)
                    + AppUtil.getReplyCommentCount(this) + AppUtil.getNoticeCount(this);
            readcount = readcount > 99 ? 99 : readcount;

            // A sum of zero or less hides the badge.
            if (readcount > 0) {
                titleView.setBadgeCount(readcount);
            } else {
                titleView.hideBadge();
            }

            // The filter covers the unread-message, friend-comment and reply-comment broadcasts.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zalsalin.broadcast.new.noreadmsg");
            filter.addAction("com.zalsalin.broadcast.FRIEND_COMMENT_COUNT");
            filter.addAction("com.zalsalin.broadcast.REPLY_COMMENT_COUNT");
            // This is paired with unregisterReceiver in onPause, so the receiver is active only
            // between a resume and the next pause.
            registerReceiver(messageReceiver, filter);

        // Skipped on the resume right after a restore.
        if (!restored) {
            if (PointStatistics.getInstance().getPageId() != null) {
                PointStatistics.getInstance().recordEventPage("3301", this, true);
            }
            PointStatistics.getInstance().recordBack(this);
        }
    }
    
	/**
	 * The same listener class serves both title buttons; only the boolean differs, false for left
	 * and true for right.
	 */
	private View.OnClickListener leftClickListener = new HomeTitleListener(this, false);
	
	private View.OnClickListener rightClickListener = new HomeTitleListener(this, true);

    /**
     * Receives 1234567 after the first two pages are built, and message 10 with the bytes of each
     * loaded image.
     */
    Handler uiHandler = new RecommendUiHandler(this);
    
    /**
     * Registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver messageReceiver = new TitleBadgeReceiver(this);
}
