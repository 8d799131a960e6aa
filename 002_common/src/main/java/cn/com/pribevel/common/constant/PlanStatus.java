/*
 * Maps each plan status to an integer code, which MyBatis-Plus stores through the @EnumValue
 * field, and a label; getDescByVal scans the constants to turn a stored code back into its label.
 */
package cn.com.pribevel.common.constant;

import com.baomidou.mybatisplus.annotation.EnumValue;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * 计划状态
 */
@ApiModel(value = "计划状态")
public enum PlanStatus {
    ING("未完成", 1),
    FINISH("已完成", 2),
    DELETE("已删除", 3);

    private String desc;
    @EnumValue
    private Integer val;

    PlanStatus(String desc, Integer val){
        this.desc = desc;
        this.val = val;
    }

    /**
     * Returns an empty string for a null or unknown code; for example 2 matches FINISH and yields
     * 已完成.
     */
    public static String getDescByVal(Integer val){
        String desc = "";
        if (Objects.isNull(val)){
            return desc;
        }

        for (PlanStatus curEnum : PlanStatus.values()) {
            if (Objects.equals(val, curEnum.getVal())){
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
