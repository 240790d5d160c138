/*
 * Stand-in for the horoscope back end that the app's api.HoroscopeApi talks to: GET horoscope,
 * GET interstitial, POST stat_opening and POST register_device. The real server is not available,
 * so this local server computes every answer from the request and records what the POSTs receive.
 */
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Local HTTP server answering the four calls of api.HoroscopeApi.Service. */
public final class HoroscopeBackend {

    private static final String SITE = "https://client-site.example/";
    private static final List<String> SIGNS = List.of("Aries", "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces");
    /** Navigation ids and titles; the app reads entries 2, 3, 5, 8, 9 and 10 by position. */
    private static final String[][] NAVIGATION = {
        {"love", "Love"}, {"work", "Work"}, {"previous_day", "Previous day"},
        {"next_day", "Next day"}, {"money", "Money"}, {"back", "Back"}, {"health", "Health"},
        {"my_space", "My space"}, {"today", "Today"}, {"tomorrow", "Tomorrow"},
        {"after_tomorrow", "After tomorrow"}};
    private static final Set<String> INTERSTITIAL_LANGS = Set.of(
            "en", "fr", "de", "jp", "es", "it", "pt", "ch", "zh", "pl", "ru", "vi", "in", "id");
    private static final DateTimeFormatter TITLE =
            DateTimeFormatter.ofPattern("d'_'MMMM EEEE", Locale.ENGLISH);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> openings = new CopyOnWriteArrayList<>();

    /** A rejected request: its HTTP status and the text of {"error": ...}. */
    private static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        Failure(int status, String message) {
            super(message, null, false, false);
            this.status = status;
        }
    }

    private HoroscopeBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Binds 127.0.0.1 on the port (0 = any free port), starts serving and returns the server. */
    public static HoroscopeBackend start(int port) {
        try {
            return new HoroscopeBackend(port);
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
        return List.copyOf(registrations);
    }

    /** Form fields of each accepted stat_opening call, in arrival order (a snapshot). */
    public List<Map<String, String>> openings() {
        return List.copyOf(openings);
    }

    /** Stops the server at once and releases its threads. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            int status = 200;
            Object body;
            try {
                body = route(exchange);
            } catch (Failure f) {
                status = f.status;
                body = Map.of("error", f.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                body = Map.of("error", "internal error: " + e);
            }
            byte[] bytes = GSON.toJson(body).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            boolean head = exchange.getRequestMethod().equals("HEAD");
            exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
            exchange.getResponseBody().write(head ? new byte[0] : bytes);
        }
    }

    private Object route(HttpExchange exchange) throws Failure, IOException {
        String path = exchange.getRequestURI().getPath();
        boolean get = path.equals("/horoscope") || path.equals("/interstitial");
        if (!get && !path.equals("/stat_opening") && !path.equals("/register_device")) {
            throw new Failure(404, "unknown path " + path);
        }
        String expected = get ? "GET" : "POST";
        if (!exchange.getRequestMethod().equals(expected)) {
            exchange.getResponseHeaders().set("Allow", expected);
            throw new Failure(405, exchange.getRequestMethod() + " not allowed on " + path);
        }
        if (get) {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            return path.equals("/horoscope") ? horoscope(query) : interstitial(query);
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> form = parseForm(new String(body, UTF_8));
        require(form, "uuid");
        if (form.containsKey("sign")) {
            parseSign(form.get("sign"));
        }
        (path.equals("/stat_opening") ? openings : registrations)
                .add(Collections.unmodifiableMap(form));
        return Map.of("status", "ok");
    }

    private static Map<String, Object> horoscope(Map<String, String> q) throws Failure {
        for (String name : List.of("uuid", "sign", "timezone", "lang", "terminal")) {
            require(q, name);
        }
        int sign = parseSign(q.get("sign"));
        LocalDate today;
        try {
            today = LocalDate.now(ZoneId.of(q.get("timezone"), ZoneId.SHORT_IDS));
        } catch (DateTimeException e) {
            throw new Failure(400, "invalid timezone: " + q.get("timezone"));
        }
        String lang = URLEncoder.encode(q.get("lang"), UTF_8).replace("+", "%20");
        String name = SIGNS.get(sign);
        String pages = SITE + "mobile/lang_v3/" + lang + "/";
        List<Object> navigation = new ArrayList<>();
        for (String[] entry : NAVIGATION) {
            navigation.add(object("id", entry[0], "title", entry[1],
                    "site_url", pages + entry[0] + ".php?sign_id=" + sign));
        }
        List<Object> content = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            LocalDate date = today.plusDays(day);
            content.add(object("day", day, "date_title", TITLE.format(date),
                    "url", pages + "horoscope_j" + day + ".php?sign_id=" + sign + "&date=" + date,
                    "url_share", SITE + "share/" + lang + "/" + sign + "/" + date));
        }
        return object(
                "config", object("sign_id", sign, "sign_title", name,
                        "fb_description", "The daily horoscope of " + name + ", day by day.",
                        "fb_option_title_1", "Love compatibility",
                        "fb_option_text_1", "How does " + name + " get on with the other signs?",
                        "fb_option_url_1", SITE + lang + "/compatibility.php?sign_id=" + sign,
                        "fb_option_title_2", "Weekly horoscope",
                        "fb_option_text_2", "The whole week ahead for " + name + ".",
                        "fb_option_url_2", SITE + lang + "/weekly.php?sign_id=" + sign,
                        "navigation", navigation),
                "content", content,
                "interstitiel", object("day_1", true, "day_2", sign % 2 == 0,
                        "memberzone", sign % 3 == 0, "capping", 30 + 5 * sign));
    }

    private static Map<String, Object> interstitial(Map<String, String> q) throws Failure {
        require(q, "lang");
        boolean known = INTERSTITIAL_LANGS.contains(q.get("lang").toLowerCase(Locale.ROOT));
        return object("interstitiel", known ? "1" : "0", "interstitiel_days", "3");
    }

    /** A JSON object with its keys in the given order, from alternating keys and values. */
    private static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A sign id written canonically, 0 to 11; anything else is a 400. */
    private static int parseSign(String value) throws Failure {
        if (value == null || !value.matches("[0-9]|1[01]")) {
            throw new Failure(400, "unknown sign: " + value);
        }
        return Integer.parseInt(value);
    }

    private static void require(Map<String, String> fields, String name) throws Failure {
        String value = fields.get(name);
        if (value == null || value.isBlank()) {
            throw new Failure(400, "missing parameter: " + name);
        }
    }

    /** Decodes a query or form body (UTF-8, '+' is a space); a repeated name keeps its first. */
    private static Map<String, String> parseForm(String encoded) throws Failure {
        Map<String, String> fields = new LinkedHashMap<>();
        try {
            for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (!pair.isEmpty()) {
                    fields.putIfAbsent(URLDecoder.decode(nameValue[0], UTF_8),
                            nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], UTF_8));
                }
            }
        } catch (IllegalArgumentException e) {
            throw new Failure(400, "malformed encoding: " + e.getMessage());
        }
        return fields;
    }
}
