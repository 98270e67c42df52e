/*
 * Stand-in for the app's servers (HTTP API, analytics upload, update check), for tests and the
 * start command. It runs on this machine, on the ports the code names, on the JDK alone. Each area
 * adds its routes in a class of its own (see register()); a route computes its answer from the
 * request and the in-memory Store, which is seeded from the data files in stubs/server/data.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The API port of ApiUrls, the analytics port and the update port. */
    public static final int API_PORT = 8090, STATS_PORT = 8080, UPDATE_PORT = 8091;

    public interface Route {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        public final int port;

        Request(String method, String path, String query, byte[] body, String contentType, int port) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.port = port;
            parse(query);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return otherwise;
            }
        }
    }

    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** A JSON answer with the content type the app's handlers test for. */
        public static Response json(Object value) {
            return new Response(200, "text/json", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(String contentType, byte[] body) {
            return new Response(200, contentType, body);
        }

        public static Response notFound() {
            return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StubServer instance;

    public final Store store;
    /** Every request the server has answered, oldest first. */
    public final List<Request> requests = new ArrayList<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    private StubServer(Store store) {
        this.store = store;
    }

    /**
     * Starts the server once, on 127.0.0.1, and returns it. Robolectric loads this class again in each
     * sandbox; the copy that listens is named in the JVM's properties, and a newer copy stops it first.
     */
    public static StubServer start() throws IOException {
        Map<Object, Object> jvm = System.getProperties();
        synchronized (jvm) {
            if (instance != null && jvm.get(LISTENING) == instance) return instance;
            Object other = jvm.get(STOP);
            if (other instanceof Runnable) ((Runnable) other).run();
            if (instance == null) {
                instance = new StubServer(Store.seeded());
                instance.register();
            }
            for (int port : new int[] {API_PORT, STATS_PORT, UPDATE_PORT}) {
                instance.listen(port);
            }
            ImServer.start(instance.store);
            jvm.put(LISTENING, instance);
            jvm.put(STOP, (Runnable) instance::stop);
            return instance;
        }
    }

    private static final String LISTENING = "stub.server", STOP = "stub.server.stop";

    private void stop() {
        for (HttpServer http : servers) http.stop(0);
        servers.clear();
        try {
            ImServer.get().close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Each area's routes. */
    private void register() {
        AccountRoutes.register(this);
        ImageRoutes.register(this);
        CoreRoutes.register(this);
        ImRoutes.register(this);
        StatsRoutes.register(this);
        StartRoutes.register(this);
        SettingsRoutes.register(this);
        ProductRoutes.register(this);
        ProfileRoutes.register(this);
        InfoRoutes.register(this);
        ShopRoutes.register(this);
        MessageRoutes.register(this);
        SocialRoutes.register(this);
        ChoiceRoutes.register(this);
        HomeRoutes.register(this);
    }

    /** A path ending in "/" also answers every path under it that has no route of its own. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void listen(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http-" + port);
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", exchange -> answer(exchange, port));
        http.start();
        servers.add(http);
    }

    private void answer(HttpExchange exchange, int port) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), readAll(exchange.getRequestBody()),
                    exchange.getRequestHeaders().getFirst("Content-Type"), port);
            Route route = routes.get(request.path);
            if (route == null) route = routes.get(request.path.substring(0, request.path.lastIndexOf('/') + 1));
            try {
                response = route == null ? Response.notFound() : route.handle(request);
            } finally {
                // logged once handled, so a test that sees the request sees what it did
                synchronized (requests) {
                    requests.add(request);
                }
            }
        } catch (Exception e) {
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    /** The requests made to one path, oldest first. */
    public List<Request> requestsTo(String path) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.equals(path)) found.add(r);
            }
        }
        return found;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
