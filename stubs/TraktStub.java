// Stand-in for the Trakt API on loopback: device code, token polling and scrobble.
//
//     java stubs/TraktStub.java [port]     (prints its base URL on loopback)
//
// POST /oauth/device/code  -> a device code: device_code "device-1", user_code "CODE1234",
//                             verification_url <base>/activate, interval and expires_in in seconds.
// POST /oauth/device/token -> 200 with a token, or the next status queued for this path
//                             (400 pending, 404/409/410 expired, 418 denied, 429 slow down).
// POST /scrobble/<action>  -> 201 with the action, or the next status queued for this path.
// Control, for tests:
// PUT  /stub/replies/<path> body "400 429 200": statuses the next requests to <path> answer,
//                             in place of any still queued.
// PUT  /stub/device?interval=1&expires_in=600: what the next device codes say.
// GET  /stub/requests      -> one line per request since the last such GET: millis, path,
//                             trakt-api-key, Authorization and body, separated by tabs.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class TraktStub {
    static final Map<String, ArrayDeque<Integer>> replies = new HashMap<>();
    static final StringBuilder requests = new StringBuilder();
    static long interval = 5;
    static long expiresIn = 600;
    static int tokens = 0;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", TraktStub::handle);
        server.start();
        System.out.println("http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/");
        System.out.flush();
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String base = "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":" + exchange.getLocalAddress().getPort();
        if (path.startsWith("/stub/replies/")) {
            ArrayDeque<Integer> queue = new ArrayDeque<>();
            replies.put(path.substring("/stub/replies".length()), queue);
            for (String status : body.trim().split("\\s+")) if (!status.isEmpty()) queue.add(Integer.parseInt(status));
            send(exchange, 204, "");
            return;
        }
        if (path.equals("/stub/device")) {
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                String[] parts = pair.split("=");
                if (parts[0].equals("interval")) interval = Long.parseLong(parts[1]);
                if (parts[0].equals("expires_in")) expiresIn = Long.parseLong(parts[1]);
            }
            send(exchange, 204, "");
            return;
        }
        if (path.equals("/stub/requests")) {
            send(exchange, 200, requests.toString());
            requests.setLength(0);
            return;
        }
        requests.append(System.currentTimeMillis()).append('\t').append(path)
                .append('\t').append(header(exchange, "trakt-api-key"))
                .append('\t').append(header(exchange, "Authorization"))
                .append('\t').append(body.replace('\n', ' ')).append('\n');
        ArrayDeque<Integer> queue = replies.get(path);
        Integer queued = queue == null ? null : queue.poll();
        if (path.equals("/oauth/device/code")) {
            send(exchange, queued != null ? queued : 200, "{\"device_code\":\"device-1\",\"user_code\":\"CODE1234\","
                    + "\"verification_url\":\"" + base + "/activate\",\"expires_in\":" + expiresIn + ",\"interval\":" + interval + "}");
        } else if (path.equals("/oauth/device/token")) {
            if (queued != null && queued != 200) {
                send(exchange, queued, "");
            } else {
                tokens++;
                send(exchange, 200, "{\"access_token\":\"access-" + tokens + "\",\"token_type\":\"bearer\",\"expires_in\":7776000,"
                        + "\"refresh_token\":\"refresh-" + tokens + "\",\"scope\":\"public\",\"created_at\":" + System.currentTimeMillis() / 1000 + "}");
            }
        } else if (path.startsWith("/scrobble/")) {
            send(exchange, queued != null ? queued : 201, "{\"action\":\"" + path.substring("/scrobble/".length()) + "\"}");
        } else {
            send(exchange, 404, "");
        }
    }

    static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
