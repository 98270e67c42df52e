package com.melvivio.plug.im;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.zalsalin.melvivio.Activity.FirstPageActivity;
import com.zalsalin.melvivio.Activity.MessageCenterActivity;
import com.zalsalin.melvivio.friendcache.ActivityHelper;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.ImageLimits;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PinyinUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import com.zalsalin.melvivio.R;

/**
 * 长链接service
 */
public class IMService extends Service {
    
    /**
     * im链接器
     */
    IMConnecter connecter;
    
    /**
     * 请求心跳任务
     */
    Handler heartbeatHandler;
    
    /**
     * 获取用户留言任务
     */
    Handler loadStateHandler;
    
    String serverHost;
    
    private boolean registeredReceiver;
    
    private BroadcastReceiver receiver = new IMReceiver(this);
    private boolean created;
    
    /**
     * 注释加载次数
     */
    int commentRequests;
    /**
     * 注释提醒状态
     */
    int notifyStatus;
    /**
     * 注释提醒对象
     */
    int notifyTarget;
    
    
    Handler responseHandler = new IncomingMessageHandler(this);
    Runnable heartbeatTask;
    
    Runnable pollTask;
    Runnable commentTask;
    Handler pollHandler;
    ImManager messageStore;
    Runnable loadStateTask;
    
    long[] retryDelays;
    int retryCount;
    long lastSyncTime;
    
    Handler friendCommentHandler;
    Runnable friendCommentTask;
    
    /**
     * 当前时间，格式yyyyMMddHHmmss
     */
    static String getCurrentTime() {
        Date date = new Date();
        return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
    }
    
    /**
     * 延迟seconds秒执行轮询任务
     */
    static void schedulePoll(IMService service, int seconds) {
        if (service.pollTask == null) {
            service.pollTask = new ConnectTask(service);
        }
        if (service.pollHandler == null) {
            service.pollHandler = new Handler();
        }
        service.pollHandler.removeCallbacks(service.pollTask);
        service.pollHandler.postDelayed(service.pollTask, seconds * 1000);
    }
    
    /**
     * 新消息通知栏提醒
     */
    static void showMessageNotification(IMService service, int messageType, String name, String content,
            int subType, long messageId, long userId) {
        if (!AppUtil.notifyMuted && AppUtil.isNotifyEnabled(service)) {
            Intent intent = new Intent();
            if (AppUtil.appStarted) {
                if (AppUtil.currentMessageTab == 1 && messageType == 1
                        || AppUtil.currentMessageTab == 2 && messageType != 1
                        || AppUtil.currentMessageTab == 0) {
                    AppUtil.pendingMessageType = messageType;
                    intent.setClass(service, MessageCenterActivity.class);
                    if (messageType == 1 && subType == 2) {
                        intent.putExtra("notification", true);
                        intent.putExtra("messageId", messageId);
                        intent.putExtra("userId", userId);
                    }
                }
            } else {
                AppUtil.fromNotification = true;
                AppUtil.notificationMessageType = messageType;
                AppUtil.pendingMessageType = messageType;
                intent.setClass(service, FirstPageActivity.class);
                if (messageType == 1 && subType == 2) {
                    intent.putExtra("notification", true);
                    intent.putExtra("messageId", messageId);
                    intent.putExtra("userId", userId);
                }
            }
            NotificationManager manager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
            Notification notification = new Notification(R.drawable.notifytionicon,
                    "\u7231\u6253\u626e\u63d0\u793a:\u60a8\u6709\u65b0\u6d88\u606f", System.currentTimeMillis());
            notification.defaults |= 2;
            notification.flags |= 0x10;
            PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            switch (subType) {
                case 0:
                case 2:
                    setLatestEventInfo(notification, "\u6765\u81ea" + name + "\u7684\u6d88\u606f", content,
                            pendingIntent);
                    break;
                case 1:
                    setLatestEventInfo(notification, "\u6765\u81ea" + name + "\u7684\u79c1\u4fe1", content,
                            pendingIntent);
                    break;
                case 3:
                    setLatestEventInfo(notification,
                            new StringBuilder(String.valueOf(name))
                            .append(" \u7533\u8bf7\u4e0e\u60a8\u5efa\u7acb\u597d\u53cb").toString(), content,
                            pendingIntent);
                    break;
                case 4:
                    setLatestEventInfo(notification,
                            "\u4e0e " + name + " \u5efa\u7acb\u597d\u53cb\u5173\u7cfb\u6210\u529f", content,
                            pendingIntent);
                    break;
                default:
                    break;
            }
            manager.notify(R.drawable.notifytionicon, notification);
        }
    }
    
