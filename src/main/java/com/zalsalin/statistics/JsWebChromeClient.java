package com.zalsalin.statistics;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalsalin.util.DebugLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The page's bridge to the SDK: prompt("event", '{"tag":..,"label":..,"duration":..}') and
 * prompt("ekv", '{"id":..,"duration":..,"key":"value",..}') record events; every other callback
 * goes on to the activity's own client.
 */
final class JsWebChromeClient extends WebChromeClient {

	private final ZalsalinAgentJsInterface agent;

	private final WebChromeClient client;

	JsWebChromeClient(ZalsalinAgentJsInterface agent, WebChromeClient client) {
		this.agent = agent;
		this.client = client == null ? new WebChromeClient() : client;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		if (!"event".equals(message) && !"ekv".equals(message)) {
			return client.onJsPrompt(view, url, message, defaultValue, result);
		}
		try {
			JSONObject json = new JSONObject(defaultValue);
			long duration = json.optLong("duration");
			json.remove("duration");
			if ("event".equals(message)) {
				String label = json.optString("label", null);
				ZalsalinClickAgent.onEventDuration(agent.context, json.getString("tag"), label, duration);
			} else {
				String id = (String) json.remove("id");
				HashMap<String, String> map = new HashMap<String, String>();
				for (Iterator<String> keys = json.keys(); keys.hasNext();) {
					String key = keys.next();
					map.put(key, json.getString(key));
				}
				ZalsalinClickAgent.onEventDuration(agent.context, id, map, duration);
			}
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return client.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		return client.onJsConfirm(view, url, message, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		client.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		client.onReceivedTitle(view, title);
	}
}
