/*
 * Holds a user's roles for one system app and resolves them lazily through SysRoleService, which
 * it looks up from SpringUtils. getRoleList fills roleList on its first call: a positive roleId
 * loads that one role; otherwise all of the user's roles for the app are fetched and filtered by
 * role level. getRoleIdList rebuilds the id list from getRoleList on every call. The
 * three-argument constructor calls both, so it needs the Spring context at construction time.
 */
package cn.com.pribevel.common.util.entity;

import cn.com.pribevel.common.constant.SysConstant;
import cn.com.pribevel.common.entity.system.SysRole;
import cn.com.pribevel.common.service.system.SysRoleService;
import cn.com.pribevel.common.util.SpringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 登录的角色信息
 */
@Data
public class LoginRole implements Serializable {

    private Integer systemAppId;    // 系统ID
    private Integer userId;         // 用户ID
    private Integer roleId;         // 角色ID
    private List<SysRole> roleList; // 角色列表
    private List<Integer> roleIdList;   // 角色ID列表

    public LoginRole(){}

    public LoginRole(Integer userId, Integer systemAppId) {
        this.userId = userId;
        this.systemAppId = systemAppId;
    }

    public LoginRole(Integer userId, Integer systemAppId, Integer roleId) {
        this.userId = userId;
        this.systemAppId = systemAppId;
        this.roleId = roleId;
        // Resolves roles right away instead of waiting for the first getter call.
        getRoleList();
        getRoleIdList();
    }

    /**
     * 获取角色列表
     * @return
     */
    public List<SysRole> getRoleList() {
        // A null roleList means the roles are unresolved. Once the list is set, whether by addRole
        // or setRoleList, the service is not queried again. If the user has no roles, the list
        // stays null and each call queries again.
        if(roleList == null) {
            if(roleId != null && roleId > 0) {  // 有角色ID
                addRole(SpringUtils.getBean(SysRoleService.class).loadById(roleId));
            } else {    // 没有角色ID
                List<SysRole> userRoleList = SpringUtils.getBean(SysRoleService.class).listByUserId(userId, systemAppId);
                if(userRoleList != null) {
                    // A single role is taken whatever its level, and roleId is set to that role's
                    // id.
                    if(userRoleList.size() == 1) {      // 只有一个角色
                        addRole(userRoleList.get(0));
                        roleId = userRoleList.get(0).getId();
                    } else {    // 多个角色，取所有非系统级别的角色
                        // With several roles, only those below ROLE_LEVER_SYSTEM_LEVER_MIN are
                        // kept.
                        userRoleList.stream().forEach(item -> {
                            if(item.getRoleLevel() < SysConstant.ROLE_LEVER_SYSTEM_LEVER_MIN) { // 非系统级别的角色
                                addRole(item);
                            }
                        });
                    }
                    // roleList is still null here only if every role was at or above the minimum,
                    // and in that case all of them are added.
                    if(roleList == null && userRoleList.size() > 1) {   // 多个角色，且都是系统级别的角色，全部取出
                        userRoleList.stream().forEach(item -> {
                            if(item.getRoleLevel() >= SysConstant.ROLE_LEVER_SYSTEM_LEVER_MIN) { // 系统级别的角色
                                addRole(item);
                            }
                        });
                    }
                }
            }
        }
        return roleList;
    }

    /**
     * 获取角色ID列表
     * @return
     */
    public List<Integer> getRoleIdList() {
        // A new list is built on each call, so roles added later through addRole are included.
        roleIdList = new ArrayList<>();
        List<SysRole> roleList = getRoleList();
        if(roleList != null) {
            for(SysRole role : roleList) {
                roleIdList.add(role.getId());
            }
        }
        return roleIdList;
    }

    /**
     * 添加角色
     * @param role
     */
    public void addRole(SysRole role) {
        // Calling this before getRoleList makes roleList non-null, and that stops the later
        // service lookup.
        if(roleList == null) {
            roleList = new ArrayList<>();
        }
        roleList.add(role);
    }

    /**
     * Passing null clears the roles, so the next getRoleList resolves them again.
     */
    public void setRoleList(List<SysRole> list) {
        this.roleList = list;
    }
}
