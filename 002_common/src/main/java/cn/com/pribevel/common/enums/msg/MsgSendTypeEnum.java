/*
 * Codes the channel a message is sent through: 1 for Work WeChat, 2 for email.
 */
package cn.com.pribevel.common.enums.msg;

/**
 * 消息发送方式
 */
public enum MsgSendTypeEnum {

    /**
     * 企业微信
     */
    WORK_WECHAT(1),

    /**
     * 邮件
     */
    EMAIL(2);

    private final Integer type;

    public Integer getType() {
        return type;
    }

    MsgSendTypeEnum(final Integer type) {
        this.type = type;
    }
}
