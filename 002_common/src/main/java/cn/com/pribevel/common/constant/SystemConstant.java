/*
 * Holds the program's shared static values: AspectJ pointcut expressions that select controller
 * methods, paging defaults and the page-size cap, JSON field names for request and response bodies
 * with their paging and operation-log fields, result and status flags, role codes and IDs, and
 * numeric role-level bands. Nothing here has state or behaviour. Final primitive and String
 * constants are inlined into the classes that read them, so a changed value needs those classes
 * recompiled. The pointcut strings must stay valid AspectJ syntax.
 */
package cn.com.pribevel.common.constant;

/**
 * 系统常量类
 */
public class SystemConstant {

    // 一般固定常量

    /**
     * 切点 - 控制器方法
     */
    public static final String CONTROLLER_ASPECT_POINT = "execution(java.lang.String cn.com.pribevel.*.controller.*.*(..))";

    /**
     * 切点 - 防重复提交
     */
    public static final String PREVENT_REPEAT_SUBMIT = "execution(* cn.com.pribevel..*Controller.*(..)) && @annotation(preventRepeatSubmit)";

    /**
     * 默认为第一页
     */
    public static final int PAGE_NO = 0;

    /**
     * 默认为25条
     */
    public static final int PAGE_SIZE = 25;

    /**
     * 每页最大条数，默认为1000条
     */
    public static final int PAGE_SIZE_MAX = 1000;

    /**
     * 默认错误数值
     */
    public static final int ERROR_VALUE = 0;

    // ##########################################################################################
    // 一、请求数据参数相关

    /**
     * 请求数据 - 数据
     */
    public static final String REQUEST_DATA = "data";

    /**
     * 请求数据 - 分页 - 开始页
     */
    public static final String REQUEST_DATA_PAGENO = "pageNo";

    /**
     * 请求数据 - 分页 - 每页条数
     */
    public static final String REQUEST_DATA_PAGESIZE = "pageSize";

    /**
     * 请求数据 - 系统信息
     */
    public static final String REQUEST_AUTHINFO = "authInfo";

    /**
     * 请求数据 - 系统信息 - 用户ID
     */
    public static final String REQUEST_AUTHINFO_USERID = "userId";

    /**
     * 请求数据 - 系统信息 - ip
     */
    public static final String REQUEST_AUTHINFO_IP = "ip";

    /**
     * 请求数据 - 系统信息 - 数据来源
     */
    public static final String REQUEST_AUTHINFO_DATAFROM = "dataFrom";

    /**
     * 请求数据 - 系统信息 - token
     */
    public static final String REQUEST_AUTHINFO_TOKEN = "token";


    // ##########################################################################################
    // 二、响应数据参数相关

    /**
     * 响应数据 - code
     */
    public static final String RESPONSE_CODE = "code";

    /**
     * 响应数据 - msg
     */
    public static final String RESPONSE_MSG = "msg";

    /**
     * 响应数据 - 子code
     */
    public static final String RESPONSE_SUB_CODE = "sub_code";

    /**
     * 响应数据 - 数据
     */
    public static final String RESPONSE_DATA = "data";

    /**
     * 响应数据 - 数据 - 错误时候数据
     */
    public static final String RESPONSE_DATA_ERROR = "data_error";

    /**
     * 响应数据 - 数据  - 总页数
     */
    public static final String RESPONSE_DATA_TOTALPAGE = "_totalPage";

    /**
     * 响应数据 - 数据  - 总条数
     */
    public static final String RESPONSE_DATA_TOTAL = "_total";

    /**
     * 响应数据 - 数据  - 分页 - 当前页
     */
    public static final String RESPONSE_DATA_PAGENO = "_pageNo";

    /**
     * 响应数据 - 数据  - 分页 - 每页条数
     */
    public static final String RESPONSE_DATA_PAGESIZE = "_pageSize";

    /**
     * 响应数据 - 数据  - 分页 - 列表数据
     */
    public static final String RESPONSE_DATA_LIST = "list";

    /**
     * 响应数据 - 操作日志 - 模块类型
     */
    public static final String RESPONSE_MODELTYPE = "modelType";

    /**
     * 响应数据 - 操作日志 - 操作类型
     */
    public static final String RESPONSE_OPERATIONTYPE = "operationType";

