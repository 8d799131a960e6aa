/*
 * Row model for cs_dept mapped by MyBatis-Plus, with getters and setters generated by Lombok.
 */
package cn.com.pribevel.common.entity.dept;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(description = "部门对象")
@TableName(value = "cs_dept")
public class Dept implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键标识")
    private Integer id;

    @ApiModelProperty(value = "部门ID")
    private Integer deptId;

    @ApiModelProperty(value = "上级部门ID")
    private Integer parentId;

    @ApiModelProperty(value = "部门名称")
    private String name;
}
