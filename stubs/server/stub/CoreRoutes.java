/*
 * Stand-in routes of the core area (util.ApiUrls): the server clock that SpecialPageActivity asks
 * for (ApiUrls.URL_SERVER_TIME), answered from this machine's clock.
 */
package stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register(StubServer s) {
        s.route("/app/serverTime.do", request -> {
            long now = System.currentTimeMillis();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result", "true");
            answer.put("time", now);
            answer.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)));
            return StubServer.Response.json(answer);
        });
    }
}
