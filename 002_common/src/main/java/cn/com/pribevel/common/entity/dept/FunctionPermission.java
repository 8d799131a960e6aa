/*
 * Maps one row of cs_function_permission through MyBatis-Plus. Each row is one role's permission
 * for one function on one platform, with the data range that role may see and audit fields for
 * creation and update. Lombok generates the accessors, and the ActiveRecord Model base lets an
 * instance load and save itself.
 */
package cn.com.pribevel.common.entity.dept;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "功能权限对象")
@TableName(value= "cs_function_permission")
public class FunctionPermission extends Model<FunctionPermission> {

    private static final long serialVersionUID=1L;

    @ApiModelProperty(value = "主键标识")
    private Integer id;

    @ApiModelProperty(value = "0：无，" +
            "一、小程序功能，1：首页，2：客户，3：联系人，4：公共池，5：商机，" +
            "6：产品详情，7：周报，8：联系人审核，9：商机审核，10：品牌战绩（暂仅有功能权限），11：更多；" +
            "二、后台功能：1：首页，2：品牌计划，3：经销商计划，4：品牌客情升几，5：经销商客情升几，" +
            "6：品牌商机，7：经销商商机，8：品牌产品，9：经销商产品，10：经销商采集，11：经销商全国商机，12：品牌客户，" +
            "13：品牌代理公司，14：品牌代理客户，15：品牌客户联系人，16：经销商客户，17：经销商集团，18：经销商客户联系人，" +
            "19：经销商业绩，20：组织架构，21.用户列表，22：角色权限")
    private Integer function;

    @ApiModelProperty(value = "数据权限，0：无、1：仅个人数据、2：个人及所在部门数据（含下级部门）、3：全量数据")
    private Integer dataRange;

    @ApiModelProperty(value = "平台，1：小程序端功能，2：后台功能")
    private Integer platform;

    @ApiModelProperty(value = "角色id")
    private Integer roleId;

    @ApiModelProperty(value = "创建时间")
    @JSONField(format="yyyy-MM-dd HH:mm")
    private Date createTime;

    @ApiModelProperty(value = "创建者")
    private Integer createById;

    @ApiModelProperty(value = "更新时间")
    @JSONField(format="yyyy-MM-dd HH:mm")
    private Date updateTime;

    @ApiModelProperty(value = "更新者")
    private Integer updateById;

    @Override
    public Serializable pkVal() {
        return id;
    }

}
