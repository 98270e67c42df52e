/*
 * Part of the server stand-in: the start path's routes. The update server (port 8091) answers the
 * version check from the versions table (the newest row above the app's version, with its type:
 * 1 forced, 2 optional) and serves the APK it names; the API answers the guest login (one guest
 * oid per device, kept in the guests table; a user's oid stays signed in), the first-page cache
 * counts and the product list.
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StartRoutes {
    static final String API = "http://127.0.0.1:" + StubServer.API_PORT + "/";

    private StartRoutes() {
    }

    static void register(StubServer s) {
        s.route("/download/api/versionJson.do", r -> version(s, r));
        s.route("/download/apk/", r -> apk(s, r));
        s.route("/app/init.do", r -> init(s, r));
        s.route("/app/firstPage.do", r -> firstPage(s));
        s.route("/product/list.do", r -> products(s, r));
    }

    /** "3_4_3002" -> 300043002, so that versions compare as numbers. */
    private static long number(String version) {
        long n = 0;
        for (String part : version.split("_")) {
            n = n * 10000 + Long.parseLong(part.trim());
        }
        return n;
    }

    private static Map<String, String> newest(StubServer s) {
        Map<String, String> newest = null;
        for (Map<String, String> row : s.store.rows("versions")) {
            if (newest == null || number(row.get("versionnumber")) > number(newest.get("versionnumber"))) newest = row;
        }
        return newest;
    }

    private static StubServer.Response version(StubServer s, StubServer.Request r) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"version\"\\s*:\\s*\"([0-9_]+)\"").matcher(r.param("requestapp"));
        String app = m.find() ? m.group(1) : "0";
        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, String> newest = newest(s);
        if (newest == null || number(newest.get("versionnumber")) <= number(app)) {
            answer.put("type", 0);
            return StubServer.Response.json(answer);
        }
        answer.put("type", Integer.parseInt(newest.get("type")));
        answer.put("description", newest.get("description"));
        answer.put("path", "http://127.0.0.1:" + StubServer.UPDATE_PORT + "/download/apk/melviVio_" + newest.get("versionnumber") + ".apk");
        answer.put("filesize", Integer.parseInt(newest.get("filesize")));
        answer.put("versionnumber", newest.get("versionnumber"));
        return StubServer.Response.json(answer);
    }

    /** The APK of a version: filesize bytes, the same for every download. */
    private static StubServer.Response apk(StubServer s, StubServer.Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        Map<String, String> row = s.store.first("versions", "versionnumber", name.replace("melviVio_", "").replace(".apk", ""));
        if (row == null) return StubServer.Response.notFound();
        byte[] body = new byte[Integer.parseInt(row.get("filesize"))];
        byte[] seed = name.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < body.length; i++) body[i] = seed[i % seed.length];
        return StubServer.Response.bytes("application/vnd.android.package-archive", body);
    }

    /**
     * The start's login: a signed-in user (the oid sent is a user's) stays signed in (status 1);
     * else the device is a guest (status 0): it keeps its guest oid, a new device gets the next one.
     */
    private static StubServer.Response init(StubServer s, StubServer.Request r) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "true");
        Map<String, String> user = s.store.first("users", "oid", r.param("oid"));
        if (user != null) {
            answer.put("oid", Integer.parseInt(user.get("oid")));
            answer.put("status", 1);
            return StubServer.Response.json(answer);
        }
        String device = r.param("deviceid");
        Map<String, String> guest;
        synchronized (s.store) {
            guest = s.store.first("guests", "deviceid", device);
            if (guest == null) {
                guest = new LinkedHashMap<>();
                guest.put("deviceid", device);
                guest.put("oid", String.valueOf(100001 + s.store.rows("guests").size()));
                s.store.add("guests", guest);
            }
        }
        answer.put("oid", Integer.parseInt(guest.get("oid")));
        answer.put("status", 0);
        return StubServer.Response.json(answer);
    }

    private static StubServer.Response firstPage(StubServer s) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "true");
        answer.put("autoupdate", false);
        answer.put("specialNewCount", s.store.rows("specials").size());
        return StubServer.Response.json(answer);
    }

    /**
     * A page (pi from 0, 10 a page) of the product list: a subscription's products (subscribeId: its
     * category and those under it), a column's (columnId), or all (the splash's first page, asked for
     * a user). Asked for no user and no subscription, as the coquetry screen asks: the coquetry
     * entries (seed table coquetries), each its message (id, email, content, creatTime) on its product.
     */
    private static StubServer.Response products(StubServer s, StubServer.Request r) {
        if (r.param("columnId") != null) return ChoiceRoutes.products(s, r, r.param("columnId"));
        String subscription = r.param("subscribeId");
        boolean coquetry = subscription == null && r.param("oid") == null;
        List<Map<String, String>> all = subscription != null ? ChoiceRoutes.productsUnder(s, subscription)
                : s.store.rows(coquetry ? "coquetries" : "products");
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, String> entry : Store.page(all, r.intParam("pi", 0) + 1, 10)) {
            Map<String, String> row = coquetry ? s.store.first("products", "cid", entry.get("cid")) : entry;
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("cid", row.get("cid"));
            product.put("proprice", row.get("proprice"));
            product.put("price", row.get("price"));
            product.put("playable", "1".equals(row.get("playable")) || "true".equals(row.get("playable")));
            product.put("proName", row.get("proName"));
            product.put("fromName", row.get("fromName"));
            product.put("proDescribe", row.get("proDescribe"));
            product.put("infoRelated", row.get("infoRelated"));
            if (coquetry) {
                for (String key : new String[] {"id", "email", "content", "creatTime"}) product.put(key, entry.get(key));
            }
            page.add(product);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("totalcount", all.size());
        answer.put("pagesize", 10);
        answer.put("smallImage", API + "images/");
        answer.put("propage", API + "product/detail.do");
        answer.put("product", page);
        return StubServer.Response.json(answer);
    }
}
