/*
 * Part of the server stand-in: the home tabs. Special topics (list with the server time, valid
 * or expired by their end date or age, a special's detail and its web page); subscriptions (the
 * subscribed ones, the catalogue by gender, subscribe and unsubscribe by id). Seed tables:
 * specials, subscriptions.
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {
    static final String API = "http://127.0.0.1:" + StubServer.API_PORT + "/";
    static final long DAY = 24L * 3600 * 1000;

    private HomeRoutes() {
    }

    static void register(StubServer s) {
        s.route("/special/page.do", r -> specials(s));
        s.route("/special/list.do", r -> specials(s));
        s.route("/special/detail.do", r -> specialDetail(s, r));
        s.route("/special/web.do", r -> StubServer.Response.bytes("text/html; charset=utf-8",
                ("<html><body>special " + r.param("specId") + "</body></html>").getBytes(StandardCharsets.UTF_8)));
        s.route("/subscribe/list.do", r -> subscriptions(s, null));
        s.route("/subscribe/page.do", r -> subscriptions(s, r.param("gender")));
        s.route("/subscribe/add.do", r -> setSubscribed(s, r.param("subscribeId"), "1"));
        s.route("/subscribe/cancel.do", r -> setSubscribed(s, r.param("subscribeId"), "0"));
    }

    /** Every special of the store, its update time counted back from now by its age in days. */
    private static StubServer.Response specials(StubServer s) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> specials = new ArrayList<>();
        for (Map<String, String> row : s.store.rows("specials")) {
            Map<String, Object> special = new LinkedHashMap<>();
            special.put("specId", Long.parseLong(row.get("specId")));
            special.put("specType", Integer.parseInt(row.get("specType")));
            special.put("specImage", row.get("specImage"));
            special.put("specName", row.get("specName"));
            special.put("specDescribe", row.get("specDescribe"));
            special.put("uDate", String.valueOf(now - Long.parseLong(row.get("daysAgo")) * DAY));
            special.put("endDate", row.get("endDate"));
            specials.add(special);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("smallImage", API + "images/");
        answer.put("deleteId", "");
        answer.put("time", String.valueOf(now));
        answer.put("specials", specials);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response specialDetail(StubServer s, StubServer.Request r) {
        Map<String, String> row = s.store.first("specials", "specId", r.param("specId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", row != null);
        if (row != null) {
            answer.put("specId", row.get("specId"));
            answer.put("specName", row.get("specName"));
            answer.put("specDescribe", row.get("specDescribe"));
            answer.put("picPath", API + "images/big_" + row.get("specImage"));
            answer.put("coverName", row.get("coverName"));
            answer.put("coverUrl", row.get("coverUrl"));
        }
        return StubServer.Response.json(answer);
    }

    /** The subscribed items (gender null), or the catalogue for a gender (items of that gender and of both). */
    private static StubServer.Response subscriptions(StubServer s, String gender) {
        List<Map<String, Object>> subscribes = new ArrayList<>();
        for (Map<String, String> row : s.store.rows("subscriptions")) {
            boolean catalogue = gender != null;
            if (catalogue ? !(row.get("gender").equals("0") || row.get("gender").equals(gender)) : !row.get("subscribed").equals("1")) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("subscribeId", catalogue ? row.get("subscribeId") : (Object) Long.parseLong(row.get("subscribeId")));
            item.put("subscribeType", catalogue ? row.get("subscribeType") : (Object) Integer.parseInt(row.get("subscribeType")));
            if (!catalogue) {
                item.put("defaultSubscribe", Boolean.parseBoolean(row.get("defaultSubscribe")));
            }
            item.put("name", row.get("name"));
            item.put("smallImage", API + "images/" + row.get("smallImage"));
            item.put("actionURL", API + "product/list.do?subscribeId=" + row.get("subscribeId"));
            item.put("type", Integer.parseInt(row.get("type")));
            subscribes.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("subscribes", subscribes);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response setSubscribed(StubServer s, String id, String subscribed) {
        Map<String, String> row = s.store.first("subscriptions", "subscribeId", id);
        if (row != null) {
            row.put("subscribed", subscribed);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", row != null);
        return StubServer.Response.json(answer);
    }
}
