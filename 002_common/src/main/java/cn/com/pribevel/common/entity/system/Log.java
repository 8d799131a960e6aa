/*
 * Row model for cs_log that records one logged request: service, operation, payload, parameters,
 * client IP, URI, source, creator and time.
 */
package cn.com.pribevel.common.entity.system;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@ApiModel(description = "日志对象")
@TableName(value = "cs_log")
public class Log implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "服务名称")
    private String appName;

    @ApiModelProperty(value = "操作类型")
    private String operationType;

    @ApiModelProperty(value = "操作数据")
    private String queryData;

    @ApiModelProperty(value = "请求参数")
    private String requestParam;

    @ApiModelProperty(value = "客户端IP")
    private String ip;

    @ApiModelProperty(value = "请求URI")
    private String operationUri;

    @ApiModelProperty(value = "访问来源")
    private String dataFrom;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "创建者")
    private Integer createById;
}
