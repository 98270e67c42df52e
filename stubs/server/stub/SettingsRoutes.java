/*
 * Part of the server stand-in: the routes of the settings and sharing screens. Feedback is stored,
 * short links are made for the five link types and kept, and shares are recorded (a QQ share's
 * history post, logintype 1, among them).
 */
package stub;

import java.util.LinkedHashMap;
import java.util.Map;

final class SettingsRoutes {
    static final String FEEDBACK = "/app/feedback.do", SHORT_LINK = "/share/shortLink.do", SHARE_RECORD = "/share/record.do",
            HISTORY = "/user/history.do";

    private SettingsRoutes() {
    }

    static void register(StubServer s) {
        s.route(FEEDBACK, r -> feedback(s.store, r));
        s.route(SHORT_LINK, r -> shortLink(s.store, r));
        s.route(SHARE_RECORD, r -> shareRecord(s.store, r));
        s.route(HISTORY, r -> shareRecord(s.store, r));
    }

    private static StubServer.Response feedback(Store store, StubServer.Request r) {
        String msg = r.param("msg"), contact = r.param("contact");
        if (msg == null || msg.trim().isEmpty()) {
            return result("false", "msg", "意见内容不能为空");
        }
        if (contact != null && !contact.isEmpty() && !contact.matches("\\d{11}")) {
            return result("false", "msg", "联系方式不正确");
        }
        store.add("feedback", row("oid", r.param("oid"), "contact", contact == null ? "" : contact, "msg", msg));
        return result("true");
    }

    /** The item a link type points at: 1 product, 2 special, 3 merchant deal, 4 info page, 5 external page. */
    private static StubServer.Response shortLink(Store store, StubServer.Request r) {
        int linkType = r.intParam("shortLinkType", 0);
        String key = linkType == 2 ? "specId" : linkType == 3 ? "deal_id" : "cid";
        String id = r.param(key);
        if (linkType < 1 || linkType > 5 || id == null || id.isEmpty() || id.equals("-1")) {
            return result("false");
        }
        String target = linkType + "_" + id;
        Map<String, String> link = store.first("shortlinks", "target", target);
        if (link == null) {
            link = row("code", Integer.toString(store.rows("shortlinks").size() + 1, 36), "target", target);
            store.add("shortlinks", link);
        }
        return result("true", "url", "http://127.0.0.1:" + StubServer.API_PORT + "/s/" + link.get("code"));
    }

    private static StubServer.Response shareRecord(Store store, StubServer.Request r) {
        if (r.param("logintype") == null || r.param("oid") == null) {
            return result("false");
        }
        store.add("shares", row("logintype", r.param("logintype"), "shareType", r.param("shareType"),
                "oid", r.param("oid"), "cid", r.param("cid")));
        return result("true");
    }

    private static Map<String, String> row(String... keyValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put(keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    private static StubServer.Response result(String result, String... more) {
        Map<String, String> body = row(more);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("result", result);
        json.putAll(body);
        return StubServer.Response.json(json);
    }
}
