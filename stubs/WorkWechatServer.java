/*
 * Stand-in for the Work WeChat server (a service that can't be had here), for tries and tests on
 * this machine only. It answers just the calls that WorkWechatMsgUtil and WorkWechatWebhookUtil
 * make, in the shapes of the Work WeChat API:
 *   GET  /cgi-bin/gettoken?corpid=&corpsecret=   access token for the corp id and secret it was
 *                                                started with (errcode 40001 otherwise)
 *   POST /cgi-bin/message/send?access_token=     text message for a token it gave (errcode 40014
 *                                                otherwise)
 *   POST /cgi-bin/webhook/send?key=              text message for a non-blank key (errcode 93000
 *                                                otherwise)
 * Each message it takes is printed with its receiver and content.
 * Run: java stubs/WorkWechatServer.java [port] [corpId] [secret]
 * (defaults 18080, example-corp, example-secret, as the example's application.yml says).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkWechatServer {

    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String corpId = args.length > 1 ? args[1] : "example-corp";
        String secret = args.length > 2 ? args[2] : "example-secret";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cgi-bin/gettoken", ex -> {
            Map<String, String> q = query(ex);
            if (corpId.equals(q.get("corpid")) && secret.equals(q.get("corpsecret"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                TOKENS.add(token);
                answer(ex, "{\"errcode\":0,\"errmsg\":\"ok\",\"access_token\":\"" + token + "\",\"expires_in\":7200}");
            } else {
                answer(ex, "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}");
            }
        });
        server.createContext("/cgi-bin/message/send", ex -> {
            String body = body(ex);
            if (!TOKENS.contains(query(ex).get("access_token"))) {
                answer(ex, "{\"errcode\":40014,\"errmsg\":\"invalid access_token\"}");
                return;
            }
            System.out.println("message to " + field(body, "touser") + ": " + field(body, "content"));
            answer(ex, "{\"errcode\":0,\"errmsg\":\"ok\",\"invaliduser\":\"\"}");
        });
        server.createContext("/cgi-bin/webhook/send", ex -> {
            String body = body(ex);
            String key = query(ex).get("key");
            if (key == null || key.isBlank()) {
                answer(ex, "{\"errcode\":93000,\"errmsg\":\"invalid webhook url\"}");
                return;
            }
            System.out.println("webhook " + key + " to " + list(body, "mentioned_list") + ": " + field(body, "content"));
            answer(ex, "{\"errcode\":0,\"errmsg\":\"ok\"}");
        });
        server.start();
        System.out.println("Work WeChat stand-in on 127.0.0.1:" + port);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The text of a string field of the JSON body, with its escapes undone. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) {
            return "";
        }
        return m.group(1).replace("\\r", "\r").replace("\\n", "\n").replace("\\\"", "\"").replace("\\\\", "\\");
    }

    /** The raw text of an array field of the JSON body. */
    private static String list(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\\[[^\\]]*\\])").matcher(json);
        return m.find() ? m.group(1) : "[]";
    }

    private static void answer(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
