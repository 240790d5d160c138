/*
 * Stand-in for the horoscope back end that the app's api.HoroscopeApi talks to (GET horoscope,
 * GET interstitial, POST stat_opening, POST register_device). The real server is not available,
 * so this small local server computes every answer from the request and records what the two
 * POST calls receive.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Local HTTP server answering the four calls of api.HoroscopeApi.Service. */
public final class HoroscopeBackend {

    private static final String SITE = "https://client-site.example/";
    private static final List<String> SIGNS = List.of("Aries", "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces");
    /** Navigation ids and titles; the app reads 2, 3, 5, 8, 9 and 10 by position. */
    private static final String[][] NAVIGATION = {
        {"love", "Love"}, {"work", "Work"}, {"previous_day", "Previous day"},
        {"next_day", "Next day"}, {"money", "Money"}, {"back", "Back"}, {"health", "Health"},
        {"my_space", "My space"}, {"today", "Today"}, {"tomorrow", "Tomorrow"},
        {"after_tomorrow", "After tomorrow"}};
    private static final Set<String> INTERSTITIAL_LANGS = Set.of(
            "en", "fr", "de", "jp", "es", "it", "pt", "ch", "zh", "pl", "ru", "vi", "in", "id");
    private static final List<String> HOROSCOPE_PARAMS =
            List.of("uuid", "sign", "timezone", "lang", "terminal");
    private static final DateTimeFormatter TITLE =
            DateTimeFormatter.ofPattern("d'_'MMMM EEEE", Locale.ENGLISH);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Map<String, String>> registrations = new ArrayList<>();
    private final List<Map<String, String>> openings = new ArrayList<>();

