/*
 * Sends text messages through the Work WeChat application API. Four settings are written into
 * static fields at startup; the base URL has a default and the others default to empty.
 * sendTextMsg first requests an access token with the corp ID and secret, then posts the message
 * with that token. It fetches a fresh token on every call. WorkWechatWebhookUtil also reads URL,
 * so both depend on this bean having been created.
 */
package cn.com.pribevel.common.util.workwechat;

import cn.com.pribevel.common.util.HttpClientUtils;

import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Repository;

/**
 * 企业微信应用消息工具类
 */
@Repository
public class WorkWechatMsgUtil {

    /** 企业微信接口地址 */
    public static String URL;

    public static String CORP_ID;

    public static String SECRET;

    public static String AGENT_ID;

    @Value("${system.work-wechat.url:https://qyapi.weixin.qq.com/cgi-bin}")
    private void setUrl(String url) {
        WorkWechatMsgUtil.URL = url;
    }

    @Value("${system.work-wechat.corp-id:}")
    private void setCorpId(String corpId) {
        WorkWechatMsgUtil.CORP_ID = corpId;
    }

    @Value("${system.work-wechat.secret:}")
    private void setSecret(String secret) {
        WorkWechatMsgUtil.SECRET = secret;
    }

    @Value("${system.work-wechat.agent-id:}")
    private void setAgentId(String agentId) {
        WorkWechatMsgUtil.AGENT_ID = agentId;
    }

    /**
     * 发送文本消息
     * @param receiver 接收人（企业微信账号）
     * @param title    消息标题
     * @param content  消息内容
     * @return 企业微信返回信息
     */
    public static String sendTextMsg(String receiver, String title, String content) {
        // Token request; the parsed reply must contain access_token before any message can be
        // sent.
        JSONObject tokenObj = HttpClientUtils.getJSONObject(URL + "/gettoken?corpid=" + CORP_ID + "&corpsecret=" + SECRET);
        // 获取 access_token 失败时，直接返回企业微信的错误信息
        if (tokenObj == null || !tokenObj.containsKey("access_token")) {
            // The failed reply goes back as text; when tokenObj is null, fastjson renders this as
            // the text null.
            return JSONObject.toJSONString(tokenObj);
        }
        JSONObject text = new JSONObject();
        // The title becomes the first line of the text, e.g. title A and content B are sent as A,
        // a newline, then B.
        text.put("content", title + "\n" + content);
        JSONObject body = new JSONObject();
        body.put("touser", receiver);
        body.put("msgtype", "text");
        body.put("agentid", AGENT_ID);
        body.put("text", text);
        // Returns Work WeChat's raw reply text; no extra headers are sent.
        return HttpClientUtils.postBody(URL + "/message/send?access_token=" + tokenObj.getString("access_token"), null,
                MediaType.APPLICATION_JSON, body.toJSONString());
    }
}
