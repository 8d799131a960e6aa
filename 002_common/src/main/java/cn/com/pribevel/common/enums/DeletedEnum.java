/*
 * Maps a record's deleted flag to the int stored for it: NO is 0, YES is 1.
 */
package cn.com.pribevel.common.enums;

import io.swagger.annotations.ApiModel;

/**
 * 描述: 删除状态
 */
@ApiModel("删除状态")
public enum DeletedEnum {

    /**
     * 未删除
     */
    NO(0),
    YES(1),
    ;

    private int val;

    DeletedEnum(int val) {
        this.val = val;
    }

    public int getVal() {
        return this.val;
    }
}
