/*
 * Codes a message's delivery status from 0 to 4: UNSENT (0) and NOT_SEND (1) are both described as
 * not sent, then success (2), failure (3) and cancelled after failure (4).
 */
package cn.com.pribevel.common.enums.msg;

/**
 * @Description 消息状态
 **/
public enum MsgStatusEnum {

    /**
     * 未发送
     */
    UNSENT(0),

    /**
     * 未发送
     */
    NOT_SEND(1),

    /**
     * 发送成功
     */
    SEND_SUCCESS(2),

    /**
     * 发送失败
     */
    SEND_FAIL(3),

    /**
     * 发送失败取消
     */
    SEND_CANCEL(4)
    ;

    private final Integer status;

    public Integer getStatus() {
        return status;
    }

    MsgStatusEnum(final Integer status) {
        this.status = status;
    }

}
