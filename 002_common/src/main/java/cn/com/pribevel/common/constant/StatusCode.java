package cn.com.pribevel.common.constant;

/**
 * code返回状态码
 */
public class StatusCode {


    // 状态码：0-8，属于服务器响应/检验

    /**
     * 操作成功
     */
    public static final int SUCCESS = 0;

    /**
     * 操作失败
     */
    public static final int FAIL = 1;

    /**
     * 值为null
     */
    public static final int NULL = 2;

    /**
     * 异常
     */
    public static final int EXCEPTION = 3;

    /**
     * 其它
     */
    public static final int OTHER = 7;

    // 状态码：10-19，属于请求错误
    /**
     * 非法请求
     */
    public static final int ILLEGAL_REQUEST = 10;

    /**
     * 接口参数错误
     */
    public static final int PARAM = 11;

    /**
     * 非法账号密码
     */
    public static final int ILLEGAL_ACCOUNT_OR_PASSWORD = 12;

    /**
     * token错误
     */
    public static final int TOKEN = 13;

    /**
     * 无权限 - 用户级别
     */
    public static final int AUTHORITY_USER = 14;

    /**
     * 无权限 - URI级别
     */
    public static final int AUTHORITY_URI = 15;

    /**
     * 微信 - 错误
     */
    public static final int WECHAT_EXCEPTION = 16;

    /**
     * 微信 - 未绑定
     */
    public static final int WECHAT_NO_BIND = 17;

    /**
     * 微信 - 已被其它账号绑定
     */
    public static final int WECHAT_OTHER_BINDED = 18;

    /**
     * 微信 - 该账号已绑定其它微信
     */
    public static final int WECHAT_BINDED_OTHER = 19;

    /**
     * 业务数据 - 操作类
     */
    public static final int DATA_OPERATE = 20;

    /**
     * 业务数据 - 查看类
     */
    public static final int DATA_VIEW = 21;

    /**
     * 计划已关联商机
     */
    public static final int PLAN_HAD_RELATE_BUSINESS = 22;

    /**
     * 产品目标达成已存在
     */
    public static final int PRODUCT_TASK_GOAL_EXISTS = 23;

}
