/*
 * Checks the platform services the example host is built on: the /monitor health endpoint,
 * MyBatis-Plus paging and its ResultUtils wrapping, the RedisUtils helpers, login data and role
 * bands read from a token record, cached system config and the CommonService table lookups. A
 * single static clean method runs before and after the class, deleting the fixed test ids 8101 to
 * 8402, the test config keys and Redis keys under the test prefixes, so reruns start alike. Tests
 * that change the static CheckMonitor.monitorTableName or systemConfig.monitorEnable restore them
 * in finally, so other tests see the normal settings.
 */
package cn.com.pribevel.example;

import cn.com.pribevel.common.config.SystemConfig;
import cn.com.pribevel.common.entity.system.Log;
import cn.com.pribevel.common.exception.GlobalException;
import cn.com.pribevel.common.mapper.LogMapper;
import cn.com.pribevel.common.monitor.CheckMonitor;
import cn.com.pribevel.common.service.CommonService;
import cn.com.pribevel.common.util.EnvUtils;
import cn.com.pribevel.common.util.RedisUtils;
import cn.com.pribevel.common.util.ResultUtils;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/** Monitor, paging, Redis helpers, login info and roles, system config, common lookups. */
class PlatformServicesTest extends HostTestBase {

    /**
     * Redis key prefix for a token's login record; login() writes under it, and the EnvUtils reads
     * in these tests find the same data by the bare token.
     */
    private static final String TOKEN_KEY = "cs_autocrm_info_token_";

    @Autowired
    private TestRestTemplate restTemplate;

    @Autowired
    private SystemConfig systemConfig;

    @Autowired
    private CommonService commonService;

    @Autowired
    private LogMapper logMapper;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @BeforeAll
    static void rows(@Autowired JdbcTemplate jdbc) {
        // Cleaning before inserting keeps a run that stopped before @AfterAll from causing
        // duplicate-key failures.
        clean(jdbc);
        jdbc.update("insert into cs_user(id, qy_account, status, user_status) values (8101, 'a', 1, 1), (8102, 'b', 1, 1)");
        // The full and short names and the two property values let getCustomerIdByName be tested
        // by each way of matching.
        jdbc.update("insert into cs_customer(id, name, short_name, customer_properties) values (8201, '北京甲公司', '甲', 1), (8202, '乙公司', '乙', 2)");
        // Contacts 8301 and 8302 belong to customer 8201 and 8303 to 8202, so a list that mixes
        // them fails a per-customer check.
        jdbc.update("insert into cs_customer_contacts(id, customer_id) values (8301, 8201), (8302, 8201), (8303, 8202)");
        // User 8101 has two departments and only 8402 is marked main; 8102 has none.
        jdbc.update("insert into cs_dept_user(user_id, dept_id, is_main) values (8101, 8401, 0), (8101, 8402, 1)");
        // T_OFF has status 0, so it counts as switched off.
        jdbc.update("insert into cs_system_config(id_key, id_value, status) values ('T_KEY', 'v1', 1), ('T_OFF', 'x', 0)");
    }

    @AfterAll
    static void clean(@Autowired JdbcTemplate jdbc) {
        jdbc.update("delete from cs_user where id in (8101, 8102)");
        jdbc.update("delete from cs_customer where id in (8201, 8202)");
        jdbc.update("delete from cs_customer_contacts where id in (8301, 8302, 8303)");
        jdbc.update("delete from cs_dept_user where user_id = 8101");
        jdbc.update("delete from cs_system_config where id_key in ('T_KEY', 'T_OFF')");
        jdbc.update("delete from cs_log where app_name = 'page-test'");
        RedisUtils.clearCache("cs_autocrm_info_system_config_T_");
        RedisUtils.clearCache("t_redis_");
    }

