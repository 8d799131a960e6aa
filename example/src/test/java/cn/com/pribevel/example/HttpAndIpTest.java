/*
 * Tests HttpClientUtils against a local echo server, the RestTemplate settings including proxy
 * use, and IpUtils header handling. A JDK HttpServer on a free port answers each request with a
 * JSON echo of it. /array gets a fixed JSON array and /fail gets status 500, so each helper's
 * method, content type, headers and body can be checked from the reply. The proxy test changes
 * HttpClientConfig's static fields and restores them in finally, because static values outlive the
 * test.
 */
package cn.com.pribevel.example;

import cn.com.pribevel.common.config.HttpClientConfig;
import cn.com.pribevel.common.util.HttpClientUtils;
import cn.com.pribevel.common.util.IpUtils;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** HTTP helpers through the host's RestTemplate, client and local IP. */
class HttpAndIpTest extends HostTestBase {

    /** Answers each request with what it got: method, absolute uri, content type, a header, body. */
    private static HttpServer server;

    /**
     * Base URL with the port chosen when the server starts.
     */
    private static String url;

    /**
     * The host's configured bean; its timeouts are read by reflection.
     */
    @Autowired
    private SimpleClientHttpRequestFactory simpleClientHttpRequestFactory;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the OS pick a free port, and backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            JSONObject echo = new JSONObject();
            echo.put("method", ex.getRequestMethod());
            // This is the request-line target: path and query for a direct call, but the absolute
            // URI when the request arrives as it would at a proxy.
            echo.put("uri", ex.getRequestURI().toString());
            echo.put("contentType", ex.getRequestHeaders().getFirst("Content-Type"));
            echo.put("tag", ex.getRequestHeaders().getFirst("X-Tag"));
            echo.put("body", new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // /array answers with a fixed array so getJSONArray can be checked.
            String text = path.equals("/array") ? "[1,2,3]" : echo.toJSONString();
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            // Status and length must be sent before the body is written.
            ex.sendResponseHeaders(path.equals("/fail") ? 500 : 200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @Test
    void helpersReachTheServerWithTheirMethodsAndBodies() {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("name", "张三");
        // A MultiValueMap is sent as a form, and the UTF-8 name arrives percent-encoded: 张三
        // becomes %E5%BC%A0%E4%B8%89.
        JSONObject posted = JSONObject.parseObject(HttpClientUtils.post(url + "/form", form));
        assertEquals("POST", posted.getString("method"));
        assertTrue(posted.getString("contentType").startsWith("application/x-www-form-urlencoded"));
        assertEquals("name=%E5%BC%A0%E4%B8%89", posted.getString("body"));

        MultiValueMap<String, String> headers = new LinkedMultiValueMap<>();
        headers.add("X-Tag", "t1");
        // postBody sends the given headers and body with the chosen media type.
        JSONObject raw = JSONObject.parseObject(HttpClientUtils.postBody(url + "/raw", headers, MediaType.TEXT_PLAIN, "plain"));
        assertEquals("plain", raw.getString("body"));
        assertEquals("t1", raw.getString("tag"));

        // json() copies into a mutable map; this overload also passes the X-Tag header.
        JSONObject json = HttpClientUtils.postJson(url + "/json", json(Map.of("a", 1)), headers);
        assertTrue(json.getString("contentType").startsWith("application/json"));
        assertEquals(1, JSONObject.parseObject(json.getString("body")).getIntValue("a"));
        assertEquals("t1", json.getString("tag"));
        // Without headers the body is the compact JSON text {"a":1}.
        assertEquals("{\"a\":1}", HttpClientUtils.postJson(url + "/json", json(Map.of("a", 1))).getString("body"));

        assertEquals("GET", JSONObject.parseObject(HttpClientUtils.get(url + "/get?x=1")).getString("method"));
        // For a direct request the echoed uri holds only path and query.
        assertEquals("/get?x=1", HttpClientUtils.getJSONObject(url + "/get?x=1").getString("uri"));
        assertEquals(Arrays.asList(1, 2, 3), HttpClientUtils.getJSONArray(url + "/array").toJavaList(Integer.class));
    }

    @Test
    void failingCallsNameTheUrlAndMethod() {
        // A 500 reply surfaces as a RuntimeException whose message names the url and the method.
        RuntimeException get = assertThrows(RuntimeException.class, () -> HttpClientUtils.get(url + "/fail"));
        assertTrue(get.getMessage().contains("url:" + url + "/fail, method:GET"), get.getMessage());
        RuntimeException post = assertThrows(RuntimeException.class,
                () -> HttpClientUtils.postBody(url + "/fail", null, MediaType.TEXT_PLAIN, "x".repeat(400)));
        // Only the first 300 characters of the body appear in the message: a 400-character body
        // shows 300 x's but not 301.
        assertTrue(post.getMessage().contains("method:POST, body:" + "x".repeat(300)));
        assertTrue(!post.getMessage().contains("x".repeat(301)));
    }

    @Test
    void restTemplateTakesTheTimeoutsAndTheProxyWhenEnabled() {
        // Configured timeouts: read 5000 ms, connect 3000 ms.
        assertEquals(5000, ReflectionTestUtils.getField(simpleClientHttpRequestFactory, "readTimeout"));
        assertEquals(3000, ReflectionTestUtils.getField(simpleClientHttpRequestFactory, "connectTimeout"));

        // Saves the static proxy settings so finally can put them back.
        boolean enabled = HttpClientConfig.ENABLE_PROXY;
        String host = HttpClientConfig.HOST;
        int port = HttpClientConfig.PORT;
        try {
            HttpClientConfig.ENABLE_PROXY = true;
            HttpClientConfig.HOST = "127.0.0.1";
            HttpClientConfig.PORT = server.getAddress().getPort();
            // A fresh config reads the static fields when it builds the factory, so the changed
            // values take effect.
            HttpClientConfig config = new HttpClientConfig();
            RestTemplate viaProxy = config.restTemplate(config.simpleClientHttpRequestFactory());
            // The host name is never contacted: the request goes to the echo server as proxy,
            // which sees the full absolute URI.
            String answer = viaProxy.getForObject("http://crm.example.invalid/ping", String.class);
            assertEquals("http://crm.example.invalid/ping", JSONObject.parseObject(answer).getString("uri"));

            // With the proxy off, the same config makes direct requests and the echo shows only
            // the path.
            HttpClientConfig.ENABLE_PROXY = false;
            RestTemplate direct = config.restTemplate(config.simpleClientHttpRequestFactory());
            assertEquals("/ping", JSONObject.parseObject(direct.getForObject(url + "/ping", String.class)).getString("uri"));
        } finally {
            // Restores the saved values even when an assertion fails.
            HttpClientConfig.ENABLE_PROXY = enabled;
            HttpClientConfig.HOST = host;
            HttpClientConfig.PORT = port;
        }
    }

    @Test
    void remoteIpJoinsTheHeadersInTheirPrecedence() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setRemoteAddr("198.18.0.9");
        request.addHeader("x-forwarded-for", "192.0.2.1");
        request.addHeader("slb-ip", "192.0.2.2");
        request.addHeader("remoteip", "192.0.2.4");
        request.addHeader("x-real-ip", "192.0.2.3");
        // Every forwarding header present: x-forwarded-for and slb-ip are joined with a remote IP,
        // each with a prefix and separated by slashes; x-real-ip takes precedence over remoteip,
        // and the socket address is left out.
        assertEquals("xffIp:192.0.2.1/slbIp:192.0.2.2/rmtIp:192.0.2.3", IpUtils.getRemoteIp(request));
        request.addHeader("cdn-src-ip", "192.0.2.5");
        // cdn-src-ip takes precedence over x-real-ip for the rmtIp part.
        assertEquals("xffIp:192.0.2.1/slbIp:192.0.2.2/rmtIp:192.0.2.5", IpUtils.getRemoteIp(request));

        // behind a local or 100.x proxy the forwarded address stands alone
        for (String proxy : Arrays.asList("127.0.0.1", "100.64.0.7")) {
            MockHttpServletRequest forwarded = new MockHttpServletRequest();
            forwarded.setRemoteAddr(proxy);
            forwarded.addHeader("x-forwarded-for", "192.0.2.1");
            assertEquals("xffIp:192.0.2.1", IpUtils.getRemoteIp(forwarded), proxy);
        }
        MockHttpServletRequest local = new MockHttpServletRequest();
        local.setRemoteAddr("127.0.0.1");
        // With no headers, the socket address becomes the rmtIp part.
        assertEquals("rmtIp:127.0.0.1", IpUtils.getRemoteIp(local));
    }

    @Test
    void localIpIsASiteLocalIpv4AddressOrEmpty() throws Exception {
        String ip = IpUtils.getLocalIp();
        // No colon rules out IPv6; a site-local address lies in 10/8, 172.16/12 or 192.168/16.
        assertTrue(ip.isEmpty() || (!ip.contains(":") && InetAddress.getByName(ip).isSiteLocalAddress()), ip);
    }
}
