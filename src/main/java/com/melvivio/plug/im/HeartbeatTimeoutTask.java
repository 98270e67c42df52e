/*
 * Runnable that handles a lost heartbeat by cancelling the pending heartbeat task, disconnecting,
 * clearing the connecter and scheduling a new poll.
 */
package com.melvivio.plug.im;

import com.zalsalin.melvivio.util.Logger;

final class HeartbeatTimeoutTask implements Runnable {

    final IMService service;

    HeartbeatTimeoutTask(IMService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Logger.log("im", "---心跳中断---");
        // The null check covers the case where no heartbeat handler or task is set.
        if (service.heartbeatHandler != null && service.heartbeatTask != null) {
            service.heartbeatHandler.removeCallbacks(service.heartbeatTask); // 移除心跳任务
        }
        service.disconnect(); // 断开连接
        IMService.clearConnecter(service); // 重置心跳
        IMService.schedulePoll(service, 15); // 重连
    }

}
