/*
 * Holds Redis key names, every one of which begins with the shared prefix ms_autocrm_, directly or
 * through the private contract_ segment. Most constants end with an underscore and serve as
 * prefixes, so a caller appends an id such as a user, department or city to form the actual key.
 * TEAM_IDS_KEY, COMMON_USERID_ALL and COMMON_DEPTID_ALL end without an underscore.
 */
package cn.com.pribevel.common.constant;

/**
 * Some prefixes overlap because each one is the start of a longer one: user_city_ begins
 * user_city_list_, and user_last_use_type_ begins user_last_use_type_list_. A pattern match such
 * as a SCAN over user_city_* therefore also returns the list keys. Check for this kind of overlap
 * before adding a constant or deleting keys by pattern. Appending a numeric id gives a similar
 * effect: a pattern ending in user_city_1* matches the keys for ids 1, 12, 100 and so on.
 */
public class RedisConstant {

  /**
   * REDIS_CODE_PREFIX
   */
  public static final String REDIS_CODE_PREFIX = "ms_autocrm_";

  /**
   * 用户信息-USER_INFO
   */
  public static final String USER_INFO = REDIS_CODE_PREFIX + "user_info_";

  /**
   * 用户拥有的城市权限数据key-USER_CITYLIST_KEY_USERID
   */
  public static final String USER_CITYLIST_KEY_USERID = REDIS_CODE_PREFIX + "user_city_list_";

  /**
   * 用户拥有的团队权限数据key-USER_TEAMLIST_KEY_USERID
   */
  public static final String USER_TEAMLIST_KEY_USERID = REDIS_CODE_PREFIX + "user_team_list_";

  /**
   * 用户拥有的角色key-USER_ROLELIST_KEY_USERID
   */
  public static final String USER_ROLELIST_KEY_USERID = REDIS_CODE_PREFIX + "user_role_list_";

  /**
   * 用户拥有的部门key-USER_DEPTID_KEY_USERID
   */
  public static final String USER_DEPTID_KEY_USERID = REDIS_CODE_PREFIX + "user_dept_id_list_";

  /**
   * 用户拥有的Roleid_key-USER_ROLECODE_KEY_USERID
   */
  public static final String USER_ROLECODE_KEY_USERID = REDIS_CODE_PREFIX + "user_role_code_list_";

  /**
   * 用户选择的城市key-USER_CITY_KEY_USERID
   */
  public static final String USER_CITY_KEY_USERID = REDIS_CODE_PREFIX + "user_city_";

  /**
   * 所有团队数据key-TEAM_IDS_KEY
   */
  public static final String TEAM_IDS_KEY = REDIS_CODE_PREFIX + "team_id_list";

  /**
   * 部门拥有的城市权限数据key-DEPT_CITYID_KEY_DEPTID
   */
  public static final String DEPT_CITYID_KEY_DEPTID = REDIS_CODE_PREFIX + "dept_city_id_list_";

  /**
   * 部门城市拥有的人员权限数据key-DEPT_CITY_USERID_KEY_DEPTID_CITYID
   */
  public static final String DEPT_CITY_USERID_KEY_DEPTID_CITYID =
      REDIS_CODE_PREFIX + "dept_city_user_id_list_";

  /**
   * 用户请求接口使用的roleId
   */
  public static final String USER_SELECTROLE_KEY_DATAFROM_USERID =
      REDIS_CODE_PREFIX + "user_select_role_";

  /**
   * 用户最后一次使用的是哪个组织(0 部门 1 门店)
   */
  public static final String USER_LASTUSETYPE_KEY_DATAFROM_USERID =
      REDIS_CODE_PREFIX + "user_last_use_type_";

  /**
   * 用户最后一次使用的组织的多个集合(0 部门 1 门店)
   */
  public static final String USER_USETYPELIST_KEY_DATAFROM_USERID =
      REDIS_CODE_PREFIX + "user_last_use_type_list_";

