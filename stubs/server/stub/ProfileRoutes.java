/*
 * Part of the server stand-in: the profile routes (saving the profile and the more-settings fields,
 * the nickname check, the privacy switches, the avatar upload and the avatar pictures, logout).
 * Profiles are the rows of data/users.tsv (shared with AccountRoutes, whose login answer reads
 * them back); an uploaded avatar is kept in the user's row, Base64-encoded.
 */
package stub;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.StubServer.Request;
import stub.StubServer.Response;

final class ProfileRoutes {
    /** The more-settings fields, under the keys of the login answer. */
    static final String[] MORE_FIELDS = {"buyerName", "birthday", "interest", "occupational", "phone", "email",
            "address", "study", "marriage", "salary"};

    private ProfileRoutes() {
    }

    static void register(StubServer s) {
        Store store = s.store;
        s.route("/user/saveInfo.do", r -> saveInfo(store, r));
        s.route("/user/changeNickname.do", r -> Response.json(result(store.first("users", "name", r.param("name")) == null)));
        s.route("/user/permission.do", r -> permission(store, r, "likeperm", "sharaperm", "commperm"));
        s.route("/user/addFriendPermission.do", r -> permission(store, r, "addfriendperm"));
        s.route("/user/uploadAvatar.do", r -> uploadAvatar(store, r));
        s.route("/avatar/", r -> avatar(store, r));
        s.route("/user/logout.do", r -> logout(store, r));
    }

    /** name, gender (男/女), area, and any more-settings field the request carries. */
    private static Response saveInfo(Store store, Request r) {
        Map<String, String> user = store.first("users", "oid", r.param("oid"));
        if (user == null) return Response.json(result(false));
        if (r.param("name") != null && !r.param("name").isEmpty()) user.put("name", r.param("name"));
        if (r.param("gender") != null) user.put("gender", "男".equals(r.param("gender")) ? "0" : "1");
        if (r.param("area") != null) user.put("location", r.param("area"));
        for (String key : MORE_FIELDS) {
            if (r.param(key) != null) user.put(key, r.param(key));
        }
        return Response.json(result(true));
    }

    private static Response permission(Store store, Request r, String... keys) {
        Map<String, String> user = store.first("users", "oid", r.param("oid"));
        boolean done = false;
        for (String key : keys) {
            if (user != null && r.param(key) != null) {
                user.put(key, r.param(key));
                done = true;
            }
        }
        return Response.json(result(done));
    }

    private static Response uploadAvatar(Store store, Request r) {
        Map<String, String> user = store.first("users", "oid", r.param("oid"));
        boolean ok = user != null && r.body.length > 0;
        if (ok) user.put("avatar", Base64.getEncoder().encodeToString(r.body));
        return Response.json(result(ok));
    }

    /** /avatar/<oid>.jpg: the uploaded picture, else a plain one of the user's own colour. */
    private static Response avatar(Store store, Request r) throws Exception {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        Map<String, String> user = store.first("users", "oid", name.replace(".jpg", ""));
        String saved = user == null ? null : user.get("avatar");
        if (saved != null && !saved.isEmpty()) return Response.bytes("image/jpeg", Base64.getDecoder().decode(saved));
        return Response.bytes("image/png", ImageRoutes.png(8, 8, r.path.hashCode()));
    }

    /** The device goes back to its guest id (the guests table of the start routes). */
    private static Response logout(Store store, Request r) {
        String device = r.param("deviceid");
        Map<String, String> guest;
        synchronized (store) {
            guest = store.first("guests", "deviceid", device);
            if (guest == null) {
                guest = new LinkedHashMap<>();
                guest.put("deviceid", device);
                guest.put("oid", String.valueOf(100001 + store.rows("guests").size()));
                store.add("guests", guest);
            }
        }
        Map<String, Object> a = result(true);
        a.put("oid", guest.get("oid"));
        return Response.json(a);
    }

    private static Map<String, Object> result(boolean ok) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("result", ok);
        return a;
    }
}
