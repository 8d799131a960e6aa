/*
 * Names the kind of change an operation log entry records; each constant's type string equals the
 * constant's own name.
 */
package cn.com.pribevel.common.enums.log;

/**
 * 操作类型
 */
public enum LogOperationTypeEnum {

    /**
     * 新增
     */
    CREATE("CREATE"),
    /**
     * 编辑
     */
    UPDATE("UPDATE"),
    /**
     * 删除
     */
    DELETE("DELETE");

    private final String type;

    public String getType() {
        return type;
    }

    LogOperationTypeEnum(final String type) {
        this.type = type;
    }
}
