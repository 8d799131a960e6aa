/*
 * Serializable holder for the local data of an access token: the user and system app ids, the
 * SysUser, its LoginRole, role and function lists, and the department at login; Lombok @Data
 * generates the accessors.
 */
package cn.com.pribevel.common.util.entity;

import cn.com.pribevel.common.entity.system.SysFunction;
import cn.com.pribevel.common.entity.system.SysRole;
import cn.com.pribevel.common.entity.system.SysUser;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 *  access token本地信息
 */
@Data
public class TokenInfo implements Serializable {

    private Integer systemAppId;    // 系统ID
    private Integer userId;         // 用户ID
    private SysUser user;           // 用户信息
    private LoginRole loginRole;    // 登录角色信息
    /**
     * Kept separately from loginRole's own role list, and nothing in this class keeps the two
     * lists in step.
     */
    private List<SysRole> roleList; // 角色信息列表
    private List<SysFunction> functionList; // 功能权限
    private Integer loginDeptId;    // 登录时所在的部门ID
}
