/*
 * Join row for cs_dept_user that links one user to one department; it declares no id field, only
 * the deptId and userId pair.
 */
package cn.com.pribevel.common.entity.user;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(description = "部门员工关系对象")
@TableName(value = "cs_dept_user")
public class DeptUser implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "部门ID")
    private Integer deptId;

    @ApiModelProperty(value = "用户ID")
    private Integer userId;
}
