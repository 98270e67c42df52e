/*
 * Part of the server stand-in: the IM socket server (TCP 127.0.0.1:7771). It speaks the framing of
 * com.melvivio.plug.im.MessagePacket.write: short version (the command), byte type, int length, then
 * the fields code, id, start, count, timestamp, flagByte, name, content, title. Commands: 100 login
 * (name = account, a user id; content = password, the hex MD5 of the account) answered by
 * 101 (code 0 = accepted, count = heartbeat seconds); 201 heartbeat, echoed; 300 send (type = kind,
 * count = receiver, start = temporary id) answered by 301 (id, start, title = time) and relayed as
 * 302 (count = sender) to the receiver, or kept until the receiver's next login; 303 tells a session
 * that the account logged in elsewhere. A relayed type 4 (friend accepted) adds the friendship.
 * Times are written as the app reads them, yyyyMMddHHmmss.
 */
package stub;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class ImServer {
    public static final int PORT = 7771, HEARTBEAT_SECONDS = 30;

    /** One frame, with the fields of MessagePacket's framing. */
    public static final class Frame {
        public short command;
        public byte type;
        public int code, count;
        public long id, start, timestamp;
        public byte flag;
        public String name = "", content = "", title = "";

        public static Frame read(DataInputStream in) throws IOException {
            Frame f = new Frame();
            f.command = in.readShort();
            f.type = in.readByte();
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            DataInputStream b = new DataInputStream(new ByteArrayInputStream(body));
            f.code = b.readInt();
            f.id = b.readLong();
            f.start = b.readLong();
            f.count = b.readInt();
            f.timestamp = b.readLong();
            f.flag = b.readByte();
            f.name = b.readUTF();
            f.content = b.readUTF();
            f.title = b.readUTF();
            return f;
        }

        public void write(DataOutputStream out) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream b = new DataOutputStream(bytes);
            b.writeInt(code);
            b.writeLong(id);
            b.writeLong(start);
            b.writeInt(count);
            b.writeLong(timestamp);
            b.writeByte(flag);
            b.writeUTF(name);
            b.writeUTF(content);
            b.writeUTF(title);
            synchronized (out) {
                out.writeShort(command);
                out.writeByte(type);
                out.writeInt(bytes.size());
                bytes.writeTo(out);
                out.flush();
            }
        }
    }

    private static ImServer instance;

    private final Store store;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, List<Frame>> offline = new HashMap<>();
    private final Map<String, Integer> logins = new HashMap<>();
    private final Map<String, Integer> heartbeats = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    private ImServer(Store store) {
        this.store = store;
    }

    static synchronized ImServer start(Store store) throws IOException {
        if (instance == null) instance = new ImServer(store);
        if (instance.listener == null || instance.listener.isClosed()) instance.listen();
        return instance;
    }

    private ServerSocket listener;

    private void listen() throws IOException {
        ServerSocket socket = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = socket.accept();
                    Thread t = new Thread(() -> serve(s), "stub-im");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-im-accept");
        accept.setDaemon(true);
        accept.start();
        listener = socket;
    }

    /** Stops listening (StubServer.stop, when another sandbox's copy takes the ports). */
    void close() throws IOException {
        if (listener != null) listener.close();
    }

    public static ImServer get() {
        return instance;
    }

    /** How many logins an account made. */
    public synchronized int logins(String account) {
        return logins.getOrDefault(account, 0);
    }

    /** How many heartbeats an account sent. */
    public synchronized int heartbeats(String account) {
        return heartbeats.getOrDefault(account, 0);
    }

    /** Cuts an account's connection, as a network drop would. */
    public void cut(String account) throws IOException {
        Session session;
        synchronized (this) {
            session = sessions.remove(account);
        }
        if (session != null) session.socket.close();
    }

    /** Sends a message (type 2 = system notice, ...) to an account from the given sender. */
    public void push(int to, byte type, int from, String fromName, String text) throws IOException {
        Frame f = new Frame();
        f.command = 300;
        f.type = type;
        f.count = to;
        f.name = fromName;
        f.content = text;
        relay(String.valueOf(from), f);
    }

    private final class Session {
        final Socket socket;
        final DataOutputStream out;
        String account;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }
    }

    private void serve(Socket socket) {
        Session session = null;
        try {
            session = new Session(socket);
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                Frame f = Frame.read(in);
                if (f.command == 100) {
                    login(session, f);
                } else if (session.account == null) {
                    return;
                } else if (f.command == 201) {
                    synchronized (this) {
                        heartbeats.merge(session.account, 1, Integer::sum);
                    }
                    Frame answer = new Frame();
                    answer.command = 201;
                    answer.write(session.out);
                } else if (f.command == 300) {
                    Frame push = relay(session.account, f);
                    Frame answer = new Frame();
                    answer.command = 301;
                    answer.id = push.id;
                    answer.start = f.start;
                    answer.title = push.title;
                    answer.write(session.out);
                }
            }
        } catch (IOException e) {
            // the connection ended
        } finally {
            synchronized (this) {
                if (session != null && session.account != null && sessions.get(session.account) == session) {
                    sessions.remove(session.account);
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private void login(Session session, Frame f) throws IOException {
        Frame answer = new Frame();
        answer.command = 101;
        Session old = null;
        List<Frame> waiting = null;
        synchronized (this) {
            if (!f.name.matches("[1-9][0-9]*") || !md5(f.name).equals(f.content)) {
                answer.code = 1;
            } else {
                session.account = f.name;
                logins.merge(f.name, 1, Integer::sum);
                old = sessions.put(f.name, session);
                waiting = offline.remove(f.name);
                answer.count = HEARTBEAT_SECONDS;
            }
        }
        if (old != null) {
            Frame remote = new Frame();
            remote.command = 303;
            try {
                remote.write(old.out);
                old.socket.close();
            } catch (IOException e) {
            }
        }
        answer.write(session.out);
        if (waiting != null) {
            for (Frame w : waiting) w.write(session.out);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gives the message an id and a time, and hands it to the receiver now or at its next login. */
    private Frame relay(String from, Frame f) throws IOException {
        Frame push = new Frame();
        push.command = 302;
        push.type = f.type;
        push.id = ids.incrementAndGet();
        push.count = Integer.parseInt(from);
        push.name = f.name;
        push.content = f.content;
        push.flag = f.flag;
        push.title = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String to = String.valueOf(f.count);
        synchronized (this) {
            names.put(from, f.name);
        }
        if (f.type == 4) {
            befriend(from, to);
        }
        Session session;
        synchronized (this) {
            session = sessions.get(to);
            if (session == null) offline.computeIfAbsent(to, k -> new ArrayList<>()).add(push);
        }
        if (session != null) {
            try {
                push.write(session.out);
            } catch (IOException e) {
                synchronized (this) {
                    offline.computeIfAbsent(to, k -> new ArrayList<>()).add(push);
                }
            }
        }
        return push;
    }

    private synchronized void befriend(String a, String b) {
        Map<String, String> theirs = store.first("friends", "key", b + "/" + a);
        if (theirs != null && !"1".equals(theirs.get("isblack"))) return;
        for (String[] pair : new String[][] {{a, b}, {b, a}}) {
            Map<String, String> followed = store.first("friends", "key", pair[0] + "/" + pair[1]);
            if (followed != null) {
                followed.put("isblack", "0");
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("key", pair[0] + "/" + pair[1]);
            row.put("oid", pair[0]);
            row.put("uid", pair[1]);
            row.put("isblack", "0");
            row.put("id", String.valueOf(ids.incrementAndGet()));
            row.put("username", names.getOrDefault(pair[1], ""));
            row.put("icon_src", "");
            store.add("friends", row);
        }
    }
}
