/*
 * Runnable that calls requestFriendComments on the service it holds each time it runs.
 */
package com.melvivio.plug.im;

final class RefreshTask implements Runnable {

    final IMService service;

    RefreshTask(IMService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.requestFriendComments(); // 发起获取好友评论请求
    }
}
