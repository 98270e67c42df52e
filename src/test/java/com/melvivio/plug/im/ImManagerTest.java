package com.melvivio.plug.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local message store the chat, notice and friend screens use, and the IM framing. */
@RunWith(RobolectricTestRunner.class)
public class ImManagerTest {
    private static final int ME = 1001, FRIEND = 1002;
    private final Context app = RuntimeEnvironment.getApplication();

    private static String text(Object message) {
        return ((ImPayload) ((MessagePacket) message).getItems().get(0)).getText();
    }

    /** Paged history, send failure and resend, ack, read, remark, delete. */
    @Test
    public void chatHistoryResendRemarkDelete() {
        ImManager store = new ImManager(app);
        for (int i = 0; i < 20; i++) {
            if (i % 2 == 0) {
                store.saveMessage(ME, 0L, 100 + i, ME, FRIEND, "小美", "阿杰", 1, "m" + i, 1, "t", "", 0L, 0, 0, 0, 0);
            } else {
                store.saveMessage(ME, 500 + i, 100 + i, FRIEND, ME, "阿杰", "小美", 0, "m" + i, 1, "t", "", 0L, 0, 1, 0, 2);
            }
        }
        store.saveMessage(ME, 0L, 300, ME, 1003, "小美", "小雨", 1, "other", 1, "t", "", 0L, 0, 0, 0, 0);

        assertEquals(20, store.countAllMessages(ME, FRIEND));
        assertEquals(2, store.countMessages(ME, FRIEND, 15));
        List newest = store.loadMessages(ME, FRIEND, 15, 0);
        List older = store.loadMessages(ME, FRIEND, 15, 1);
        assertEquals(15, newest.size());
        assertEquals("m19", text(newest.get(0)));
        assertEquals(5, older.size());
        MessagePacket sent = (MessagePacket) older.get(4);
        MessagePacket received = (MessagePacket) older.get(3);
        assertEquals("m0", text(sent));
        assertEquals(1, sent.getSendCount());
        assertEquals(2, received.getSendCount());
        assertEquals(FRIEND, sent.getCount());
        assertEquals(FRIEND, received.getCount());
        assertEquals("阿杰", received.getText());

        store.markSendFailed(100);
        assertEquals(3, store.findMessage(100).getTotal());
        assertEquals(1, store.findMessage(100).getFlagByte());
        store.markResending(100);
        assertEquals(1, store.findMessage(100).getTotal());
        store.replaceMessageId(100, 9000);
        assertEquals(9000, store.findMessage(100).getId());
        assertEquals(2, store.findMessage(100).getTotal());
        store.markRead(501);
        assertEquals(3, store.findMessage(101).getTotal());
        assertNull(store.findMessage(99));

        store.updateRemark(ME, FRIEND, "杰哥");
        assertEquals("杰哥", store.findMessage(107).getTag());
        assertEquals("", store.findMessage(300).getTag());

        assertTrue(store.deleteByTempId(102));
        assertTrue(store.deleteByTimestamp(9000));
        assertFalse(store.deleteByTempId(102));
        assertEquals(18, store.countAllMessages(ME, FRIEND));
        assertTrue(store.deleteConversation(ME, FRIEND));
        assertEquals(0, store.countAllMessages(ME, FRIEND));
        assertEquals(1, store.countAllMessages(ME, 1003));
    }

    /** Notices are the category-2 rows; none gives null (the empty layout); reading marks them read. */
    @Test
    public void noticesByCategoryAndMarkedRead() {
        ImManager store = new ImManager(app);
        assertNull(store.getMessages(ME, 2, -1, false));
        store.saveMessage(ME, 7001, 1, 10, ME, "系统", "小美", 0, "n1", 1, "t", "", 0L, 2, 1, 0, 2);
        store.saveMessage(ME, 7002, 2, 10, ME, "系统", "小美", 0, "n2", 1, "t", "", 0L, 2, 1, 0, 2);
        store.saveMessage(ME, 7003, 3, FRIEND, ME, "阿杰", "小美", 0, "chat", 1, "t", "", 0L, 0, 1, 0, 2);
        List notices = store.getMessages(ME, 2, -1, false);
        assertEquals(2, notices.size());
        assertEquals("n2", text(notices.get(0)));
        store.markRead(notices);
        assertNull(store.getMessages(ME, 2, -1, true));
        assertEquals(1, store.getMessages(ME, 0, -1, true).size());
    }

    /** The framing carries every field it names, frames follow each other, and the stream end is an EOF. */
    @Test
    public void framingRoundTrip() throws Exception {
        MessagePacket p = new MessagePacket();
        p.setVersion((short) 302);
        p.setType((byte) 3);
        p.setCode(7);
        p.setId(123456789012L);
        p.setStart(42L);
        p.setCount(FRIEND);
        p.setTimestamp(9L);
        p.setFlagByte((byte) 1);
        p.setName("阿杰");
        p.setContent("你好");
        p.setTitle("2026-12-16 06:00:00");
        MessagePacket heartbeat = new MessagePacket();
        heartbeat.setVersion((short) 201);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        p.write(out);
        heartbeat.write(out);

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        MessagePacket q = MessagePacket.read(in);
        assertEquals(302, q.getVersion());
        assertEquals(3, q.getType());
        assertEquals(7, q.getCode());
        assertEquals(123456789012L, q.getId());
        assertEquals(42L, q.getStart());
        assertEquals(FRIEND, q.getCount());
        assertEquals(9L, q.getTimestamp());
        assertEquals(1, q.getFlagByte());
        assertEquals("阿杰", q.getName());
        assertEquals("你好", q.getContent());
        assertEquals("2026-12-16 06:00:00", q.getTitle());
        MessagePacket h = MessagePacket.read(in);
        assertEquals(201, h.getVersion());
        assertEquals("", h.getContent());
        try {
            MessagePacket.read(in);
            fail();
        } catch (EOFException expected) {
        }
    }
}
