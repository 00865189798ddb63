// Stand-in for the app server's audit endpoints (not reachable here): a local HTTP server on a
// free loopback port holding Mogu and YuWan records.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaltavia.utils.coder.MD5Coder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuditServer {

    public record Record(int id, String title, String status) {
    }

    public final List<Record> mogu = new ArrayList<>();
    public final List<Record> yuWan = new ArrayList<>();
    private final Gson gson = new Gson();
    private final HttpServer http;

    public AuditServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/audit/mogu/list", exchange -> answer(exchange, mogu));
        http.createContext("/audit/yuwan/list", exchange -> answer(exchange, yuWan));
        http.start();
    }

    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    /** The records of the body's type; 403 unless appSign is MD5(body + body length). */
    private void answer(HttpExchange exchange, List<Record> records) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!MD5Coder.encode(body + body.length()).equals(exchange.getRequestHeaders().getFirst("appSign"))) {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
            return;
        }
        String type = gson.fromJson(body, JsonObject.class).get("type").getAsString();
        List<Record> rows = records.stream().filter(r -> r.status().equals(type)).toList();
        byte[] out = gson.toJson(Map.of("data", Map.of("busData", rows))).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }
}
