/*
 * Classifies plans as daily (1) or product (2), storing the code through @EnumValue. The of method
 * returns the constant and getDescByVal returns the label for a code.
 */
package cn.com.pribevel.common.constant;

import com.baomidou.mybatisplus.annotation.EnumValue;

import io.swagger.annotations.ApiModel;

import java.util.Arrays;
import java.util.Objects;

/**
 * @description: 计划分类类型
 */
@ApiModel("计划分类类型")
public enum PlanClassificationType {

    DAILY("日常计划", 1),
    PRODUCT("产品计划", 2);

    PlanClassificationType(String desc, Integer val) {
        this.desc = desc;
        this.val = val;
    }

    private String desc;
    @EnumValue
    private Integer val;

    /**
     * Null or unknown codes give null, since each constant's equals(null) is false.
     */
    public static PlanClassificationType of(Integer val) {
        return Arrays.stream(values()).filter(t -> t.val.equals(val)).findFirst().orElse(null);
    }

    /**
     * 获取枚举说明
     *
     * @param val
     * @return
     */
    public static String getDescByVal(Integer val) {
        // Unmatched codes give the empty string, and getDescByVal(2) returns 产品计划.
        String desc = "";
        if (Objects.isNull(val)) {
            return desc;
        }
        for (PlanClassificationType curEnum : PlanClassificationType.values()) {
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
