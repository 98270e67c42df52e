/*
 * Part of the server stand-in: the social routes (user detail and home page, the relation query
 * and action, remark, report, the blacklist and the friend rows, finding users by name, friend
 * requests, the phone-contacts match and the Weibo friends). Users are the rows of users.tsv
 * (account), friend rows those of friends.tsv (im; key "oid/uid", isblack 0 = friend, 1 =
 * followed, not yet a friend, 2 = blacklisted), a user's products by day those of user_products.tsv.
 */
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.StubServer.Request;
import stub.StubServer.Response;

final class SocialRoutes {
    private SocialRoutes() {
    }

    static void register(StubServer s) {
        Store store = s.store;
        s.route("/user/detail.do", r -> detail(store, r));
        s.route("/user/page.do", r -> page(store, r));
        s.route("/friend/relationQuery.do", r -> relationQuery(store, r));
        s.route("/friend/relationAction.do", r -> {
            Map<String, String> theirs = row(store, r.param("uid"), r.param("oid"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", theirs != null && "2".equals(theirs.get("isblack")) ? 2 : 1);
            return Response.json(answer);
        });
        s.route("/friend/remark.do", r -> {
            store.remove("remarks", "key", r.param("oid") + "/" + r.param("uid"));
            store.add("remarks", map("key", r.param("oid") + "/" + r.param("uid"), "remark", r.param("remark")));
            return Response.json(result(true, null));
        });
        s.route("/user/setting.do", r -> {
            store.add("reports", map("key", r.param("oid") + "/" + r.param("uid")));
            return Response.json(result(true, null));
        });
        s.route("/friend/list.do", r -> newFriends(store, r));
        s.route("/friend/request.do", r -> relationQuery(store, r));
        s.route("/friend/find.do", r -> r.param("nickname") != null ? findUsers(store, r) : weiboBound(store, r));
        s.route("/friend/contacts.do", r -> match(store, r, "phone"));
        s.route("/friend/weibo.do", r -> match(store, r, "weibo_uid"));
        s.route("/blacklist/add.do", r -> black(store, r, true));
        s.route("/blacklist/remove.do", r -> black(store, r, false));
        s.route("/blacklist/list.do", r -> friendRows(store, r, store.find("friends", "oid", r.param("oid"))));
        s.route("/blacklist/user.do", r -> black(store, r, false));
    }

    static Map<String, String> row(Store store, String oid, String uid) {
        return store.first("friends", "key", oid + "/" + uid);
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> result(boolean ok, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", String.valueOf(ok));
        answer.put("msg", msg == null ? "" : msg);
        return answer;
    }

    static String gender(Map<String, String> user) {
        return "1".equals(user.get("gender")) ? "女" : "男";
    }

    /** 3 = oneself, 0 = blacklisted by the viewer, 1 = friend, 2 = neither. */
    static int relation(Store store, String oid, String uid) {
        if (oid.equals(uid)) return 3;
        Map<String, String> mine = row(store, oid, uid);
        if (mine == null) return 2;
        return "2".equals(mine.get("isblack")) ? 0 : "1".equals(mine.get("blackonly")) || "1".equals(mine.get("isblack")) ? 2 : 1;
    }

    private static Response detail(Store store, Request r) {
        Map<String, String> user = store.first("users", "oid", r.param("uid"));
        if (user == null) return Response.json(result(false, "用户不存在"));
        String key = r.param("oid") + "/" + r.param("uid");
        Map<String, String> remark = store.first("remarks", "key", key);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("ismyblack", relation(store, r.param("oid"), r.param("uid")));
        answer.put("isReport", store.first("reports", "key", key) != null);
        answer.put("remark", remark == null ? "" : remark.get("remark"));
        answer.put("username", user.get("name"));
        answer.put("location", user.get("location"));
        answer.put("gender", gender(user));
        answer.put("icon_src", "http://127.0.0.1:" + r.port + "/avatar/" + user.get("oid") + ".jpg");
        answer.put("userpage", "http://127.0.0.1:" + r.port + "/user/page.do?");
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, String> p : store.find("user_products", "uid", r.param("uid"))) {
            if (products.size() == 3) break;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("proImage", "http://127.0.0.1:" + r.port + "/images/" + p.get("pid") + ".jpg");
            products.add(item);
        }
        answer.put("products", products);
        return Response.json(answer);
    }

    /** The user's header and, by page (pi, 5 days a page), the days of products of the tab. */
    private static Response page(Store store, Request r) {
        Map<String, String> user = store.first("users", "oid", r.param("uid"));
        if (user == null) return Response.json(new LinkedHashMap<>());
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        if (r.intParam("tab", 0) == 0) {
            for (Map<String, String> p : store.find("user_products", "uid", r.param("uid"))) {
                Map<String, Object> day = days.computeIfAbsent(p.get("day"), d -> {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("id", Integer.parseInt(p.get("catalog")));
                    c.put("name", "2026-" + d);
                    c.put("description", d);
                    c.put("items", new ArrayList<Map<String, Object>>());
                    return c;
                });
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", p.get("pid"));
                item.put("title", p.get("title"));
                item.put("image", "http://127.0.0.1:" + r.port + "/images/" + p.get("pid") + ".jpg");
                item.put("url", "http://127.0.0.1:" + r.port + "/product/detail.do?cid=" + p.get("pid"));
                item.put("type", Integer.parseInt(p.get("type")));
                item.put("level", Integer.parseInt(p.get("level")));
                item.put("avdinfoid", 0);
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> items = (List<Map<String, Object>>) day.get("items");
                items.add(item);
            }
        }
        List<Map<String, Object>> all = new ArrayList<>(days.values());
        int size = 5;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("nickname", user.get("name"));
        answer.put("gender", gender(user));
        answer.put("location", user.get("location"));
        answer.put("signature", user.getOrDefault("signature", ""));
        answer.put("friendcount", countFriends(store, r.param("uid")));
        answer.put("relation", relation(store, String.valueOf(r.param("oid")), r.param("uid")));
        answer.put("pagecount", Math.max(1, (all.size() + size - 1) / size));
        answer.put("pagesize", size);
        answer.put("catalogs", Store.page(all, r.intParam("pi", 1), size));
        return Response.json(answer);
    }

    private static int countFriends(Store store, String oid) {
        int n = 0;
        for (Map<String, String> f : store.find("friends", "oid", oid)) {
            if ("0".equals(f.get("isblack"))) n++;
        }
        return n;
    }

    /** May oid ask uid to be friends? Not oneself, not a friend already, not when uid refuses. */
    private static Response relationQuery(Store store, Request r) {
        Map<String, String> user = store.first("users", "oid", r.param("uid"));
        if (user == null) return Response.json(result(false, "用户不存在"));
        if (r.param("uid").equals(r.param("oid"))) return Response.json(result(false, "不能添加自己为好友"));
        if (relation(store, r.param("oid"), r.param("uid")) == 1) return Response.json(result(false, "你们已经是好友"));
        Map<String, String> theirs = row(store, r.param("uid"), r.param("oid"));
        if ("1".equals(user.get("addfriendperm")) || theirs != null && "2".equals(theirs.get("isblack"))) {
            return Response.json(result(false, "对方不接受好友申请"));
        }
        return Response.json(result(true, null));
    }

    /** The users recommended to oid (recommends.tsv, and matched phone contacts) who are not yet friends, 10 a page from pi 0. */
    private static Response newFriends(Store store, Request r) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, String> rec : store.find("recommends", "oid", r.param("oid"))) {
            Map<String, String> user = store.first("users", "oid", rec.get("uid"));
            if (user == null || relation(store, r.param("oid"), rec.get("uid")) != 2) continue;
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("userid", Integer.parseInt(rec.get("uid")));
            u.put("username", user.get("name"));
            u.put("usertype", Integer.parseInt(rec.get("usertype")));
            u.put("addrName", rec.get("addrName"));
            u.put("icon_src", "http://127.0.0.1:" + r.port + "/avatar/" + rec.get("uid") + ".jpg");
            users.add(u);
        }
        int size = 10;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("pagesize", size);
        answer.put("totalcount", users.size());
        answer.put("userpage", "http://127.0.0.1:" + r.port + "/user/page.do?");
        answer.put("users", Store.page(users, r.intParam("pi", 0) + 1, size));
        return Response.json(answer);
    }

