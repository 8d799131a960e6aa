/*
 * Reads the logged-in user's session record from Redis, keyed by token, and answers role questions
 * from it. getLoginInfo loads the cached JSON, and getLoginRole, getUser and the list getters each
 * read one field of it. Every role check goes through getLoginRole, comparing either the role's id
 * or its roleLevel against a range. getSystemConfigValue reads config values through the same
 * Redis cache and falls back to CommonService. The static CommonService is only set once Spring
 * has created this bean and called the setter.
 */
package cn.com.pribevel.common.util;

import cn.com.pribevel.common.constant.SystemConstant;
import cn.com.pribevel.common.service.CommonService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class EnvUtils {

    /**
     * Filled in by the injected setter below, so getSystemConfigValue throws a
     * NullPointerException if it runs before Spring has built this bean.
     */
    private static CommonService commonService;

    /**
     * An instance setter writes a static field, which lets the static helpers use a Spring-managed
     * service.
     */
    @Autowired
    public void setCommonService(CommonService commonService) {
        EnvUtils.commonService = commonService;
    }

    /**
     * 是否为系统管理员，id=1
     * @return boolean
     */
    public static boolean isSystemAdmin(String token) {
        // Matches on the role's id, not its roleLevel: only a role whose id is exactly 1 counts,
        // and a null role or a missing id gives false.
        JSONObject role = EnvUtils.getLoginRole(token);
        if (null != role && role.containsKey("id") && role.getIntValue("id") == SystemConstant.ROLE_ID_SYSTEM_ADMIN) {
            return true;
        }
        return false;
    }

    /**
     * 是否为系统运维，id=2
     * @return boolean
     */
    public static boolean isSystemMaintain(String token) {
        JSONObject role = EnvUtils.getLoginRole(token);
        if (null != role && role.containsKey("id") && role.getIntValue("id") == SystemConstant.ROLE_ID_SYSTEM_MAINTAIN) {
            return true;
        }
        return false;
    }

    /**
     * 是否为管理员，roleLevel = 80-89
     * @return boolean
     */
    public static boolean isAdmin(String token) {
        // Uses the same 80 to 89 range as isVP, so for any token the two methods give the same
        // answer.
        return hasRoleLevel(token, 80, 89);
    }

    /**
     * 是否为VP，roleLevel = 80-89
     * @return boolean
     */
    public static boolean isVP(String token) {
        return hasRoleLevel(token, SystemConstant.ROLE_LEVER_VP_LEVER_MIN, SystemConstant.ROLE_LEVER_VP_LEVER_MAX);
    }

    /**
     * 是否为总监，roleLevel = 20-29
     * @return boolean
     */
    public static boolean isZongJian(String token) {
        return hasRoleLevel(token, SystemConstant.ROLE_LEVER_ZONGJIAN_LEVER_MIN, SystemConstant.ROLE_LEVER_ZONGJIAN_LEVER_MAX);
    }

    /**
     * 是否为经理，roleLevel = 10-19
     * @return boolean
     */
    public static boolean isJingLi(String token) {
        return hasRoleLevel(token, SystemConstant.ROLE_LEVER_JINGLI_LEVER_MIN, SystemConstant.ROLE_LEVER_JINGLI_LEVER_MAX);
    }

    /**
     * 是否为销售，roleLevel = 1-9
     * @return boolean
     */
    public static boolean isSale(String token) {
        return hasRoleLevel(token, SystemConstant.ROLE_LEVER_SALES_LEVER_MIN, SystemConstant.ROLE_LEVER_SALES_LEVER_MAX);
    }

    /**
     * 是否拥有 roleLevel 在 min-max 之间的角色
     * @return boolean
     */
    public static boolean hasRoleLevel(String token, int min, int max) {
        JSONObject role = EnvUtils.getLoginRole(token);
        // Both bounds are inclusive: hasRoleLevel(token, 10, 19) is true for roleLevel 10 and for
        // 19, and false for 20.
        if (null != role && role.containsKey("roleLevel")
                && role.getIntValue("roleLevel") >= min && role.getIntValue("roleLevel") <= max) {
            return true;
        }

        // 如果角色信息为空，从用户的角色列表中判断
        // 有一条记录满足要求，即为true
        if(null == role) {
            // Only reached when getLoginRole found no role at all; the list is read again from a
            // fresh Redis lookup, not from the role lookup above.
            JSONArray arr = getLoginUserRoleList(token);
            if(null != arr && arr.size() > 0) {
                int len = arr.size();
                // Stops at the first entry in range, so with roleLevels [5, 15] and range 10 to 19
                // it returns true when it reaches 15.
                for(int i = 0; i < len; i++) {
                    JSONObject o = arr.getJSONObject(i);
                    // An entry with no roleLevel key is skipped instead of being read as 0.
                    if (o.containsKey("roleLevel")
                            && o.getIntValue("roleLevel") >= min
                            && o.getIntValue("roleLevel") <= max) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否为系统角色，roleLevel >= 90
     * @return boolean
     */
    public static boolean isSystemRole(String token) {
        JSONObject role = getLoginRole(token);
        if (null != role && role.containsKey("roleLevel") && role.getIntValue("roleLevel") >= SystemConstant.ROLE_LEVER_SYSTEM_LEVER_MIN) {
            return true;
        }
        return false;
    }

    /**
     * 从redis中获取当前登录用户信息
     *
     * @return
     */
    public static JSONObject getLoginInfo(String token) {
        // A blank token skips the Redis round trip and reads as "not logged in".
        if (StringUtils.isBlank(token)) {
            return null;
        }
        // A missing key, for example an expired session, gives null, which callers read as "not
        // logged in".
        if (!RedisUtils.exists("cs_autocrm_info_token_" + token)) { //缓存不存在，返回null
            return null;
        }
        // The cached value is stored as a JSON string and parsed again on every call; nothing is
        // kept in memory between calls.
        JSONObject info = JSONObject.parseObject((String) RedisUtils.get("cs_autocrm_info_token_" + token));
        // A key that exists but parses to null gives an empty object instead of null, so callers
        // check isEmpty as well as null.
        if (info == null) {
            info = new JSONObject();
        }
        return info;
    }

    /**
     * 获取当前登录用户的角色信息
     * @param token
     * @return
     */
    public static JSONObject getLoginRole(String token) {
        // Prints the token only when it is blank and "***" otherwise, so a real token never
        // reaches stdout.
        System.out.println("EnvUtils.getLoginRole.token:"+ (StringUtils.isBlank(token) ? token : "***"));
        JSONObject role = null;
        JSONObject obj = getLoginInfo(token);
        // An explicit "role" object takes precedence; userRoleList is consulted only when it is
        // absent.
        if (null != obj && !obj.isEmpty() && obj.containsKey("role")) {
            role = obj.getJSONObject("role");
        }
        // With no "role" field, the highest roleLevel in userRoleList wins; for levels [10, 25,
        // 15] it picks the 25 entry.
        if(null == role && null != obj && obj.containsKey("userRoleList")) {
            System.out.println("EnvUtils.getLoginRole.role:"+ role);
            JSONArray userRoleList = obj.getJSONArray("userRoleList");
            //取 roleLevel 最高的角色
            if (userRoleList.size() > 0){
                for (int i = 0 ; i < userRoleList.size();i++) {
                    if (role == null){
                        role = userRoleList.getJSONObject(i);
                    }else {
                        // The comparison is strict, so when two roles share the highest level the
                        // earlier one in the list is kept; a missing roleLevel counts as 0.
                        if (role.getIntValue("roleLevel") < userRoleList.getJSONObject(i).getIntValue("roleLevel")){
                            role = userRoleList.getJSONObject(i);
                        }
                    }
                }
            }
        }

        return role;
    }

    /**
     * 获取当前登录用户信息
     * @param token
     * @return
     */
    public static JSONObject getUser(String token) {
        JSONObject user = null;
        JSONObject obj = getLoginInfo(token);
        if (null != obj && !obj.isEmpty() && obj.containsKey("user")) {
            user = obj.getJSONObject("user");
        }
        return user;
    }

    /**
     * 获取当前登录用户权限信息
     *
     * @return
     */
    public static JSONArray getLoginUserFunctionList(String token) {
        JSONObject obj = getLoginInfo(token);
        JSONArray info = null;
        if (null != obj && !obj.isEmpty() && obj.containsKey("functionList")) {
            info = obj.getJSONArray("functionList");
        }
        return info;
    }

    /**
     * 获取当前登录用户角色列表信息
     *
     * @return
     */
    public static JSONArray getLoginUserRoleList(String token) {
        JSONObject obj = getLoginInfo(token);
        JSONArray info = null;
        if (null != obj && !obj.isEmpty() && obj.containsKey("userRoleList")) {
            info = obj.getJSONArray("userRoleList");
        }
        return info;
    }

    /**
     * 获取系统参数信息
     * @param key
     * @return
     */
    public static String getSystemConfigValue(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }
        // Cache-aside lookup: a Redis hit returns at once, and only a miss goes to the database.
        if (RedisUtils.exists("cs_autocrm_info_system_config_" + key)) {
            return (String) RedisUtils.get("cs_autocrm_info_system_config_" + key);
        }
        String value = commonService.getSystemConfigValue(key);
        // Stored through RedisUtils.set, which always applies a two-hour TTL, so a changed value
        // can be served from cache for up to two hours.
        RedisUtils.set("cs_autocrm_info_system_config_" + key, value);
        return value;
    }

}
