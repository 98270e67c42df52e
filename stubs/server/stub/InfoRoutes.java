/*
 * Part of the server stand-in: fashion-info pages and what hangs off them. The API serves the info
 * pages as HTML (info_pages), their counts, the like state (the likes table, oid and cid, which
 * ProductRoutes' like and unlike fill), comments with paging and replies (info_comments: a subject
 * has is_subject 0, a reply 1 and the name it answers), praise (info_praises), a posting ban
 * (comment_bans) and the app recommendations page (soft_push).
 * Comment and praise pages are numbered from 0, newest first, ten to a page.
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InfoRoutes {
    private static final int PAGE_SIZE = 10;

    private InfoRoutes() {
    }

    static void register(StubServer s) {
        s.route("/info/page.do", r -> page(s, r));
        s.route("/product/counts.do", r -> counts(s, r));
        s.route("/product/infoStatus.do", r -> answer("isLike", liked(s, r.param("oid"), r.param("cid"))));
        s.route("/comment/list.do", r -> comments(s, r));
        s.route("/comment/publish.do", r -> post(s, r, r.param("cid"), null));
        s.route("/comment/replySubject.do", r -> reply(s, r, false));
        s.route("/comment/reply.do", r -> reply(s, r, true));
        s.route("/praise/list.do", r -> praises(s, r));
        s.route("/praise/state.do", r -> answer("isPraise", praised(s, r.param("oid"), r.param("cid"))));
        s.route("/praise/add.do", r -> praise(s, r, true));
        s.route("/praise/cancel.do", r -> praise(s, r, false));
        s.route("/app/softPush.do", r -> softPush(s));
        s.route("/app/softPush/", r -> StubServer.Response.bytes("application/vnd.android.package-archive",
                r.path.getBytes(StandardCharsets.UTF_8)));
    }

    private static StubServer.Response html(String body) {
        return StubServer.Response.bytes("text/html; charset=utf-8",
                ("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Response answer(String key, boolean value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put(key, value);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response page(StubServer s, StubServer.Request r) {
        Map<String, String> info = s.store.first("info_pages", "cid", r.param("cid"));
        if (info == null) return StubServer.Response.notFound();
        return html("<h1>" + info.get("title") + "</h1><p>" + info.get("text") + "</p>");
    }

    private static List<Map<String, String>> commentsOf(StubServer s, String cid) {
        return s.store.find("info_comments", "cid", cid);
    }

    private static StubServer.Response counts(StubServer s, StubServer.Request r) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("praiseCount", s.store.find("info_praises", "cid", r.param("cid")).size());
        answer.put("commentCount", commentsOf(s, r.param("cid")).size());
        return StubServer.Response.json(answer);
    }

    private static boolean liked(StubServer s, String oid, String cid) {
        for (Map<String, String> row : s.store.find("likes", "cid", cid)) {
            if (row.get("oid").equals(oid)) return true;
        }
        return false;
    }

    private static Map<String, Object> user(StubServer s, String oid) {
        Map<String, String> user = s.store.first("users", "oid", oid);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("userid", Long.parseLong(oid));
        out.put("username", user == null ? "游客" + oid : user.get("name"));
        out.put("gender", user != null && "0".equals(user.get("gender")) ? "男" : "女");
        out.put("icon_src", "http://127.0.0.1:" + StubServer.API_PORT + "/images/u" + oid + ".jpg");
        out.put("userpage", "http://127.0.0.1:" + StubServer.API_PORT + "/user/page.do?uid=" + oid);
        out.put("isVisitor", user == null ? "1" : "0");
        return out;
    }

    private static <T> List<T> newestPage(List<T> rows, StubServer.Request r) {
        List<T> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        return Store.page(newest, r.intParam("pi", 0) + 1, PAGE_SIZE);
    }

    private static StubServer.Response comments(StubServer s, StubServer.Request r) {
        List<Map<String, String>> rows = commentsOf(s, r.param("cid"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> row : newestPage(rows, r)) {
            Map<String, Object> comment = user(s, row.get("userid"));
            comment.put("is_subject", Integer.parseInt(row.get("is_subject")));
            comment.put("subjectid", Long.parseLong(row.get("subjectid")));
            comment.put("commentid", Long.parseLong(row.get("commentid")));
            comment.put("cid", Long.parseLong(row.get("cid")));
            comment.put("comment_to", row.get("comment_to"));
            comment.put("time", row.get("time"));
            comment.put("msg1", row.get("msg1"));
            comment.put("msg2", "");
            list.add(comment);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("totalcount", rows.size());
        answer.put("pagesize", PAGE_SIZE);
        answer.put("comment", list);
        return StubServer.Response.json(answer);
    }

    /** Stores a comment (a new subject when replyTo is null) unless the user is banned: isBlock 1. */
    private static StubServer.Response post(StubServer s, StubServer.Request r, String cid, Map<String, String> replyTo) {
        String oid = r.param("oid");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", cid == null || r.param("msg") == null || r.param("msg").isEmpty() ? "false" : "true");
        boolean banned = s.store.first("comment_bans", "oid", oid) != null;
        answer.put("isBlock", banned ? 1 : 0);
        if ("true".equals(answer.get("result")) && !banned) {
            synchronized (s.store) {
                String id = String.valueOf(s.store.rows("info_comments").size() + 1);
                Map<String, String> row = new LinkedHashMap<>();
                row.put("commentid", id);
                row.put("subjectid", replyTo == null ? id : replyTo.get("subjectid"));
                row.put("cid", cid);
                row.put("is_subject", replyTo == null ? "0" : "1");
                row.put("userid", oid);
                row.put("comment_to", replyTo == null ? "" : String.valueOf(user(s, replyTo.get("userid")).get("username")));
                row.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                row.put("msg1", r.param("msg"));
                s.store.add("info_comments", row);
            }
        }
        return StubServer.Response.json(answer);
    }

    /** A reply to a subject (subjectid) or to one comment under it (commentid). */
    private static StubServer.Response reply(StubServer s, StubServer.Request r, boolean toComment) {
        Map<String, String> to = s.store.first("info_comments", "commentid", toComment ? r.param("commentid") : r.param("subjectid"));
        return post(s, r, to == null ? null : to.get("cid"), to);
    }

    private static boolean praised(StubServer s, String oid, String cid) {
        for (Map<String, String> row : s.store.find("info_praises", "cid", cid)) {
            if (row.get("userid").equals(oid)) return true;
        }
        return false;
    }

    private static StubServer.Response praises(StubServer s, StubServer.Request r) {
        List<Map<String, String>> rows = s.store.find("info_praises", "cid", r.param("cid"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> row : newestPage(rows, r)) {
            Map<String, Object> user = user(s, row.get("userid"));
            user.put("userid", row.get("userid"));
            list.add(user);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("totalcount", rows.size());
        answer.put("pagesize", PAGE_SIZE);
        answer.put("praiseList", list);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response praise(StubServer s, StubServer.Request r, boolean add) {
        String oid = r.param("oid"), cid = r.param("cid");
        synchronized (s.store) {
            if (add && !praised(s, oid, cid)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("cid", cid);
                row.put("userid", oid);
                s.store.add("info_praises", row);
            } else if (!add) {
                List<Map<String, String>> keep = new ArrayList<>();
                for (Map<String, String> row : s.store.find("info_praises", "cid", cid)) {
                    if (!row.get("userid").equals(oid)) keep.add(row);
                }
                s.store.remove("info_praises", "cid", cid);
                for (Map<String, String> row : keep) s.store.add("info_praises", row);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("praiseCount", s.store.find("info_praises", "cid", cid).size());
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response softPush(StubServer s) {
        StringBuilder body = new StringBuilder("<h1>精品推荐</h1><ul>");
        for (Map<String, String> app : s.store.rows("soft_push")) {
            body.append("<li><b>").append(app.get("name")).append("</b> ").append(app.get("description"))
                    .append(" <a href=\"/app/softPush/").append(app.get("file")).append("\">下载</a></li>");
        }
        return html(body.append("</ul>").toString());
    }
}
