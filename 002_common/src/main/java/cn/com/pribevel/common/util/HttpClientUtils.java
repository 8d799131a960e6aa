/*
 * Wraps a Spring RestTemplate in static helpers for form posts, raw-body posts, JSON posts and
 * GETs. Every call ends in restTemplate.exchange with the body read as a String, and the JSON
 * variants parse that string with fastjson. The static template is copied from the injected one in
 * @PostConstruct, so these helpers only work after Spring has initialised this bean. Any failure
 * is rethrown as a RuntimeException that records the URL, the method and at most 300 characters of
 * the body or params.
 */
package cn.com.pribevel.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Repository;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * HttpClient
 */
@Repository
public class HttpClientUtils {
    /**
     * Spring injects into this instance field; the static field below is what the static methods
     * actually use.
     */
    @Autowired
    private RestTemplate restTemplateInit;

    private static RestTemplate restTemplate;

    /**
     * Runs after injection and publishes the template statically; any static call made before this
     * runs fails with a NullPointerException.
     */
    @PostConstruct
    public void init() {
        restTemplate = restTemplateInit;
    }

    public static String post(String url, MultiValueMap<String, String> params) {
        // The MultiValueMap becomes the form-encoded request body, not the query string.
        return request(url, HttpMethod.POST, MediaType.APPLICATION_FORM_URLENCODED, null, params);
    }


    public static String postBody(String url, MultiValueMap<String, String> headers, MediaType type, String body) {
        HttpHeaders _headers = new HttpHeaders();
        _headers.setContentType(type);
        if (headers != null) {
            // Caller headers are added after the content type is set, so a Content-Type among them
            // is appended next to the one already set.
            _headers.addAll(headers);
        }
        HttpEntity<String> requestEntity = new HttpEntity<String>(body, _headers);
        try {
            ResponseEntity<String> response = restTemplate.exchange(url, HttpMethod.POST, requestEntity, String.class);
            return response.getBody();
        } catch (Exception e) {
            // The body is cut to its first 300 characters so long payloads do not flood the
            // message; the original exception is kept as the cause.
            throw new RuntimeException(String.format("HttpClient postBody url:%s, method:%s, body:%s", url, HttpMethod.POST.name()
                    , StringUtils.substring(body, 0, 300)), e);
        }
    }

    public static JSONObject postJson(String url, JSONObject body) {
        // The body must be non-null because toJSONString is called on it. A response with no body
        // returns null and is not parsed.
        String res = postBody(url, null, MediaType.APPLICATION_JSON, body.toJSONString());
        return res != null ? JSONObject.parseObject(res) : null;
    }

    public static JSONObject postJson(String url, JSONObject body, MultiValueMap<String, String> headers) {
        String res = postBody(url, headers, MediaType.APPLICATION_JSON, body.toJSONString());
        return res != null ? JSONObject.parseObject(res) : null;
    }

    public static String get(String url) {
        // A GET with no content type and no params sends a request entity with a null body.
        return request(url, HttpMethod.GET, null, null, null);
    }

    public static JSONObject getJSONObject(String url) {
        return JSONObject.parseObject(get(url));
    }

    public static JSONArray getJSONArray(String url) {
        return JSONArray.parseArray(get(url));
    }

    public static String request(String url, HttpMethod method, MediaType contentType, HttpHeaders headers, MultiValueMap<String, String> params) {
        HttpHeaders _headers = new HttpHeaders();
        if (contentType != null) {
            _headers.setContentType(contentType);
        }
        if (headers != null) {
            _headers.addAll(headers);
        }
        // A null params map produces an entity with no body, as GET requires.
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(params, _headers);
        try {
            ResponseEntity<String> response = restTemplate.exchange(url, method, requestEntity, String.class);
            return response.getBody();
        } catch (Exception e) {
            // Params are serialised with fastjson and cut to 300 characters for the error message.
            throw new RuntimeException(String.format("HttpClient request url:%s, method:%s, params:%s", url, method.name()
                    , StringUtils.substring(JSON.toJSONString(params), 0, 300)), e);
        }
    }
}
