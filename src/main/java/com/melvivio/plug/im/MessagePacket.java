package com.melvivio.plug.im;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class MessagePacket {
    private int score;
    private String text;
    private long timestamp;
    private int count;
    private String tag;
    private String body;
    private int rank;
    private int ackState;
    private String userName;
    private long id;
    private int kind;
    private byte type;
    private int code;
    private String sender;
    private String url;
    private int receiver;
    private short version;
    private int length;
    private String name;
    private String[] texts;
    private String[] extras;
    private long[] ids;
    private int sendCount;
    private long time;
    private String content;
    private int sendState;
    private String avatar;
    private long start;
    private long end;
    private int total;
    private int page;
    private String title;
    private String digest;
    private byte flagByte;
    private byte mode;
    private ArrayList items;
    private int level;
    private int group;
    private int flag = 0;
    private int state = -1;
    private int retries = 0;
    private int messageType;
    private int receiverId;
    private String peerName;
    private int contentType;

    public final int getState() {
        return state;
    }

    public final int getRetries() {
        return retries;
    }

    public final String getText() {
        return text;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final int getCount() {
        return count;
    }

    public final String getTag() {
        return tag;
    }

    public final String getBody() {
        return body;
    }

    public final int getRank() {
        return rank;
    }

    public final String getUserName() {
        return userName;
    }

    public final int getAckState() {
        return ackState;
    }

    public final long getId() {
        return id;
    }

    public final void setType(byte type) {
        this.type = type;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setIdAt(long id, int length, int index) {
        if (ids == null) {
            ids = new long[length];
        }
        ids[index] = id;
    }

    public final void addItem(ImPayload item) {
        if (items == null) {
            items = new ArrayList();
        }
        items.add(item);
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setTextAt(String text, int length, int index) {
        if (texts == null) {
            texts = new String[length];
        }
        texts[index] = text;
    }

    public final void setVersion(short version) {
        this.version = version;
    }

    public final int getKind() {
        return kind;
    }

    public final void setFlagByte(byte flagByte) {
        this.flagByte = flagByte;
    }

    public final void setKind(int kind) {
        this.kind = kind;
    }

    public final void setStart(long start) {
        this.start = start;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setExtraAt(String extra, int length, int index) {
        if (extras == null) {
            extras = new String[length];
        }
        extras[index] = extra;
    }

    public final byte getType() {
        return type;
    }

    public final void setMode(byte mode) {
        this.mode = mode;
    }

    public final void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public final void setEnd(long end) {
        this.end = end;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final int getSendState() {
        return sendState;
    }

    public final void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getContent() {
        return content;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final long getTime() {
        return time;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setDigest(String digest) {
        this.digest = digest;
    }

    public final int getSendCount() {
        return sendCount;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setSender(String sender) {
        this.sender = sender;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String[] getTexts() {
        return texts;
    }

    public final void setReceiver(int receiver) {
        this.receiver = receiver;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String[] getExtras() {
        return extras;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final long[] getIds() {
        return ids;
    }

    public final String getName() {
        return name;
    }

    public final void setGroup(int group) {
        this.group = group;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final int getCode() {
        return code;
    }

    public final void setFlag(int flag) {
        this.flag = flag;
    }

    public final short getVersion() {
        return version;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final String getUrl() {
        return url;
    }

    public final void setRetries(int retries) {
        this.retries = retries;
    }

    public final long getStart() {
        return start;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final long getEnd() {
        return end;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final int getTotal() {
        return total;
    }

    public final int getPage() {
        return page;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDigest() {
        return digest;
    }

    public final byte getFlagByte() {
        return flagByte;
    }

    public final ArrayList getItems() {
        return items;
    }

    public final int getLevel() {
        return level;
    }

    public final int getGroup() {
        return group;
    }

    public final int getFlag() {
        return flag;
    }

    public final int getMessageType() {
        return messageType;
    }

    public final void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public final int getReceiverId() {
        return receiverId;
    }

    public final void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public final String getPeerName() {
        return peerName;
    }

    public final void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public final int getContentType() {
        return contentType;
    }

    public final void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * The IM framing, one frame a packet, big-endian: short version (the command), byte type,
     * int length, then length bytes holding the fields code, id, start, count, timestamp,
     * flagByte, name, content, title (strings as modified UTF-8, null written as "").
     */
    public final void write(DataOutputStream out) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        DataOutputStream fields = new DataOutputStream(bytes);
        fields.writeInt(code);
        fields.writeLong(id);
        fields.writeLong(start);
        fields.writeInt(count);
        fields.writeLong(timestamp);
        fields.writeByte(flagByte);
        fields.writeUTF(name == null ? "" : name);
        fields.writeUTF(content == null ? "" : content);
        fields.writeUTF(title == null ? "" : title);
        length = bytes.size();
        out.writeShort(version);
        out.writeByte(type);
        out.writeInt(length);
        bytes.writeTo(out);
        out.flush();
    }

    /** Reads one frame written by write(); throws EOFException at the end of the stream. */
    public static MessagePacket read(DataInputStream in) throws IOException {
        MessagePacket packet = new MessagePacket();
        packet.setVersion(in.readShort());
        packet.setType(in.readByte());
        packet.setLength(in.readInt());
        byte[] body = new byte[packet.length];
        in.readFully(body);
        DataInputStream fields = new DataInputStream(new java.io.ByteArrayInputStream(body));
        packet.setCode(fields.readInt());
        packet.setId(fields.readLong());
        packet.setStart(fields.readLong());
        packet.setCount(fields.readInt());
        packet.setTimestamp(fields.readLong());
        packet.setFlagByte(fields.readByte());
        packet.setName(fields.readUTF());
        packet.setContent(fields.readUTF());
        packet.setTitle(fields.readUTF());
        return packet;
    }
}
