/*
 * Generic response wrapper that pairs a numeric result code, a message and a string sub-code with
 * a typed data payload.
 */
package cn.com.pribevel.common.entity.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * 响应结果VO
 */
@Data
@ApiModel("响应结果VO")
public class ResponseVO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "响应码，0：成功，1：失败，2：暂无数据")
    private Integer code;

    @ApiModelProperty(value = "响应消息")
    private String msg;

    @ApiModelProperty(value = "子响应码")
    private String sub_code;

    @ApiModelProperty(value = "响应数据")
    private T data;
}
