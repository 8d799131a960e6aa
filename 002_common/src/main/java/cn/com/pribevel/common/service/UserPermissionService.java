/*
 * Decides which users' data a user may see, using department membership, function permissions and
 * role attributes read through UserPermissionMapper. getUserListByUserPermission takes the highest
 * data range the user holds for a function and platform. Range 1 yields only the user, range 2
 * yields everyone in the user's departments and their sub-departments, and range 3 yields an empty
 * list. Range 0, or range 2 with nobody found, yields null. Sub-department members are gathered by
 * recursing on getDeptUserByParentDeptId. Role brand and dealer flags are reduced to codes 1
 * (brand), 2 (dealer), 3 (both) or 0.
 */
package cn.com.pribevel.common.service;

import cn.com.pribevel.common.entity.dept.FunctionPermission;
import cn.com.pribevel.common.entity.role.Role;
import cn.com.pribevel.common.entity.user.DeptUser;
import cn.com.pribevel.common.entity.vo.FunctionPermissionVO;
import cn.com.pribevel.common.mapper.UserPermissionMapper;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 功能描述: 用户权限，部门权限表<br>
 * 〈〉
 *
 */
@Service
public class UserPermissionService extends BasisService<UserPermissionMapper, DeptUser> {

	/**
	 * 功能描述: 根据deptUser获取该部门包含哪些人员<br>
	 * 〈〉
	 *
	 * @param deptId 部门id
	 * @return : java.util.List<java.lang.Integer>
	 */
    public List<Integer> listUserIdByDeptId(Integer deptId) {
        return this.getBaseMapper().listUserIdByDeptId(deptId);
    }


	/**
	 * 根据userId查询隶属于哪些部门
	 * @param userId
	 * @return
	 */
	public List<Integer> listDeptIdByUserId(Integer userId) {
		if (userId == null) {
			// A null userId returns an immutable empty list without querying.
			return Collections.emptyList();
		}
		return this.getBaseMapper().listDeptIdByUserId(userId);
	}



	/**
	 * 根据部门id，获取定部门下所有用户（包括子部门的所有用户）
	 * @param deptId
	 * @return
	 */
	public List<DeptUser> getDeptUserByDeptId(Integer deptId) {
		//1.获取该deptId部门的所有人员
		List<DeptUser> userList = this.getBaseMapper().listDeptUserByDeptId(deptId);
		//2.获取该deptId部门的子部门所有人员
		  findSubordinatesByIdRecursive(deptId,userList);
		// Holds the department's own rows followed by those found recursively, so a user in
		// several departments can appear more than once.
		return userList;
	}
	/**
	 * 递归查找下级部门的所属人员
	 */
	private void findSubordinatesByIdRecursive(Integer parentId, List<DeptUser> subordinates) {
		// The set is local to each call, so it only prevents repeat recursion for the same child
		// department among one parent's rows, e.g. three users in child department 7 trigger one
		// call for 7.
		Set<Integer> parentIdSet = new HashSet<>();

		List<DeptUser> userList = this.getBaseMapper().getDeptUserByParentDeptId(parentId);
		// An empty result marks a department with no sub-department members and ends that branch.
		if(CollectionUtils.isEmpty(userList)){
			return;
		}
		subordinates.addAll(userList);
		for (DeptUser subordinate : userList) {
			if(parentIdSet.add(subordinate.getDeptId())){
				findSubordinatesByIdRecursive(subordinate.getDeptId(), subordinates);
			}
		}
	}



	/**
	 * 根据 userId，function，platform获取用户最大权限范围
	 * @param userId
	 * @param function
	 * @param platform
	 * @return
	 */
	public Integer getFunctionMaxRangeByUser(Integer userId, Integer function, Integer platform) {
		 List<FunctionPermission> functionPermissionList = this.getBaseMapper().getFunctionByUserIdAndFunctionAndPlatform(userId, function, platform);
		 // Picks the highest dataRange among the matching permissions; with no permissions the
		 // method returns 0.
		 Optional<FunctionPermission> maxRange = functionPermissionList.stream().max(Comparator.comparing(FunctionPermission::getDataRange));
		 if(maxRange.isPresent()){
			 return maxRange.get().getDataRange();
		 }
		 return 0;
	}


