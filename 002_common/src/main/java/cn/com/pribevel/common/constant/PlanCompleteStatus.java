/*
 * Records how a plan ended, goal reached (1), not reached (2) or postponed (3), with the code
 * stored through @EnumValue. The of and getDescByVal methods map a code to the constant or its
 * label.
 */
package cn.com.pribevel.common.constant;

import com.baomidou.mybatisplus.annotation.EnumValue;

import io.swagger.annotations.ApiModel;

import java.util.Arrays;
import java.util.Objects;

/**
 * @description: 计划完成状态
 */
@ApiModel("计划完成状态")
public enum PlanCompleteStatus {

    COMPLETE("达成目标", 1),
    NOT_COMPLETE("未达成目标", 2),
    DELAY("延期", 3),
    ;

    PlanCompleteStatus(String desc, Integer val) {
        this.desc = desc;
        this.val = val;
    }

    private String desc;
    @EnumValue
    private Integer val;

    /**
     * Null or unknown codes give null, and of(3) returns DELAY.
     */
    public static PlanCompleteStatus of(Integer val) {
        return Arrays.stream(values()).filter(t -> t.val.equals(val)).findFirst().orElse(null);
    }

    /**
     * 获取枚举说明
     *
     * @param val
     * @return
     */
    public static String getDescByVal(Integer val) {
        // Null or unmatched codes give the empty string, never null.
        String desc = "";
        if (Objects.isNull(val)) {
            return desc;
        }
        for (PlanCompleteStatus curEnum : PlanCompleteStatus.values()) {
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
