// Stand-in for the season API server the season effects ask: a tiny local HTTP server.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Answers GET /api/current-season with {"season": "..."} on 127.0.0.1. */
public class SeasonServer {
    public static final String PATH = "/api/current-season";

    private final HttpServer server;
    private volatile String season;

    private SeasonServer(HttpServer server, String season) {
        this.server = server;
        this.season = season;
    }

    /** Starts on the given port (0 picks a free one), answering "SUMMER" until setSeason. */
    public static SeasonServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SeasonServer seasons = new SeasonServer(http, "SUMMER");
        http.createContext(PATH, seasons::handle);
        http.start();
        return seasons;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The full URL of the season endpoint. */
    public String url() {
        return "http://127.0.0.1:" + port() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!exchange.getRequestURI().getPath().equals(PATH)) {
                send(exchange, 404, "{\"error\": \"not found\"}");
                return;
            }
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Allow", "GET");
                send(exchange, 405, "{\"error\": \"method not allowed\"}");
                return;
            }
            JsonObject body = new JsonObject();
            body.addProperty("season", season);
            send(exchange, 200, body.toString());
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
