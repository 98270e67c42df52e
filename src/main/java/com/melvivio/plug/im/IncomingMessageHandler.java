/*
 * Android Handler that dispatches IM server messages on message.what. Code 9 schedules the
 * user-state check (arg1 0) or the friend-comment request (arg1 3). Code 6 carries a JSON payload
 * whose arg1 selects one of four cases: reply comment count, friend info, add-friend result or
 * friend comment count. Changed counts are stored through AppUtil and announced by broadcast. The
 * service's loadStateHandler and friendCommentHandler are created here when null, before the
 * matching schedule method runs.
 */
package com.melvivio.plug.im;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

final class IncomingMessageHandler extends Handler {

    final IMService service;

    IncomingMessageHandler(IMService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) { // 收到服务器消息
        super.handleMessage(message);
        switch (message.what) {
        // Code 9 acts only on arg1 0 or 3; any other arg1 is ignored.
        case 9:
            if (message.arg1 == 0) { // 评论数
                if (service.loadStateHandler == null) {
                    // A Handler built with no arguments binds to the current thread's Looper,
                    // which is the Looper running this handleMessage.
                    service.loadStateHandler = new Handler();
                }
                service.scheduleUserStateCheck();
            } else if (message.arg1 == 3) { // 好友评论数
                if (service.friendCommentHandler == null) {
                    service.friendCommentHandler = new Handler();
                }
                service.scheduleFriendComments();
            }
            break;
        case 6: // 收到消息内容
            // Payloads whose content type is anything other than text/json return early. A missing
            // key also returns early, because equals called with null returns false.
            if (!"text/json".equals(message.getData().getString("content_type"))) {
                return;
            }
            // An arg1 outside 0 to 3 does nothing.
            switch (message.arg1) { // 判断消息类型
            case 0: // 收到评论数
                int count = IMService.parseCommentCount((byte[]) message.obj); // 解析评论数
                Logger.log("imComment", "tempCount = " + count);
                Logger.log("imComment", "reply 1= " + AppUtil.getReplyCommentCount(service));
                // Comparing with the stored count means the broadcast and notification fire only
                // on a change. For example, with 2 stored, a parsed 3 stores 3 and notifies, while
                // a later parsed 3 does nothing.
                if (count != AppUtil.getReplyCommentCount(service)) { // 发生变化
                    AppUtil.setReplyCommentCount(service, count); // 记录评论数
                    Intent intent = new Intent("com.zalsalin.broadcast.REPLY_COMMENT_COUNT"); // 发送广播
                    service.sendBroadcast(intent);
                    // 发送状态栏通知
                    IMService.showTipNotification(service, "你有一条新评论");
                }
                Logger.log("imComment", "reply 2= " + AppUtil.getReplyCommentCount(service));

                if (service.loadStateHandler == null) {
                    service.loadStateHandler = new Handler();
                }
                Logger.log("imComment", "tag = " + message.getData().getInt("tag"));
                // Only tag 1 schedules the next user-state check. Any other tag does not,
                // including the 0 that getInt returns when the key is absent.
                if (message.getData().getInt("tag") == 1) {
                    service.scheduleUserStateCheck();
                }
                break;
            case 2:
                // parseFriendInfo receives the service along with the raw bytes; nothing is
                // broadcast or rescheduled here.
                IMService.parseFriendInfo(service, (byte[]) message.obj);
                break;
            case 1: // 收到添加好友结果
                boolean resultDatas = IMService.parseButtonResult((byte[]) message.obj);
                // For add-friend results the tag holds the requesting user's id, not a polling
                // flag.
                int sponsorId = message.getData().getInt("tag");
                if (resultDatas) { // 成功
                    // A friend check is requested only on success; the broadcast below is sent
                    // either way and carries the outcome.
                    IMService.requestFriendCheck(service, sponsorId);
                }
                Intent intent = new Intent("com.zalsalin.broadcast.send.addFriend_feedback"); // 发送广播
                intent.putExtra("userid_sponsor", sponsorId);
                intent.putExtra("useid_beAdd", AppConfig.userId);
                intent.putExtra("issucess", resultDatas);

                service.sendBroadcast(intent);
                break;
            case 3: // 收到好友评论数
                int cmtCount = IMService.parseCommentCount((byte[]) message.obj);// 解析评论数

                // Unlike the reply count, a change in the friend count is broadcast without a
                // status-bar notice.
                if (cmtCount != AppUtil.getFriendCommentCount(service)) { // 发生变化
                    AppUtil.setFriendCommentCount(service, cmtCount);// 记录评论数
                    Logger.log("imComment", "friend= " + AppUtil.getFriendCommentCount(service));
                    Intent intent1 = new Intent(
                            "com.zalsalin.broadcast.FRIEND_COMMENT_COUNT"); // 发送广播
                    service.sendBroadcast(intent1);
                }

                if (service.friendCommentHandler == null) {
                    service.friendCommentHandler = new Handler();
                }
                // This follows the same tag rule as case 0: only tag 1 schedules the next
                // friend-comment request.
                if (message.getData().getInt("tag") == 1) {
                    service.scheduleFriendComments();
                }
                break;
            }
            break;
        }
    }

}