    /**
     * 设置通知的标题、内容和点击意图（SDK 35已去掉Notification.setLatestEventInfo）
     */
    static void setLatestEventInfo(Notification notification, CharSequence title, CharSequence text,
            PendingIntent intent) {
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        notification.contentIntent = intent;
    }
    
    /**
     * 心跳超时检测，间隔为心跳的3倍
     */
    static void scheduleHeartbeatTimeout(IMService service, long seconds) {
        if (service.commentTask == null) {
            service.commentTask = new HeartbeatTimeoutTask(service);
        }
        if (service.heartbeatHandler == null) {
            service.heartbeatHandler = new Handler();
        }
        service.heartbeatHandler.removeCallbacks(service.commentTask);
        service.heartbeatHandler.postDelayed(service.commentTask, 1000L * seconds * 3L);
    }
    
    /**
     * 发送消息，未连接时广播发送失败
     */
    static void sendPacket(IMService service, MessagePacket packet) {
        if (service.connecter != null) {
            service.connecter.send(packet);
        } else {
            Intent intent = new Intent(IMConnecter.PREFIX + "response.sendmessage.fail");
            intent.putExtra("code", 2);
            service.sendBroadcast(intent);
        }
    }
    
    /**
     * 解析好友信息并写入本地好友表
     */
    static void parseFriendInfo(IMService service, byte[] data) {
        try {
            String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
            Logger.log("devconnect", "jsonSingle = " + json);
            if (json.length() > 2) {
                JSONObject object = new JSONObject(json);
                UserInfo friend = new UserInfo();
                friend.isBlack = Integer.parseInt(object.getString("isblack"));
                friend.userId = Integer.parseInt(object.getString("userid"));
                ActivityHelper dao = new ActivityHelper(service);
                if (friend.isBlack == UserInfo.BLACK_FLAG) {
                    Logger.log("dev", "del =" + dao.deleteFriend(friend.userId));
                } else {
                    friend.id = Integer.parseInt(object.getString("id"));
                    friend.username = object.getString("username");
                    friend.iconSrc = object.getString("icon_src");
                    friend.userPage = new StringBuilder(String.valueOf(object.getString("userpage"))).append("oid=")
                            .append(AppConfig.userId).append("&uid=").append(friend.userId).toString();
                    if (friend.username != null && !friend.username.equals("")) {
                        friend.pinyin = PinyinUtil.toPinyin(friend.username);
                        friend.initials = PinyinUtil.toPinyinInitials(friend.username);
                    }
                    dao.saveFriend(friend);
                }
                service.sendBroadcast(new Intent(IMConnecter.PREFIX + "refresh.friendList"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 解析返回的用户留言数量
     */
    static int parseCommentCount(byte[] data) {
        int commentCnt = 0;
        try {
            String ret = new String(data, "UTF-8");
            String ret_en = AppUtil.decodeResponse(ret);
            Logger.log("imComment", "commentCnt json = " + ret_en);
            if (ret_en.length() > 2) {
                JSONObject json = new JSONObject(ret_en);
                commentCnt = json.getInt("totalcount");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentCnt;
    }
    
    /**
     * 初始化IM，连接服务器等
     */
    private void initialize() {
        AppConfig.userId = AppUtil.getUserId(this);
        AppConfig.userState = AppUtil.getMode(this);
        registeredReceiver = false;
        if (!registeredReceiver) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(IMConnecter.PREFIX + "connect.success.response");
            filter.addAction(IMConnecter.PREFIX + "connect.refuse.response");
            filter.addAction(IMConnecter.PREFIX + "connect.fail.response");
            filter.addAction(IMConnecter.PREFIX + "heart.response");
            filter.addAction(IMConnecter.PREFIX + "socket.ioerror");
            filter.addAction(IMConnecter.PREFIX + "requst.sendmessage");
            filter.addAction(IMConnecter.PREFIX + "requst.send.private.message");
            filter.addAction(IMConnecter.PREFIX + "requst.send.friend.message");
            filter.addAction(IMConnecter.PREFIX + "response.sendmessage.success");
            filter.addAction(IMConnecter.PREFIX + "response.receive.message");
            filter.addAction(IMConnecter.PREFIX + "response.receive.systemmessage");
            filter.addAction(IMConnecter.PREFIX + "response.receive.privatemessage");
            filter.addAction(IMConnecter.PREFIX + "response.receive.friendmessage");
            filter.addAction(IMConnecter.PREFIX + "cutconnect.and.reconnect");
            filter.addAction(IMConnecter.PREFIX + "stop.comment");
            filter.addAction(IMConnecter.PREFIX + "start.comment");
            filter.addAction(IMConnecter.PREFIX + "requst.send.friend.message.success");
            filter.addAction(IMConnecter.PREFIX + "response.receive.friendmessage.success");
            filter.addAction(IMConnecter.PREFIX + "response.sendmessage.fail");
            filter.addAction(IMConnecter.PREFIX + "response.receive.giverockmessage");
            filter.addAction(IMConnecter.PREFIX + "REMOTE_LOGIN");
            filter.addAction(IMConnecter.PREFIX + "send.addFriend_feedback");
            filter.addAction(IMConnecter.PREFIX + "response.addFriend_feedback");
            registerReceiver(receiver, filter);
            registeredReceiver = true;
        }

        if (connecter == null) {
            Logger.log("im", "==========init IMConnecter==========");
            if (heartbeatHandler != null && heartbeatTask != null) {
                heartbeatHandler.removeCallbacks(heartbeatTask);
            }
            if (heartbeatHandler != null && commentTask != null) {
                heartbeatHandler.removeCallbacks(commentTask);
            }
            connect();
        } else if (connecter.isClosed() || !connecter.isConnected()) {
            Logger.log("im", "==========reinit IMConnecter==========");
            if (heartbeatHandler != null && heartbeatTask != null) {
                heartbeatHandler.removeCallbacks(heartbeatTask);
            }
            if (heartbeatHandler != null && commentTask != null) {
                heartbeatHandler.removeCallbacks(commentTask);
            }
            disconnect();
            connect();
        }

        Logger.log("im", "2userState =" + AppConfig.userState);

        scheduleUserStateCheck();
        requestComments();
        scheduleFriendComments();
        requestFriendComments();
    }
    
    /**
     * 发送心跳，并重置心跳超时检测
     */
    static void scheduleHeartbeat(IMService service, long seconds) {
        if (service.heartbeatTask == null) {
            service.heartbeatTask = new SendPacketTask(service);
        }
        if (service.heartbeatHandler == null) {
            service.heartbeatHandler = new Handler();
        }
        service.heartbeatHandler.removeCallbacks(service.heartbeatTask);
        service.heartbeatHandler.postDelayed(service.heartbeatTask, seconds * 1000L);
        if (service.heartbeatHandler != null && service.commentTask != null) {
            service.heartbeatHandler.removeCallbacks(service.commentTask);
            service.heartbeatHandler.postDelayed(service.commentTask, seconds * 1000L * 3L);
        }
    }
    
    /**
     * 通知栏提示
     */
    static void showTipNotification(IMService service, String text) {
        Intent intent = new Intent();
        if (AppUtil.appStarted) {
            AppUtil.pendingMessageType = 2;
            intent.setClass(service, MessageCenterActivity.class);
        } else {
            AppUtil.fromNotification = true;
            AppUtil.notificationMessageType = service.notifyTarget;
            AppUtil.pendingMessageType = 2;
            intent.setClass(service, FirstPageActivity.class);
        }
        if (service.notificationManager == null) {
            service.notificationManager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
        }
        service.notification = new Notification(R.drawable.notifytionicon, text, System.currentTimeMillis());
        service.notification.defaults |= 2;
        service.notification.flags |= 0x10;
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
        setLatestEventInfo(service.notification, "\u7231\u6253\u626e\u63d0\u793a:", text, pendingIntent);
        service.notificationManager.notify(0, service.notification);
    }
    
    static boolean parseButtonResult(byte[] data) {
        boolean result = false;
        try {
            String ret = new String(data, "UTF-8");
            String ret_en = AppUtil.decodeResponse(ret);
            Logger.log("devconnect", "button json = " + ret_en);
            if (ret_en.length() > 2) {
                JSONObject json = new JSONObject(ret_en);
                result = Boolean.parseBoolean(json.getString("result"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 开始链接
     */
    final void connect() {
        if (AppUtil.isNetworkAvailable(this)) {
            serverHost = System.getProperty("melvivio.host", "203.0.113.10");
            Logger.log("im", "host:post = " + serverHost + ":7771");
        } else {
            Logger.log("im", "connect-noNetWork");
            Intent intent = new Intent(IMConnecter.PREFIX + "response.sendmessage.fail");
            intent.putExtra("code", 0);
            sendBroadcast(intent);
            return;
        }

        this.connecter = new IMConnecter(this, serverHost);
        ConnectionThread connectionThread = new ConnectionThread(this);
        connectionThread.start();
    }
    
    /**
     * 断开连接
     */
    final void disconnect() {
        if (this.connecter != null) {
            this.connecter.close();
        }
    }
    
    static void clearConnecter(IMService service) {
        service.connecter = null;
    }
    
    /**
     * 请求好友信息
     */
    static void requestFriendInfo(IMService service, int uid) {
        String url = new StringBuilder(String.valueOf(ApiUrls.friendInfo)).append("?oid=")
                .append(AppConfig.userId).append("&uid=").append(uid).toString();
        new HttpRequestTask(service, service.responseHandler, uid, (byte) 0).request(url, 0, 1);
    }
    
    /**
     * 请求留言
     */
    final void scheduleUserStateCheck() {
        if (loadStateHandler == null) {
            loadStateHandler = new Handler();
        }
        if (loadStateTask == null) {
            loadStateTask = new ReconnectTask(this);
        }
        loadStateHandler.removeCallbacks(loadStateTask);
        loadStateHandler.postDelayed(loadStateTask, this.getPollInterval());
    }
    
    static void requestFriendCheck(IMService service, int uid) {
        String url = new StringBuilder(String.valueOf(ApiUrls.friendCheckUrl)).append("?oid=")
                .append(AppConfig.userId).append("&uid=").append(uid).toString();
        new HttpRequestTask(service, service.responseHandler, 0, (byte) 0).request(url, 0, 2);
    }
    
    /**
     * 请求注释
     */
    final void requestComments() {
        
        int userId = AppConfig.userId;
        int userState = AppConfig.userState;
        if (userId == -1) {
            return;
        }
        if (userState != 1) {
            return;
        }
        Logger.log("imComment", "comment");
        HttpRequestTask task = new HttpRequestTask(this, responseHandler, 1, (byte) 0);
        
        StringBuilder request = new StringBuilder(String.valueOf(ApiUrls.commentCount));
        request.append("?");
        request.append("commentid=").append(AppUtil.getLastCommentId(this));
        request.append("&oid=").append(userId);
        
        String url = request.toString();
        task.request(url, 4, 0);
    }
    
    static void resetCommentRequests(IMService service) {
        service.commentRequests = 0;
    }
    
    final void scheduleFriendComments() {
        if (friendCommentHandler == null) {
            friendCommentHandler = new Handler();
        }
        if (friendCommentTask == null) {
            friendCommentTask = new RefreshTask(this);
        }
        friendCommentHandler.removeCallbacks(friendCommentTask);
        friendCommentHandler.postDelayed(friendCommentTask, this.getPollInterval());
    }
    
    static void updateNotifyStatus(IMService service) {
        service.notifyStatus = 2;
    }
    
    /**
     * 请求注释
     */
    final void requestFriendComments() {
        
        int userId = AppConfig.userId;
        int userState = AppConfig.userState;
        if (userId == -1) {
            return;
        }
        if (userState != 1) {
            return;
        }
        Logger.log("imComment", "friendcomment");
        HttpRequestTask task = new HttpRequestTask(this, responseHandler, 1, (byte) 0);
        
        StringBuilder request = new StringBuilder(String.valueOf(ApiUrls.friendCommentCount));
        request.append("?");
        request.append("subjectid=").append(AppUtil.getLastSubjectId(this));
        request.append("&oid=").append(userId);
        
        String url = request.toString();
        task.request(url, 4, 3);
    }
    
    static void resetLastSyncTime(IMService service) {
        service.lastSyncTime = 0L;
    }
    
    final int getPollInterval() {
        String netType = AppUtil.getNetworkType(this);
        int interval = ImageLimits.MAX_SIZE_LARGE;
        if (netType == null || netType.equals("")) {
            interval = ImageLimits.MAX_SIZE_LARGE;
        } else if (netType.toLowerCase().indexOf("3g") >= 0) {
            interval = ImageLimits.MAX_SIZE;
        } else if (netType.toLowerCase().indexOf("wifi") >= 0) {
            interval = ImageLimits.MAX_SIZE;
        } else {
            interval = ImageLimits.MAX_SIZE_LARGE;
        }
        return interval * 1000;
    }
    
    private void startRepeatingAlarm() {
        Intent intent = new Intent(this, BootReceive.class);
        intent.setAction("repeating");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        
        long firstTime = SystemClock.elapsedRealtime();
        AlarmManager am;
        am=(AlarmManager) getSystemService(ALARM_SERVICE);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 10*1000, pendingIntent);
    }
    
    private void cancelRepeatingAlarm() {
        AppUtil.clearRepeatingFlag(this);
        Intent intent = new Intent(this, BootReceive.class);
        intent.setAction("repeating");
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(sender);
    }
    
    /**
     * 未读消息数加一并广播
     */
    static void increaseUnreadMessage(IMService service) {
        AppUtil.setUnreadMessageCount(service, AppUtil.getUnreadMessageCount(service) + 1);
        service.sendBroadcast(new Intent(IMConnecter.PREFIX + "new.noreadmsg"));
        AppUtil.pendingMessageType = 0;
    }
    
    /**
     * 未读通知数加一并广播
     */
    static void increaseUnreadPrivateMessage(IMService service) {
        AppUtil.setNoticeCount(service, AppUtil.getNoticeCount(service) + 1);
        service.sendBroadcast(new Intent(IMConnecter.PREFIX + "new.noreadmsg"));
        AppUtil.pendingMessageType = 1;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("im", "==========IMService create==========");
        cancelRepeatingAlarm();
        initialize();
        startRepeatingAlarm();
        created = true;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("im", "==========IMService destroy==========");
        if (this.heartbeatHandler != null && this.heartbeatTask != null) {
            heartbeatHandler.removeCallbacks(this.heartbeatTask);
        }
        if (this.heartbeatHandler != null && this.commentTask != null) {
            heartbeatHandler.removeCallbacks(this.commentTask);
        }
        if (this.pollHandler != null && this.pollTask != null) {
            pollHandler.removeCallbacks(this.pollTask);
        }
        this.disconnect();
        if (this.receiver != null) {
            try {
                unregisterReceiver(this.receiver);
            } catch (Exception e) {
            }
        }
        registeredReceiver = false;
        if (loadStateHandler != null) {
            loadStateHandler.removeCallbacks(loadStateTask);
        }
        if (friendCommentHandler != null) {
            friendCommentHandler.removeCallbacks(friendCommentTask);
        }

        if (AppUtil.shouldRestartService(this)) {
            AppUtil.setServiceRestarted(this,true);
            startService(new Intent(this, IMService.class));
        }
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger.log("im", "==========IMService start==========");

        if (!created) {
            cancelRepeatingAlarm();
            initialize();
            startRepeatingAlarm();
        }
    }
    
    NotificationManager notificationManager;
    Notification notification;
    
}
