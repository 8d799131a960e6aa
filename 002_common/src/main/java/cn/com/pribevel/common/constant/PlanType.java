/*
 * Defines plan types, each with an integer code that MyBatis-Plus persists through @EnumValue and
 * a display label, plus lookups from a code to its constant or to its label.
 */
package cn.com.pribevel.common.constant;

import com.baomidou.mybatisplus.annotation.EnumValue;

import io.swagger.annotations.ApiModel;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 计划类型
 */
@ApiModel(value = "计划类型")
public enum PlanType {
    @Deprecated CUSTOMER("客户计划", 1),
    OTHER("其他计划", 2),
    SENTIMENT_UPGRADE("升客情", 3),
    SPOT_BUSINESS("挖商机", 4),
    BUSINESS_FOLLOW("商机跟进", 5);

    private String desc;
    @EnumValue
    private Integer val;

    /**
     * Holds the codes of the customer-facing types, 1, 3, 4 and 5, and leaves out OTHER; getVal
     * works here because enum constants are built before this static field.
     */
    public static final List<Integer> CUSTOMER_PLANS = Arrays.asList(CUSTOMER.getVal(), SENTIMENT_UPGRADE.getVal(), SPOT_BUSINESS.getVal(), BUSINESS_FOLLOW.getVal());

    PlanType(String desc, Integer val){
        this.desc = desc;
        this.val = val;
    }

    /**
     * Returns the first constant whose code equals val, or null when none does; a null val also
     * gives null, because Integer.equals(null) is false.
     */
    public static PlanType of(Integer val){
        return Arrays.stream(values()).filter(t -> t.val.equals(val)).findFirst().orElse(null);
    }

    public static String getDescByVal(Integer val){
        String desc = "";
        if (Objects.isNull(val)){
            return desc;
        }

        for (PlanType curEnum : PlanType.values()) {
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