    /** Users whose name holds the nickname (the recommended ones for ""), 10 a page from pi 0; relation 2 self, 1 friend, 0 other. */
    private static Response findUsers(Store store, Request r) {
        String oid = String.valueOf(r.param("oid")), text = r.param("nickname").trim();
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, String> user : store.rows("users")) {
            boolean recommended = store.first("recommends", "key", oid + "/" + user.get("oid")) != null;
            if (text.isEmpty() ? !recommended : !user.get("name").contains(text)) continue;
            int relation = relation(store, oid, user.get("oid"));
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("userid", Integer.parseInt(user.get("oid")));
            u.put("username", user.get("name"));
            u.put("icon_src", "http://127.0.0.1:" + r.port + "/avatar/" + user.get("oid") + ".jpg");
            u.put("relation", relation == 3 ? 2 : relation == 1 ? 1 : 0);
            users.add(u);
        }
        int size = 10;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("pagecount", (users.size() + size - 1) / size);
        answer.put("users", Store.page(users, r.intParam("pi", 0) + 1, size));
        return Response.json(answer);
    }

    /** Whether the user has bound a Weibo account: [{result, logintype 2, binder}]. */
    private static Response weiboBound(Store store, Request r) {
        Map<String, String> user = store.first("users", "oid", r.param("oid"));
        List<Map<String, Object>> answer = new ArrayList<>();
        Map<String, Object> weibo = new LinkedHashMap<>();
        weibo.put("result", String.valueOf(user != null));
        weibo.put("logintype", 2);
        weibo.put("binder", user != null && !user.get("weibo_uid").isEmpty());
        answer.add(weibo);
        return Response.json(answer);
    }

    /**
     * The posted phone book or Weibo friends [{num, name}] matched against the users' phones or
     * Weibo ids (users.tsv, weibo_accounts.tsv): relation 1 friend, 0 a user to add (then also
     * recommended to oid, usertype 0 phone / 1 Weibo), -1 not a user.
     */
    private static Response match(Store store, Request r, String column) {
        String oid = String.valueOf(r.param("oid"));
        java.util.regex.Matcher objects = java.util.regex.Pattern.compile("\\{[^{}]*\\}")
                .matcher(new String(r.body, java.nio.charset.StandardCharsets.UTF_8));
        List<Map<String, Object>> list = new ArrayList<>();
        while (objects.find()) {
            String num = field(objects.group(), "num"), name = field(objects.group(), "name");
            Map<String, String> user = num.isEmpty() ? null : store.first("users", column, num);
            Map<String, String> account = store.first("weibo_accounts", column, num);
            if (user == null && account != null) user = store.first("users", "oid", account.get("oid"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("num", num);
            if (user == null || user.get("oid").equals(oid)) {
                item.put("userid", "-1");
                item.put("relation", -1);
            } else {
                int relation = relation(store, oid, user.get("oid")) == 1 ? 1 : 0;
                item.put("userid", user.get("oid"));
                item.put("relation", relation);
                item.put("username", user.get("name"));
                if (relation == 0 && store.first("recommends", "key", oid + "/" + user.get("oid")) == null) {
                    store.add("recommends", map("key", oid + "/" + user.get("oid"), "oid", oid, "uid", user.get("oid"),
                            "usertype", "phone".equals(column) ? "0" : "1", "addrName", name));
                }
            }
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", true);
        answer.put("addrList", list);
        return Response.json(answer);
    }

    private static String field(String object, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(object);
        return m.find() ? m.group(1) : "";
    }

    /** Blacklisting keeps a row of isblack 2 (blackonly when the user was not a friend). */
    private static Response black(Store store, Request r, boolean add) {
        String oid = r.param("oid"), uid = r.param("uid");
        Map<String, String> user = store.first("users", "oid", uid);
        if (user == null || oid == null) return Response.json(result(false, "用户不存在"));
        Map<String, String> mine = row(store, oid, uid);
        if (add) {
            if (mine == null) {
                mine = map("key", oid + "/" + uid, "oid", oid, "uid", uid, "id", String.valueOf(store.rows("friends").size() + 1),
                        "isblack", "2", "username", user.get("name"), "icon_src", "", "blackonly", "1");
                store.add("friends", mine);
            }
            mine.put("isblack", "2");
        } else if (mine != null) {
            if ("1".equals(mine.get("blackonly"))) store.remove("friends", "key", oid + "/" + uid);
            else mine.put("isblack", "0");
        }
        return Response.json(result(true, null));
    }

    /** {"userpage", "users": [{id, userid, username, icon_src, isblack}]} */
    private static Response friendRows(Store store, Request r, List<Map<String, String>> rows) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userpage", "http://127.0.0.1:" + r.port + "/user/page.do?");
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, String> f : rows) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("id", f.get("id"));
            u.put("userid", f.get("uid"));
            u.put("username", f.get("username"));
            String icon = f.get("icon_src");
            u.put("icon_src", icon == null || icon.isEmpty() ? "http://127.0.0.1:" + r.port + "/avatar/" + f.get("uid") + ".jpg" : icon);
            u.put("isblack", f.get("isblack"));
            users.add(u);
        }
        answer.put("users", users);
        return Response.json(answer);
    }
}
