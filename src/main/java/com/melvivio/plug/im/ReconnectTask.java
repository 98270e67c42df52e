/*
 * Runnable that asks the service for the comment count by calling requestComments each time it
 * runs.
 */
package com.melvivio.plug.im;

final class ReconnectTask implements Runnable {

    final IMService service;

    ReconnectTask(IMService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.requestComments(); // 发起获取评论数请求
    }

}
