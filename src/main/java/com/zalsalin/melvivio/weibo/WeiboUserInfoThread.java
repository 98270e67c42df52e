package com.zalsalin.melvivio.weibo;

import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

import java.util.List;

/**
 * Fetches user info in the background and sends the body to activity.handler as 9091.
 */
final class WeiboUserInfoThread extends Thread {
	final WeiboLoginActivity activity;
    private final String apiUrl;
    private final List params;

    WeiboUserInfoThread(WeiboLoginActivity baseactivity, String url, List listnamevaluepair)
    {
        super();
        activity = baseactivity;
        apiUrl = url;
        params = listnamevaluepair;
    }

    public final void run()
    {
        try
        {
        	activity.handler.sendEmptyMessage(8);
            String response = AppUtil.post(apiUrl, params);
            // Unlike the token and share threads, there is no retry. A null response is handed
            // on empty, so the bind ends as a failed one.
            if(response != null)
            {
                Message message = new Message();
                message.obj = response.getBytes("utf-8");
                message.what = 9091;
                activity.handler.sendMessage(message);
            } else
            {
                activity.handler.obtainMessage(9091, new byte[0]).sendToTarget();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
