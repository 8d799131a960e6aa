/*
 * Lists four business types with codes 1 to 4 and Chinese labels, and getDescByType looks a code
 * up and returns its label.
 */
package cn.com.pribevel.common.constant;

import java.util.Objects;

/**
 * 商机类型
 */
public enum BusinessTypeEnum {

    /**
     * 日常商机
     */
    DAILY(1, "日常商机"),
    /**
     * 产品商机
     */
    PRODUCT(2, "产品商机"),
    /**
     * 集采政策商机
     */
    JC(3, "集采政策商机"),
    /**
     * 全国任务商机
     */
    QG(4, "全国任务商机");

    private final Integer type;
    private final String desc;

    /**
     * The int parameter is boxed into the Integer field, so getType never returns null.
     */
    BusinessTypeEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * 获取枚举说明
     *
     * @param val
     * @return
     */
    public static String getDescByType(Integer val) {
        // Scans in declaration order; null or codes such as 0 or 5 give the empty string.
        String desc = "";
        if (Objects.isNull(val)) {
            return desc;
        }
        for (BusinessTypeEnum businessTypeEnum : BusinessTypeEnum.values()) {
            if (Objects.equals(val, businessTypeEnum.getType())) {
                desc = businessTypeEnum.getDesc();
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
