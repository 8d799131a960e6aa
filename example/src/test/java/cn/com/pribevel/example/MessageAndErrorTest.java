/*
 * Exercises message storage, Work WeChat delivery with its failure and cancel rules, the error
 * answer with its webhook alert, and id-list validation, against the real tables and Redis through
 * the HostTestBase helpers (post, request, jdbc, mockMvc). @BeforeAll seeds user 6101 with an
 * account and 6102 without one. @AfterEach removes messages of users 6101 to 6199, the
 * remind-limit config row and its cached copy, so each test starts from the default limit. Tests
 * that swap the static SECRET or URL of WorkWechatMsgUtil put the old value back in a finally
 * block, so later tests see the original.
 */
package cn.com.pribevel.example;

import cn.com.pribevel.common.entity.system.Msg;
import cn.com.pribevel.common.enums.msg.MsgStatusEnum;
import cn.com.pribevel.common.service.MsgService;
import cn.com.pribevel.common.util.MsgUtils;
import cn.com.pribevel.common.util.RedisUtils;
import cn.com.pribevel.common.util.workwechat.WorkWechatMsgUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** Messages, Work WeChat sending, exception handling and alert, validation. */
class MessageAndErrorTest extends HostTestBase {

    /**
     * Redis key holding the cached remind limit; it is deleted together with the config row, or a
     * limit read by one test would still be answered from the cache in the next.
     */
    private static final String LIMIT_CACHE = "cs_autocrm_info_system_config_MSG_REMIND_LIMIT_COUNT";

    @Autowired
    private MsgService msgService;

    @BeforeAll
    static void users(@Autowired JdbcTemplate jdbc) {
        // Deleting first lets the insert run again on a reused database without key clashes; 6103
        // is cleared but not inserted, since only the batch path uses it and that path needs no
        // user row.
        jdbc.update("delete from cs_user where id between 6101 and 6103");
        // 6102 gets a NULL account so the tests can see how a user without one is addressed.
        jdbc.update("insert into cs_user(id, qy_account, status, user_status) values (6101, 'lisi', 1, 1), (6102, NULL, 1, 1)");
    }

    @AfterEach
    void clean() {
        // The range reaches 6199, the id with no user row, in case a message was stored for it.
        jdbc.update("delete from cs_msg where user_id between 6101 and 6199");
        jdbc.update("delete from cs_system_config where id_key = 'MSG_REMIND_LIMIT_COUNT'");
        RedisUtils.del(LIMIT_CACHE);
    }

    /**
     * Ascending id order makes index 0 the oldest row, so the lists compared below follow
     * insertion order.
     */
    private List<Msg> messagesOf(int userId) {
        return MsgUtils.listMsg(new QueryWrapper<Msg>().eq("user_id", userId).orderByAsc("id"));
    }

    @Test
    void exampleCreateMsgStoresTheMessageAndSendsItToTheServer() throws Exception {
        // One call must both store the row and send it: the row ends up SEND_SUCCESS with
        // sendCount 1 and a send time.
        JSONObject answer = post("/example/createMsg", request(1, Map.of("userId", 6101, "title", "提醒", "content", "跟进客户", "level", 2)));

        assertEquals(0, answer.getIntValue("code"));
        Msg msg = messagesOf(6101).get(0);
        assertEquals("lisi", msg.getReceiver());
        assertEquals(MsgStatusEnum.SEND_SUCCESS.getStatus(), msg.getStatus());
        assertEquals(1, msg.getSendCount());
        assertNotNull(msg.getSendTime());
    }

    @Test
    void createMsgAddressesTheUsersAccountOrNothing() {
        // The last two arguments land in msgLevel (3) and createById (9), as the asserts below
        // show; 6199 has no user row, so no message is stored for it.
        MsgUtils.createMsg(6101, "t", "c", 3, 9);
        MsgUtils.createMsg(6102, "t", "c", 3, 9);
        MsgUtils.createMsg(6199, "t", "c", 3, 9);

        Msg msg = messagesOf(6101).get(0);
        assertEquals("lisi", msg.getReceiver());
        assertEquals(MsgStatusEnum.UNSENT.getStatus(), msg.getStatus());
        assertEquals(1, msg.getSendType());
        assertEquals(3, msg.getMsgLevel());
        assertEquals(9, msg.getCreateById());
        assertEquals(0, msg.getSendCount());
        // A user whose account is NULL still gets a message row, with an empty receiver rather
        // than null.
        assertEquals("", messagesOf(6102).get(0).getReceiver());
        assertTrue(messagesOf(6199).isEmpty());

        List<Msg> batch = new ArrayList<>();
        for (String title : Arrays.asList("a", "b")) {
            Msg m = new Msg();
            m.setUserId(6103);
            m.setTitle(title);
            m.setStatus(MsgStatusEnum.NOT_SEND.getStatus());
            batch.add(m);
        }
        // The batch keeps the status each message was given (NOT_SEND) rather than forcing UNSENT,
        // and stores the rows in list order, so "b" has the higher id.
        MsgUtils.createMsgBatch(batch);
        List<Msg> stored = messagesOf(6103);
        assertEquals(2, stored.size());
        assertEquals("b", stored.get(1).getTitle());
        assertEquals(MsgStatusEnum.NOT_SEND.getStatus(), stored.get(1).getStatus());
    }

