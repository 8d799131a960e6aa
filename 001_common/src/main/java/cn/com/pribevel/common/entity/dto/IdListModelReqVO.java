/*
 * Request body carrying integer ids: validation rejects a null or empty list, and any list holding
 * a null or an id below 1, e.g. [3, 0].
 */
package cn.com.pribevel.common.entity.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@ApiModel("参数id列表请求模型VO")
@Data
public class IdListModelReqVO implements Serializable {
    @ApiModelProperty(value = "id列表", required = true)
    @NotEmpty(message = "id列表不能为空")
    List<@NotNull(message = "id不能为空") @Min(value = 1, message = "id不能小于1") Integer> idList;
}
