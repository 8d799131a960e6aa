/*
 * Lists the selectable items of each base data category, each with a label, an integer id stored
 * through @EnumValue, and the BaseDataType it belongs to. Ids do not follow declaration order, and
 * some labels repeat across categories (提案, 其他), so lookups go by id and not by label. A static
 * map links each sentiment-upgrade plan way to a contacts level.
 */
package cn.com.pribevel.common.constant;

import com.baomidou.mybatisplus.annotation.EnumValue;

import io.swagger.annotations.ApiModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * @description: 基础数据项类型
 */
@ApiModel("基础数据项类型")
public enum BaseDataItemType {

    DECISION_VALUE_1("领导层", 1, BaseDataType.DECISION_VALUE),
    DECISION_VALUE_2("决策层", 2, BaseDataType.DECISION_VALUE),
    DECISION_VALUE_3("关键推进层", 3, BaseDataType.DECISION_VALUE),
    DECISION_VALUE_38("无", 38, BaseDataType.DECISION_VALUE),
    CUSTOMER_CONTACTS_LEVEL_1("0级", 4, BaseDataType.CUSTOMER_CONTACTS_LEVEL),
    CUSTOMER_CONTACTS_LEVEL_2("1级", 5, BaseDataType.CUSTOMER_CONTACTS_LEVEL),
    CUSTOMER_CONTACTS_LEVEL_3("2级", 6, BaseDataType.CUSTOMER_CONTACTS_LEVEL),
    CUSTOMER_CONTACTS_LEVEL_4("3级", 7, BaseDataType.CUSTOMER_CONTACTS_LEVEL),
    CUSTOMER_PLAN_PURPOSE_1("项目沟通", 8, BaseDataType.CUSTOMER_PLAN_PURPOSE),
    CUSTOMER_PLAN_PURPOSE_2("客情维护", 9, BaseDataType.CUSTOMER_PLAN_PURPOSE),
    CUSTOMER_PLAN_PURPOSE_3("提案", 10, BaseDataType.CUSTOMER_PLAN_PURPOSE),
    CUSTOMER_PLAN_PURPOSE_4("高层见面", 11, BaseDataType.CUSTOMER_PLAN_PURPOSE),
    /**
     * Id 19 sits between 11 and 12, so ordering by id differs from declaration order; ids must
     * stay distinct because of and getDescByVal return the first match.
     */
    CUSTOMER_PLAN_PURPOSE_5("深度合作", 19, BaseDataType.CUSTOMER_PLAN_PURPOSE),
    CUSTOMER_PLAN_PURPOSE_6("其他", 12, BaseDataType.CUSTOMER_PLAN_PURPOSE),
    CUSTOMER_PLAN_WAY_1("办公场地当面", 13, BaseDataType.CUSTOMER_PLAN_WAY),
    CUSTOMER_PLAN_WAY_2("非办公场地当面", 14, BaseDataType.CUSTOMER_PLAN_WAY),
    CUSTOMER_PLAN_WAY_3("电话&微信", 15, BaseDataType.CUSTOMER_PLAN_WAY),
    AD_POLICY_PORT_1("移动", 16, BaseDataType.AD_POLICY_PORT),
    AD_POLICY_PORT_2("PC", 17, BaseDataType.AD_POLICY_PORT),
    AD_POLICY_PORT_3("其他", 18, BaseDataType.AD_POLICY_PORT),
    SENTIMENT_UPGRADE_PLAN_WAY_1("约见拜访（一级）", 20, BaseDataType.SENTIMENT_UPGRADE_PLAN_WAY),
    SENTIMENT_UPGRADE_PLAN_WAY_2("吃饭喝酒（二级）", 21, BaseDataType.SENTIMENT_UPGRADE_PLAN_WAY),
    SENTIMENT_UPGRADE_PLAN_WAY_3("深度关系（三级）", 22, BaseDataType.SENTIMENT_UPGRADE_PLAN_WAY),
    SPOT_BUSINESS_PLAN_WAY_1("主动拜访", 23, BaseDataType.SPOT_BUSINESS_PLAN_WAY),
    SPOT_BUSINESS_PLAN_WAY_2("高层拜访", 24, BaseDataType.SPOT_BUSINESS_PLAN_WAY),
    SPOT_BUSINESS_PLAN_WAY_8("微信电话", 37, BaseDataType.SPOT_BUSINESS_PLAN_WAY),
    BUSINESS_FOLLOW_PLAN_WAY_5("提案", 34, BaseDataType.BUSINESS_FOLLOW_PLAN_WAY),
    BUSINESS_FOLLOW_PLAN_WAY_6("客户沟通", 35, BaseDataType.BUSINESS_FOLLOW_PLAN_WAY),
    BUSINESS_FOLLOW_PLAN_WAY_7("内部会议", 36, BaseDataType.BUSINESS_FOLLOW_PLAN_WAY),
    ;


    BaseDataItemType(String desc, Integer id, BaseDataType dataType) {
        this.desc = desc;
        this.id = id;
        this.dataType = dataType;
    }

    private String desc;
    @EnumValue
    private Integer id;
    // 所属基础数据类型
    private BaseDataType dataType;

    /**
     * A null or unknown id gives null, and of(19) returns CUSTOMER_PLAN_PURPOSE_5.
     */
    public static BaseDataItemType of(Integer id) {
        return Arrays.stream(values()).filter(t -> t.id.equals(id)).findFirst().orElse(null);
    }

    /**
     * 获取枚举说明
     *
     * @param val
     * @return
     */
    public static String getDescByVal(Integer val) {
        // Does the same id lookup as of but returns the label, and gives the empty string instead
        // of null for a null or unmatched id; getDescByVal(34) and getDescByVal(10) both return
        // 提案.
        String desc = "";
        if (Objects.isNull(val)) {
            return desc;
        }
        for (BaseDataItemType curEnum : BaseDataItemType.values()) {
            if (Objects.equals(val, curEnum.getId())) {
                desc = curEnum.getDesc();
                break;
            }
        }
        return desc;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getId() {
        return id;
    }

    public BaseDataType getDataType() {
        return dataType;
    }

    // 升客情计划方式 -> 对应的客情等级
    public static final Map<Integer, Integer> SENTIMENT_TO_CONTACTS_LEVEL = new HashMap<>();

    static {
        // The static block runs after every constant is built, so the ids read here are already
        // set; the map sends 20 to 5, 21 to 6 and 22 to 7, and get returns null for any other key.
        SENTIMENT_TO_CONTACTS_LEVEL.put(SENTIMENT_UPGRADE_PLAN_WAY_1.id, CUSTOMER_CONTACTS_LEVEL_2.id);
        SENTIMENT_TO_CONTACTS_LEVEL.put(SENTIMENT_UPGRADE_PLAN_WAY_2.id, CUSTOMER_CONTACTS_LEVEL_3.id);
        SENTIMENT_TO_CONTACTS_LEVEL.put(SENTIMENT_UPGRADE_PLAN_WAY_3.id, CUSTOMER_CONTACTS_LEVEL_4.id);
    }
}
