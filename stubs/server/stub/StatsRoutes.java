/*
 * Part of the server stand-in: the analytics server (stats.example:8080) that the statistics SDK
 * posts to, each request a form field jsonparam holding JSON text. upload.do keeps every upload in
 * the table stats_upload; getSendStrategy.do answers the report policy of the sender's package
 * (table stats_policy, seeded; row "*" for any other package); getUtcTime.do answers the time now.
 */
package stub;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StatsRoutes {
    private StatsRoutes() {
    }

    static void register(StubServer s) {
        s.route("/sdkria/logserver/upload.do", r -> {
            String json = r.param("jsonparam");
            if (json == null || !json.contains("\"header\":{") || !json.contains("\"body\":{")) {
                return answer("0001");
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("sdk_id", field(json, "sdk_id"));
            row.put("userid", field(json, "userid"));
            row.put("jsonparam", json);
            s.store.add("stats_upload", row);
            return answer("0000");
        });
        s.route("/sdkria/logserver/getSendStrategy.do", r -> {
            String json = r.param("jsonparam");
            Map<String, String> policy = s.store.first("stats_policy", "package", field(json, "package"));
            if (policy == null) policy = s.store.first("stats_policy", "package", "*");
            Map<String, Object> out = code("0000");
            for (Map.Entry<String, String> e : policy.entrySet()) {
                if (e.getKey().equals("package")) continue;
                out.put(e.getKey(), e.getValue().matches("-?\\d+") ? (Object) Integer.valueOf(e.getValue()) : e.getValue());
            }
            return StubServer.Response.json(out);
        });
        s.route("/sdkria/logserver/getUtcTime.do", r -> {
            String zone = field(r.param("jsonparam"), "zone_id");
            if (zone == null || !TimeZone.getTimeZone(zone).getID().equals(zone)) {
                return answer("0001");
            }
            Map<String, Object> out = code("0000");
            out.put("curTime", System.currentTimeMillis());
            return StubServer.Response.json(out);
        });
    }

    private static StubServer.Response answer(String respCode) {
        return StubServer.Response.json(code(respCode));
    }

    private static Map<String, Object> code(String respCode) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("respCode", respCode);
        return out;
    }

    /** The string value of a key in JSON text, or null. */
    static String field(String json, String key) {
        if (json == null) return null;
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\/", "/") : null;
    }
}