    /**
     * 响应数据 - 操作日志 - 操作结果
     */
    public static final String RESPONSE_OPERATIONRESULT = "operationResult";

    /**
     * 响应数据 - 操作日志 - 业务主键
     */
    public static final String RESPONSE_BUSINESSPK = "businessPK";

    /**
     * 响应数据 - 操作日志 - 经销商id
     */
    public static final String RESPONSE_DEALERID = "dealerId";

    /**
     * 响应数据 - 操作日志 - response返回的referer值
     */
    public static final String RESPONSE_REFERER = "referer";

    /**
     * 响应数据 - 操作日志 - 请求uri
     */
    public static final String RESPONSE_URI = "uri";

    // ##########################################################################################
    // 三、通用常量相关

    /**
     * 通用 - 系统操作结果
     */
    public static String OPERATION_RESULT_SUCCESS = "success";

    /**
     * Result text for a failed operation; success, fail and error are the three distinct result
     * strings.
     */
    public static String OPERATION_RESULT_FAIL = "fail";

    /**
     * Third result text, kept apart from fail so that the two outcomes can be told apart.
     */
    public static String OPERATION_RESULT_ERROR = "error";

    /**
     * 有效状态
     */
    public static final int STATUS_VALID = 1;

    /**
     * 无效状态
     */
    public static final int STATUS_INVALID = 2;

    /**
     * The yes/no pair uses 1 and 0, while STATUS_VALID and STATUS_INVALID use 1 and 2, so 0 means
     * NO here but matches neither status; keep the pairs apart when comparing stored values.
     */
    public static final int YES = 1;

    public static final int NO = 0;


    // ##########################################################################################
    // 四、业务数据常量相关

    /**
     * 业务数据 - 系统角色
     */
    public static final String ROLE_CODE_CJGLY = "CJGLY";

    public static final String ROLE_CODE_XTGLY = "XTGLY";

    public static final String ROLE_CODE_VP = "VP";

    /**
     * 系统角色等级
     */
    public static final int ROLE_ID_SYSTEM_ADMIN = 1;

    /**
     * IDs 1, 2 and 3 name specific roles by key, separately from the level numbers below, which
     * group roles by range.
     */
    public static final int ROLE_ID_SYSTEM_MAINTAIN = 2;

    public static final int ROLE_ID_ADMIN = 3;

    /**
     * Levels come as MIN/MAX pairs: system 90 to 99, maintain and VP both 80 to 89, zongjian 20 to
     * 29, jingli 10 to 19, sales 1 to 9; a level such as 50 or 0 lies in none of them.
     */
    public static final int ROLE_LEVER_SYSTEM_LEVER_MAX = 99;

    public static final int ROLE_LEVER_SYSTEM_LEVER_MIN = 90;

    /**
     * The maintain MAX sits here while its MIN follows the VP pair; both pairs give 80 and 89, so
     * the two bands cover the same levels.
     */
    public static final int ROLE_LEVER_MAINTAIN_LEVER_MAX = 89;

    public static final int ROLE_LEVER_VP_LEVER_MIN = 80;

    public static final int ROLE_LEVER_VP_LEVER_MAX = 89;

    public static final int ROLE_LEVER_MAINTAIN_LEVER_MIN = 80;

    /**
     * The zongjian band starts right above the jingli band, with no gap between 19 and 20.
     */
    public static final int ROLE_LEVER_ZONGJIAN_LEVER_MAX = 29;

    public static final int ROLE_LEVER_ZONGJIAN_LEVER_MIN = 20;

    /**
     * The jingli band runs 10 to 19 and ends one below the zongjian MIN.
     */
    public static final int ROLE_LEVER_JINGLI_LEVER_MAX = 19;

    public static final int ROLE_LEVER_JINGLI_LEVER_MIN = 10;

    /**
     * The sales band runs 1 to 9 and is the lowest; level 0 falls below it.
     */
    public static final int ROLE_LEVER_SALES_LEVER_MAX = 9;

    public static final int ROLE_LEVER_SALES_LEVER_MIN = 1;



    /**
     * 系统用户ID
     */
    public static final int SYSTEM_USER_ID = -9999;

}
