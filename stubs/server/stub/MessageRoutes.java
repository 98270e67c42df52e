/*
 * Part of the server stand-in: the comments centre (MsgCenerCommentsActivity). Comments (table
 * msg_comments: id = subjectid, author uid, product cid/proName, msg, time) and the replies to them
 * (msg_replies: id = commentid, subjectid, replier uid, to_uid = the author replied to). Lists page
 * by pi (from 0): friends.do the comments of oid's friends (table friends), replies.do the replies to
 * oid, mine.do oid's own comments. send.do / sendReply.do add a reply (isBlock 0), add.do answers
 * the reply request of the option menu, subject.do deletes oid's comment.
 */
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageRoutes {
    static final int PAGE_SIZE = 10;

    private MessageRoutes() {
    }

    static void register(StubServer s) {
        s.route("/comment/friends.do", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> friend : s.store.find("friends", "oid", r.param("oid"))) {
                if (!"2".equals(friend.get("isblack"))) rows.addAll(s.store.find("msg_comments", "uid", friend.get("uid")));
            }
            rows.sort((a, b) -> b.get("time").compareTo(a.get("time")));
            return list(r, rows, true);
        });
        s.route("/comment/mine.do", r -> list(r, s.store.find("msg_comments", "uid", r.param("oid")), false));
        s.route("/comment/replies.do", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            List<Map<String, String>> rows = s.store.find("msg_replies", "to_uid", r.param("oid"));
            for (Map<String, String> row : Store.page(rows, r.intParam("pi", 0) + 1, PAGE_SIZE)) {
                Map<String, String> subject = s.store.first("msg_comments", "id", row.get("subjectid"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("time", row.get("time"));
                item.put("msg1", row.get("msg"));
                item.put("msg2", subject == null ? "" : subject.get("msg"));
                item.put("subjectid", row.get("subjectid"));
                item.put("commentid", row.get("id"));
                item.put("proName", subject == null ? "" : subject.get("proName"));
                item.put("icon_src", "http://127.0.0.1:" + r.port + "/avatar/" + row.get("uid") + ".jpg");
                item.put("username", row.get("username"));
                item.put("comment_to", subject == null ? "" : subject.get("username"));
                item.put("userpage", "http://127.0.0.1:" + r.port + "/user/page.do?uid=" + row.get("uid"));
                item.put("is_subject", 1);
                item.put("cid", subject == null ? "0" : subject.get("cid"));
                item.put("userid", Integer.parseInt(row.get("uid")));
                items.add(item);
            }
            return answer(r, rows.size(), items);
        });
        s.route("/comment/send.do", r -> reply(s, r, s.store.first("msg_comments", "id", r.param("subjectid"))));
        s.route("/comment/sendReply.do", r -> reply(s, r, s.store.first("msg_replies", "id", r.param("commentid"))));
        s.route("/comment/add.do", r -> {
            boolean known = s.store.first("users", "oid", r.param("uid")) != null;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result", String.valueOf(known));
            answer.put("msg", known ? "已通知" + r.param("tousername") : "用户不存在");
            return StubServer.Response.json(answer);
        });
        s.route("/comment/subject.do", r -> {
            Map<String, String> subject = s.store.first("msg_comments", "id", r.param("subjectid"));
            boolean own = subject != null && subject.get("uid").equals(r.param("oid"));
            if (own) s.store.remove("msg_comments", "id", r.param("subjectid"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result", String.valueOf(own));
            return StubServer.Response.json(answer);
        });
    }

    /** A page of comments; friends' comments carry the author's name and id. */
    private static StubServer.Response list(StubServer.Request r, List<Map<String, String>> rows, boolean withName) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, String> row : Store.page(rows, r.intParam("pi", 0) + 1, PAGE_SIZE)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("proName", row.get("proName"));
            item.put("msg", row.get("msg"));
            item.put("subjectid", row.get("id"));
            item.put("cid", row.get("cid"));
            item.put("time", row.get("time"));
            if (withName) {
                item.put("username", row.get("username"));
                item.put("userid", Integer.parseInt(row.get("uid")));
            }
            items.add(item);
        }
        return answer(r, rows.size(), items);
    }

    private static StubServer.Response answer(StubServer.Request r, int total, List<Map<String, Object>> items) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("totalcount", total);
        answer.put("pagesize", PAGE_SIZE);
        answer.put("smallImage", "http://127.0.0.1:" + r.port + "/images/");
        answer.put("propage", "http://127.0.0.1:" + r.port + "/product/detail.do");
        answer.put("comment", items);
        return StubServer.Response.json(answer);
    }

    /** A reply by oid to the author of the given comment or reply. */
    private static StubServer.Response reply(StubServer s, StubServer.Request r, Map<String, String> to) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, String> user = s.store.first("users", "oid", r.param("oid"));
        if (to == null || user == null || r.param("msg") == null || r.param("msg").isEmpty()) {
            answer.put("result", "false");
            answer.put("msg", "评论不存在");
            return StubServer.Response.json(answer);
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(100 + s.store.rows("msg_replies").size()));
        row.put("subjectid", r.param("subjectid"));
        row.put("uid", r.param("oid"));
        row.put("username", user.get("name"));
        row.put("to_uid", to.get("uid"));
        row.put("msg", r.param("msg"));
        row.put("time", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        s.store.add("msg_replies", row);
        answer.put("result", "true");
        answer.put("isBlock", 0);
        return StubServer.Response.json(answer);
    }
}
