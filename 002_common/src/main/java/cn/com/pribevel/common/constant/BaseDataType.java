/*
 * Declares the eight base data categories, each with a label and an integer code stored through
 * @EnumValue, which BaseDataItemType references to group its items. The getDescByVal method maps a
 * code back to its label.
 */
package cn.com.pribevel.common.constant;

import com.baomidou.mybatisplus.annotation.EnumValue;

import io.swagger.annotations.ApiModel;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * @description: 基础数据类型
 */
@ApiModel("基础数据类型")
public enum BaseDataType {

    DECISION_VALUE("决策价值", 1),
    CUSTOMER_CONTACTS_LEVEL("客情等级", 2),
    /**
     * CUSTOMER_PLAN_WAYS is built from getVal after all constants exist and holds codes 3, 6, 7
     * and 8, that is, this category plus SENTIMENT_UPGRADE_PLAN_WAY, SPOT_BUSINESS_PLAN_WAY and
     * BUSINESS_FOLLOW_PLAN_WAY; being made by Arrays.asList it has a fixed size.
     */
    CUSTOMER_PLAN_PURPOSE("客户计划-目的", 3),
    CUSTOMER_PLAN_WAY("客户计划-方式", 4),
    AD_POLICY_PORT("广告政策端口", 5),
    SENTIMENT_UPGRADE_PLAN_WAY("升客情计划-方式", 6),
    SPOT_BUSINESS_PLAN_WAY("挖商机计划-方式", 7),
    BUSINESS_FOLLOW_PLAN_WAY("商机跟进计划-方式", 8),
    ;

    // 计划相关的数据类型
    public static final List<Integer> CUSTOMER_PLAN_WAYS = Arrays.asList(
            CUSTOMER_PLAN_PURPOSE.getVal(),
            SENTIMENT_UPGRADE_PLAN_WAY.getVal(),
            SPOT_BUSINESS_PLAN_WAY.getVal(),
            BUSINESS_FOLLOW_PLAN_WAY.getVal()
    );

    BaseDataType(String desc, Integer val) {
        this.desc = desc;
        this.val = val;
    }

    private String desc;
    @EnumValue
    private Integer val;

    /**
     * 获取枚举说明
     *
     * @param val
     * @return
     */
    public static String getDescByVal(Integer val) {
        // Null or unmatched codes give the empty string rather than null.
        String desc = "";
        if (Objects.isNull(val)) {
            return desc;
        }
        for (BaseDataType curEnum : BaseDataType.values()) {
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