    @Test
    void monitorAnswersTrueWhileTheTableReadsAndFalseWith599Otherwise() {
        ResponseEntity<String> ok = restTemplate.getForEntity("/monitor", String.class);
        assertEquals(200, ok.getStatusCodeValue());
        assertEquals("true", ok.getBody());
        // /monitor answers POST as well as GET.
        assertEquals("true", restTemplate.postForEntity("/monitor", null, String.class).getBody());

        String table = CheckMonitor.monitorTableName;
        try {
            // An unreadable table makes the check fail with HTTP 599 and body "false"; with
            // monitoring switched off the endpoint says 200 "true" even though the table is still
            // missing.
            CheckMonitor.monitorTableName = "no_such_table";
            ResponseEntity<String> down = restTemplate.getForEntity("/monitor", String.class);
            assertEquals(599, down.getStatusCodeValue());
            assertEquals("false", down.getBody());

            systemConfig.monitorEnable = false;
            ResponseEntity<String> off = restTemplate.getForEntity("/monitor", String.class);
            assertEquals(200, off.getStatusCodeValue());
            assertEquals("true", off.getBody());
        } finally {
            CheckMonitor.monitorTableName = table;
            systemConfig.monitorEnable = true;
        }
    }

    @Test
    void pagingReturnsOnlyThePageWithTotalAndPages() {
        for (int i = 0; i < 7; i++) {
            Log log = new Log();
            log.setAppName("page-test");
            log.setOperationType("op" + i);
            logMapper.insert(log);
        }
        // Page 3 of size 3 over 7 rows sorted op0..op6 starts at the seventh row, so it holds only
        // op6, with total 7 and pages ceil(7/3) = 3.
        IPage<Log> page = logMapper.selectPage(new Page<>(3, 3), new QueryWrapper<Log>().eq("app_name", "page-test").orderByAsc("operation_type"));

        assertEquals(7, page.getTotal());
        assertEquals(3, page.getPages());
        assertEquals(Collections.singletonList("op6"), page.getRecords().stream().map(Log::getOperationType).collect(Collectors.toList()));
        // Wrapping the page puts its records in data.list and the page count in _totalPage.
        JSONObject answer = JSONObject.parseObject(ResultUtils.success(json(Map.of("operationType", "pageLog")), page));
        assertEquals(1, answer.getJSONObject("data").getJSONArray("list").size());
        assertEquals(3, answer.getJSONObject("data").getIntValue("_totalPage"));
    }

    @Test
    void redisHelpersSetReadExpireAndClear() {
        RedisUtils.set("t_redis_plain", "v");
        assertEquals("v", RedisUtils.get("t_redis_plain"));
        // A set without a timeout still gets an expiry, above 7000 seconds here; getExpire returns
        // seconds, as the 5-minute key reading 290 to 300 shows.
        assertTrue(RedisUtils.getExpire("t_redis_plain") > 7000);
        RedisUtils.set("t_redis_minutes", "v", 5, TimeUnit.MINUTES);
        long minutes = RedisUtils.getExpire("t_redis_minutes");
        assertTrue(minutes > 290 && minutes <= 300, "" + minutes);
        // The instance form takes the timeout in seconds and stores the number 42, which reads
        // back as the string "42".
        new RedisUtils().set("t_redis_seconds", 42, 30);
        assertTrue(RedisUtils.getExpire("t_redis_seconds") <= 30);
        assertEquals("42", RedisUtils.get("t_redis_seconds"));

        // exceptionWrite appends to a Redis list, so two writes read back in write order.
        RedisUtils.exceptionWrite("t_redis_list", "first");
        RedisUtils.exceptionWrite("t_redis_list", "second");
        assertEquals(Arrays.asList("first", "second"), stringRedisTemplate.opsForList().range("t_redis_list", 0, -1));

        RedisUtils.set("other_t_redis_keep", "k");
        // The prefix must match the start of the key: "other_t_redis_keep" contains the prefix but
        // keeps its value.
        RedisUtils.clearCache("t_redis_");
        assertFalse(RedisUtils.exists("t_redis_plain"));
        assertFalse(RedisUtils.exists("t_redis_list"));
        assertTrue(RedisUtils.exists("other_t_redis_keep"));
        RedisUtils.del("other_t_redis_keep");
        assertFalse(RedisUtils.exists("other_t_redis_keep"));
    }

