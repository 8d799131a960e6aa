/*
 * Role model for cs_role that carries two flags, each 0 or 1, for the brand side and the dealer
 * side.
 */
package cn.com.pribevel.common.entity.role;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(description = "角色对象")
@TableName(value = "cs_role")
public class Role implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "品牌端属性，0：否，1：是")
    private Integer attrBrand;

    @ApiModelProperty(value = "经销商端属性，0：否，1：是")
    private Integer attrDealer;
}
