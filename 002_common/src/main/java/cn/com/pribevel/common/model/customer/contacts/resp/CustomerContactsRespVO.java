/*
 * Holds one customer contact as an API response object; Lombok generates accessors, equality, a
 * builder and no-arg and all-args constructors, while the Swagger annotations label fields in the
 * generated API docs.
 */
package cn.com.pribevel.common.model.customer.contacts.resp;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@ApiModel("客户联系人VO")
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CustomerContactsRespVO{
    @ApiModelProperty("id")
    private Long id;
    @ApiModelProperty("名称")
    private String name;
    /**
     * Contact level and decision value each travel as an id plus a display name, and only the
     * names carry a Swagger label.
     */
    private Integer contactsLevelId;
    @ApiModelProperty("客情级别")
    private String contactsLevelName;
    private Integer decisionValueId;
    @ApiModelProperty("决策价值")
    private String decisionValueName;
    @ApiModelProperty("部门")
    private String deptName;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("客户id")
    private Integer customerId;
    @ApiModelProperty("接触时间")
    private Date contactTime;
    @ApiModelProperty("手机号")
    private String mobile;
    @ApiModelProperty("跟进人id")
    private Long followUserId;
}
