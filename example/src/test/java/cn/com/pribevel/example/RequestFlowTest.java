/*
 * Checks the request pipeline of the example host: the controller guard that validates authInfo,
 * clamps paging, fills the Env and logs the answer; the repeat-submit guard keyed by session and
 * path; the registered servlet filter that fills and clears the Env; the data-change log written
 * around service calls; and the ResultUtils answer builders with their log rows. Most asserts
 * compare the count or the newest row of cs_log before and after a call, through the logCount and
 * lastLog helpers of HostTestBase. Tests that set the Env by hand call EnvTools.removeEnv in
 * finally, so the values can't reach later requests.
 */
package cn.com.pribevel.example;

import cn.com.pribevel.common.entity.system.Log;
import cn.com.pribevel.common.entity.system.Msg;
import cn.com.pribevel.common.entity.user.DeptUser;
import cn.com.pribevel.common.service.LogService;
import cn.com.pribevel.common.service.MsgService;
import cn.com.pribevel.common.service.UserPermissionService;
import cn.com.pribevel.common.util.Env;
import cn.com.pribevel.common.util.EnvTools;
import cn.com.pribevel.common.util.ResultUtils;
import cn.com.pribevel.example.service.DemoService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.servlet.Filter;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Controller guard, repeat-submit guard, request filter, data-change log, responses. */
class RequestFlowTest extends HostTestBase {

    /**
     * The registered filter is called directly with mock requests, outside MockMvc.
     */
    @Autowired
    private FilterRegistrationBean<Filter> registryFilter;

    @Autowired
    private UserPermissionService userPermissionService;

    @Autowired
    private MsgService msgService;

    @Autowired
    private LogService logService;

    @Autowired
    private DemoService demoService;

    @Test
    void controllerGuardClampsPagingFillsEnvAndLogsTheResponse() throws Exception {
        // pageNo -3 is raised to 0 and pageSize 5000 cut to 1000; a pageSize of 0 becomes 25
        // below.
        JSONObject answer = post("/example/getUserList", request(9001, Map.of("pageNo", -3, "pageSize", 5000)));

        // The answer has exactly these four keys, no more.
        assertEquals(new TreeSet<>(Arrays.asList("code", "data", "msg", "sub_code")), new TreeSet<>(answer.keySet()));
        JSONObject data = answer.getJSONObject("data");
        assertEquals(0, data.getIntValue("pageNo"));
        assertEquals(1000, data.getIntValue("pageSize"));
        assertEquals(25, post("/example/getUserList", request(9001, Map.of("pageSize", 0)))
                .getJSONObject("data").getIntValue("pageSize"));

        // the response log row carries what the guard put in the Env and the filter's uri
        Map<String, Object> row = lastLog();
        // app_name joins the module with the controller name and operation_type is the method
        // name. ip, dataFrom and userId come from the authInfo built by request(), and the uri
        // comes from the filter.
        assertEquals("example-ExampleController", row.get("app_name"));
        assertEquals("getUserList", row.get("operation_type"));
        assertEquals("10.1.2.3", row.get("ip"));
        assertEquals("PC", row.get("data_from"));
        assertEquals(9001, row.get("create_by_id"));
        assertEquals("/example/getUserList", row.get("operation_uri"));
        assertTrue(((String) row.get("request_param")).contains("\"token\":\"test-token\""));
    }

    @Test
    void controllerGuardRefusesMissingAuthFieldsWithoutRunningTheMethod() throws Exception {
        JSONObject body = new JSONObject();
        body.put("authInfo", new JSONObject());
        body.put("data", new JSONObject());
        int logs = logCount();

        // An authInfo with none of its fields must be refused before the method runs, so no log
        // row is written.
        JSONObject answer = post("/example/getUserList", body);

        assertEquals(1, answer.getIntValue("code"));
        assertEquals("请求失败", answer.getString("msg"));
        // data lists each missing field name: dataFrom, ip, token and userId.
        assertEquals(Arrays.asList("dataFrom", "ip", "token", "userId"),
                new ArrayList<>(new TreeSet<>(answer.getJSONObject("data").keySet())));
        assertEquals(logs, logCount());
    }

