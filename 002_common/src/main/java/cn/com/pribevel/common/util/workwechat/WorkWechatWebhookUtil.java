/*
 * Posts a text message to a Work WeChat group robot webhook chosen by its key, optionally
 * mentioning members, and returns the parsed reply. The URL is built from WorkWechatMsgUtil.URL,
 * so that bean must have been created first.
 */
package cn.com.pribevel.common.util.workwechat;

import cn.com.pribevel.common.util.HttpClientUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 企业微信群机器人消息工具类
 */
public class WorkWechatWebhookUtil {

    /**
     * 发送群机器人文本消息
     * @param key           机器人 key
     * @param mentionedList 需要提醒的成员
     * @param content       消息内容
     * @return 企业微信返回信息
     */
    public static JSONObject sendMsg(String key, String[] mentionedList, String content) {
        JSONObject text = new JSONObject();
        text.put("content", content);
        text.put("mentioned_list", mentionedList);
        JSONObject body = new JSONObject();
        body.put("msgtype", "text");
        body.put("text", text);
        return HttpClientUtils.postJson(WorkWechatMsgUtil.URL + "/webhook/send?key=" + key, body);
    }
}
