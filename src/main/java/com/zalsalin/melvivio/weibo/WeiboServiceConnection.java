/*
 * Connects to a remote service for WeiboService. On connect it stores two values from the remote
 * interface in WeiboService's static session fields, then asks the owner to bind a session with
 * the default scope and no extra permissions. A failed bind reports onBindError with the handler
 * given here; a disconnect reports it with the owner's errorHandler.
 */
package com.zalsalin.melvivio.weibo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

final class WeiboServiceConnection implements ServiceConnection {
	final WeiboService owner;
	private final Handler handler;
	
	WeiboServiceConnection(WeiboService weiboservice, Handler handler) {
        super();
        owner = weiboservice;
        this.handler = handler;
    }

	public final void onServiceConnected(ComponentName componentname,
			IBinder ibinder) {
		com.sina.a.a_2 remoteService = com.sina.a.b.a(ibinder);
		try {
			WeiboService.sessionId = remoteService.a();
			WeiboService.sessionToken = remoteService.b();
			boolean flag = owner.bindSession(owner.appKey,
					WeiboScope.DEFAULT, new String[0], owner.connectHandler);
			if (!flag)
				owner.listener.onBindError(owner.appKey, owner.packageName,
						handler);
		} catch (RemoteException e) {
			// A RemoteException is only printed, and no bind error is reported in that case.
			e.printStackTrace();
		}
	}

	public final void onServiceDisconnected(ComponentName componentname) {
		owner.listener.onBindError(owner.appKey, owner.packageName,
				owner.errorHandler);
	}
}