    @Test
    void repeatSubmitGuardRefusesTheSameSessionAndPathWithinTwoSeconds() throws Exception {
        MockHttpSession session = new MockHttpSession();
        JSONObject msg = request(9001, Map.of("userId", 9099, "title", "t", "content", "c", "level", 1));
        // The guard keys on session plus path: a repeat on the same path within two seconds is
        // refused with "操作过于频繁", while a new session, or the other path in the same session, goes
        // through.
        for (String path : Arrays.asList("/example/getUserList", "/example/createMsg")) {
            JSONObject body = path.endsWith("createMsg") ? msg : request(9001, Map.of());
            assertEquals(0, post(path, body, session).getIntValue("code"), path);
            JSONObject again = post(path, body, session);
            assertEquals(1, again.getIntValue("code"), path);
            assertEquals("操作过于频繁", again.getString("msg"), path);
            assertEquals(0, post(path, body, new MockHttpSession()).getIntValue("code"), "other session " + path);
        }
        // 2.1 seconds passes the two-second window, so both paths are accepted again in the old
        // session.
        Thread.sleep(2100);
        assertEquals(0, post("/example/getUserList", request(9001, Map.of()), session).getIntValue("code"));
        assertEquals(0, post("/example/createMsg", msg, session).getIntValue("code"));
    }

