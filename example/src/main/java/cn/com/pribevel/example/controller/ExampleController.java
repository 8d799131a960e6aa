/*
 * Example endpoints under /example. getUserList and createMsg take a raw JSON body: authInfo
 * carries the caller's userId and data carries the inputs. They write results back into that same
 * body and return it through ResultUtils.success. checkIds binds a typed, validated request and
 * wraps its ID list in a ResponseVO.
 */
package cn.com.pribevel.example.controller;

import cn.com.pribevel.common.annotation.PreventRepeatSubmit;
import cn.com.pribevel.common.annotation.RepeatFormSubmit;
import cn.com.pribevel.common.entity.system.Msg;
import cn.com.pribevel.common.entity.vo.IdListModelReqVO;
import cn.com.pribevel.common.entity.vo.ResponseVO;
import cn.com.pribevel.common.enums.msg.MsgStatusEnum;
import cn.com.pribevel.common.service.UserPermissionService;
import cn.com.pribevel.common.util.MsgUtils;
import cn.com.pribevel.common.util.ResultUtils;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例接口
 */
@RestController
@RequestMapping("/example")
public class ExampleController {

    @Autowired
    private UserPermissionService userPermissionService;

    /**
     * 按用户的功能数据权限获取用户列表
     */
    @PreventRepeatSubmit
    @PostMapping("/getUserList")
    public String getUserList(@RequestBody JSONObject requestParam) {
        // data is changed in place: the user list is added under data.list, so the response echoes
        // the request with list included.
        JSONObject data = requestParam.getJSONObject("data");
        // getIntValue gives 0 for a missing key, so an absent function or platform is passed as 0.
        data.put("list", userPermissionService.getUserListByUserPermission(requestParam.getJSONObject("authInfo").getIntValue("userId"),
                data.getIntValue("function"), data.getIntValue("platform")));
        return ResultUtils.success(requestParam);
    }

    /**
     * 创建消息，并通过企业微信发送该用户未发送的消息
     */
    @RepeatFormSubmit
    @PostMapping("/createMsg")
    public String createMsg(@RequestBody JSONObject requestParam) {
        JSONObject data = requestParam.getJSONObject("data");
        // The acting user comes from authInfo, while the recipient comes from data.userId.
        int currentUserId = requestParam.getJSONObject("authInfo").getIntValue("userId");
        MsgUtils.createMsg(data.getIntValue("userId"), data.getString("title"), data.getString("content"), data.getIntValue("level"), currentUserId);
        // Sends every still-unsent message for the recipient, including older ones, not only the
        // one just created; the new message is included only if createMsg stores it with the
        // unsent status.
        MsgUtils.sendWorkWechatMsg(MsgUtils.listMsg(new QueryWrapper<Msg>().eq("user_id", data.getIntValue("userId"))
                .eq("status", MsgStatusEnum.UNSENT.getStatus())), currentUserId);
        return ResultUtils.success(requestParam);
    }

    /**
     * 校验id列表
     */
    @PostMapping("/checkIds")
    public ResponseVO<List<Integer>> checkIds(@Valid @RequestBody IdListModelReqVO idListModelReqVO) {
        // With @Valid, Spring rejects a body that breaks IdListModelReqVO's constraints before
        // this line runs; a valid list is returned unchanged.
        return ResultUtils.ok(idListModelReqVO.getIdList());
    }
}
