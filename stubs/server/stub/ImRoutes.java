/*
 * Part of the server stand-in: the HTTP endpoints the IM service (IMService) calls. Comment counts
 * count the rows of reply_comments / friend_comments for the user (oid) newer than the id the app
 * last saw; friend info tells whether uid is oid's friend (a refusal says why); friend check gives the friend row.
 * Friend rows (table friends) are seeded and added when the IM stand-in relays a friend acceptance.
 */
package stub;

import java.util.LinkedHashMap;
import java.util.Map;

final class ImRoutes {
    private ImRoutes() {
    }

    static void register(StubServer s) {
        s.route("/message/commentCount.do", r -> count(s, "reply_comments", r.param("oid"), r.intParam("commentid", 0)));
        s.route("/message/friendCommentCount.do",
                r -> count(s, "friend_comments", r.param("oid"), r.intParam("subjectid", 0)));
        s.route("/friend/info.do", r -> {
            Map<String, String> row = s.store.first("friends", "key", r.param("oid") + "/" + r.param("uid"));
            Map<String, Object> answer = new LinkedHashMap<>();
            boolean friend = row != null && "0".equals(row.get("isblack"));
            answer.put("result", String.valueOf(friend));
            if (!friend) answer.put("msg", "对方还不是你的好友，不能发消息");
            return StubServer.Response.json(answer);
        });
        s.route("/friend/check.do", r -> {
            Map<String, String> row = s.store.first("friends", "key", r.param("oid") + "/" + r.param("uid"));
            Map<String, Object> answer = new LinkedHashMap<>();
            if (row != null) {
                answer.put("isblack", row.get("isblack"));
                answer.put("userid", row.get("uid"));
                answer.put("id", row.get("id"));
                answer.put("username", row.get("username"));
                answer.put("icon_src", row.get("icon_src"));
                answer.put("userpage", "http://127.0.0.1:" + r.port + "/user/page.do?");
            }
            return StubServer.Response.json(answer);
        });
    }

    private static StubServer.Response count(StubServer s, String table, String oid, int after) {
        int total = 0;
        for (Map<String, String> row : s.store.find(table, "oid", oid)) {
            if (Integer.parseInt(row.get("id")) > after) total++;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("totalcount", total);
        return StubServer.Response.json(answer);
    }
}
