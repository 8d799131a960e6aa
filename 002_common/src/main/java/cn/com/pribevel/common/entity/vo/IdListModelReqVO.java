/*
 * Request body carrying a list of ids, checked by Bean Validation. The list must be non-null and
 * non-empty, and each element must be non-null and at least 1. The checks run only when a
 * validator is applied to the object. Equality and hashing depend only on the list.
 */
package cn.com.pribevel.common.entity.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * 参数id列表请求模型VO
 */
@ApiModel("参数id列表请求模型VO")
public class IdListModelReqVO implements Serializable {
    @ApiModelProperty(value = "id列表",required = true)
    @NotEmpty(message = "id列表不能为空")
    List<@NotNull(message = "id不能为空") @Min(value = 1, message = "id不能小于1") Integer> idList;

    public List<@NotNull(message = "id不能为空") @Min(value = 1, message = "id不能小于1") Integer> getIdList() {
        return this.idList;
    }

    public void setIdList(final List<@NotNull(message = "id不能为空") @Min(value = 1, message = "id不能小于1") Integer> idList) {
        this.idList = idList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IdListModelReqVO)) {
            return false;
        }
        final IdListModelReqVO other = (IdListModelReqVO) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this_idList = this.getIdList();
        final Object other_idList = other.getIdList();
        if (this_idList == null) {
            if (other_idList == null) {
                return true;
            }
        } else if (this_idList.equals(other_idList)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof IdListModelReqVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $idList = this.getIdList();
        // Gives 59 plus the list's hash, or 102 when the list is null.
        result = result * PRIME + (($idList == null) ? 43 : $idList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "IdListModelReqVO(idList=" + this.getIdList() + ")";
    }
}
