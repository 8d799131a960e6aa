package cn.com.pribevel.common.util;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;

/**
 * 当前请求的上下文信息
 */
@Data
public class Env {

    /** 当前用户ID */
    private int userId;

    /** 当前用户token */
    private String token;

    /** 客户端IP */
    private String ip;

    /** 访问来源 */
    private String dataFrom;

    /** 请求参数 */
    private String queryData;

    /** 请求URI */
    private String uri;

    /**
     * 获取当前 token 对应的登录用户信息
     * @return
     */
    public JSONObject getUser() {
        return EnvUtils.getUser(token);
    }
}
