/*
 * Reads department membership, roles and function permissions. Users link to departments through
 * cs_dept_user and to roles through cs_user_role; cs_function_permission grants function codes to
 * roles per platform. The two DeptUser list queries keep only users whose status and user_status
 * are both 1, and the two function-code lookups fix the platform at 1. BaseMapper adds generic
 * CRUD over DeptUser.
 */
package cn.com.pribevel.common.mapper;

import cn.com.pribevel.common.entity.dept.Dept;
import cn.com.pribevel.common.entity.dept.FunctionPermission;
import cn.com.pribevel.common.entity.role.Role;
import cn.com.pribevel.common.entity.user.DeptUser;
import cn.com.pribevel.common.entity.vo.FunctionPermissionVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
* @Description:    权限服务Mapper
*/
@Repository
public interface UserPermissionMapper extends BaseMapper<DeptUser> {

    /**
     * 根据部门ID获取部门员工关系表
     *
     * @param deptId 部门id
     * @return 账号id列表
     */
    @Select(" select user_id  from cs_dept_user  where dept_id = #{deptId} ")
    List<Integer> listUserIdByDeptId(@Param("deptId") Integer deptId);

    /**
     *根据部门Id 获取父级部门
     * @param deptId 部门id
     * @return Dept对象
     */
    @Select(" select *   from cs_dept  where id =  ( select parent_id from  cs_dept where id = #{deptId}  )")
    Dept getParentDeptByDeptId(@Param("deptId") Integer deptId);


    /**
     * The WHERE conditions on cu drop any relation row without a matching active user, so this
     * LEFT JOIN returns only members whose status and user_status are both 1.
     */
    @Select("  SELECT cdu.* FROM `cs_dept_user` cdu " +
            "  LEFT JOIN `cs_user` cu ON cdu.user_id = cu.id " +
            "  WHERE cu.status = 1 AND cu.user_status = 1 AND cdu.dept_id = #{deptId} ")
    List<DeptUser> listDeptUserByDeptId(@Param("deptId") Integer deptId);

    /**
     * Returns active members of the direct child departments of deptId, one level down only;
     * members of deptId itself are not included. For example, if departments 5 and 6 have parent
     * 2, passing 2 returns the members of 5 and 6.
     */
    @Select("  SELECT cdu.* FROM `cs_dept_user` cdu " +
            "  LEFT JOIN `cs_user` cu ON cdu.user_id = cu.id " +
            "  LEFT JOIN `cs_dept` cd ON cdu.dept_id = cd.id " +
            "  WHERE cu.status = 1 AND cu.user_status = 1 " +
            "  AND cd.parent_id = #{deptId} ")
    List<DeptUser> getDeptUserByParentDeptId(@Param("deptId") Integer deptId);

    /**
     *根据 用户ID 、功能 和平台 来确定功能权限
     * @param userId 用户id
     * @param function 功能
     * @param platform 平台
     * @return FunctionPermission对象
     */
    @Select("  select * from cs_function_permission cfp  " +
            "inner join cs_role cr on cfp.role_id = cr .id  " +
            "inner join cs_user_role cur on cur .role_id = cr.id     " +
            "where cur.user_id = #{userId} and cfp.function = #{function} and cfp.platform = #{platform} ")
    List<FunctionPermission> getFunctionByUserIdAndFunctionAndPlatform(@Param("userId") Integer userId,
                                                                       @Param("function") Integer function, @Param("platform") Integer platform);

    /**
     * 根据用户id获取用户角色,品牌经销商级别信息
     * @param userId
     * @return
     */
    @Select(" select cr.* from cs_user_role cur inner join cs_role cr on  cur.role_id  = cr.id where cur.user_id  = #{userId} ")
    List<Role> getUserRoleAttrByUserId(@Param("userId") Integer userId);

    /**
     * Returns one id per membership row, so a user in two departments yields two ids, and a user
     * in none yields an empty list.
     */
    @Select(" select dept_id from cs_dept_user  where user_id  = #{userId}  ")
    List<Integer> listDeptIdByUserId(@Param("userId") Integer userId);

    /**
     * select * spans both cs_role and cs_user_role, and the combined columns are mapped onto Role.
     * Each user_role row produces one Role.
     */
    @Select(" select *  from cs_role cr inner join cs_user_role cur on cr.id = cur.role_id where cur.user_id  = #{userId}  ")
    List<Role> getUserBrandAndDealerAttr(@Param("userId") Integer userId);

    /**
     * Collects each distinct function code granted on platform 1 by any of the user's roles. Only
     * the function column is selected, so each VO carries just that value.
     */
    @Select(" select  DISTINCT cfp.`function`  from  cs_function_permission cfp  inner join cs_user_role cur on  cfp.role_id = cur.role_id  where  cfp.platform = 1 and  cur.user_id = #{userId} ")
    List<FunctionPermissionVO> getFunctionPermissionVOByUserId(@Param("userId") Integer userId);

    /**
     * Runs the same query as getFunctionPermissionVOByUserId but returns the codes as plain
     * Integers.
     */
    @Select(" select  DISTINCT cfp.`function`  from  cs_function_permission cfp  inner join cs_user_role cur on  cfp.role_id = cur.role_id  where  cfp.platform = 1 and  cur.user_id = #{userId} ")
    List<Integer> getFunctionListByUserId(@Param("userId") Integer userId);

}
