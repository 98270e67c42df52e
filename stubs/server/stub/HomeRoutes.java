/*
 * Part of the server stand-in: the home tabs. Recommended products by day (six a day, today
 * first; listDate=yyyyMMdd asks for an earlier day, and each answer names the day before it while
 * products remain), with the status the flip pages read first (autoupdate, new specials). Special topics (list with the server time, valid
 * or expired by their end date or age, a special's detail and its web page); subscriptions (the
 * subscribed ones, the catalogue by gender, subscribe and unsubscribe by id); favourites (a user's
 * liked products by page or after a cid, liked shops by page, removal of the ids a delete names as
 * [{"id":"12,34"}]). Seed tables: specials, subscriptions, likes (oid, cid), shop_likes (oid, shopId).
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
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
        s.route("/product/recommend.do", r -> recommend(s, r));
        s.route("/collect/list.do", r -> likedProducts(s, r, true));
        s.route("/collect/products.do", r -> likedProducts(s, r, false));
        s.route("/collect/shops.do", r -> likedShops(s, r));
        s.route("/collect/delete.do", r -> r.param("ids") != null ? dropCoquetries(s, r) : unlike(s, r, "likes", "cid"));
        s.route("/collect/deleteProducts.do", r -> unlike(s, r, "likes", "cid"));
        s.route("/collect/deleteShops.do", r -> unlike(s, r, "shop_likes", "shopId"));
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

    static final int LIKES_PAGE = 4;

    /** A user's liked products: the page after cid (cid -1 = first), or page pi (from 0). */
    private static StubServer.Response likedProducts(StubServer s, StubServer.Request r, boolean afterCid) {
        List<Map<String, String>> liked = s.store.find("likes", "oid", r.param("oid"));
        int from = r.intParam("pi", 0) * LIKES_PAGE;
        if (afterCid) {
            from = 0;
            for (int i = 0; i < liked.size(); i++) {
                if (liked.get(i).get("cid").equals(r.param("cid"))) from = i + 1;
            }
        }
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, String> like : liked.subList(Math.min(from, liked.size()), Math.min(from + LIKES_PAGE, liked.size()))) {
            Map<String, String> row = s.store.first("products", "cid", like.get("cid"));
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("cid", row.get("cid"));
            product.put("proprice", row.get("proprice"));
            product.put("playable", row.get("playable").equals("1"));
            product.put("proName", row.get("proName"));
            product.put("fromName", row.get("fromName"));
            product.put("infoRelated", row.get("infoRelated"));
            product.put("avdinfoid", row.get("cid"));
            products.add(product);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("totalcount", liked.size());
        answer.put("pagesize", LIKES_PAGE);
        answer.put("smallImage", API + "images/");
        answer.put("propage", API + "product/detail.do?cid=");
        answer.put("product", products);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response likedShops(StubServer s, StubServer.Request r) {
        List<Map<String, String>> liked = s.store.find("shop_likes", "oid", r.param("oid"));
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, String> like : Store.page(liked, r.intParam("pi", 0) + 1, LIKES_PAGE)) {
            Map<String, String> row = s.store.first("shops", "shopId", like.get("shopId"));
            Map<String, Object> shop = new LinkedHashMap<>();
            for (String key : new String[] {"picPath", "shopId", "shopName", "shopCredit", "shopType"}) {
                shop.put(key, row.get(key));
            }
            shops.add(shop);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("pagesize", LIKES_PAGE);
        answer.put("totalCount", liked.size());
        answer.put("shopLogo", API + "images/");
        answer.put("shopHome", API + "shop/home.do?shopId=");
        answer.put("shops", shops);
        return StubServer.Response.json(answer);
    }

    /** Removes the liked rows whose ids the request names as [{"id":"12,34"}] (the delete carries no user). */
    private static StubServer.Response unlike(StubServer s, StubServer.Request r, String table, String column) {
        String ids = r.param("id");
        int start = ids == null ? -1 : ids.indexOf("\"id\":\"");
        boolean ok = start >= 0;
        if (ok) {
            for (String id : ids.substring(start + 6, ids.indexOf('"', start + 6)).split(",")) {
                s.store.remove(table, column, id.trim());
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", ok);
        return StubServer.Response.json(answer);
    }

    /** The coquetry screen's deletions: ids "id:1,id:1", each entry taken off the store. */
    private static StubServer.Response dropCoquetries(StubServer s, StubServer.Request r) {
        for (String pair : r.param("ids").split(",")) {
            s.store.remove("coquetries", "id", pair.split(":")[0].trim());
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        return StubServer.Response.json(answer);
    }

    static final int PER_DAY = 6;

    private static StubServer.Response recommend(StubServer s, StubServer.Request r) throws ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        long today = day.parse(day.format(new Date())).getTime();
        String asked = r.param("listDate");
        int back = asked == null || asked.isEmpty() ? 0 : (int) Math.round((today - day.parse(asked).getTime()) / (double) DAY);
        List<Map<String, String>> all = s.store.rows("products");
        List<Map<String, Object>> products = new ArrayList<>();
        int index = 0;
        for (Map<String, String> row : Store.page(all, back + 1, PER_DAY)) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("cid", Long.parseLong(row.get("cid")));
            product.put("proName", row.get("proName"));
            product.put("fromName", row.get("fromName"));
            product.put("proprice", row.get("proprice"));
            product.put("playable", row.get("playable").equals("1"));
            product.put("infoRelated", row.get("infoRelated"));
            product.put("informationLabel", row.get("fromName"));
            product.put("weightType", "0");
            product.put("index", index);
            product.put("proTag", index == 0 ? "新品" : "");
            product.put("isBigImg", index % 3 == 0);
            products.add(product);
            index++;
        }
        int specials = 0;
        for (Map<String, String> row : s.store.rows("specials")) {
            if (Long.parseLong(row.get("daysAgo")) <= 7) specials++;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("autoupdate", false);
        answer.put("specialNewCount", specials);
        answer.put("smallImage", API + "images/");
        answer.put("bigImage", API + "images/");
        answer.put("propage", API + "product/detail.do?from=recommend");
        answer.put("date", day.format(new Date(today - back * DAY)));
        answer.put("listDate", (back + 1) * PER_DAY < all.size() ? day.format(new Date(today - (back + 1) * DAY)) : "");
        answer.put("product", products);
        return StubServer.Response.json(answer);
    }
}