  /**
   * 用户最后一次使用的是哪个部门/门店
   */
  public static final String USER_LASTUSEDEPT_KEY_DATAFROM_USERID =
      REDIS_CODE_PREFIX + "user_last_use_dept_";

  /**
   * 用户拥有的所有功能权限信息列表
   */
  public static final String USER_FUNCTIONLIST_KEY_DATAFROM_USERID =
      REDIS_CODE_PREFIX + "user_function_list_";

  /**
   * 用户公共查询接口  查询用户使用的roleId 的列表
   */
  public static final String COMMON_USER_ROLEID_USERID = REDIS_CODE_PREFIX + "common_user_roleid_";

  /**
   * 用户公共查询接口  查询用户使用的roleCode 的列表
   */
  public static final String COMMON_USER_ROLECODE_USERID = REDIS_CODE_PREFIX + "common_user_rolecode_";

  /**
   * 用户公共查询接口  查询用户使用的cityId 的列表
   */
  public static final String COMMON_USER_CITYID_USERID = REDIS_CODE_PREFIX + "common_user_cityid_";

  /**
   * 用户公共查询接口  查询用户使用的deptId 的列表
   */
  public static final String COMMON_USER_DEPTID_USERID = REDIS_CODE_PREFIX + "common_user_deptid_";

  /**
   * 用户公共查询接口  查询用户使用的权限树节点部门deptId 的列表
   */
  public static final String COMMON_USER_NODE_DEPT_USERID = REDIS_CODE_PREFIX + "common_user_node_deptid_";


  /**
   * 用户公共查询接口  查询用户使用的subDeptId 的列表
   */
  public static final String COMMON_USER_SUBDEPTID_USERID = REDIS_CODE_PREFIX + "common_user_subdeptid_";

  /**
   * 用户公共查询接口  查询用户使用的subUserId 的列表
   */
  public static final String COMMON_USER_SUBUSERID_USERID = REDIS_CODE_PREFIX + "common_user_subuserid_";

  /**
   * 用户公共查询接口  查询用户使用的全部userId 的列表
   */
  public static final String COMMON_USERID_ALL = REDIS_CODE_PREFIX + "common_userid_all";

  /**
   * 用户公共查询接口  查询用户使用的全部deptId 的列表
   */
  public static final String COMMON_DEPTID_ALL = REDIS_CODE_PREFIX + "common_deptid_all";

  /**
   * 用户公共查询接口  查询部门所属子部门的列表
   */
  public static final String COMMON_DEPT_SUBDEPTID_DEPTID = REDIS_CODE_PREFIX + "common_dept_subdeptid_";

  /**
   * 用户公共查询接口  查询部门对应人员的列表
   */
  public static final String COMMON_DEPT_USERID_DEPTID = REDIS_CODE_PREFIX + "common_dept_userid_";

  /**
   * DEALER_COMMON
   */
  private static final String DEALER_COMMON =  REDIS_CODE_PREFIX + "dealer_";

  /**
   * CONTRACT_COMMON
   */
  private static final String CONTRACT_COMMON =  REDIS_CODE_PREFIX + "contract_";

  /**
   * 合同客户信息范围          user_dealerId_
   */
  public static final String USER_CONTRACT_DATA_AUTH = CONTRACT_COMMON + "user_dealerid_";

  /**
   * MS_EXCEPTION_KEY_MAP_NAME
   */
  public static final String MS_EXCEPTION_KEY_MAP_NAME = REDIS_CODE_PREFIX + "exception_key_map_";

  /**
   * access_token 和 ticket 的redis 存储key
   */
  public static final String COMMON_WECHAT_ACCESS_TOKEN_KEY_APPID = REDIS_CODE_PREFIX + "wechat_access_token_";

  /**
   * 大区(部门)看板数据
   */
  public static final String DEPT_DATA_OVERVIEW = REDIS_CODE_PREFIX + "dept_data_overview_";



}
