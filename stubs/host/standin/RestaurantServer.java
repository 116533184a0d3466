/*
 * Stand-in for the restaurant's server behind the app's api_* strings and main_url, which can't
 * be had here: a small JDK HTTP server on this machine (settings.properties beside it says where,
 * and which apiToken and user it accepts). It serves the restaurant's content from the JSON files
 * beside it and plain placeholder photos under img/, and takes the POSTs of reservations, orders,
 * payment secrets and device tokens: each needs the right apiToken and user (else 401) and its
 * fields filled (else 400); each accepted one is kept, printed, and answered 200.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class RestaurantServer {

    /** The content the app reads, each under /api/NAME/USER. */
    private static final String[] CONTENT = {"data", "gallery", "carta", "menu", "ofertas", "shop", "shop_data"};

    /** The fields each POST endpoint needs filled, beside apiToken and user. */
    private static final Map<String, List<String>> REQUIRED = Map.of(
            "reservas", List.of("name", "email", "phone", "comensales", "date", "time"),
            "orders", List.of("name", "email", "phone", "address", "cp", "products", "price"),
            "stripe/client", List.of("amount"),
            "token", List.of("token"));

    private final Properties settings;
    private final Map<String, String> content = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> submissions = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> served = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;

    public RestaurantServer(Properties settings) throws IOException {
        this.settings = settings;
        for (String name : CONTENT) {
            content.put(name, new String(resource(name + ".json"), StandardCharsets.UTF_8));
        }
    }

    /** The settings shipped beside the server. */
    public static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = RestaurantServer.class.getResourceAsStream("settings.properties")) {
            settings.load(in);
        }
        return settings;
    }

    public RestaurantServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(settings.getProperty("host"),
                Integer.parseInt(settings.getProperty("port"))), 0);
        server.createContext("/api/", this::api);
        server.createContext("/img/", this::image);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Replaces what the server answers for one kind of content, as the restaurant would. */
    public void putContent(String name, String json) {
        content.put(name, json);
    }

    /** How many times one kind of content was asked for. */
    public int served(String name) {
        AtomicInteger count = served.get(name);
        return count == null ? 0 : count.get();
    }

    /** The accepted submissions of one POST endpoint, oldest first. */
    public List<Map<String, String>> submissions(String endpoint) {
        return new ArrayList<>(submissions.getOrDefault(endpoint, Collections.emptyList()));
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        if (exchange.getRequestMethod().equals("GET")) {
            int slash = path.indexOf('/');
            String name = slash < 0 ? path : path.substring(0, slash);
            String user = slash < 0 ? "" : path.substring(slash + 1);
            String json = content.get(name);
            served.computeIfAbsent(name, key -> new AtomicInteger()).incrementAndGet();
            if (json == null || !user.equals(settings.getProperty("user"))) {
                answer(exchange, 404, "text/plain", "not found");
            } else {
                answer(exchange, 200, "application/json", json);
            }
        } else if (exchange.getRequestMethod().equals("POST") && REQUIRED.containsKey(path)) {
            Map<String, String> form = form(exchange.getRequestBody());
            if (!settings.getProperty("apiToken").equals(form.get("apiToken"))
                    || !settings.getProperty("user").equals(form.get("user"))) {
                answer(exchange, 401, "text/plain", "unauthorized");
                return;
            }
            for (String field : REQUIRED.get(path)) {
                if (form.getOrDefault(field, "").trim().isEmpty()) {
                    answer(exchange, 400, "text/plain", "missing " + field);
                    return;
                }
            }
            String body = "";
            if (path.equals("stripe/client")) {
                int cents;
                try {
                    cents = Integer.parseInt(form.get("amount"));
                } catch (NumberFormatException e) {
                    cents = 0;
                }
                if (cents <= 0) {
                    answer(exchange, 400, "text/plain", "bad amount");
                    return;
                }
                // The secret starts at character 21, where the app's ClientSecret cuts it.
                body = "{\"clientSecretCode\":\"pi_" + cents + "_secret_" + Long.toHexString(random.nextLong()) + "\"}";
            }
            submissions.computeIfAbsent(path, key -> Collections.synchronizedList(new ArrayList<>())).add(form);
            System.out.println("[restaurant server] " + path + " " + form);
            answer(exchange, 200, "application/json", body);
        } else {
            answer(exchange, 404, "text/plain", "not found");
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        byte[] png = name.matches("[a-z]+\\.png") ? resourceOrNull("img/" + name) : null;
        if (png == null) {
            answer(exchange, 404, "text/plain", "not found");
        } else {
            send(exchange, 200, "image/png", png);
        }
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            form.put(key, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] resource(String name) throws IOException {
        byte[] bytes = resourceOrNull(name);
        if (bytes == null) {
            throw new IOException("missing content " + name);
        }
        return bytes;
    }

    private static byte[] resourceOrNull(String name) throws IOException {
        try (InputStream in = RestaurantServer.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
