/*
 * Static entry points to MsgService for creating, listing and sending messages, with the service
 * injected through a Spring setter. createMsg looks up the recipient first and only then builds an
 * UNSENT record addressed to their "qy_account". Sending is a separate step through
 * sendWorkWechatMsg, so creating a message never delivers it.
 */
package cn.com.pribevel.common.util;

import cn.com.pribevel.common.entity.system.Msg;
import cn.com.pribevel.common.enums.msg.MsgSendTypeEnum;
import cn.com.pribevel.common.enums.msg.MsgStatusEnum;
import cn.com.pribevel.common.service.MsgService;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 消息工具类
 *
 */
@Repository
public class MsgUtils {

    private static final Logger log = LoggerFactory.getLogger(MsgUtils.class);

    /**
     * Static so the static helpers can reach it; it stays null until Spring calls the setter.
     */
    private static MsgService msgService;

    @Autowired
    public void setMsgService(MsgService msgService) {
        MsgUtils.msgService = msgService;
    }

    /**
     * 创建消息记录
     *
     * @param userId         接收消息的用户ID
     * @param title          消息标题
     * @param content        消息内容
     * @param level          消息级别
     * @param currentUserId
     */
    public static void createMsg(int userId, String title, String content, int level, int currentUserId){
        // A user that is not found, or whose info is empty, creates no record; the only sign of
        // this is a warning in the log.
        JSONObject userInfoObj = msgService.getUserInfoById(userId);
        if(null != userInfoObj && !userInfoObj.isEmpty()) {
            Msg msg = new Msg();
            msg.setSendType(MsgSendTypeEnum.WORK_WECHAT.getType());//默认消息方式为 企业微信
            msg.setUserId(userId);
            msg.setTitle(title);
            // A user with no qy_account still gets a record, but with an empty receiver.
            String receiver = userInfoObj.containsKey("qy_account") ? userInfoObj.getString("qy_account") : "";
            msg.setReceiver(receiver);
            msg.setContent(content);
            msg.setMsgLevel(level);
            // Records start as UNSENT, and the creator and updater are both set to currentUserId.
            msg.setStatus(MsgStatusEnum.UNSENT.getStatus());
            msg.setCreateById(currentUserId);
            msg.setCreateTime(new Date());
            msg.setUpdateById(currentUserId);
            msg.setUpdateTime(new Date());
            msgService.createMsg(msg);
            return;
        }
        log.warn("添加消息记录：失败。原因【用户信息不存在】");
    }

    /**
     * 创建批量消息记录
     *
     * @param msgList
     */
    public static void createMsgBatch(List<Msg> msgList){
        // Passes the list straight to the service, with none of createMsg's user lookup or
        // defaults.
        msgService.createMsgBatch(msgList);
    }

    /**
     * 查询消息列表
     *
     * @param qw 查询条件
     * @return
     */
    public static List<Msg> listMsg(QueryWrapper<Msg> qw) {
        return msgService.listMsg(qw);
    }

    public static void sendWorkWechatMsg(List<Msg> msgList,int currentUserId) {
        // currentUserId is passed on to the service along with the messages to send.
        msgService.sendWorkWechatMsg(msgList,currentUserId);
    }
}
