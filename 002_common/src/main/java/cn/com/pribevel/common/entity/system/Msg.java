/*
 * Row model for cs_msg that holds one message for a user, with codes for channel, level and
 * status, a send counter and audit fields.
 */
package cn.com.pribevel.common.entity.system;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@ApiModel(description = "消息对象")
@TableName(value = "cs_msg")
public class Msg implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键标识")
    @TableId(type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "发送方式，见 MsgSendTypeEnum")
    private Integer sendType;

    @ApiModelProperty(value = "接收消息的用户ID")
    private Integer userId;

    @ApiModelProperty(value = "接收人（企业微信账号）")
    private String receiver;

    @ApiModelProperty(value = "消息标题")
    private String title;

    @ApiModelProperty(value = "消息内容")
    private String content;

    @ApiModelProperty(value = "消息级别，见 MsgLevelEnum")
    private Integer msgLevel;

    @ApiModelProperty(value = "消息状态，见 MsgStatusEnum")
    private Integer status;

    @ApiModelProperty(value = "发送次数")
    private Integer sendCount;

    @ApiModelProperty(value = "发送时间")
    private Date sendTime;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "创建者")
    private Integer createById;

    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

    @ApiModelProperty(value = "更新者")
    private Integer updateById;
}
