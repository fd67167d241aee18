/*
 * Stand-in for the app's API server, which cannot be had: a small HTTP server on this machine
 * that answers the paths the app's jobs call, in the app's envelope
 * {"status":0,"msg":"…","models":…,"userToken":"…"}, working from a folder of JSON data files.
 * Start: java com.velverio.zqzj.stubserver.StubServer <port> <data folder>
 */
package com.velverio.zqzj.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StubServer {

    /** One path's work: from the request's parameters to the envelope's "models". */
    public interface Route {
        Object answer(Call call) throws ApiError;
    }

    /** An answer with a status other than 0. */
    public static class ApiError extends Exception {
        final int status;

        public ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** An answer sent as it is, outside the envelope (a file the app downloads). */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request as a route sees it. */
    public static class Call {
        public final Map<String, String> params;
        public String userToken = "";
        /** The request's body and its Content-Type, for bodies that are not a plain form. */
        public byte[] body = new byte[0];
        public String contentType;

        Call(Map<String, String> params) {
            this.params = params;
        }

        public String param(String name) throws ApiError {
            String value = params.get(name);
            if (value == null) {
                throw new ApiError(1, "缺少参数 " + name);
            }
            return value;
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    final Map<String, JsonElement> data = new HashMap<>();
    /** The folder the data files came from (files the server hands out live there too). */
    final File dataDir;
    private HttpServer server;
    private LenientFront front;

    public StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                String name = f.getName().substring(0, f.getName().length() - 5);
                data.put(name, JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            }
        }
        route("/api/ApiDomain", call -> baseUrl());
        route("/api/activity/SysConfig", call -> {
            JsonObject config = table("sysconfig").getAsJsonObject();
            String key = call.param("key");
            if (!config.has(key)) {
                throw new ApiError(1, "没有配置 " + key);
            }
            JsonObject models = new JsonObject();
            models.add("ConfigValue", config.get(key));
            return models;
        });
        // 首页: banners of a type, articles of a module page by page, the day's hot matches
        route("/api/activity/banner", call -> {
            int type = intParam(call, "type");
            JsonArray banners = new JsonArray();
            for (JsonElement banner : sorted(table("banner").getAsJsonArray(), "ShowIndex", false)) {
                JsonObject b = banner.getAsJsonObject();
                if (b.get("BannerType").getAsInt() == type && b.get("IsEnabled").getAsBoolean()) {
                    banners.add(withBase(b, "ImageUrl"));
                }
            }
            JsonObject models = new JsonObject();
            models.add("BannerList", banners);
            return models;
        });
        route("/api/article/hot", call -> {
            String type = call.param("type");
            int pageIndex = intParam(call, "pageindex");
            int pageSize = intParam(call, "pagesize");
            if (pageIndex < 0 || pageSize <= 0) {
                throw new ApiError(1, "分页参数不对");
            }
            JsonArray articles = new JsonArray();
            for (JsonElement article : sorted(table("article").getAsJsonArray(), "TimeStamp", true)) {
                if (type.equals(article.getAsJsonObject().get("Category").getAsString())) {
                    articles.add(article);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = pageIndex * pageSize; i < Math.min(articles.size(), (pageIndex + 1) * pageSize); i++) {
                page.add(withBase(articles.get(i).getAsJsonObject(), "ListImgUrl"));
            }
            JsonObject models = new JsonObject();
            models.add("ArticleQueryList", page);
            return models;
        });
        route("/api/DataBase/HotMatch", call -> {
            JsonObject models = new JsonObject();
            JsonArray matches = new JsonArray();
            sorted(table("hotmatch").getAsJsonArray(), "TimeStamp", false).forEach(matches::add);
            models.add("MatchList", matches);
            return models;
        });
        DatabaseRoutes.register(this);
        AccountRoutes.register(this);
        MatchRoutes.register(this);
        NewHomeRoutes.register(this);
        TopicRoutes.register(this);
        UserPageRoutes.register(this);
        NewCircleRoutes.register(this);
        WalletRoutes.register(this);
        ExpertPageRoutes.register(this);
    }

    /** A row whose picture path (e.g. /img/a.png, a file of the data folder) becomes a URL here. */
    private JsonObject withBase(JsonObject row, String field) {
        JsonObject copy = row.deepCopy();
        String path = row.get(field).getAsString();
        if (path.startsWith("/")) {
            copy.addProperty(field, baseUrl() + path);
        }
        return copy;
    }

    /** A whole-number parameter the call must give (the routes classes ask too). */
    static int intParam(Call call, String name) throws ApiError {
        return number(name, call.param(name));
    }

    /** A whole-number parameter, fallback when the call leaves it out. */
    static int intParam(Call call, String name, String fallback) throws ApiError {
        return number(name, call.param(name, fallback));
    }

    private static int number(String name, String text) throws ApiError {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new ApiError(1, "参数 " + name + " 不是数字");
        }
    }

    /** The rows of a table ordered by a numeric field. */
    private static List<JsonElement> sorted(JsonArray rows, String field, boolean descending) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        Comparator<JsonElement> order = Comparator.comparingLong(row -> row.getAsJsonObject().get(field).getAsLong());
        list.sort(descending ? order.reversed() : order);
        return list;
    }

    /**
     * Paths are matched without regard to case, as the app writes some of them both ways. Gives
     * back the route the path had before, if any.
     */
    public Route route(String path, Route route) {
        return routes.put(path.toLowerCase(Locale.ROOT), route);
    }

    public JsonElement table(String name) {
        JsonElement table = data.get(name);
        if (table == null) {
            throw new IllegalStateException("no data file " + name + ".json");
        }
        return table;
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        front = new LenientFront(port, server.getAddress());
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + front.port();
    }

    public void stop() {
        try {
            front.stop();
        } catch (IOException e) {
            // already closed
        }
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        File picture = new File(dataDir, path);
        if (path.startsWith("/img/") && !path.contains("..") && picture.isFile()) {
            byte[] bytes = Files.readAllBytes(picture.toPath());
            System.out.println("[stub-server] GET " + path);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        Route route = routes.get(path.toLowerCase(Locale.ROOT));
        if (route == null) {
            System.out.println("[stub-server] 404 " + path);
            send(exchange, 404, "{\"status\":404,\"msg\":\"没有这个接口\"}");
            return;
        }
        JsonObject envelope = new JsonObject();
        Call call = new Call(params);
        call.body = body;
        call.contentType = type;
        try {
            Object models = route.answer(call);
            if (models instanceof Raw) {
                System.out.println("[stub-server] " + exchange.getRequestMethod() + " " + path + " -> file");
                exchange.getResponseHeaders().set("Content-Type", ((Raw) models).contentType);
                exchange.sendResponseHeaders(200, ((Raw) models).bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(((Raw) models).bytes);
                }
                return;
            }
            envelope.addProperty("status", 0);
            envelope.addProperty("msg", "成功");
            if (models instanceof String) {
                envelope.addProperty("models", (String) models);
            } else if (models != null) {
                envelope.add("models", gson.toJsonTree(models));
            }
        } catch (ApiError e) {
            envelope.addProperty("status", e.status);
            envelope.addProperty("msg", e.getMessage());
        }
        envelope.addProperty("userToken", call.userToken);
        System.out.println("[stub-server] " + exchange.getRequestMethod() + " " + path + " " + params + " -> " + envelope.get("status"));
        send(exchange, 200, envelope.toString());
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/data");
        StubServer server = new StubServer(dataDir).start(port);
        System.out.println("[stub-server] serving " + dataDir + " at " + server.baseUrl());
    }
}