    @Test
    void loginInfoIsReadFromTheTokenRecord() {
        login("t-info", "{\"user\":{\"id\":5,\"name\":\"张三\"},\"functionList\":[1,2],"
                + "\"userRoleList\":[{\"id\":3,\"roleLevel\":10},{\"id\":4,\"roleLevel\":25},{\"id\":6,\"roleLevel\":15}]}");

        assertEquals("张三", EnvUtils.getUser("t-info").getString("name"));
        assertEquals(Arrays.asList(1, 2), EnvUtils.getLoginUserFunctionList("t-info").toJavaList(Integer.class));
        assertEquals(3, EnvUtils.getLoginUserRoleList("t-info").size());
        // Of levels 10, 25 and 15, role id 4 with 25 is taken as the login role, which falls in
        // the 20 to 29 band and makes the user a zongJian.
        assertEquals(4, EnvUtils.getLoginRole("t-info").getIntValue("id"));
        assertTrue(EnvUtils.isZongJian("t-info"));
        // the highest role decides; the list is not searched when a role was found
        assertFalse(EnvUtils.isJingLi("t-info"));

        for (String token : Arrays.asList("", "t-unknown")) {
            // A blank or unknown token gives null for every lookup and false for any level check.
            assertNull(EnvUtils.getLoginInfo(token));
            assertNull(EnvUtils.getUser(token));
            assertNull(EnvUtils.getLoginRole(token));
            assertFalse(EnvUtils.hasRoleLevel(token, 0, 100));
        }
        // an entry without roleLevel counts as level 0
        login("t-nolevel", "{\"userRoleList\":[{\"id\":3,\"roleLevel\":10},{\"id\":8}]}");
        // Role 3 (level 10) beats the entry without a level, which counts as 0, so the user falls
        // in the 10 to 19 band.
        assertEquals(3, EnvUtils.getLoginRole("t-nolevel").getIntValue("id"));
        assertTrue(EnvUtils.isJingLi("t-nolevel"));
        login("t-norole", "{\"user\":{\"id\":5},\"userRoleList\":[]}");
        // An empty role list gives no login role and no role band.
        assertNull(EnvUtils.getLoginRole("t-norole"));
        assertFalse(EnvUtils.isSale("t-norole"));
    }

    @Test
    void roleChecksFollowTheRoleBandsWithInclusiveEdges() {
        // Bands shown by the rows, edges included: 1 to 9 sale, 10 to 19 jingLi, 20 to 29
        // zongJian, 30 to 79 none, 80 to 89 admin and VP, 90 system role; 0 is in no band.
        int[][] cases = {
                // roleLevel, admin/vp, zongJian, jingLi, sale, systemRole
                {0, 0, 0, 0, 0, 0}, {1, 0, 0, 0, 1, 0}, {9, 0, 0, 0, 1, 0}, {10, 0, 0, 1, 0, 0}, {19, 0, 0, 1, 0, 0},
                {20, 0, 1, 0, 0, 0}, {29, 0, 1, 0, 0, 0}, {30, 0, 0, 0, 0, 0}, {79, 0, 0, 0, 0, 0},
                {80, 1, 0, 0, 0, 0}, {89, 1, 0, 0, 0, 0}, {90, 0, 0, 0, 0, 1}};
        for (int[] c : cases) {
            // Here the role is given directly under "role", with no userRoleList.
            login("t-band", "{\"role\":{\"id\":7,\"roleLevel\":" + c[0] + "}}");
            String at = "roleLevel " + c[0];
            assertEquals(c[1] == 1, EnvUtils.isAdmin("t-band"), at);
            assertEquals(c[1] == 1, EnvUtils.isVP("t-band"), at);
            assertEquals(c[2] == 1, EnvUtils.isZongJian("t-band"), at);
            assertEquals(c[3] == 1, EnvUtils.isJingLi("t-band"), at);
            assertEquals(c[4] == 1, EnvUtils.isSale("t-band"), at);
            assertEquals(c[5] == 1, EnvUtils.isSystemRole("t-band"), at);
        }
        // With "role" present the list entry of level 100 is not used: role id 1 makes a system
        // admin, and a lone role id 2 makes a system maintainer; level 99 is the same in both
        // cases.
        login("t-band", "{\"role\":{\"id\":1,\"roleLevel\":99},\"userRoleList\":[{\"id\":2,\"roleLevel\":100}]}");
        assertTrue(EnvUtils.isSystemAdmin("t-band"));
        assertFalse(EnvUtils.isSystemMaintain("t-band"));
        login("t-band", "{\"role\":{\"id\":2,\"roleLevel\":99}}");
        assertTrue(EnvUtils.isSystemMaintain("t-band"));
        assertFalse(EnvUtils.isSystemAdmin("t-band"));
    }

