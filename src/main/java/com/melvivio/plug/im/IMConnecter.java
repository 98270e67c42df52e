package com.melvivio.plug.im;

import android.content.Intent;

import com.zalsalin.melvivio.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * IM链接器：连接服务器并登录，读取服务器包转成广播，发送包（MessagePacket.write的帧格式）
 */
final class IMConnecter {

    static final int PORT = 7771;
    /** 包命令（version字段） */
    static final short LOGIN = 100, LOGIN_RESPONSE = 101, HEARTBEAT = 201, SEND = 300, SEND_RESPONSE = 301,
            RECEIVE = 302, REMOTE_LOGIN = 303;
    /** 消息类型（type字段），与广播动作对应 */
    static final String[] RECEIVE_ACTIONS = {"response.receive.message", "response.receive.privatemessage",
            "response.receive.systemmessage", "response.receive.friendmessage",
            "response.receive.friendmessage.success", "response.receive.giverockmessage"};
    static final String PREFIX = "com.zalsalin.broadcast.";

    private final IMService service;
    private final String host;
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile Socket socket;
    private volatile DataOutputStream out;
    private volatile boolean closed;

    IMConnecter(IMService service, String host) {
        this.service = service;
        this.host = host;
    }

    /**
     * 连接、登录，然后读包直到连接断开（在ConnectionThread上运行）
     */
    void start() {
        DataInputStream in;
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, PORT), 10000);
            socket = s;
            if (closed) {
                s.close();
                return;
            }
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        } catch (IOException e) {
            Logger.log("im", "connect fail: " + e);
            if (!closed) {
                service.sendBroadcast(new Intent(PREFIX + "connect.fail.response"));
            }
            return;
        }
        ImManager store = new ImManager(service);
        MessagePacket login = new MessagePacket();
        login.setVersion(LOGIN);
        login.setName(store.getAccount());
        login.setContent(store.getPassword());
        send(login);
        try {
            while (!closed) {
                dispatch(MessagePacket.read(in));
            }
        } catch (IOException e) {
            Logger.log("im", "read end: " + e);
            if (!closed) {
                service.sendBroadcast(new Intent(PREFIX + "socket.ioerror"));
            }
        }
    }

    private void dispatch(MessagePacket packet) {
        Intent intent;
        switch (packet.getVersion()) {
            case LOGIN_RESPONSE:
                intent = new Intent(PREFIX + (packet.getCode() == 0 ? "connect.success.response" : "connect.refuse.response"));
                intent.putExtra("heartbeat", packet.getCount());
                break;
            case HEARTBEAT:
                intent = new Intent(PREFIX + "heart.response");
                break;
            case SEND_RESPONSE:
                intent = new Intent(PREFIX + "response.sendmessage.success");
                intent.putExtra("messageId", packet.getId());
                intent.putExtra("tempMessageId", packet.getStart());
                intent.putExtra("commentTime", packet.getTitle());
                break;
            case RECEIVE:
                intent = new Intent(PREFIX + RECEIVE_ACTIONS[packet.getType()]);
                intent.putExtra("revicerUserId", packet.getCount());
                intent.putExtra("nickname", packet.getName());
                intent.putExtra("remarks", "");
                if (packet.getType() == 3) {
                    intent.putExtra("repetSend", packet.getFlagByte());
                } else {
                    intent.putExtra("repetSend", (int) packet.getFlagByte());
                }
                intent.putExtra("messageId", packet.getId());
                intent.putExtra("message", packet.getContent());
                intent.putExtra("commentTime", packet.getTitle());
                intent.putExtra("cid", (int) packet.getTimestamp());
                break;
            case REMOTE_LOGIN:
                intent = new Intent(PREFIX + "REMOTE_LOGIN");
                break;
            default:
                return;
        }
        service.sendBroadcast(intent);
    }

    /**
     * 在写线程上发送；聊天消息写不出时广播发送失败（code 2）
     */
    void send(final MessagePacket packet) {
        if (closed) {
            failed(packet);
            return;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (out == null) {
                        throw new IOException("not connected");
                    }
                    packet.write(out);
                } catch (IOException e) {
                    Logger.log("im", "send fail: " + e);
                    failed(packet);
                }
            }
        });
    }

    private void failed(MessagePacket packet) {
        if (packet.getVersion() == SEND) {
            Intent intent = new Intent(PREFIX + "response.sendmessage.fail");
            intent.putExtra("code", 2);
            service.sendBroadcast(intent);
        }
    }

    void close() {
        closed = true;
        writer.shutdown();
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
    }

    boolean isClosed() {
        return closed || socket != null && socket.isClosed();
    }

    boolean isConnected() {
        return socket != null && socket.isConnected();
    }
}
