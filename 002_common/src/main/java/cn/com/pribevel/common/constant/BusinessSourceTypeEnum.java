/*
 * Maps the two business source types to integer codes 1 and 2 with labels, and getDescByType turns
 * a code back into its label.
 */
package cn.com.pribevel.common.constant;

import java.util.Objects;

/**
 * 商机来源类型
 */
public enum BusinessSourceTypeEnum {

    /**
     * 主动商机
     */
    ACTIVE(1, "主动商机"),
    /**
     * 被动商机
     */
    POSITIVE(2, "被动商机");

    private final Integer type;
    private final String desc;

    /**
     * The int parameter is boxed into the Integer field, so getType never returns null.
     */
    BusinessSourceTypeEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * 获取枚举说明
     *
     * @param type
     * @return
     */
    public static String getDescByType(Integer type) {
        // Null or unknown codes give the empty string.
        String desc = "";
        if (Objects.isNull(type)) {
            return desc;
        }
        for (BusinessSourceTypeEnum curEnum : BusinessSourceTypeEnum.values()) {
            if (Objects.equals(type, curEnum.getType())) {
                desc = curEnum.getDesc();
                break;
            }
        }
        return desc;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