    @Test
    void updateStatusCountsStampsAndLeavesFinishedMessagesAlone() throws Exception {
        MsgUtils.createMsg(6101, "t", "c", 1, 9);
        int id = messagesOf(6101).get(0).getId();

        // Every call adds one to sendCount: 0 to 1 here, 1 to 2 on SEND_FAIL, 2 to 3 on
        // SEND_CANCEL. The send time stays null after NOT_SEND and is set after SEND_FAIL.
        msgService.updateStatus(id, MsgStatusEnum.NOT_SEND.getStatus(), 5);
        Msg msg = msgService.loadById(id);
        assertEquals(1, msg.getSendCount());
        assertEquals(5, msg.getUpdateById());
        assertNull(msg.getSendTime());

        msgService.updateStatus(id, MsgStatusEnum.SEND_FAIL.getStatus(), 6);
        msg = msgService.loadById(id);
        assertEquals(2, msg.getSendCount());
        // The updater from the SEND_FAIL call (6) does not replace the 5 stored by the first call.
        assertEquals(5, msg.getUpdateById());
        assertNotNull(msg.getSendTime());

        msgService.updateStatus(id, MsgStatusEnum.SEND_CANCEL.getStatus(), 6);
        // Once the message is cancelled, a later SEND_SUCCESS changes neither the status nor the
        // count, which stays at 3.
        msgService.updateStatus(id, MsgStatusEnum.SEND_SUCCESS.getStatus(), 6);
        msg = msgService.loadById(id);
        assertEquals(MsgStatusEnum.SEND_CANCEL.getStatus(), msg.getStatus());
        assertEquals(3, msg.getSendCount());
    }

    @Test
    void failedSendsFailUntilTheRemindLimitThenCancel() {
        // Runs the cleanup first so no config row or cached limit is left over and the default
        // limit applies.
        clean();
        // blank receiver: fails; with the default limit of 4 a fourth try cancels
        Msg fresh = unsent(6102, "", 0);
        Msg third = unsent(6102, "", 2);
        Msg fourth = unsent(6102, "", 3);
        // Tried counts 0, 2 and 3 become 1, 3 and 4; only the last reaches the limit of 4, giving
        // statuses 3, 3, 4.
        MsgUtils.sendWorkWechatMsg(Arrays.asList(fresh, third, fourth), 1);
        assertEquals(Arrays.asList(3, 3, 4), statusesOf(6102));

        // the limit from cs_system_config
        clean();
        // The row goes in right after clean(), so no cached limit hides it. With a limit of 2,
        // tried counts 0 and 1 become 1 and 2: the first fails (3) and the second cancels (4).
        jdbc.update("insert into cs_system_config(id_key, id_value, status) values ('MSG_REMIND_LIMIT_COUNT', '2', 1)");
        MsgUtils.sendWorkWechatMsg(Arrays.asList(unsent(6102, "", 0), unsent(6102, "", 1)), 1);
        assertEquals(Arrays.asList(3, 4), statusesOf(6102));

        // the server refuses (wrong secret): fails too
        String secret = WorkWechatMsgUtil.SECRET;
        // SECRET is static and shared, so it is reset in finally even if the send throws.
        try {
            WorkWechatMsgUtil.SECRET = "wrong";
            MsgUtils.sendWorkWechatMsg(Arrays.asList(unsent(6101, "lisi", 0)), 1);
        } finally {
            WorkWechatMsgUtil.SECRET = secret;
        }
        // The limit-2 row is still in place here, but one try (count 0 to 1) stays below it, so
        // the refused send is marked failed (3), not cancelled.
        assertEquals(Arrays.asList(3), statusesOf(6101));
    }

    /**
     * Stores an UNSENT message with the given receiver and prior send count and returns the same
     * object, which is then handed to sendWorkWechatMsg.
     */
    private Msg unsent(int userId, String receiver, int sendCount) {
        Msg msg = new Msg();
        msg.setUserId(userId);
        msg.setReceiver(receiver);
        msg.setStatus(MsgStatusEnum.UNSENT.getStatus());
        msg.setSendCount(sendCount);
        msgService.createMsg(msg);
        return msg;
    }

    private List<Integer> statusesOf(int userId) {
        List<Integer> statuses = new ArrayList<>();
        messagesOf(userId).forEach(m -> statuses.add(m.getStatus()));
        return statuses;
    }

