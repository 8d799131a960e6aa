/*
 * Stores and updates message records through the mapper inherited from BasisService, and sends
 * them as Work WeChat text messages. sendWorkWechatMsg sends each message through
 * WorkWechatMsgUtil and judges success from the errcode in the JSON reply. It then calls
 * updateStatus to mark the message sent, failed, or cancelled once its send count reaches a
 * configured limit. updateStatus reloads the record by id, leaves sent or cancelled records
 * unchanged, and increments sendCount on every change it makes.
 */
package cn.com.pribevel.common.service;

import cn.com.pribevel.common.entity.system.Msg;
import cn.com.pribevel.common.enums.msg.MsgStatusEnum;
import cn.com.pribevel.common.mapper.MsgMapper;
import cn.com.pribevel.common.util.EnvUtils;
import cn.com.pribevel.common.util.workwechat.WorkWechatMsgUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;
import java.util.List;

import net.logstash.logback.encoder.org.apache.commons.lang.StringUtils;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 功能描述:消息(msg定时推送的消息 msg_remind) <br>
 * 〈〉
 */
@Service
public class MsgService extends BasisService<MsgMapper, Msg> {

    private static final Logger log = LoggerFactory.getLogger(MsgService.class);


    /**
     * 功能描述:获取用户信息<br>
     *
     * @param userId
     * @return : com.alibaba.fastjson.JSONObject
     */
    public JSONObject getUserInfoById(int userId) {
        return super.getBaseMapper().getUserInfoById(userId);
    }

    /**
     * 功能描述: 获取消息记录<br>
     * 〈〉
     */
    public Msg loadById(int id) {
        return super.getBaseMapper().loadById(id);
    }

    /**
     * 功能描述: 获取消息列表<br>
     * 〈〉
     *
     * @param queryWrapper
     * @return
     */
    public List<Msg> listMsg(QueryWrapper<Msg> queryWrapper) {
        return super.getBaseMapper().selectList(queryWrapper);
    }

    /**
     * 功能描述: 新增数据<br>
     * 〈〉
     */
    @Transactional(rollbackFor = Exception.class)
    public int createMsg(Msg msg) {
        return super.insert(msg);
    }

    /**
     * 功能描述: 新增数据<br>
     * 〈〉
     */
    @Transactional(rollbackFor = Exception.class)
    public void createMsgBatch(List<Msg> msgList) {
        super.saveBatch(msgList);
    }

    /**
     * 功能描述:更新消息状态 <br>
     * 〈〉
     *
     * @param id
     * @param status
     * @param currentUserId
     * @return : void
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateStatus(int id, int status, int currentUserId) throws Exception {
        // The record is reloaded by id, so the terminal-status check uses the stored state, not
        // the caller's copy.
        Msg msg = this.loadById(id);
        // 消息为空，或者已经发送成功、已作废的，不再更改；其他状态都可以更改。
        if (msg == null || msg.getStatus() == MsgStatusEnum.SEND_SUCCESS.getStatus() || msg.getStatus() == MsgStatusEnum.SEND_CANCEL.getStatus()) {
            return;
        }
        msg.setStatus(status);
        // 更新一次，累加一次提醒次数
        msg.setSendCount(msg.getSendCount() + 1);

        Date now = new Date();
        // 如果是发送成功、发送失败或已作废，则单独设置发送时间
        if (status == MsgStatusEnum.SEND_SUCCESS.getStatus()
                || status == MsgStatusEnum.SEND_FAIL.getStatus()
                || status == MsgStatusEnum.SEND_CANCEL.getStatus()) {
            // Success, failure and cancel record only the send time; any other status records the
            // update time and updater instead.
            msg.setSendTime(now);
        } else {
            msg.setUpdateTime(now);
            msg.setUpdateById(currentUserId);
        }
        super.updateById(msg);
    }

    /**
     * 功能描述: 发送 企业微信 消息<br>
     * 〈〉
     *
     * @param msgList
     * @return : void
     */
    public void sendWorkWechatMsg(List<Msg> msgList, int currentUserId) {
        if (CollectionUtils.isEmpty(msgList)) {
            log.info("需要发送的企业消息记录为空！");
            return;
        }
        log.info(">>：发送企业消息开始！");
        long startTime = System.currentTimeMillis();
        int successCount = 0;
        int failCount = 0;

        // The default of 4 is kept when the config lookup throws, and NumberUtils.toInt also
        // yields 4 for a null or non-numeric value.
        int failLimitCount = 4;
        try {
            // 获取提醒最大的次数
            failLimitCount = NumberUtils.toInt(EnvUtils.getSystemConfigValue("MSG_REMIND_LIMIT_COUNT"), 4);
        } catch (Exception e) {
            log.error(">>:发送企业微信消息，获取提醒最大次数出错，原因：【{}】", e);
        }

        for (Msg msg : msgList) {
            boolean isSuccess = false;
            // A blank receiver skips sending, so isSuccess stays false and the message is handled
            // as a failed attempt.
            if (StringUtils.isNotBlank(msg.getReceiver())) {
                try {
                    String res = WorkWechatMsgUtil.sendTextMsg(msg.getReceiver(), msg.getTitle(), msg.getContent());
                    log.error(">>:发送企业微信消息【{}】，返回信息【{}】", JSONObject.toJSONString(msg), res);
                    JSONObject resObj = JSONObject.parseObject(res);
                    // 判断 错误码是否为 0，为0则表示发送成功
                    isSuccess = resObj != null && !resObj.isEmpty() && (!resObj.containsKey("errcode") || resObj.getIntValue("errcode") == 0);
                } catch (Exception e) {
                    log.error(">>:发送企业微信消息【{}】提醒异常，原因：【{}】", JSONObject.toJSONString(msg), e);
                }
            }
            // 更新消息状态
            try {
                if (isSuccess) {
                    this.updateStatus(msg.getId(), MsgStatusEnum.SEND_SUCCESS.getStatus(), currentUserId);
                    successCount++;
                    log.error(">>:发送企业微信消息【{}】提醒成功", JSONObject.toJSONString(msg));
                } else {
                    // 判断是否超过系统设置的最大提醒次数
                    // 如果大于系统设置的最大提醒次数，则设置消息状态为【已作废】
                    if (msg.getSendCount() + 1 >= failLimitCount) {
                        this.updateStatus(msg.getId(), MsgStatusEnum.SEND_CANCEL.getStatus(), currentUserId);
                    } else {
                        // 否则消息状态为【发送失败】
                        this.updateStatus(msg.getId(), MsgStatusEnum.SEND_FAIL.getStatus(), currentUserId);
                    }
                    // Cancelled messages are counted as failures too.
                    failCount++;
                    log.error(">>:发送企业微信消息【{}】提醒失败。", JSONObject.toJSONString(msg));
                }
            } catch (Exception e) {
                // A status update error is logged per message, so the loop goes on with the
                // remaining messages.
                log.error(">>:发送企业微信消息【{}】提醒，更新消息状态为【{}】异常，原因：【{}】", JSONObject.toJSONString(msg), isSuccess, e);
            }
        }
        log.info(">>：发送企业消息结束！发送成功{}条，失败{}条。耗时：{}毫秒。", successCount, failCount, System.currentTimeMillis() - startTime);
    }


}
