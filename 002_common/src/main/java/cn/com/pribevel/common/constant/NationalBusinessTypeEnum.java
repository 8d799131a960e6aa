/*
 * Flags whether a business is nationwide, code 1, or not, code 0, each with a label, and
 * getDescByType returns the label for a code.
 */
package cn.com.pribevel.common.constant;

import java.util.Objects;

/**
 * 全国商机类型
 */
public enum NationalBusinessTypeEnum {

    /**
     * 非全国
     */
    NOT_NATIONWIDE(0, "非全国"),
    /**
     * 全国
     */
    NATIONWIDE(1, "全国");

    private final Integer type;
    private final String desc;

    /**
     * The int parameter is boxed into the Integer field, so getType never returns null.
     */
    NationalBusinessTypeEnum(int type, String desc) {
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
        // Null and codes other than 0 and 1 give the empty string.
        String desc = "";
        if (Objects.isNull(type)) {
            return desc;
        }
        for (NationalBusinessTypeEnum curEnum : NationalBusinessTypeEnum.values()) {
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
