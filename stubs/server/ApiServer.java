/*
 * Stand-in for the app's HTTP API server, which can't be had here: a plain Java HTTP server on
 * 127.0.0.1 that answers only the paths the app calls, from the seed data beside it (seed.json) and
 * from in-memory state that the app's own calls change. Each answer is computed from the request
 * and that state, wrapped in the envelope the app reads (ApiModel: err_code, err_msg, result, page).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    public static final int DEFAULT_PORT = 8080;

    /** Answers one path; returns the envelope's result (or a {@link Page}). */
    public interface Route {
        Object handle(Request request);
    }

    /** A result with the envelope's page counts. */
    public static class Page {
        final Object result;
        final int totalPage;
        final int totalCount;

        public Page(Object result, int totalPage, int totalCount) {
            this.result = result;
            this.totalPage = totalPage;
            this.totalCount = totalCount;
        }
    }

    /** A result with its own success message (err_msg), which the app often shows. */
    public static class Said {
        final String message;
        final Object result;

        public Said(String message, Object result) {
            this.message = message;
            this.result = result;
        }
    }

    /** A reply that is a raw body rather than an envelope (a file the app downloads). */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().create();

    private final HttpServer http;
    private final State state;
    private final Map<String, Route> routes = new HashMap<>();

    private ApiServer(int port) throws IOException {
        state = new State(loadSeed());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        StartApi.register(this);
        LoginApi.register(this);
        HotelApi.register(this);
        BookingApi.register(this);
        OrderApi.register(this);
        ProfileApi.register(this);
        BillApi.register(this);
        CouponApi.register(this);
        FeedApi.register(this);
    }

    /** Starts the server on 127.0.0.1 at the port (0: any free port). */
    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in can't listen on port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's environment setting names. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds the answer to a path such as "login/userLogin". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("server/seed.json not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String body = readBody(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            } else if (!body.isEmpty()) {
                params.put("body", body);
            }
            Route route = routes.get(path);
            if (route == null && path.startsWith("img/")) {
                send(exchange, 200, "image/png", Images.png(path));
                return;
            }
            if (route == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request(path, params, getBaseUrl(), state);
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object result = route.handle(request);
                if (result instanceof Raw) {
                    Raw raw = (Raw) result;
                    send(exchange, 200, raw.contentType, raw.body);
                    return;
                }
                envelope.put("err_code", 0);
                envelope.put("err_msg", "成功");
                if (result instanceof Said) {
                    envelope.put("err_msg", ((Said) result).message);
                    result = ((Said) result).result;
                }
                if (result instanceof Page) {
                    Page page = (Page) result;
                    envelope.put("result", page.result);
                    Map<String, Object> counts = new LinkedHashMap<>();
                    counts.put("totalPage", page.totalPage);
                    counts.put("totalCount", page.totalCount);
                    envelope.put("page", counts);
                } else {
                    envelope.put("result", result);
                }
            } catch (ApiException e) {
                envelope.put("err_code", e.code);
                envelope.put("err_msg", e.getMessage());
                if (e.result != null) {
                    envelope.put("result", e.result);
                }
            }
            synchronized (state) {
                state.log.add(path);
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the stand-in on its own: java server.ApiServer [port]. */
    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("API stand-in listening at " + server.getBaseUrl());
    }
}
