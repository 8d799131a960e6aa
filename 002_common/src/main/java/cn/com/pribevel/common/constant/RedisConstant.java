package cn.com.pribevel.common.constant;

/**
 * redis相关常量类
 */
public class RedisConstant {
    // ##########################################################################################
    // 1.0 程序相关

    /**
     * redis 键前缀
     */
    private static final String REDIS_KEY_PREFIX = "cs_autocrm";

    /**
     * 前缀 -- 模块：鉴权
     */
    public static final String REDIS_KEY_PREFIX_AUTH = REDIS_KEY_PREFIX + "_auth";

    /**
     * 前缀 -- 模块：基础数据
     */
    public static final String REDIS_KEY_PREFIX_BASE = REDIS_KEY_PREFIX + "_base";


    // ##########################################################################################
    // 1.1 全局相关

    /**
     * 全局 -- 异常计数，键：异常Key，值：计数
     */
    public static final String GLOBAL_EXCEPTION_KEY = REDIS_KEY_PREFIX + "_global_exception";

    // ##########################################################################################
    // 1.2 基础数据相关

    /**
     * 基础数据 -- 用户 -- 用户ID和用户名
     */
    public static final String GLOBAL_USER_ID_NAME_MAP = REDIS_KEY_PREFIX_BASE + "_global_user_id_name";

    /**
     * 基础数据 -- 基础数据类型条目 -- 根据ID获取(map)
     */
    public static final String GLOBAL_BASE_DATA_ITEM_MAP_OF_ID = REDIS_KEY_PREFIX_BASE + "_global_base_data_item_";

    /**
     * 基础数据 -- 基础数据类型条目 -- 根据CODE获取(map)
     */
    public static final String GLOBAL_BASE_DATA_ITEM_MAP_OF_CODE = REDIS_KEY_PREFIX_BASE + "_global_base_data_item_";

    /**
     * 基础数据用户
     */
    public static final String USER = REDIS_KEY_PREFIX_BASE + "_user";

    /**
     * 用户角色编码集合
     */
    public static final String USER_ROLECODE_SET_USERID = REDIS_KEY_PREFIX_BASE + "_user_role_code_set_";

    /**
     * 角色编码
     */
    public static final String ROLE_CODE_OF_USER = REDIS_KEY_PREFIX_BASE + "_user_role_code_of_";

    /**
     * 部门ID
     */
    public static final String DEPT_ID_OF_USER = REDIS_KEY_PREFIX_BASE + "_user_dept_id_of_";

    /**
     * 下属部门ID
     */
    public static final String SUB_DEPT_ID_OF_USER = REDIS_KEY_PREFIX_BASE + "_user_sub_dept_id_of_";

    /**
     * 下属部门用户ID
     */
    public static final String USER_ID_OF_SUB_DEPT_OF_USER = REDIS_KEY_PREFIX_BASE + "_user_user_id_of_sub_dept_of_";


    // ##########################################################################################
    // 2.0 SystemInfo 相关

    /**
     * token前2位默认长度：2
     */
    public static final int TOKEN_PRE_LENGTH = 2;

    /**
     * token前类型数据来源：PC
     */
    public static final String TOKEN_PRE_DATA_FROM_PC = "PC";

    /**
     * token前类型数据来源：WX
     */
    public static final String TOKEN_PRE_DATA_FROM_WXAPP = "WX";

    /**
     * 用户token redis 键
     */
    public static final String GLOBAL_INFO_TOKEN = REDIS_KEY_PREFIX + "_info_token_";

    /**
     * 用户ID对应用户角色 redis 键
     */
    public static final String GLOBAL_USER_ID_ROLES = REDIS_KEY_PREFIX + "_user_roles_";

    /**
     * 用户ID对应用户部门 redis 键
     */
    public static final String GLOBAL_USER_ID_DEPTS = REDIS_KEY_PREFIX + "_user_depts_";

    /**
     * 用户ID对应用户有权功能 redis键
     */
    public static final String GLOBAL_USER_ID_FUNCTIONS = REDIS_KEY_PREFIX + "_user_functions_";

    /**
     * 系统配置 redis 键
     */
    public static final String GLOBAL_INFO_SYSTEM_CONFIG = REDIS_KEY_PREFIX + "_info_system_config_";

    /**
     * 品牌ID redis 键
     */
    public static final String GLOBAL_BRAND_ID_INFO = REDIS_KEY_PREFIX + "_brand_";

    /**
     * 厂商ID redis 键
     */
    public static final String GLOBAL_MANUFACTURER_ID_INFO = REDIS_KEY_PREFIX + "_manufacturer_";
}