	public Integer getUserRoleAttrByUserId(Integer userId) {
		List<Role> roles = this.getBaseMapper().getUserRoleAttrByUserId(userId);
		// The brand and dealer maxima are taken separately, e.g. roles (brand 1, dealer 0) and
		// (brand 0, dealer 1) give maxima 1 and 1, so the result is 3; no roles, or maxima other
		// than 0 or 1, give 0.
		Optional<Role> attrBrandMaxOptional = roles.stream().max(Comparator.comparing(Role::getAttrBrand));
		Optional<Role> attrDealerMaxOptional = roles.stream().max(Comparator.comparing(Role::getAttrDealer));
		if (attrBrandMaxOptional.isPresent() && attrDealerMaxOptional.isPresent()) {
			if (1 == attrBrandMaxOptional.get().getAttrBrand() && 0 == attrDealerMaxOptional.get().getAttrDealer()) {
				return 1;
			} else if (0 == attrBrandMaxOptional.get().getAttrBrand() && 1 == attrDealerMaxOptional.get().getAttrDealer()) {
				return 2;
			} else if (1 == attrBrandMaxOptional.get().getAttrBrand() && 1 == attrDealerMaxOptional.get().getAttrDealer()) {
				return 3;
			}
		}
		return 0;
	}

	/**
	 * 根据用户 userId， 功能function， 平台platform 获取的数据范围
	 * @param userId
	 * @param function
	 * @param platform
	 * @return
	 */
	public List<Integer> getUserListByUserPermission(int userId, int function, int platform) {
		List<Integer> userIds = new ArrayList<>();
		//用户该功能的最大数据范围
		Integer functionMaxRangeByUser = this.getFunctionMaxRangeByUser( userId,function, platform);
		// Range 0 returns null, not an empty list, so callers must check for null.
		if (0 == functionMaxRangeByUser) {
			userIds = null;
		}
		if (1 == functionMaxRangeByUser) {
			userIds.add(userId);
		}
		if (2 == functionMaxRangeByUser) {
			//查询用户所属的部门列表
			List<Integer> userDeptIds = this.listDeptIdByUserId(userId);
			for (Integer dept : userDeptIds) {
				List<Integer> searchUserIds = this.getDeptUserByDeptId(dept)
						.stream()
						.map(DeptUser::getUserId)
						.collect(Collectors.toList());
				// Member ids are collected across every department the user belongs to, then made
				// distinct below, because departments and the recursion can repeat users.
				userIds.addAll(searchUserIds);
			}
			userIds = userIds.stream()
					.distinct()
					.collect(Collectors.toList());
			// Range 2 with no members found also returns null.
			if (userIds.isEmpty()) {
				userIds = null;
			}
		}
		if (3 == functionMaxRangeByUser) {
			// Range 3 returns an immutable empty list; range values other than 0 to 3 return the
			// empty mutable list created at the start.
			userIds = Collections.emptyList();
		}
		return userIds;
	}

	public Integer getUserBrandAndDealerAttr(Integer userId) {
		//获取用户品牌端和经销商和厂端的属性。
		List<Role> brandAndManufacturerRoleList = this.getBaseMapper().getUserBrandAndDealerAttr(userId);
		// anyMatch is false and allMatch is true on an empty role list, so a user with no roles
		// gets 0. Roles (brand 1, dealer 0) and (brand 0, dealer 1) fail the first two checks and
		// return 3, while a single (brand 1, dealer 0) role returns 1.
		boolean hasBrandOne = brandAndManufacturerRoleList.stream().anyMatch(role -> role.getAttrBrand() == 1);
		boolean hasDealerOne = brandAndManufacturerRoleList.stream().anyMatch(role -> role.getAttrDealer() == 1);
		boolean allBrandZero = brandAndManufacturerRoleList.stream().allMatch(role -> role.getAttrBrand() == 0);
		boolean allDealerZero = brandAndManufacturerRoleList.stream().allMatch(role -> role.getAttrDealer() == 0);

		if (hasBrandOne && allDealerZero) {
			return 1;
		} else if (allBrandZero && hasDealerOne) {
			return 2;
		}else if(hasBrandOne && hasDealerOne){
			return 3;
		}else {
			return 0;
		}
	}

	public List<FunctionPermissionVO> getFunctionPermissionVO(Integer userId) {
		return this.getBaseMapper().getFunctionPermissionVOByUserId(userId);
	}
	public List<Integer> getFunctionListVO(Integer userId) {
		return this.getBaseMapper().getFunctionListByUserId(userId);
	}
}
