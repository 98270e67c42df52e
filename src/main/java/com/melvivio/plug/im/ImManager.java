package com.melvivio.plug.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalsalin.melvivio.util.AppConfig;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 本地消息库：IM消息表（按本地临时id与服务器id记录）及IM登录账号密码
 */
public class ImManager extends SQLiteOpenHelper {

    private static final String TABLE = "message";
    private static final String COLUMNS = "owner, msg_id, local_id, sender, receiver, sender_name, receiver_name, "
            + "content_type, content, state, time, remark, cid, category, source, read_flag, extra";

    public ImManager(Context context) {
        super(context, "im_message.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner INTEGER, msg_id INTEGER, "
                + "local_id INTEGER, sender INTEGER, receiver INTEGER, sender_name TEXT, receiver_name TEXT, "
                + "content_type INTEGER, content TEXT, state INTEGER, time TEXT, remark TEXT, cid INTEGER, "
                + "category INTEGER, source INTEGER, read_flag INTEGER, extra INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * IM登录账号：当前用户id
     */
    public String getAccount() {
        return String.valueOf(AppConfig.userId);
    }

    /**
     * IM登录密码：账号的MD5（十六进制）
     */
    public String getPassword() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(getAccount().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 保存一条消息，参数顺序同MessageChatActivity.buildMessage
     */
    public void saveMessage(int owner, long messageId, long localId, int senderId, int receiverId, String senderName,
            String receiverName, int contentType, String text, int state, String time, String remark, long cid,
            int category, int source, int readFlag, int extra) {
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("msg_id", messageId);
        values.put("local_id", localId);
        values.put("sender", senderId);
        values.put("receiver", receiverId);
        values.put("sender_name", senderName);
        values.put("receiver_name", receiverName);
        values.put("content_type", contentType);
        values.put("content", text);
        values.put("state", state);
        values.put("time", time);
        values.put("remark", remark);
        values.put("cid", cid);
        values.put("category", category);
        values.put("source", source);
        values.put("read_flag", readFlag);
        values.put("extra", extra);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 按本地临时id查找消息，没有时返回null
     */
    public MessagePacket findMessage(long localId) {
        List<MessagePacket> found = query("local_id = ?", new String[] {String.valueOf(localId)}, null, null);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * 重发前刷新消息时间
     */
    public void updateMessageTime(long localId) {
        update("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), "local_id", localId);
    }

    /**
     * 某类消息（如2为通知），limit为-1时不限条数，unreadOnly只取未读
     */
    public List getMessages(int owner, int category, int limit, boolean unreadOnly) {
        List<MessagePacket> found = query("owner = ? AND category = ?" + (unreadOnly ? " AND state = 1" : ""),
                new String[] {String.valueOf(owner), String.valueOf(category)}, "_id DESC",
                limit < 0 ? null : String.valueOf(limit));
        return found.isEmpty() ? null : found;
    }

    public void markRead(long messageId) {
        update("state", 3, "msg_id", messageId);
    }

    public void markRead(List messages) {
        for (Object message : messages) {
            markRead(((MessagePacket) message).getId());
        }
    }

    /**
     * 写回列表中消息的状态、已读标记与备注
     */
    public void save(List messages) {
        for (Object item : messages) {
            MessagePacket message = (MessagePacket) item;
            ContentValues values = new ContentValues();
            values.put("state", message.getTotal());
            values.put("read_flag", message.getFlagByte());
            values.put("remark", message.getTag());
            getWritableDatabase().update(TABLE, values, "local_id = ?", new String[] {String.valueOf(message.getStart())});
        }
    }

    public long countAllMessages(int owner, int peer) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE " + CONVERSATION,
                new String[] {String.valueOf(owner), String.valueOf(peer), String.valueOf(peer)});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 与peer的消息页数
     */
    public int countMessages(int owner, int peer, int pageSize) {
        return (int) ((countAllMessages(owner, peer) + pageSize - 1) / pageSize);
    }

    /**
     * 与peer的第page页消息（从0起，最新的在前）
     */
    public List loadMessages(int owner, int peer, int pageSize, int page) {
        return query(CONVERSATION, new String[] {String.valueOf(owner), String.valueOf(peer), String.valueOf(peer)},
                "_id DESC", page * pageSize + "," + pageSize);
    }

    public void updateRemark(int owner, int peer, String remark) {
        ContentValues values = new ContentValues();
        values.put("remark", remark);
        getWritableDatabase().update(TABLE, values, CONVERSATION,
                new String[] {String.valueOf(owner), String.valueOf(peer), String.valueOf(peer)});
    }

    /**
     * 发送成功：临时id换成服务器id
     */
    public void replaceMessageId(long localId, long messageId) {
        ContentValues values = new ContentValues();
        values.put("msg_id", messageId);
        values.put("state", 2);
        values.put("read_flag", 0);
        getWritableDatabase().update(TABLE, values, "local_id = ?", new String[] {String.valueOf(localId)});
    }

    public void markSendFailed(long localId) {
        ContentValues values = new ContentValues();
        values.put("state", 3);
        values.put("read_flag", 1);
        getWritableDatabase().update(TABLE, values, "local_id = ?", new String[] {String.valueOf(localId)});
    }

    public void markResending(long localId) {
        update("state", 1, "local_id", localId);
    }

    public boolean deleteByTempId(long localId) {
        return getWritableDatabase().delete(TABLE, "local_id = ?", new String[] {String.valueOf(localId)}) > 0;
    }

    public boolean deleteByTimestamp(long messageId) {
        return getWritableDatabase().delete(TABLE, "msg_id = ?", new String[] {String.valueOf(messageId)}) > 0;
    }

    public boolean deleteConversation(int owner, int peer) {
        return getWritableDatabase().delete(TABLE, CONVERSATION,
                new String[] {String.valueOf(owner), String.valueOf(peer), String.valueOf(peer)}) > 0;
    }

    private static final String CONVERSATION = "owner = ? AND (sender = ? OR receiver = ?)";

    /**
     * 会话列表：与每个对方（通知除外）的最新一条消息，flag为对方发来的未读条数，最新的在前
     */
    public List getConversations(int owner) {
        String self = String.valueOf(owner);
        List<MessagePacket> found = query("_id IN (SELECT MAX(_id) FROM " + TABLE + " WHERE owner = ? AND category != 2"
                + " GROUP BY CASE WHEN sender = owner THEN receiver ELSE sender END)", new String[] {self}, "_id DESC", null);
        for (MessagePacket item : found) {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE
                    + " WHERE owner = ? AND sender = ? AND category != 2 AND state = 1",
                    new String[] {self, String.valueOf(item.getCount())});
            try {
                item.setFlag(cursor.moveToFirst() ? cursor.getInt(0) : 0);
            } finally {
                cursor.close();
            }
        }
        return found;
    }

    private void update(String column, Object value, String keyColumn, long key) {
        ContentValues values = new ContentValues();
        if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else {
            values.put(column, (String) value);
        }
        getWritableDatabase().update(TABLE, values, keyColumn + " = ?", new String[] {String.valueOf(key)});
    }

    /**
     * 读出消息，字段对应同MessageChatActivity.buildMessage；发送方为自己时sendCount为1，否则为2
     */
    private List<MessagePacket> query(String where, String[] args, String order, String limit) {
        List<MessagePacket> result = new ArrayList<MessagePacket>();
        Cursor c = getReadableDatabase().query(TABLE, COLUMNS.split(", "), where, args, null, null, order, limit);
        try {
            while (c.moveToNext()) {
                MessagePacket item = new MessagePacket();
                int owner = c.getInt(0);
                int sender = c.getInt(3);
                int receiver = c.getInt(4);
                item.setMessageType(owner);
                item.setId(c.getLong(1));
                item.setTimestamp(c.getLong(1));
                item.setStart(c.getLong(2));
                item.setPage(sender);
                item.setReceiverId(receiver);
                item.setCount(sender == owner ? receiver : sender);
                item.setPeerName(sender == owner ? c.getString(5) : c.getString(6));
                item.setText(sender == owner ? c.getString(6) : c.getString(5));
                item.setContentType(c.getInt(7));
                ImPayload payload = new ImPayload();
                payload.setType(0);
                payload.setText(c.getString(8));
                item.addItem(payload);
                item.setTotal(c.getInt(9));
                item.setTitle(c.getString(10));
                item.setTag(c.getString(11));
                item.setGroup(c.getInt(13));
                item.setRetries(c.getInt(14));
                item.setFlagByte((byte) c.getInt(15));
                item.setSendCount(sender == owner ? 1 : 2);
                result.add(item);
            }
        } finally {
            c.close();
        }
        return result;
    }
}