    /** A rejected request: HTTP status and the message put in {"error": ...}. */
    private static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message, null, false, false);
            this.status = status;
        }
    }

    private HoroscopeBackend(HttpServer server) {
        this.server = server;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "horoscope-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on the port (0 = any free port), starts serving and returns the server. */
    public static HoroscopeBackend start(int port) {
        try {
            InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
            HoroscopeBackend backend = new HoroscopeBackend(HttpServer.create(address, 0));
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL to give Retrofit, e.g. "http://127.0.0.1:41234/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Form fields of each accepted register_device call, in arrival order (a snapshot). */
    public List<Map<String, String>> registrations() {
        return snapshot(registrations);
    }

    /** Form fields of each accepted stat_opening call, in arrival order (a snapshot). */
    public List<Map<String, String>> openings() {
        return snapshot(openings);
    }

    private static List<Map<String, String>> snapshot(List<Map<String, String>> list) {
        synchronized (list) {
            return List.copyOf(list);
        }
    }

    /** Stops the server at once and releases its threads. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try (exchange) {
            try {
                body = route(exchange);
            } catch (Failure f) {
                status = f.status;
                body = Map.of("error", f.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                body = Map.of("error", "internal error: " + e);
            }
            byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
    }

    private Object route(HttpExchange exchange) throws Failure, IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        boolean get = path.equals("/horoscope") || path.equals("/interstitial");
        if (!get && !path.equals("/stat_opening") && !path.equals("/register_device")) {
            throw new Failure(404, "unknown path " + path);
        }
        String expected = get ? "GET" : "POST";
        if (!method.equals(expected)) {
            exchange.getResponseHeaders().set("Allow", expected);
            throw new Failure(405, method + " not allowed on " + path + ", use " + expected);
        }
        if (get) {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            return path.equals("/horoscope") ? horoscope(query) : interstitial(query);
        }
        Map<String, String> form = parseForm(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        require(form, "uuid");
        if (form.containsKey("sign")) {
            parseSign(form.get("sign"));
        }
        List<Map<String, String>> log = path.equals("/stat_opening") ? openings : registrations;
        synchronized (log) {
            log.add(Collections.unmodifiableMap(form));
        }
        return Map.of("status", "ok");
    }

    private static JsonObject horoscope(Map<String, String> q) throws Failure {
        for (String name : HOROSCOPE_PARAMS) {
            require(q, name);
        }
        int sign = parseSign(q.get("sign"));
        LocalDate today;
        try {
            today = LocalDate.now(ZoneId.of(q.get("timezone"), ZoneId.SHORT_IDS));
        } catch (DateTimeException e) {
            throw new Failure(400, "invalid timezone: " + q.get("timezone"));
        }
        String lang = URLEncoder.encode(q.get("lang"), StandardCharsets.UTF_8).replace("+", "%20");
        String name = SIGNS.get(sign);
        String pages = SITE + "mobile/lang_v3/" + lang + "/";

        JsonObject config = new JsonObject();
        config.addProperty("sign_id", sign);
        config.addProperty("sign_title", name);
        config.addProperty("fb_description", "The daily horoscope of " + name + ", day by day.");
        config.addProperty("fb_option_title_1", "Love compatibility");
        config.addProperty("fb_option_text_1", "How does " + name + " get on with the other signs?");
        config.addProperty("fb_option_url_1", SITE + lang + "/compatibility.php?sign_id=" + sign);
        config.addProperty("fb_option_title_2", "Weekly horoscope");
        config.addProperty("fb_option_text_2", "The whole week ahead for " + name + ".");
        config.addProperty("fb_option_url_2", SITE + lang + "/weekly.php?sign_id=" + sign);
        JsonArray navigation = new JsonArray();
        for (String[] entry : NAVIGATION) {
            JsonObject item = new JsonObject();
            item.addProperty("id", entry[0]);
            item.addProperty("title", entry[1]);
            item.addProperty("site_url", pages + entry[0] + ".php?sign_id=" + sign);
            navigation.add(item);
        }
        config.add("navigation", navigation);

        JsonArray content = new JsonArray();
        for (int day = 0; day < 7; day++) {
            LocalDate date = today.plusDays(day);
            JsonObject item = new JsonObject();
            item.addProperty("day", day);
            item.addProperty("date_title", TITLE.format(date));
            item.addProperty("url",
                    pages + "horoscope_j" + day + ".php?sign_id=" + sign + "&date=" + date);
            item.addProperty("url_share", SITE + "share/" + lang + "/" + sign + "/" + date);
            content.add(item);
        }

        JsonObject interstitial = new JsonObject();
        interstitial.addProperty("day_1", true);
        interstitial.addProperty("day_2", sign % 2 == 0);
        interstitial.addProperty("memberzone", sign % 3 == 0);
        interstitial.addProperty("capping", 30 + 5 * sign);

        JsonObject root = new JsonObject();
        root.add("config", config);
        root.add("content", content);
        root.add("interstitiel", interstitial);
        return root;
    }

    private static Map<String, String> interstitial(Map<String, String> q) throws Failure {
        require(q, "lang");
        boolean known = INTERSTITIAL_LANGS.contains(q.get("lang").toLowerCase(Locale.ROOT));
        return Map.of("interstitiel", known ? "1" : "0", "interstitiel_days", "3");
    }

    /** A sign id in canonical form, 0..11; anything else is a 400. */
    private static int parseSign(String value) throws Failure {
        try {
            int sign = Integer.parseInt(value);
            if (sign >= 0 && sign < SIGNS.size() && String.valueOf(sign).equals(value)) {
                return sign;
            }
        } catch (NumberFormatException ignored) {
            // falls through to the failure
        }
        throw new Failure(400, "unknown sign: " + value);
    }

    private static void require(Map<String, String> fields, String name) throws Failure {
        String value = fields.get(name);
        if (value == null || value.isBlank()) {
            throw new Failure(400, "missing parameter: " + name);
        }
    }

    /** Decodes a query or form body (UTF-8, '+' is a space); a repeated name keeps its first value. */
    private static Map<String, String> parseForm(String encoded) throws Failure {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        try {
            for (String pair : encoded.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    fields.putIfAbsent(decode(name), decode(value));
                }
            }
        } catch (IllegalArgumentException e) {
            throw new Failure(400, "malformed encoding: " + e.getMessage());
        }
        return fields;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
