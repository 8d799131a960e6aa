/*
 * Defines the four audit states, each pairing a Chinese label with an integer code that
 * MyBatis-Plus writes to and reads from the database through the @EnumValue field. The of and
 * getDescByVal methods turn a stored code back into the constant or its label.
 */
package cn.com.pribevel.common.constant;

import com.baomidou.mybatisplus.annotation.EnumValue;

import io.swagger.annotations.ApiModel;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * @description: 审核状态
 */
@ApiModel("审核状态")
public enum AuditStatus {

    AUDITING("未审核", 1),
    PASS("审核通过", 2),
    FAIL("不通过", 3),
    INVALID("无效", 4);

    AuditStatus(String desc, Integer val) {
        this.desc = desc;
        this.val = val;
    }

    // 有效标识
    public static final List<Integer> VALID_IDS = Arrays.asList(AUDITING.getVal(), PASS.getVal(), FAIL.getVal());

    private String desc;
    @EnumValue
    private Integer val;

    /**
     * Scans values() in declaration order, and a null or unknown code matches nothing and gives
     * null, so of(4) returns INVALID and of(5) returns null.
     */
    public static AuditStatus of(Integer val) {
        return Arrays.stream(values()).filter(t -> t.val.equals(val)).findFirst().orElse(null);
    }

    /**
     * 获取枚举说明
     *
     * @param val
     * @return
     */
    public static String getDescByVal(Integer val) {
        // Null and unmatched codes both give the empty string, never null, while getDescByVal(2)
        // returns 审核通过.
        String desc = "";
        if (Objects.isNull(val)) {
            return desc;
        }
        for (AuditStatus curEnum : AuditStatus.values()) {
            if (Objects.equals(val, curEnum.getVal())) {
                desc = curEnum.getDesc();
                break;
            }
        }
        return desc;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getVal() {
        return val;
    }
}
