/*
 * Marks a contact as direct customer (1) or agent (2), with the code stored by MyBatis-Plus
 * through the @EnumValue field. The of method returns the constant for a code and getDescByVal
 * returns its label.
 */
package cn.com.pribevel.common.constant;

import com.baomidou.mybatisplus.annotation.EnumValue;

import io.swagger.annotations.ApiModel;

import java.util.Arrays;
import java.util.Objects;

/**
 * @description: 联系人属性
 */
@ApiModel("联系人属性")
public enum ContactsPropertiesEnum {

    CUSTOMER("直客", 1),
    AGENT("代理", 2);

    ContactsPropertiesEnum(String desc, Integer val) {
        this.desc = desc;
        this.val = val;
    }

    private String desc;
    @EnumValue
    private Integer val;

    /**
     * Returns null rather than throwing for a null or unknown code, because equals(null) is false
     * for every constant.
     */
    public static ContactsPropertiesEnum of(Integer val) {
        return Arrays.stream(values()).filter(t -> t.val.equals(val)).findFirst().orElse(null);
    }

    /**
     * 获取枚举说明
     *
     * @param val
     * @return
     */
    public static String getDescByVal(Integer val) {
        // Null or unmatched codes give the empty string.
        String desc = "";
        if (Objects.isNull(val)) {
            return desc;
        }
        for (ContactsPropertiesEnum curEnum : ContactsPropertiesEnum.values()) {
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
