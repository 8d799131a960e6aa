package cn.com.pribevel.example;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The example host on MariaDB, Redis and the Work WeChat stand-in, as scripts/services.sh starts
 * them; every test class shares this one context.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
public abstract class HostTestBase {

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbc;

    /** A request body as the example's callers send it. */
    protected static JSONObject request(int userId, Map<String, ?> data) {
        JSONObject authInfo = new JSONObject();
        authInfo.put("userId", userId);
        authInfo.put("ip", "10.1.2.3");
        authInfo.put("dataFrom", "PC");
        authInfo.put("token", "test-token");
        JSONObject body = new JSONObject();
        body.put("authInfo", authInfo);
        body.put("data", new JSONObject((Map<String, Object>) data));
        return body;
    }

    /** A JSONObject that the library may add to. */
    protected static JSONObject json(Map<String, ?> map) {
        return new JSONObject(new HashMap<>(map));
    }

    /** Posts JSON to the host in a session and gives back the answer as JSON. */
    protected JSONObject post(String path, Object body, MockHttpSession session) throws Exception {
        String text = mockMvc.perform(MockMvcRequestBuilders.post(path).servletPath(path).session(session).contentType(MediaType.APPLICATION_JSON)
                        .content(JSONObject.toJSONString(body)))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSONObject.parseObject(text);
    }

    protected JSONObject post(String path, Object body) throws Exception {
        return post(path, body, new MockHttpSession());
    }

    protected int logCount() {
        return jdbc.queryForObject("select count(*) from cs_log", Integer.class);
    }

    protected Map<String, Object> lastLog() {
        return jdbc.queryForMap("select * from cs_log order by id desc limit 1");
    }
}
