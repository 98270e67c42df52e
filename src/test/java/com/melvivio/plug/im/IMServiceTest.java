package com.melvivio.plug.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.friendcache.ActivityHelper;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.NativeUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.ImServer;
import stub.StubServer;

/** The IM service against the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IMServiceTest {
    private static final int ME = 1001, FRIEND = 1002;
    private static final String PREFIX = "com.zalsalin.broadcast.";
    private final Application app = RuntimeEnvironment.getApplication();
    private ImServer im;
    private ServiceController<IMService> controller;
    private IMService service;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        System.setProperty("melvivio.host", "127.0.0.1");
        ApiUrls.init();
        im = ImServer.get();
        AppUtil.saveUserId(app, ME);
        AppUtil.saveMode(app, 1);
        AppConfig.userName = "小美";
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private void startLoggedIn() throws Exception {
        final String account = String.valueOf(AppUtil.getUserId(app));
        final int before = im.logins(account);
        controller = Robolectric.buildService(IMService.class).create();
        service = controller.get();
        waitFor(() -> im.logins(account) == before + 1 && service.heartbeatTask != null);
    }

    private Intent broadcast(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().equals(PREFIX + action)) {
                return intent;
            }
        }
        return null;
    }

    /** Logs in with the IM account, heartbeats are answered, a cut connection comes back. */
    @Test
    public void connectHeartbeatReconnect() throws Exception {
        startLoggedIn();
        final int logins = im.logins(String.valueOf(ME));
        ShadowLooper.idleMainLooper(ImServer.HEARTBEAT_SECONDS, TimeUnit.SECONDS);
        waitFor(() -> im.heartbeats(String.valueOf(ME)) > 0 && service.lastSyncTime > 0);

        im.cut(String.valueOf(ME));
        waitFor(() -> service.connecter == null);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        waitFor(() -> im.logins(String.valueOf(ME)) == logins + 1);
    }

    /** A chat message goes to the other user; the other's answer comes back and is stored. */
    @Test
    public void messageRelayedAndStored() throws Exception {
        startLoggedIn();
        Socket socket = new Socket("127.0.0.1", ImServer.PORT);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        DataInputStream in = new DataInputStream(socket.getInputStream());
        MessagePacket login = new MessagePacket();
        login.setVersion(IMConnecter.LOGIN);
        AppConfig.userId = FRIEND;
        login.setName(new ImManager(app).getAccount());
        login.setContent(new ImManager(app).getPassword());
        AppConfig.userId = ME;
        login.write(out);
        assertEquals(0, MessagePacket.read(in).getCode());

        final ImManager store = new ImManager(app);
        final long temp = System.currentTimeMillis();
        store.saveMessage(ME, 0L, temp, ME, FRIEND, "小美", "阿杰", 1, "你好", 1, "", "", 0L, 0, 0, 0, 0);
        Intent send = new Intent(PREFIX + "requst.sendmessage");
        send.putExtra("revicerUserId", FRIEND);
        send.putExtra("repetSend", 0);
        send.putExtra("messageId", temp);
        send.putExtra("message", "你好");
        app.sendBroadcast(send);
        shadowOf(Looper.getMainLooper()).idle();
        MessagePacket got = MessagePacket.read(in);
        assertEquals(IMConnecter.RECEIVE, got.getVersion());
        assertEquals("你好", got.getContent());
        assertEquals(ME, got.getCount());
        waitFor(() -> store.findMessage(temp).getId() == got.getId() && store.findMessage(temp).getTotal() == 2);

        MessagePacket answer = new MessagePacket();
        answer.setVersion(IMConnecter.SEND);
        answer.setCount(ME);
        answer.setName("阿杰");
        answer.setContent("在吗");
        answer.write(out);
        waitFor(() -> store.countAllMessages(ME, FRIEND) == 2);
        MessagePacket stored = (MessagePacket) store.loadMessages(ME, FRIEND, 15, 0).get(0);
        assertEquals("在吗", ((ImPayload) stored.getItems().get(0)).getText());
        assertEquals(2, stored.getSendCount());
        socket.close();
    }

    /** Without a connection a send is reported failed with code 2 (the screens mark the message). */
    @Test
    public void sendWithoutConnectionFails() throws Exception {
        startLoggedIn();
        im.cut(String.valueOf(ME));
        waitFor(() -> service.connecter == null);
        Intent send = new Intent(PREFIX + "requst.send.private.message");
        send.putExtra("revicerUserId", FRIEND);
        send.putExtra("messageId", 1L);
        send.putExtra("message", "x");
        app.sendBroadcast(send);
        waitFor(() -> broadcast("response.sendmessage.fail") != null);
        assertEquals(2, broadcast("response.sendmessage.fail").getIntExtra("code", -1));
    }

    /** A message sent while the user was away arrives at the next login; a login elsewhere stops the service. */
    @Test
    public void offlineMessageAtLoginAndRemoteLoginStops() throws Exception {
        final int away = 1004;
        AppUtil.saveUserId(app, away);
        im.push(away, (byte) 0, FRIEND, "阿杰", "离线消息");
        startLoggedIn();
        final ImManager store = new ImManager(app);
        waitFor(() -> store.countAllMessages(away, FRIEND) == 1);

        Socket other = new Socket("127.0.0.1", ImServer.PORT);
        MessagePacket login = new MessagePacket();
        login.setVersion(IMConnecter.LOGIN);
        login.setName(store.getAccount());
        login.setContent(store.getPassword());
        login.write(new DataOutputStream(other.getOutputStream()));
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        other.close();
    }

    /** A pushed private message gives the notification, the unread chat counter and the broadcasts. */
    @Test
    public void pushNotifiesAndCounts() throws Exception {
        startLoggedIn();
        im.push(ME, (byte) 1, FRIEND, "阿杰", "私信内容");
        waitFor(() -> AppUtil.getUnreadMessageCount(app) == 1);
        assertNotNull(broadcast("response.receive.privatemessage"));
        assertNotNull(broadcast("new.noreadmsg"));
        Notification n = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class))
                .getNotification(R.drawable.notifytionicon);
        assertEquals("来自阿杰的私信", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("私信内容", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.notifytionicon, n.icon);
    }

    /** A second chat notification opens its own message, not the first one's. */
    @Test
    public void secondNotificationCarriesItsOwnMessage() throws Exception {
        startLoggedIn();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        IMService.showMessageNotification(service, 1, "阿杰", "第一条", 2, 11, FRIEND);
        IMService.showMessageNotification(service, 1, "阿强", "第二条", 2, 12, 1004);
        Intent opened = shadowOf(shadowOf(manager).getNotification(R.drawable.notifytionicon).contentIntent)
                .getSavedIntent();
        assertEquals(12, opened.getLongExtra("messageId", 0));
        assertEquals(1004, opened.getLongExtra("userId", 0));
        AppUtil.fromNotification = false;
        AppUtil.pendingMessageType = AppUtil.notificationMessageType = 0;
    }

    /** The comment counts are fetched at start; a change is broadcast and stored. */
    @Test
    public void commentCounts() throws Exception {
        startLoggedIn();
        waitFor(() -> broadcast("REPLY_COMMENT_COUNT") != null && broadcast("FRIEND_COMMENT_COUNT") != null);
        assertEquals(2, AppUtil.getReplyCommentCount(app));
        assertEquals(1, AppUtil.getFriendCommentCount(app));
        Notification tip = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class))
                .getNotification(0);
        assertEquals("你有一条新评论", tip.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** An accepted friendship is checked and the friend is written to the friend store. */
    @Test
    public void friendAcceptedIsStored() throws Exception {
        startLoggedIn();
        im.push(ME, (byte) 4, 1003, "小雨", "我们已经是好友了");
        waitFor(() -> broadcast("refresh.friendList") != null);
        UserInfo friend = (UserInfo) new ActivityHelper(app).getResult(0).records.get(0);
        assertEquals(1003, friend.userId);
        assertEquals("小雨", friend.username);
        assertNotNull(broadcast("send.addFriend_feedback"));
    }

    /** The repeating alarm reaches BootReceive, which restarts the service and arms the observer. */
    @Test
    public void alarmRestartsServiceAndObserver() throws Exception {
        startLoggedIn();
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, IMService.class), 0));
        AlarmManager alarms = (AlarmManager) app.getSystemService(AlarmManager.class);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        waitFor(() -> {
            try {
                return NativeUtil.getInstance().getProcessState() == 2;
            } catch (UnsatisfiedLinkError notLoadedYet) {
                return false;
            }
        });
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(IMService.class.getName(), started.getComponent().getClassName());
    }
}
