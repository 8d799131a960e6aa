/*
 * Integration test of UserPermissionService against a real database. The @BeforeAll hook clears
 * and then inserts a fixed set of users, departments, department links, roles, role links and
 * function permissions, all keyed in the 7101–7303 ranges. The @AfterAll hook deletes those rows
 * again by the same ranges. The tests check department lookups, the highest data range and the
 * user lists it yields, role brand and dealer attributes, and function lists, plus one request
 * through /example/getUserList.
 */
package cn.com.pribevel.example;

import cn.com.pribevel.common.entity.user.DeptUser;
import cn.com.pribevel.common.entity.vo.FunctionPermissionVO;
import cn.com.pribevel.common.service.UserPermissionService;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * User permissions. Departments 7201 > 7202 > 7203 (dept_id 17201…); roles 7301 brand (range 2 on function 5),
 * 7302 dealer (range 1), 7303 neither (range 3).
 */
class UserPermissionTest extends HostTestBase {

    @Autowired
    private UserPermissionService userPermissionService;

    @BeforeAll
    static void rows(@Autowired JdbcTemplate jdbc) {
        // Clearing first removes rows that an earlier run left behind when its cleanup did not
        // finish, so the inserts start from a known state.
        clean(jdbc);
        // User 7107 has status 0, so it is inactive. User 7105 gets neither department nor role,
        // and 7106 gets a role but no department.
        jdbc.update("insert into cs_user(id, status, user_status) values (7101, 1, 1), (7102, 1, 1), (7103, 1, 1),"
                + " (7104, 1, 1), (7105, 1, 1), (7106, 1, 1), (7107, 0, 1)");
        jdbc.update("insert into cs_dept(id, dept_id, parent_id, name) values (7201, 17201, 0, '总部'), (7202, 17202, 7201, '一部'),"
                + " (7203, 17203, 7202, '一组')");
        // User 7104 is linked to department 7209, which is not one of the inserted departments.
        jdbc.update("insert into cs_dept_user(user_id, dept_id, is_main) values (7101, 7201, 1), (7107, 7201, 1), (7102, 7202, 1),"
                + " (7103, 7203, 1), (7104, 7209, 1)");
        // Role 7303 is the only one with neither attribute.
        jdbc.update("insert into cs_role(id, attr_brand, attr_dealer) values (7301, 1, 0), (7302, 0, 1), (7303, 0, 0)");
        jdbc.update("insert into cs_user_role(user_id, role_id) values (7101, 7301), (7102, 7302), (7103, 7301), (7103, 7302),"
                + " (7104, 7303), (7106, 7301)");
        // The last row is on platform 2 and function 2, so it never counts for the function 5,
        // platform 1 queries below.
        jdbc.update("insert into cs_function_permission(`function`, data_range, platform, role_id) values (5, 2, 1, 7301),"
                + " (5, 1, 1, 7302), (5, 3, 1, 7303), (6, 1, 1, 7301), (2, 3, 2, 7302)");
    }

    @AfterAll
    static void clean(@Autowired JdbcTemplate jdbc) {
        jdbc.update("delete from cs_user where id between 7101 and 7107");
        jdbc.update("delete from cs_dept where id between 7201 and 7203");
        // The link tables are cleared by user_id, so 7104's row pointing at department 7209 goes
        // too.
        jdbc.update("delete from cs_dept_user where user_id between 7101 and 7107");
        jdbc.update("delete from cs_role where id between 7301 and 7303");
        jdbc.update("delete from cs_user_role where user_id between 7101 and 7107");
        jdbc.update("delete from cs_function_permission where role_id between 7301 and 7303");
    }

    @Test
    void exampleGetUserListAnswersTheUsersOfThePermission() throws Exception {
        JSONObject answer = post("/example/getUserList", request(7101, Map.of("function", 5, "platform", 1)));
        // User 7101 holds range 2 in the top department, so the list covers 7201 and its
        // sub-departments but not the inactive 7107.
        assertEquals(Arrays.asList(7101, 7102, 7103), answer.getJSONObject("data").getJSONArray("list").toJavaList(Integer.class));
    }

