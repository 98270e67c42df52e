/*
 * Posts a share request off the main thread and reports back through the activity's handler. It
 * first sends 8 to show progress. A reply is sent as its UTF-8 bytes under 9092. If the post still
 * returns null after one retry, it sends 9094, which shows the failure toast and closes the
 * activity.
 */
package com.zalsalin.melvivio.weibo;

import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

import java.util.List;

final class WeiboShareThread extends Thread {
	final WeiboLoginActivity activity;
    private final String apiUrl;
    private final List params;

    WeiboShareThread(WeiboLoginActivity source, String apiUrl, List params)
    {
        super();
        activity = source;
        this.apiUrl = apiUrl;
        this.params = params;
    }

    public final void run()
    {
        try
        {
        	activity.handler.sendEmptyMessage(8);
            String response = AppUtil.post(apiUrl, params);
            // The post is retried once when it returns null.
            if(response == null)
                response = AppUtil.post(apiUrl, params);
            if(response != null)
            {
                Message message = new Message();
                message.obj = response.getBytes("utf-8");
                message.what = 9092;
                activity.handler.sendMessage(message);
            } else
            {
                activity.handler.sendEmptyMessage(9094);
            }
        }
        catch(Exception exception)
        {
            // Exceptions, including a failed post or encoding, are only printed, and no result
            // message is sent.
            exception.printStackTrace();
        }
    }
}