    private static void login(String token, String json) {
        // Test tokens expire after 60 seconds, so they don't outlive the run.
        RedisUtils.set(TOKEN_KEY + token, json, 60, TimeUnit.SECONDS);
    }

    @Test
    void systemConfigIsReadOnceThenAnsweredFromTheCache() {
        // Clears the cached T_ values first, so the first read has to go to the table.
        RedisUtils.clearCache("cs_autocrm_info_system_config_T_");
        assertEquals("v1", EnvUtils.getSystemConfigValue("T_KEY"));
        // The first read stores the value in Redis under the config prefix plus the key.
        assertEquals("v1", RedisUtils.get("cs_autocrm_info_system_config_T_KEY"));

        jdbc.update("update cs_system_config set id_value = 'v2' where id_key = 'T_KEY'");
        // The table now holds v2 but the cached v1 is still answered, until the key is deleted.
        assertEquals("v1", EnvUtils.getSystemConfigValue("T_KEY"));
        RedisUtils.del("cs_autocrm_info_system_config_T_KEY");
        assertEquals("v2", EnvUtils.getSystemConfigValue("T_KEY"));

        // A blank key gives null, while a switched-off or missing key gives an empty string.
        assertNull(EnvUtils.getSystemConfigValue(" "));
        assertEquals("", EnvUtils.getSystemConfigValue("T_OFF"));
        assertEquals("", EnvUtils.getSystemConfigValue("T_NONE"));
    }

    @Test
    void commonLookupsAnswerFromTheTables() {
        // True only when every id exists (8199 does not); an empty list gives false.
        assertTrue(commonService.containUsers(Arrays.asList(8101, 8102)));
        assertFalse(commonService.containUsers(Arrays.asList(8101, 8199)));
        assertFalse(commonService.containUsers(Collections.emptyList()));

        // Customer 0 checks only that the contacts exist; with 8201 every contact must belong to
        // it, and 8303 belongs to 8202.
        assertTrue(commonService.containContacts(Arrays.asList(8301, 8303), 0));
        assertFalse(commonService.containContacts(Arrays.asList(8301, 8303), 8201));
        assertTrue(commonService.containContacts(Arrays.asList(8301, 8302), 8201));
        assertFalse(commonService.containContacts(Collections.emptyList(), 0));

        // The second argument picks how the name is matched: 0 finds the full name and 1 the short
        // name, while 2 with the short name finds nothing. An unknown name gives 0.
        assertEquals(8201, commonService.getCustomerIdByName("北京甲公司", 0));
        assertEquals(8201, commonService.getCustomerIdByName("甲", 1));
        assertEquals(0, commonService.getCustomerIdByName("甲", 2));
        assertEquals(0, commonService.getCustomerIdByName("无此公司", 0));

        // The main department is the row with is_main set (8402); a user with no department rows
        // gives 0.
        assertEquals(8402, commonService.getMainDeptIdByUserId(8101));
        assertEquals(0, commonService.getMainDeptIdByUserId(8102));
    }

    @Test
    void commonLookupsThrowWhenTheDatabaseFails() throws SQLException {
        // A mocked DataSource whose getConnection always throws, set into a hand-made
        // CommonService by reflection, since it is not built by Spring here.
        DataSource down = mock(DataSource.class);
        when(down.getConnection()).thenThrow(new SQLException("database down"));
        CommonService failing = new CommonService();
        ReflectionTestUtils.setField(failing, "dataSource", down);

        // Each lookup turns the SQLException into a GlobalException instead of returning a default
        // value.
        assertThrows(GlobalException.class, () -> failing.getSystemConfigValue("T_KEY"));
        assertThrows(GlobalException.class, () -> failing.containUsers(List.of(8101)));
        assertThrows(GlobalException.class, () -> failing.containContacts(List.of(8301), 0));
        assertThrows(GlobalException.class, () -> failing.getCustomerIdByName("甲", 0));
        assertThrows(GlobalException.class, () -> failing.getMainDeptIdByUserId(8101));
    }
}
