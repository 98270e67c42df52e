/*
 * Posts the token request off the main thread. It sends 8 first to show progress. A reply goes to
 * the handler as UTF-8 bytes under 9090, and the handler parses it and then closes the activity.
 * If the post still returns null after one retry, it sends 9095, which shows a login failure toast
 * and closes the activity.
 */
package com.zalsalin.melvivio.weibo;

import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

import java.util.List;

final class WeiboTokenRequestThread extends Thread {
	
	final WeiboLoginActivity activity;
    private final String apiUrl;
    private final List params;

    WeiboTokenRequestThread(WeiboLoginActivity activity1, String url, List listnamevaluepair)
    {
        super();
        activity = activity1;
        apiUrl = url;
        params = listnamevaluepair;
    }

    public final void run()
    {
        try
        {
        	activity.handler.sendEmptyMessage(8);
            String response = AppUtil.post(apiUrl, params);
            if(response == null)
                response = AppUtil.post(apiUrl, params);
            if(response != null)
            {
                Message message = new Message();
                message.obj = response.getBytes("utf-8");
                message.what = 9090;
                activity.handler.sendMessage(message);
            } else
            {
                activity.handler.sendEmptyMessage(9095);
            }
        }
        catch(Exception exception)
        {
            // Exceptions are only printed, and neither 9090 nor 9095 is sent.
            exception.printStackTrace();
        }
    }
}