    /**
     * A loopback HTTP server on a free port takes the place of the webhook; it records the query
     * string and body of each post, joined by one space, and answers errcode 0.
     */
    @Test
    void exceptionsAnswerTheErrorJsonAndPostTheAlert() throws Exception {
        List<String> alerts = new ArrayList<>();
        HttpServer webhook = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        webhook.createContext("/cgi-bin/webhook/send", ex -> {
            alerts.add(ex.getRequestURI().getQuery() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] ok = "{\"errcode\":0}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, ok.length);
            ex.getResponseBody().write(ok);
            ex.close();
        });
        webhook.start();
        String url = WorkWechatMsgUtil.URL;
        // authInfo is a plain string instead of an object, so the guard throws and the error path
        // is taken.
        JSONObject badAuth = new JSONObject(Map.of("authInfo", "1", "data", Map.of()));
        try {
            // URL is static and redirected at the local server; the finally block restores it and
            // stops the server, whatever the asserts do.
            WorkWechatMsgUtil.URL = "http://127.0.0.1:" + webhook.getAddress().getPort() + "/cgi-bin";
            JSONObject answer = post("/example/getUserList", badAuth);
            assertEquals(1, answer.getIntValue("code"));
            assertEquals("请求失败", answer.getString("msg"));
            assertTrue(answer.getString("sub_code").startsWith("cn.com.pribevel.common.aop.ControllerAspect."), answer.getString("sub_code"));

            assertEquals(1, alerts.size());
            // The body is everything after the first space, because the handler put the query
            // string before it.
            JSONObject alert = JSONObject.parseObject(alerts.get(0).substring(alerts.get(0).indexOf(' ') + 1));
            String content = alert.getJSONObject("text").getString("content");
            assertTrue(alerts.get(0).startsWith("key=YOUR_WEBHOOK_KEY "));
            // The alert must @-mention the configured users and carry the service, class, method,
            // line, time and request path in its text.
            assertEquals(Arrays.asList("userone", "usertwo"), alert.getJSONObject("text").getJSONArray("mentioned_list").toJavaList(String.class));
            for (String part : Arrays.asList("微服务：example", "类：cn.com.pribevel.common.aop.ControllerAspect", "方法：", "行号：", "异常时间：", "接口：/example/getUserList")) {
                assertTrue(content.contains(part), part + " in " + content);
            }

            // an alert that can't be sent leaves the answer as it is
            WorkWechatMsgUtil.URL = "http://127.0.0.1:1/cgi-bin";
            // Port 1 on loopback is used as an address where the alert post fails; the answer must
            // still equal the first one.
            assertEquals(answer, post("/example/getUserList", badAuth));
        } finally {
            WorkWechatMsgUtil.URL = url;
            webhook.stop(0);
        }

        // A GET to this endpoint, sent through mockMvc, gets the same failure JSON (code 1,
        // "请求失败").
        JSONObject wrongMethod = JSONObject.parseObject(mockMvc.perform(get("/example/getUserList")).andReturn().getResponse().getContentAsString());
        assertEquals(1, wrongMethod.getIntValue("code"));
        assertEquals("请求失败", wrongMethod.getString("msg"));
    }

    @Test
    void checkIdsValidatesTheIdList() throws Exception {
        // An id below 1 gives "id不能小于1", an empty list gives "id列表不能为空", and a valid list comes
        // back unchanged as data.
        JSONObject answer = post("/example/checkIds", Map.of("idList", Arrays.asList(3, 0)));
        assertEquals(1, answer.getIntValue("code"));
        assertEquals("id不能小于1", answer.getString("msg"));
        assertEquals("id列表不能为空", post("/example/checkIds", Map.of("idList", List.of())).getString("msg"));
        answer = post("/example/checkIds", Map.of("idList", Arrays.asList(3, 5)));
        assertEquals(0, answer.getIntValue("code"));
        assertEquals(Arrays.asList(3, 5), answer.getJSONArray("data").toJavaList(Integer.class));
    }

    @Test
    void bothIdListCopiesValidateTheSameWay() {
        // Both request classes must give the same set of messages for: an id of 0, a null element,
        // an empty list, a null list and a valid list. TreeSet makes the comparison ignore order.
        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        cn.com.pribevel.common.entity.vo.IdListModelReqVO vo = new cn.com.pribevel.common.entity.vo.IdListModelReqVO();
        cn.com.pribevel.common.entity.dto.IdListModelReqVO dto = new cn.com.pribevel.common.entity.dto.IdListModelReqVO();
        for (List<Integer> ids : Arrays.asList(Arrays.asList(3, 0), Arrays.asList(1, null), List.<Integer>of(), null, List.of(4))) {
            vo.setIdList(ids);
            dto.setIdList(ids);
            Set<String> voMessages = new TreeSet<>();
            Set<String> dtoMessages = new TreeSet<>();
            validator.validate(vo).forEach(v -> voMessages.add(v.getMessage()));
            validator.validate(dto).forEach(v -> dtoMessages.add(v.getMessage()));
            assertEquals(voMessages, dtoMessages, String.valueOf(ids));
        }
        dto.setIdList(Arrays.asList(1, null));
        // A null element alone yields exactly "id不能为空", so the first violation is that message.
        assertEquals("id不能为空", validator.validate(dto).iterator().next().getMessage());
    }
}
