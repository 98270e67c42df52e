/*
 * Turns message codes posted by the worker threads into WeiboLoginActivity calls on the thread
 * that created the handler, since the no-argument Handler constructor binds to that thread's
 * looper. Codes 8 and 11 show and hide progress. 9090 to 9092 pass a UTF-8 byte payload to the
 * matching handler method. 9093 to 9097 show a result toast and close the activity. 9099 only
 * closes it. Codes not listed are ignored.
 */
package com.zalsalin.melvivio.weibo;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

final class WeiboLoginHandler extends Handler {
	
    final WeiboLoginActivity activity;
    WeiboLoginHandler(WeiboLoginActivity activity1)
    {
        super();
        activity = activity1;
    }

    public final void handleMessage(Message message){
      switch (message.what) {
      case 9090:
    	  // The response is handled before finish, so the activity is still alive while the reply
    	  // is parsed.
    	  activity.handleLoginResponse((byte[])message.obj);
    	  activity.finish();
    	  break;
      case 9091:	//处理WeiboUserInfoThread的返回数据
          activity.handleUserInfo((byte[])message.obj);
          break;
      case 9092:	//处理WeiboShareThread的返回数据
          activity.handleShareResponse((byte[])message.obj);
          break;
      case 9093:
          AppUtil.showToast(activity.getApplicationContext(), "分享成功");
          activity.finish();
          break;
      case 9094:
          AppUtil.showToast(activity.getApplicationContext(), "分享失败");
          activity.finish();
          break;
      case 9095:
          AppUtil.showToast(activity.getApplicationContext(), "囧！登不进去，再来一次！");
          activity.finish();
          break;
      case 9097:
          AppUtil.showToast(activity.getApplicationContext(), "邀请好友信息发送失败");
          activity.finish();
          break;
      case 8:
    	  activity.showProgress();
          break;
      case 11:
    	  activity.hideProgress();
          break;
      case 9099:
          activity.finish();
          break;
      }
    }
}
