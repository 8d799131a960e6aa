/*
 * Ranks a message by urgency and importance as levels 1 to 4, from neither urgent nor important
 * (1) up to both urgent and important (4).
 */
package cn.com.pribevel.common.enums.msg;

/**
 * @Description 消息级别枚举
 **/
public enum MsgLevelEnum {

    /**
     * 不紧急不重要
     */
    NOT_URGENT_UNIMPORTANT(1),

    /**
     * 紧急不重要
     */
    URGENT_UNIMPORTANT(2),

    /**
     * 不紧急重要
     */
    NOT_URGENT_IMPORTANT(3),

    /**
     * 紧急重要
     */
    URGENT_IMPORTANT(4);

    private final Integer level;

    public Integer getLevel() {
        return level;
    }

    MsgLevelEnum(final Integer level) {
        this.level = level;
    }

}
