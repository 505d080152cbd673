/*
 * Replacement for the map-style server that the SDK's style URLs name, which cannot be had here.
 * Tests and the example start it on 127.0.0.1 and point the stand-in's requests at it with the
 * system property HttpRequestUtil.BASE_URL_PROPERTY.
 */
package com.ixtatix.mapsdk.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /tiles/vector/v1/styles/NAME/style.json answers a small style named after NAME, whose layers
 * include those the SDK places its own layers against, when the request carries a non-empty
 * api_key: 401 without one, 404 for a name it does not serve.
 */
public final class StyleServer implements AutoCloseable {
    private static final Pattern STYLE_PATH = Pattern.compile("/tiles/vector/v1/styles/([^/]+)/style\\.json");

    private final HttpServer server;
    private final Set<String> styleNames;
    private final List<String> requests = new ArrayList<>();

    /** Serves the given style names on a free port of 127.0.0.1. */
    public StyleServer(Collection<String> styleNames) throws IOException {
        this.styleNames = new HashSet<>(styleNames);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Scheme, host and port, for HttpRequestUtil.BASE_URL_PROPERTY. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The path and query of each request received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            requests.add(exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
        }
        Matcher matcher = STYLE_PATH.matcher(exchange.getRequestURI().getPath());
        if (!"GET".equals(exchange.getRequestMethod()) || !matcher.matches()) {
            respond(exchange, 404, "{\"error\":\"not found\"}");
        } else if (apiKey(query).isEmpty()) {
            respond(exchange, 401, "{\"error\":\"api_key is required\"}");
        } else if (!styleNames.contains(matcher.group(1))) {
            respond(exchange, 404, "{\"error\":\"no style " + matcher.group(1) + "\"}");
        } else {
            respond(exchange, 200, style(matcher.group(1)));
        }
    }

    private static String apiKey(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("api_key=")) {
                    return URLDecoder.decode(pair.substring("api_key=".length()), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String style(String name) {
        return "{\"version\": 8, \"name\": \"" + name + "\","
                + " \"sources\": {\"" + name + "\": {\"type\": \"vector\", \"tiles\": []}},"
                + " \"layers\": ["
                + "{\"id\": \"background\", \"type\": \"background\"},"
                + "{\"id\": \"country_1\", \"type\": \"fill\", \"source\": \"" + name + "\", \"source-layer\": \"country\"},"
                + "{\"id\": \"waterway-label\", \"type\": \"symbol\", \"source\": \"" + name + "\", \"source-layer\": \"waterway\"},"
                + "{\"id\": \"road_label_link\", \"type\": \"symbol\", \"source\": \"" + name + "\", \"source-layer\": \"road\"}"
                + "]}";
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
