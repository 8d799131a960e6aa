/*
 * Holds business status codes with labels: 1 and 2 for not yet proposed and proposing, 4 won, 5
 * closed and 6 lost, with no constant for 3. The getDescByVal method turns a stored code back into
 * its label.
 */
package cn.com.pribevel.common.constant;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Objects;

/**
 * 商机状态
 */
public enum BusinessStatusEnum {

    /**
     * 未提案
     */
    NOT_PROPOSAL(1, "未提案"),
    /**
     * 提案中
     */
    PROPOSAL(2, "提案中"),
    /**
     * 已战胜
     */
    WIN(4, "已战胜"),
    /**
     * 已结案
     */
    FINISH(5, "已结案"),
    /**
     * 已战败
     */
    FAIL(6, "已战败");

    private final Integer value;
    private final String desc;
    private static final Map<Integer, BusinessStatusEnum> MAP;

    static {
        // Builds MAP from value to constant after every constant exists, sized for values().length
        // entries.
        MAP = Maps.newHashMapWithExpectedSize(values().length);
        for (BusinessStatusEnum type : BusinessStatusEnum.values()) {
            MAP.put(type.value, type);
        }
    }

    /**
     * 获取枚举说明
     *
     * @param val
     * @return
     */
    public static String getDescByVal(Integer val) {
        // Null and unmatched codes, including 3, give the empty string, and getDescByVal(6)
        // returns 已战败.
        String desc = "";
        if (Objects.isNull(val)) {
            return desc;
        }
        for (BusinessStatusEnum curEnum : BusinessStatusEnum.values()) {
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

    BusinessStatusEnum(final Integer value, final String desc) {
        this.value = value;
        this.desc = desc;
    }

}
