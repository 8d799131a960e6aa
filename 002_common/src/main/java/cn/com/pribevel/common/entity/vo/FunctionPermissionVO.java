/*
 * Holds one permission entry: a role, a function code, the platform that code belongs to, and how
 * much data the role may see through it. It is a plain holder with getters and setters. equals and
 * hashCode compare all five fields, including id, so two entries with the same role, function,
 * platform and data range but different ids are unequal. No field is range-checked, so any
 * Integer, including null, is accepted.
 */
package cn.com.pribevel.common.entity.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 功能权限对象
 */
@ApiModel(description = "功能权限对象")
public class FunctionPermissionVO {

    @ApiModelProperty(value = "主键标识")
    private Integer id;

    @ApiModelProperty(value = "0：无，一、小程序功能，1：首页，" +
            "2：客户，" +
            "3：联系人，" +
            "4：公共池，" +
            "5：商机，" +
            "6：产品详情，" +
            "7：周报，" +
            "8：联系人审核，" +
            "9：商机审核，" +
            "10：品牌战绩（暂仅有功能权限），" +
            "11：更多；" +
            "二、后台功能：" +
            "1：首页，" +
            "2：品牌计划，" +
            "3：经销商计划，" +
            "4：品牌客情升几，" +
            "5：经销商客情升几，" +
            "6：品牌商机，" +
            "7：经销商商机，" +
            "8：品牌产品，" +
            "9：经销商产品，" +
            "10：经销商采集，" +
            "11：经销商全国商机，" +
            "12：品牌客户，" +
            "13：品牌代理公司，" +
            "14：品牌代理客户，" +
            "15：品牌客户联系人，" +
            "16：经销商客户，" +
            "17：经销商集团，" +
            "18：经销商客户联系人，" +
            "19：经销商业绩，" +
            "20：组织架构，" +
            "21.用户列表，" +
            "22：角色权限")
    private Integer function;

    @ApiModelProperty(value = "数据权限，0：无、1：仅个人数据、2：个人及所在部门数据（含下级部门）、3：全量数据")
    private Integer dataRange;

    @ApiModelProperty(value = "平台，1：小程序端功能，2：后台功能")
    private Integer platform;

    @ApiModelProperty(value = "角色id")
    private Integer roleId;

    public Integer getId() {
        return this.id;
    }

    public Integer getFunction() {
        return this.function;
    }

    public Integer getDataRange() {
        return this.dataRange;
    }

    public Integer getPlatform() {
        return this.platform;
    }

    public Integer getRoleId() {
        return this.roleId;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setFunction(final Integer function) {
        this.function = function;
    }

    public void setDataRange(final Integer dataRange) {
        this.dataRange = dataRange;
    }

    public void setPlatform(final Integer platform) {
        this.platform = platform;
    }

    public void setRoleId(final Integer roleId) {
        this.roleId = roleId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FunctionPermissionVO)) {
            return false;
        }
        final FunctionPermissionVO other = (FunctionPermissionVO) o;
        // The check is made in reverse through other.canEqual(this), so a subclass can refuse
        // equality and equals stays symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this_id = this.getId();
        final Object other_id = other.getId();
        idCheck:
        {
            if (this_id == null) {
                if (other_id == null) {
                    break idCheck;
                }
            } else if (this_id.equals(other_id)) {
                break idCheck;
            }
            return false;
        }
        final Object this_function = this.getFunction();
        final Object other_function = other.getFunction();
        functionCheck:
        {
            if (this_function == null) {
                if (other_function == null) {
                    break functionCheck;
                }
            } else if (this_function.equals(other_function)) {
                break functionCheck;
            }
            return false;
        }
        final Object this_dataRange = this.getDataRange();
        final Object other_dataRange = other.getDataRange();
        dataRangeCheck:
        {
            if (this_dataRange == null) {
                if (other_dataRange == null) {
                    break dataRangeCheck;
                }
            } else if (this_dataRange.equals(other_dataRange)) {
                break dataRangeCheck;
            }
            return false;
        }
        final Object this_platform = this.getPlatform();
        final Object other_platform = other.getPlatform();
        platformCheck:
        {
            if (this_platform == null) {
                if (other_platform == null) {
                    break platformCheck;
                }
            } else if (this_platform.equals(other_platform)) {
                break platformCheck;
            }
            return false;
        }
        final Object this_roleId = this.getRoleId();
        final Object other_roleId = other.getRoleId();
        // The last field returns directly instead of using a labeled block, since its result is
        // the final answer.
        if (this_roleId == null) {
            if (other_roleId == null) {
                return true;
            }
        } else if (this_roleId.equals(other_roleId)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof FunctionPermissionVO;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order, with 43 for null. With only id set to 1 the
        // running value goes 60, 3583, 211440, 12475003, 736025220.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + (($id == null) ? 43 : $id.hashCode());
        final Object $function = this.getFunction();
        result = result * PRIME + (($function == null) ? 43 : $function.hashCode());
        final Object $dataRange = this.getDataRange();
        result = result * PRIME + (($dataRange == null) ? 43 : $dataRange.hashCode());
        final Object $platform = this.getPlatform();
        result = result * PRIME + (($platform == null) ? 43 : $platform.hashCode());
        final Object $roleId = this.getRoleId();
        result = result * PRIME + (($roleId == null) ? 43 : $roleId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "FunctionPermissionVO(id=" + this.getId() + ", function=" + this.getFunction() + ", dataRange=" + this.getDataRange() + ", platform=" + this.getPlatform() + ", roleId=" + this.getRoleId() + ")";
    }
}
