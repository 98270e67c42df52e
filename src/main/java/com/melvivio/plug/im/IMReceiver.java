package com.melvivio.plug.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

import java.util.Arrays;

/**
 * IMService的广播处理：连接结果、心跳、断线重连、发送请求、收到的消息（入库、未读数、通知栏）
 */
final class IMReceiver extends BroadcastReceiver {

    private static final String[] SEND_ACTIONS = {"requst.sendmessage", "requst.send.private.message", "", 
            "requst.send.friend.message", "requst.send.friend.message.success"};

    final IMService service;
    /** 心跳间隔（秒），登录应答给出 */
    private int heartbeat = 30;

    IMReceiver(IMService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction().substring(IMConnecter.PREFIX.length());
        Logger.log("im", "receive " + action);
        int send = Arrays.asList(SEND_ACTIONS).indexOf(action);
        int receive = Arrays.asList(IMConnecter.RECEIVE_ACTIONS).indexOf(action);
        if (action.equals("connect.success.response")) {
            service.retryCount = 0;
            heartbeat = intent.getIntExtra("heartbeat", heartbeat);
            IMService.scheduleHeartbeat(service, heartbeat);
            IMService.scheduleHeartbeatTimeout(service, heartbeat);
        } else if (action.equals("heart.response")) {
            service.lastSyncTime = System.currentTimeMillis();
            IMService.scheduleHeartbeat(service, heartbeat);
        } else if (action.equals("connect.refuse.response")) {
            service.disconnect();
            IMService.clearConnecter(service);
        } else if (action.equals("connect.fail.response") || action.equals("socket.ioerror")
                || action.equals("cutconnect.and.reconnect")) {
            if (service.heartbeatHandler != null) {
                service.heartbeatHandler.removeCallbacks(service.heartbeatTask);
                service.heartbeatHandler.removeCallbacks(service.commentTask);
            }
            service.disconnect();
            IMService.clearConnecter(service);
            if (service.retryDelays == null) {
                service.retryDelays = new long[] {15, 30, 60, 120};
            }
            int index = Math.min(service.retryCount++, service.retryDelays.length - 1);
            IMService.schedulePoll(service, (int) service.retryDelays[index]);
        } else if (send >= 0) {
            MessagePacket packet = new MessagePacket();
            packet.setVersion(IMConnecter.SEND);
            packet.setType((byte) send);
            packet.setCount(intent.getIntExtra("revicerUserId", 0));
            packet.setStart(intent.getLongExtra("messageId", 0L));
            packet.setContent(intent.getStringExtra("message"));
            packet.setName(AppConfig.userName);
            packet.setFlagByte((byte) intent.getIntExtra("repetSend", 0));
            IMService.sendPacket(service, packet);
        } else if (action.equals("response.sendmessage.success")) {
            store().replaceMessageId(intent.getLongExtra("tempMessageId", 0L),
                    intent.getLongExtra("messageId", 0L));
        } else if (receive >= 0) {
            received(intent, receive);
        } else if (action.equals("REMOTE_LOGIN")) {
            AppUtil.setServiceRestarted(service, true);
            service.disconnect();
            IMService.clearConnecter(service);
            service.stopSelf();
        } else if (action.equals("stop.comment")) {
            if (service.loadStateHandler != null) {
                service.loadStateHandler.removeCallbacks(service.loadStateTask);
            }
        } else if (action.equals("start.comment")) {
            IMService.resetCommentRequests(service);
            service.requestComments();
        }
    }

    /**
     * 服务的本地消息库，第一次用时打开
     */
    private ImManager store() {
        if (service.messageStore == null) {
            service.messageStore = new ImManager(service);
        }
        return service.messageStore;
    }

    /**
     * 收到的消息入库（未读），未读数加一，通知栏提醒；好友申请/成功时请求好友信息
     */
    private void received(Intent intent, int category) {
        int sender = intent.getIntExtra("revicerUserId", 0);
        String nickname = intent.getStringExtra("nickname");
        String message = intent.getStringExtra("message");
        long messageId = intent.getLongExtra("messageId", 0L);
        store().saveMessage(AppConfig.userId, messageId, System.currentTimeMillis(), sender,
                AppConfig.userId, nickname, AppConfig.userName, 0, message, 1,
                intent.getStringExtra("commentTime"), intent.getStringExtra("remarks"), intent.getIntExtra("cid", 0),
                category, 1, 0, 2);
        if (category == 2) {
            IMService.increaseUnreadPrivateMessage(service);
        } else {
            IMService.increaseUnreadMessage(service);
        }
        if (category != 5) {
            IMService.showMessageNotification(service, category == 2 ? 1 : 0, nickname, message, category, messageId,
                    sender);
        }
        if (category == 3 || category == 4) {
            IMService.requestFriendInfo(service, sender);
        }
    }
}
