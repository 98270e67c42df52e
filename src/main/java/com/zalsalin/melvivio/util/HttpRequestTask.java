package com.zalsalin.melvivio.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * One HTTP request on a worker thread, reported to the caller's handler: what 8 when it starts,
 * then what 6 with the answer (obj the body bytes, arg1 the request id, arg2 the extra value,
 * Bundle mUrl, mType, content_type and tag) or what 9 with an error text (obj, arg1 the id).
 * Type 0 is plain text, 1 image bytes, 4 JSON the caller caches on disk.
 */
public class HttpRequestTask {

	public static final int STARTED = 8;
	public static final int ANSWER = 6;
	public static final int FAILED = 9;

	private final Context context;
	private final Handler handler;
	private final int tag;
	private final int flag;

	public HttpRequestTask(Context context, Handler handler, int tag) {
		this(context, handler, tag, 0);
	}

	public HttpRequestTask(Context context, Handler handler, boolean refresh) {
		this(context, handler, refresh ? 1 : 0, 0);
	}

	/** The tag given as a page id ("9999"). */
	public HttpRequestTask(Context context, Handler handler, String pageId) {
		this(context, handler, pageId == null || !pageId.matches("\\d+") ? 0 : Integer.parseInt(pageId), 0);
	}

	public HttpRequestTask(Context context, Handler handler, boolean refresh, int flag) {
		this(context, handler, refresh ? 1 : 0, flag);
	}

	public HttpRequestTask(Context context, Handler handler, int tag, int flag) {
		this.context = context;
		this.handler = handler;
		this.tag = tag;
		this.flag = flag;
	}

	/** Nothing to set up beforehand: each request opens its own connection on its own thread. */
	public void prepare() {
	}

	public void request(String url, int type, int id) {
		request(url, type, id, 0);
	}

	public void request(final String url, final int type, final int id, final int extra) {
		Message start = handler.obtainMessage(STARTED);
		start.arg1 = id;
		handler.sendMessage(start);
		new Thread("HttpRequestTask") {
			public void run() {
				fetch(url, type, id, extra);
			}
		}.start();
	}

	private void fetch(String url, int type, int id, int extra) {
		if (!AppUtil.isNetworkAvailable(context)) {
			fail(id, "网络不可用，请检查网络设置");
			return;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod(ApiUrls.isPostMode() ? "POST" : "GET");
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				fail(id, "服务器错误 " + code);
				return;
			}
			InputStream in = conn.getInputStream();
			byte[] body = AppUtil.readBytes(in);
			in.close();
			Message msg = handler.obtainMessage(ANSWER);
			msg.obj = body;
			msg.arg1 = id;
			msg.arg2 = extra;
			Bundle data = new Bundle();
			data.putString("mUrl", url);
			data.putInt("mType", type);
			data.putString("content_type", conn.getContentType());
			data.putInt("tag", tag);
			data.putInt("flag", flag);
			msg.setData(data);
			handler.sendMessage(msg);
		} catch (Exception e) {
			Logger.log("HttpRequestTask", url + ": " + e);
			fail(id, "网络连接失败，请稍后重试");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void fail(int id, String text) {
		Message msg = handler.obtainMessage(FAILED);
		msg.obj = text;
		msg.arg1 = id;
		handler.sendMessage(msg);
	}
}
