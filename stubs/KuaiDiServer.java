/*
 * Stand-in for a courier's shipment tracking service, for tests and local tries only.
 * GET /query?type=<express type>&postid=<express number> answers a small JSON object
 * naming the type and number asked for, with an empty list of trace entries.
 *
 * Start: java stubs/KuaiDiServer.java <port>
 * Listens on 127.0.0.1 only and prints one line once it accepts connections.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class KuaiDiServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/query", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String json = "{\"type\":" + quote(query.get("type")) + ",\"number\":" + quote(query.get("postid"))
                    + ",\"data\":[]}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("KuaiDiServer listening on 127.0.0.1:" + port);
    }

    private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String quote(String value) {
        if (value == null) {
            return "null";
        }
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
