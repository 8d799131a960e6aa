/*
 * Defines contact audit states 0 to 3 with labels and offers two lookups: valueOf returns the
 * constant wrapped in an Optional through a prebuilt map, and getDescByVal returns the label by
 * scanning.
 */
package cn.com.pribevel.common.constant;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * 审核状态
 */
public enum ContactsAuditStatusEnum {

    /**
     * 待审核
     */
    PreAuditing(0, "待审核"),
    /**
     * 审核中
     */
    Auditing(1, "审核中"),
    /**
     * 审核通过
     */
    Pass(2, "审核通过"),
    /**
     * 审核未通过
     */
    FAIL(3, "审核未通过");

    private final Integer value;
    private final String desc;
    private static final Map<Integer, ContactsAuditStatusEnum> MAP;

    static {
        // MAP must be filled here, after all constants exist, because valueOf reads it; the values
        // are distinct, so no entry is overwritten.
        MAP = Maps.newHashMapWithExpectedSize(values().length);
        for (ContactsAuditStatusEnum type : ContactsAuditStatusEnum.values()) {
            MAP.put(type.value, type);
        }
    }

    /**
     * Taking an Integer keeps this apart from the built-in enum valueOf(String); a null or unknown
     * value gives Optional.empty().
     */
    public static Optional<ContactsAuditStatusEnum> valueOf(Integer value) {
        return Optional.ofNullable(MAP.get(value));
    }

    /**
     * 获取枚举说明
     *
     * @param val
     * @return
     */
    public static String getDescByVal(Integer val) {
        // Null or unmatched values give the empty string rather than null.
        String desc = "";
        if (Objects.isNull(val)) {
            return desc;
        }
        for (ContactsAuditStatusEnum curEnum : ContactsAuditStatusEnum.values()) {
            if (Objects.equals(val, curEnum.getValue())) {
                desc = curEnum.getDesc();
                break;
            }
        }
        return desc;
    }

    public Integer getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    ContactsAuditStatusEnum(final Integer value, final String desc) {
        this.value = value;
        this.desc = desc;
    }

}
