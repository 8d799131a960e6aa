/*
 * Holds manufacturer details, including two logo fields; Lombok generates accessors, equality and
 * no-arg and all-args constructors, but no builder.
 */
package cn.com.pribevel.common.model.vo;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel("厂商信息")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ManufacturerInfoVO {

    private Integer id;

    private String name;

    private String logo96x96;

    private String logo200x200;

    private Integer bid;

    private String bname;

}
