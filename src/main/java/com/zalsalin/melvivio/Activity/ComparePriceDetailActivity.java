/*
 * Shows a price comparison list for one product. onCreate reads the product's name, title, price,
 * link, source and image from the intent extras, starts a worker HandlerThread and sends the
 * intent's url to the work handler as message 0 while the progress view is visible. uploadPageData
 * posts page text to one of two upload URLs and hands the decoded reply to the work handler; a
 * failure instead raises code 1002 on the UI handler. parseAuctionJson rebuilds the items list
 * from a JSON reply, pricing each result against proPrice. insertOwnItem then adds the product
 * itself, sorts the list and records its row in selectedIndex. onDestroy stops the worker thread.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.AuctionItem;
import com.zalsalin.melvivio.ui.adapter.PriceAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AuctionItemComparator;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ComparePriceDetailActivity extends Activity {
    String proName;
    private String title;
    String link;
    int proSource;
    String proPrice;
    String proImg;
    int selectedIndex;
    LitviewNoFadingEdge listView;
    ArrayList items;
    PriceAdapter adapter;
    LinearLayout noResultLayout;
    String logTag = "page";
    private RelativeLayout progressView;
    private LoggingHandlerThread workerThread;
    Handler workHandler;
    private final int msgRefreshId = 201314;
    /**
     * Value of what on the reply message that uploadPageData sends to workHandler.
     */
    private final int msgResultId = 201315;
    /**
     * Passed as mode to uploadPageData, the value 2 selects ApiUrls.pageUploadUrlAlt.
     */
    int urlMode = 2;
    private ImageView alertIcon;

    private View.OnClickListener titleClickListener = new BackClickListener(this);

    Handler uiHandler = new ComparePriceUiHandler(this);

    /**
     * Sends a POST with no body and returns the reply read line by line as UTF-8. On failure it
     * returns an error text instead: "Fail to establish http connection!" plus the exception text
     * when the request fails, or "Fail to convert net stream!" when reading fails. A caller can
     * tell these from a real body only by their content.
     */
    public static String httpPostText(String url) {
        InputStream inputStream = null; // 输入流
        String result = ""; // 输出
        HttpPost httpPost = null; // http post
        HttpClient httpClient = null;
        try {
            httpClient = new DefaultHttpClient(); // http client
                                                             // 只有初始化才能使用，功能同浏览器
            httpPost = new HttpPost(url); // 使用post提交
            HttpResponse httpResponse = httpClient.execute(httpPost); // http
                                                                      // 响应
            inputStream = httpResponse.getEntity().getContent(); // 将服务器返回的数据转换为输入流
        } catch (Exception e) {
            // The client is shut down before the early return, because the finally block below
            // covers only the reading step.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
            return "Fail to establish http connection!" + e.toString();
        }

        try {
            // 得到的输入流装换为 string
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream, "utf-8")); // 一行行按顺序读取
                                                                  // 这里处理的是 utf-8
                                                                  // 编码
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // Each line gets a newline, the last one included, so the body "a\nb" comes back
                // as "a\nb\n".
                stringBuilder.append(line + "\n");
            }
            inputStream.close();
            result = stringBuilder.toString();
            return result;
        } catch (Exception e) {
            return "Fail to convert net stream!";
        } finally {
            // Also covers the path where reading threw before the close above; an exception from
            // closing a second time is swallowed.
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
            httpClient.getConnectionManager().shutdown();
        }
    }

    // Posts the page data and forwards the server's answer to the work handler
    static void uploadPageData(ComparePriceDetailActivity activity, String pageData, int mode) {
        // Counts the bytes written to the connection; the total is only logged.
        int sum = 0;
        Logger.log(activity.logTag, "pageData =" + pageData);
        String uploadUrl = ApiUrls.pageUploadUrl;
        // Any mode other than 2 keeps the default pageUploadUrl.
        if (mode == 2) {
            uploadUrl = ApiUrls.pageUploadUrlAlt;
        }
        Logger.log("connect", "uploadurl = " + uploadUrl);
        HttpURLConnection connection = null;
        DataOutputStream out = null;
        InputStream responseStream = null;
        try {
            connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Sets a 10-second limit on connecting only; no read timeout is set.
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "text/html");
            out = new DataOutputStream(connection.getOutputStream());
            // The text is encoded as UTF-8 and copied in 1024-byte chunks, so a 2500-byte body
            // goes out as 1024, 1024 and 452 bytes, with sum ending at 2500.
            ByteArrayInputStream in = new ByteArrayInputStream(pageData.getBytes("UTF-8"));
            Logger.log("bais.len = " + in.available());
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                sum += read;
                out.write(buffer, 0, read);
            }
            Logger.log(activity.logTag, "sum = " + sum);
            in.close();
            out.flush();
            responseStream = connection.getInputStream();
            StringBuffer response = new StringBuffer();
            int ch;
            // Reads one byte at a time and turns each byte into one char with a value from 0 to
            // 255 before decodeResponse runs.
            while ((ch = responseStream.read()) != -1) {
                response.append((char) ch);
            }
            String result = AppUtil.decodeResponse(response.toString().trim());
            Logger.log(activity.logTag, "=============" + result);
            Message message = new Message();
            // arg1 carries the mode so the receiver can tell which upload URL answered.
            message.arg1 = mode;
            message.obj = result;
            message.what = activity.msgResultId;
            activity.workHandler.sendMessage(message);
            out.close();
        } catch (Exception e) {
            // Any exception while connecting, writing, reading or decoding ends here, and no
            // result message is sent.
            activity.uiHandler.sendEmptyMessage(1002);
            Logger.log("=============" + e.toString());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (Exception ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns the server's resultCode, or -1 when returnCount is 0. items is replaced before
     * parsing, so earlier results are always dropped. If an exception is thrown, the code becomes
     * -1 only when no item was parsed yet. For example, with three entries where the third price
     * is "abc", two items are kept and the server's code is returned.
     */
    final int parseAuctionJson(String str) {
        int resultCode = 0;
        try {
            Logger.log(logTag, "STR = " + str);
            items = new ArrayList();
            JSONObject json = new JSONObject(str);
            resultCode = json.getInt("resultCode");
            int returnCount = json.getInt("returnCount");
            if (returnCount == 0) {
                resultCode = -1;
            }
            if (resultCode >= 0) {
                JSONArray arr = json.getJSONArray("auctionList");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    AuctionItem item = new AuctionItem();
                    item.title = obj.getString("title");
                    item.link = obj.getString("link");
                    item.pic = obj.getString("pic");
                    item.price = obj.getString("price");
                    item.priceValue = Float.parseFloat(item.price);
                    // A negative diff means the result is cheaper: price 89.5 against proPrice 99
                    // gives -9.5.
                    item.priceDiff  = item.priceValue - Float.parseFloat(proPrice);
                    item.salesVolume = obj.getInt("salesVolume");
                    item.userNickName = obj.getString("userNickName");
                    // detailAddress and logo are optional, so an absent or null value leaves the
                    // AuctionItem field as it was.
                    if (!obj.isNull("detailAddress")) {
                        item.detailAddress = obj.getString("detailAddress");
                    }
                    if (!obj.isNull("logo")) {
                        item.logo = obj.getString("logo");
                    }
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (items.size() == 0) {
                resultCode = -1;
            }
        }
        return resultCode;
    }

    // Adds this product to the results, sorts them and remembers its position
    static void insertOwnItem(ComparePriceDetailActivity activity) {
        // An empty result list is left as it is, and selectedIndex is not changed.
        if (activity.items.size() != 0) {
            AuctionItem own = new AuctionItem();
            own.title = activity.proName;
            own.priceValue = Float.parseFloat(activity.proPrice);
            own.price = AppUtil.formatPrice(own.priceValue);
            // The own entry gets the text "logo" only when the first result's logo is not empty.
            if (!((AuctionItem) activity.items.get(0)).logo.equals("")) {
                own.logo = "logo";
            }
            own.link = activity.link;
            own.isOwn = true;
            activity.items.add(own);
            // After the sort, the own entry is found again by its isOwn flag, and its index is
            // stored for the caller.
            Collections.sort(activity.items, new AuctionItemComparator());
            for (int i = 0; i < activity.items.size(); i++) {
                if (((AuctionItem) activity.items.get(i)).isOwn) {
                    activity.selectedIndex = i;
                    return;
                }
            }
        }
    }

    public final void showProgress() {
        // progressView is null until onCreate has found it, so a call made earlier does nothing.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgress() {
        if (progressView != null) {
            // INVISIBLE rather than GONE keeps the progress view's space in the layout.
            progressView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compareprice_layout);
        String url = getIntent().getStringExtra("url");
        // Without a url the layout is shown but nothing else is set up. workerThread stays null,
        // which is why onDestroy checks it.
        if (url == null || url.equals("")) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        proName = bundle.getString("proName");
        title = bundle.getString("title");
        proPrice = bundle.getString("proPrice");
        link = bundle.getString("link");
        proSource = bundle.getInt("proSource");
        proImg = bundle.getString("proImg");

        progressView = (RelativeLayout) findViewById(R.id.rprogress);
        listView = (LitviewNoFadingEdge) findViewById(R.id.listview);
        noResultLayout = (LinearLayout) findViewById(R.id.linear_noResult);
        alertIcon = (ImageView) this.findViewById(R.id.gantanhao);
        alertIcon.setBackgroundColor(AppConfig.themeColor);
        // The header row is added before any adapter is set on the list.
        View tran = LayoutInflater.from(this).inflate(R.layout.listtop_10tran, null);
        listView.addHeaderView(tran);
        ICNTitleView titleView = (ICNTitleView) findViewById(R.id.titleView);
        titleView.setLeftClickListener(titleClickListener);

        titleView.setTitle(title);

        // The thread is started before getLooper is called so that its looper exists for the
        // handler.
        workerThread = new LoggingHandlerThread("StrollPageActivity");
        workerThread.start();
        workHandler = new ComparePriceWorkHandler(this, workerThread.getLooper(), workerThread);
        showProgress();
            // Message 0 carries the url as obj and starts loading on the worker thread.
            Message msg = new Message();
            msg.obj = url;
            msg.what = 0;
            workHandler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        if (workerThread != null) {
            // Quitting stops the worker looper, so messages still queued there are not handled.
            workerThread.quit();
        }
        super.onDestroy();
    }
}
