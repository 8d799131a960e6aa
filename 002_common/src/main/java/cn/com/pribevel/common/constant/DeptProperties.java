/*
 * Labels the three levels of the department hierarchy, department, team and group, with codes 1 to
 * 3 stored through @EnumValue. The of and getDescByVal methods turn a code back into the constant
 * or its label.
 */
package cn.com.pribevel.common.constant;

import com.baomidou.mybatisplus.annotation.EnumValue;

import io.swagger.annotations.ApiModel;

import java.util.Arrays;
import java.util.Objects;

/**
 * @description: 部门属性(层级类型)
 */
@ApiModel("部门属性(层级类型)")
public enum DeptProperties {

    DEPT("部门", 1),
    TEAM("团队", 2),
    GROUP("组别", 3);

    DeptProperties(String desc, Integer val) {
        this.desc = desc;
        this.val = val;
    }

    private String desc;
    @EnumValue
    private Integer val;

    /**
     * Null or unknown codes, for example 0, give null.
     */
    public static DeptProperties of(Integer val) {
        return Arrays.stream(values()).filter(t -> t.val.equals(val)).findFirst().orElse(null);
    }

    /**
     * 获取枚举说明
     *
     * @param val
     * @return
     */
    public static String getDescByVal(Integer val) {
        // Returns the empty string, not null, when nothing matches, and getDescByVal(3) returns
        // 组别.
        String desc = "";
        if (Objects.isNull(val)) {
            return desc;
        }
        for (DeptProperties curEnum : DeptProperties.values()) {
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
