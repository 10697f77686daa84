// Stand-in for the ads remote-config server (advChannelConfig/findJson): a small local HTTP server on
// 127.0.0.1. It answers the app's form POST (name, channel) with {"data": {...}}, the config that
// ads_config.json beside this file holds for that app name; an unknown name gets no "data".
package adsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class AdsConfigServer {
    public static final String PATH = "/advChannelConfig/findJson";
    /** Read on every request, relative to the project folder (the working directory of a run). */
    static final Path DATA = Paths.get("stubs", "adsserver", "ads_config.json");

    private AdsConfigServer() {
    }

    /** Starts the server on 127.0.0.1:port (0: a free port); its URL is http://127.0.0.1:PORT + PATH. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, AdsConfigServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || !PATH.equals(exchange.getRequestURI().getPath())) {
                reply(exchange, 404, "{}");
                return;
            }
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            JSONObject configs = new JSONObject(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8));
            JSONObject answer = new JSONObject();
            JSONObject config = configs.optJSONObject(form.getOrDefault("name", ""));
            if (config != null) {
                answer.put("data", config);
            } else {
                answer.put("msg", "no config for " + form.get("name"));
            }
            reply(exchange, 200, answer.toString());
        } catch (Exception e) {
            reply(exchange, 500, "{}");
        }
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
