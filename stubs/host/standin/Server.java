// Stand-in for the app's server, which can't be had here: one small HTTP server on 127.0.0.1. The app's fixed
// addresses are never called: runs and tests point the JVM's HTTP proxy (http.proxyHost/http.proxyPort) here,
// and it answers the absolute-URL requests by their path.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Server {
    private final HttpServer http;
    private final File config;
    /** The reported hashes. */
    public final Set<String> reported = ConcurrentHashMap.newKeySet();
    /** The orders by prepay id, each with its openId; none is ever paid. */
    public final Map<String, String> orders = new ConcurrentHashMap<>();

    /** Serves the config file; the files its download URLs name are served from the folder "files" beside it. */
    public Server(File config) throws IOException {
        this.config = config;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server and points this JVM's HTTP proxy at it. */
    public static Server startAsProxy(File config) throws IOException {
        Server server = new Server(config);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        try {
            if (path.endsWith("/getzhongziinfo.php")) {
                JSONArray info = new JSONArray(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
                String version = query.getOrDefault("version", "");
                for (int i = 0; i < info.length(); i++) {
                    JSONObject latest = info.getJSONObject(i);
                    latest.put("isup", compareVersions(version, latest.getString("version")) < 0 ? "1" : "0");
                }
                reply(exchange, 200, info.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/checkhashmap.php") || path.endsWith("/addhashmap.php")) {
                byte[] body = readFully(exchange.getRequestBody());
                JSONObject value = new JSONObject(form(new String(body, StandardCharsets.UTF_8)).get("value"));
                String magnet = value.getString("magnet");
                String code;
                if (!md5(magnet + value.getString("imei")).equals(value.getString("sign"))) {
                    code = "403";
                } else if (path.endsWith("/addhashmap.php")) {
                    reported.add(magnet);
                    code = "200";
                } else {
                    code = reported.contains(magnet) ? "200" : "404";
                }
                reply(exchange, 200, new JSONObject().put("code", code).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/getOrder.php")) {
                String openId = query.getOrDefault("openId", "");
                if (openId.isEmpty()) {
                    reply(exchange, 400, new byte[0]);
                    return;
                }
                String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
                orders.put(prepayId, openId);
                JSONObject order = new JSONObject()
                        .put("appid", "wx0000000000000000")
                        .put("partnerid", "1900000000")
                        .put("prepayid", prepayId)
                        .put("noncestr", UUID.randomUUID().toString().replace("-", ""))
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("package", "Sign=WXPay");
                order.put("sign", md5(order.getString("prepayid") + order.getString("noncestr") + order.getString("timestamp")));
                reply(exchange, 200, order.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(new File(config.getParentFile(), "files"), new File(path).getName());
                if (path.contains("/files/") && file.isFile()) {
                    reply(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    reply(exchange, 404, new byte[0]);
                }
            }
        } catch (Exception e) {
            reply(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