    @Test
    void departmentQueriesFollowTheLinks() {
        // The result includes inactive 7107, so this query does not filter by status.
        assertEquals(Arrays.asList(7101, 7107), userPermissionService.listUserIdByDeptId(7201));
        assertEquals(Collections.singletonList(7201), userPermissionService.listDeptIdByUserId(7101));
        // A null user id gives an empty list, not null.
        assertTrue(userPermissionService.listDeptIdByUserId(null).isEmpty());

        // active users of the department and, recursively, of its sub-departments two levels down
        List<DeptUser> users = userPermissionService.getDeptUserByDeptId(7201);
        assertEquals(Arrays.asList(7101, 7102, 7103), users.stream().map(DeptUser::getUserId).collect(Collectors.toList()));
        assertEquals(Arrays.asList(7201, 7202, 7203), users.stream().map(DeptUser::getDeptId).collect(Collectors.toList()));
        // parent_id holds the parent's id
        assertEquals("一部", userPermissionService.getBaseMapper().getParentDeptByDeptId(7203).getName());
    }

    @Test
    void userListFollowsTheHighestDataRange() {
        // User 7103 holds 7301 (range 2) and 7302 (range 1); the maximum is 2.
        assertEquals(2, userPermissionService.getFunctionMaxRangeByUser(7103, 5, 1));
        assertEquals(0, userPermissionService.getFunctionMaxRangeByUser(7105, 5, 1));
        // On platform 2, role 7302 has only function 2, so function 5 gives 0.
        assertEquals(0, userPermissionService.getFunctionMaxRangeByUser(7102, 5, 2));

        // Range 0 gives null.
        assertNull(userPermissionService.getUserListByUserPermission(7105, 5, 1));
        // Range 1 gives only the user themself.
        assertEquals(Collections.singletonList(7102), userPermissionService.getUserListByUserPermission(7102, 5, 1));
        // Department 7203 has no sub-departments, so range 2 gives only 7103.
        assertEquals(Collections.singletonList(7103), userPermissionService.getUserListByUserPermission(7103, 5, 1));
        // Range 3 gives an empty list rather than null.
        assertEquals(Collections.emptyList(), userPermissionService.getUserListByUserPermission(7104, 5, 1));
        // range 2 without a department gives null
        assertNull(userPermissionService.getUserListByUserPermission(7106, 5, 1));
    }

    @Test
    void brandAndDealerAttributesOfTheRoles() {
        // Brand counts 1 and dealer counts 2. User 7103 has both roles, so 1 + 2 = 3.
        for (UserAttr c : Arrays.asList(new UserAttr(7101, 1), new UserAttr(7102, 2), new UserAttr(7103, 3),
                new UserAttr(7104, 0), new UserAttr(7105, 0))) {
            assertEquals(c.attr, userPermissionService.getUserRoleAttrByUserId(c.userId), "role attr of " + c.userId);
            assertEquals(c.attr, userPermissionService.getUserBrandAndDealerAttr(c.userId), "brand and dealer of " + c.userId);
        }
    }

    private static class UserAttr {
        final int userId;
        final int attr;

        UserAttr(int userId, int attr) {
            this.userId = userId;
            this.attr = attr;
        }
    }

    @Test
    void functionListsAreTheDistinctPlatformOneFunctions() {
        // Function 5 comes from two roles, so distinct values leave [5, 6]. The list is sorted
        // because the service fixes no order.
        assertEquals(Arrays.asList(5, 6), userPermissionService.getFunctionListVO(7103).stream().sorted().collect(Collectors.toList()));
        assertEquals(Arrays.asList(5, 6), userPermissionService.getFunctionPermissionVO(7103).stream()
                .map(FunctionPermissionVO::getFunction).sorted().collect(Collectors.toList()));
        assertTrue(userPermissionService.getFunctionListVO(7105).isEmpty());
    }
}