    @Test
    void repeatSubmitGuardLetsOnlyOneOfTwoSimultaneousSubmitsRun() throws Exception {
        MockHttpSession session = new MockHttpSession();
        JSONObject msg = request(9001, Map.of("userId", 9099, "title", "t", "content", "c", "level", 1));
        // The latch holds both tasks until countDown, so the two posts start as close together as
        // possible; exactly one must get code 0.
        CountDownLatch start = new CountDownLatch(1);
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            List<Future<JSONObject>> answers = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                answers.add(pool.submit(() -> {
                    start.await();
                    return post("/example/createMsg", msg, session);
                }));
            }
            start.countDown();
            int passed = 0;
            for (Future<JSONObject> answer : answers) {
                passed += answer.get(30, TimeUnit.SECONDS).getIntValue("code") == 0 ? 1 : 0;
            }
            assertEquals(1, passed);
        } finally {
            // shutdownNow stops a task still waiting, and the delete removes any message the
            // accepted post stored.
            pool.shutdownNow();
            jdbc.update("delete from cs_msg where user_id = 9099");
        }
    }

    @Test
    void requestFilterFillsEnvFromParametersAndClearsItAfter() throws Exception {
        List<Env> seen = new ArrayList<>();
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/any/path");
        // The data parameter is parsed as JSON, and its authInfo gives userId, ip and dataFrom;
        // the request path becomes the uri and the raw parameter the queryData.
        request.addParameter("data", "{\"authInfo\":{\"userId\":12,\"ip\":\"10.9.9.9\",\"dataFrom\":\"APP\"}}");
        registryFilter.getFilter().doFilter(request, new MockHttpServletResponse(), (req, res) -> seen.add(copy(EnvTools.getEnv())));

        MockHttpServletRequest byUserId = new MockHttpServletRequest("GET", "/other");
        // A plain userId parameter also sets the user, but leaves ip null.
        byUserId.addParameter("userId", "34");
        registryFilter.getFilter().doFilter(byUserId, new MockHttpServletResponse(), (req, res) -> seen.add(copy(EnvTools.getEnv())));

        assertEquals(12, seen.get(0).getUserId());
        assertEquals("10.9.9.9", seen.get(0).getIp());
        assertEquals("APP", seen.get(0).getDataFrom());
        assertEquals("/any/path", seen.get(0).getUri());
        assertTrue(seen.get(0).getQueryData().contains("authInfo"));
        assertEquals(34, seen.get(1).getUserId());
        assertNull(seen.get(1).getIp());
        // cleared after each request
        assertEquals(0, EnvTools.getEnv().getUserId());
        assertNull(EnvTools.getEnv().getUri());
    }

    /**
     * The chain callback takes a field-by-field copy, so the later reset of the Env can't change
     * what the asserts read.
     */
    private static Env copy(Env env) {
        Env copy = new Env();
        copy.setUserId(env.getUserId());
        copy.setIp(env.getIp());
        copy.setDataFrom(env.getDataFrom());
        copy.setUri(env.getUri());
        copy.setQueryData(env.getQueryData());
        return copy;
    }

    @Test
    void dataChangeLogRecordsServiceWritesWithTheRequestContext() {
        // Sets the Env by hand, since there is no request here, and the log row is expected to
        // copy these values.
        Env env = EnvTools.getEnv();
        env.setIp("10.7.7.7");
        env.setUri("/demo/save");
        env.setDataFrom("PC");
        env.setUserId(77);
        try {
            int logs = logCount();
            // A find call writes no log; the save call writes one row.
            demoService.findDemo("read");
            assertEquals(logs, logCount());

            demoService.saveDemo("名称");
            assertEquals(logs + 1, logCount());
            Map<String, Object> row = lastLog();
            assertEquals("example", row.get("app_name"));
            assertEquals("cn.com.pribevel.example.service.DemoService.saveDemo", row.get("operation_type"));
            // query_data holds the call's arguments as a JSON array.
            assertEquals("[\"名称\"]", row.get("query_data"));
            assertEquals("10.7.7.7", row.get("ip"));
            assertEquals("/demo/save", row.get("operation_uri"));
            assertEquals("PC", row.get("data_from"));
            assertEquals(77, row.get("create_by_id"));

            DeptUser deptUser = new DeptUser();
            deptUser.setDeptId(9801);
            deptUser.setUserId(9802);
            // A save through UserPermissionService is logged too, with the saved entity's fields
            // in query_data.
            userPermissionService.save(deptUser);
            assertEquals(logs + 2, logCount());
            assertTrue(((String) lastLog().get("query_data")).contains("\"deptId\":9801"));
        } finally {
            EnvTools.removeEnv();
            jdbc.update("delete from cs_dept_user where dept_id = 9801");
        }
    }

    @Test
    void dataChangeLogLeavesOutLogAndMessageServices() throws Exception {
        int logs = logCount();
        Msg msg = new Msg();
        msg.setUserId(9099);
        msg.setStatus(0);
        // Writes through MsgService are not logged, and createLog adds only its own row, so the
        // count grows by exactly one.
        msgService.createMsg(msg);
        msgService.updateStatus(msg.getId(), 3, 1);
        assertEquals(logs, logCount());

        Log log = new Log();
        log.setAppName("direct");
        logService.createLog(log);
        assertEquals(logs + 1, logCount());
        jdbc.update("delete from cs_msg where user_id = 9099");
    }

    @Test
    void successAnswersCodeTwoForEmptyListsAndWritesTheLog() {
        int logs = logCount();

        // An empty list under data.list gives code 2 "暂无数据".
        JSONObject list = record("listUser", json(Map.of("list", new JSONArray())));
        JSONObject answer = JSONObject.parseObject(ResultUtils.success(list));
        assertEquals(2, answer.getIntValue("code"));
        assertEquals("暂无数据", answer.getString("msg"));

        // A null data object also gives code 2, with data answered as an empty object.
        answer = JSONObject.parseObject(ResultUtils.success(record("getUser", null)));
        assertEquals(2, answer.getIntValue("code"));
        assertEquals(new JSONObject(), answer.getJSONObject("data"));

        answer = JSONObject.parseObject(ResultUtils.success(record("getUser", json(Map.of("name", "a")))));
        assertEquals(0, answer.getIntValue("code"));
        assertEquals("a", answer.getJSONObject("data").getString("name"));

        // For "updateUser" the data is answered as an empty string, and the record's sub_code is
        // passed through.
        answer = JSONObject.parseObject(ResultUtils.success(record("updateUser", json(Map.of("name", "a")))));
        assertEquals(0, answer.getIntValue("code"));
        assertEquals("", answer.getString("data"));
        assertEquals("sub", answer.getString("sub_code"));

        // Each of the four success calls wrote one row, and the newest row records operationResult
        // success.
        assertEquals(logs + 4, logCount());
        assertEquals("success", JSONObject.parseObject((String) lastLog().get("query_data")).getString("operationResult"));
    }

    @Test
    void pagedSuccessReportsThePageAndCodeTwoWhenItIsEmpty() {
        // Page 2 of size 3 over 7 rows: _totalPage is ceil(7/3) = 3, with _total 7, _pageNo 2 and
        // _pageSize 3.
        Page<String> page = new Page<>(2, 3, 7);
        page.setRecords(Arrays.asList("a", "b", "c"));
        JSONObject answer = JSONObject.parseObject(ResultUtils.success(record("pageUser", null), page));
        JSONObject data = answer.getJSONObject("data");
        assertEquals(0, answer.getIntValue("code"));
        assertEquals(3, data.getIntValue("_totalPage"));
        assertEquals(7, data.getIntValue("_total"));
        assertEquals(2, data.getIntValue("_pageNo"));
        assertEquals(3, data.getIntValue("_pageSize"));
        assertEquals(Arrays.asList("a", "b", "c"), data.getJSONArray("list").toJavaList(String.class));

        Page<String> empty = new Page<>(4, 3, 7);
        empty.setRecords(Collections.emptyList());
        JSONObject pageData = json(Map.of("extra", 1));
        // An empty page gives code 2 "暂无数据", and the extra data object is kept with the page
        // fields merged into it.
        answer = JSONObject.parseObject(ResultUtils.success(pageData, record("pageUser", null), empty));
        assertEquals(2, answer.getIntValue("code"));
        assertEquals("暂无数据", answer.getString("msg"));
        assertEquals(1, answer.getJSONObject("data").getIntValue("extra"));
        assertEquals(7, answer.getJSONObject("data").getIntValue("_total"));
    }

    @Test
    void failuresAnswerCodeOneAndOnlyErrorSkipsTheLog() {
        int logs = logCount();
        JSONObject fails = record("saveUser", json(Map.of("name", "a")));
        // fails takes its message from the value under data_error, here "名称重复".
        fails.put("data_error", json(Map.of("name", "名称重复")));

        assertEquals("请求失败", JSONObject.parseObject(ResultUtils.fail(record("saveUser", null))).getString("msg"));
        JSONObject answer = JSONObject.parseObject(ResultUtils.fails(fails));
        assertEquals(1, answer.getIntValue("code"));
        assertEquals("名称重复", answer.getString("msg"));
        assertEquals(logs + 2, logCount());

        // error answers code 1 but writes no log row, so the count stays at logs + 2.
        answer = JSONObject.parseObject(ResultUtils.error(record("saveUser", null)));
        assertEquals(1, answer.getIntValue("code"));
        assertEquals(logs + 2, logCount());

        // a log row that can't be written (app_name too long) leaves the answer as it is
        JSONObject tooLong = record("updateUser", null);
        // A 500-character modelType makes the log insert fail; the success answer is still
        // returned and no row is added.
        tooLong.put("modelType", "x".repeat(500));
        assertEquals(0, JSONObject.parseObject(ResultUtils.success(tooLong)).getIntValue("code"));
        assertEquals(logs + 2, logCount());

        // The typed builders need no record: unSuccess gives code 1 with the given msg, ok gives
        // code 0, and respond leaves sub_code empty.
        assertEquals(1, ResultUtils.unSuccess("坏了").getCode());
        assertEquals("坏了", ResultUtils.unSuccess("坏了").getMsg());
        assertEquals(Arrays.asList(1, 2), ResultUtils.ok(Arrays.asList(1, 2)).getData());
        assertEquals(0, ResultUtils.ok().getCode());
        assertEquals("", ResultUtils.respond(5, "m").getSub_code());
    }

    /**
     * Builds the record the ResultUtils builders read: modelType, operationType, a fixed sub_code
     * "sub" and the data, which may be null.
     */
    private static JSONObject record(String operationType, JSONObject data) {
        JSONObject record = new JSONObject();
        record.put("modelType", "example-Test");
        record.put("operationType", operationType);
        record.put("sub_code", "sub");
        record.put("data", data);
        return record;
    }
}
