/*
 * Provides static lookups of a user's role codes, cities, departments, subordinate users and
 * system constants, plus two zero-padding string helpers. Most lookups build a key from a fixed
 * prefix and an id, return the RedisUtils value when the key exists, and otherwise query
 * SystemService. Some lookups write the service result back under the same key, while
 * getRoleCodeOfUser, getUserDept and getSubUserOfUser only read it. Every lookup reaches
 * SystemService through a static field that Spring fills via an instance setter, so this bean must
 * be created before any static call that falls back to the service, or that call throws
 * NullPointerException.
 */
package cn.com.pribevel.common.util;

import cn.com.pribevel.common.entity.system.SysUser;
import cn.com.pribevel.common.service.SystemService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * 系统工具类
 * @ClassName SystemUtils
 */
@Repository
public class SystemUtils {

	/**
	 * Static so the static methods can use it; it is shared by all callers and assigned only by
	 * the setter below.
	 */
	private static SystemService systemService;

	@Autowired
	public void setSystemService(SystemService systemService) {
		// Spring calls this @Autowired setter on the bean instance, and it copies the injected
		// service into the static field.
		SystemUtils.systemService = systemService;
	}

	/**
	 * 格式化指定字符串以0向前补充,固定长度
	 * @Title frontCompWithZore
	 * @param sourceDate
	 * @param formatLength
	 * @return
	 */
	public static String frontCompWithZore(int sourceDate, int formatLength) {
		/*
		 * 0 指前面补充0 formatLength 字符总长度为 formatLength d 代表十进制整数。
		 */
		return String.format("%0" + formatLength + "d", sourceDate);
	}

	/**
	 * 去除字符串首个字符串为0的字符
	* @Title removePrefixZore  
	* @param sourceDate
	* @return
	 */
	public static String removePrefixZore(String sourceDate) {
		// Strips every leading zero, not just the first, so "000120" gives "120" and "000" gives
		// the empty string; a null argument throws NullPointerException.
		return sourceDate.replaceAll("^(0+)", "");
	}

	/**
	 * 判断当前用户是否是系统管理员
	 * @Title isAdmin
	 * @param userId
	 * @return
	 */
	@Deprecated
	public static boolean isAdmin(Integer userId) {
		// isAdmin, isSystem and getRoleCodeOfUser share this key, so a list cached by one is read
		// by the others.
		String key = "ms_autocrm_common_user_rolecode_" + userId;
		// A cached list without the code does not settle the answer: the service is asked again. A
		// list is cached only when it contains the code, so a user without it reaches the service
		// on every call.
		if (RedisUtils.exists(key)) {
			List<String> roleCodeList = (List<String>) RedisUtils.get(key);
			if (roleCodeList != null && roleCodeList.size() > 0 && roleCodeList.contains("CJGLY")) {
				return true;
			} else {
				roleCodeList = systemService.getRoleCodeOfUser(userId);
				if (roleCodeList != null && roleCodeList.size() > 0
						&& roleCodeList.contains("CJGLY")) {
					RedisUtils.set(key, roleCodeList);
					return true;
				} else {
					return false;
				}
			}
		} else {
			List<String> roleCodeList = systemService.getRoleCodeOfUser(userId);
			if (roleCodeList != null && roleCodeList.size() > 0 && roleCodeList.contains("CJGLY")) {
				RedisUtils.set(key, roleCodeList);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 判断当前用户是否是系统级别的管理员
	 * @Title isSystem
	 * @param userId
	 * @return
	 */
	@Deprecated
	public static boolean isSystem(Integer userId) {
		// Same cache-then-service check as isAdmin, but for the role code "XTGLY".
		String key = "ms_autocrm_common_user_rolecode_" + userId;
		if (RedisUtils.exists(key)) {
			List<String> roleCodeList = (List<String>) RedisUtils.get(key);
			if (roleCodeList != null && roleCodeList.size() > 0 && roleCodeList.contains("XTGLY")) {
				return true;
			} else {
				roleCodeList = systemService.getRoleCodeOfUser(userId);
				if (roleCodeList != null && roleCodeList.size() > 0
						&& roleCodeList.contains("XTGLY")) {
					RedisUtils.set(key, roleCodeList);
					return true;
				} else {
					return false;
				}
			}
		} else {
			List<String> roleCodeList = systemService.getRoleCodeOfUser(userId);
			if (roleCodeList != null && roleCodeList.size() > 0 && roleCodeList.contains("XTGLY")) {
				RedisUtils.set(key, roleCodeList);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 获取用户的角色Code
	 * @Title getRoleCodeOfUser
	 * @param userId
	 * @return
	 */
	public static List<String> getRoleCodeOfUser(Integer userId) {
		String key = "ms_autocrm_common_user_rolecode_" + userId;
		// Only reads the shared key; a service result is returned without being cached, so the key
		// is filled only by isAdmin or isSystem.
		if (RedisUtils.exists(key)) {
			return (List<String>) RedisUtils.get(key);
		}
		return systemService.getRoleCodeOfUser(userId);
	}

	/**
	 * 获取当前用户的城市ID
	 * @Title getUserCity
	 * @param userId
	 * @return
	 */
	public static List<Integer> getUserCity(Integer userId) {
		// Cities are chosen in order: the user's own cities, then those of the user's department,
		// then all cities. For example, if the user has none and the department gives [3, 5], then
		// [3, 5] is cached and returned.
		List<Integer> cityIdListOfUser = new ArrayList<Integer>();
		String key = "ms_autocrm_user_city_" + userId;
		if (RedisUtils.exists(key)) {
			// The cached value is returned as is, with no check for null or empty, unlike
			// getSubDeptId.
			cityIdListOfUser = (List<Integer>) RedisUtils.get(key);
		} else {
			// 先从用户信息中拿城市ID
			List<Integer> cityIdOfUser = systemService.getCityOfUser(userId);
			if (cityIdOfUser != null && cityIdOfUser.size() > 0) {
				cityIdListOfUser = cityIdOfUser;
			} else { // 如果用户信息中没有城市ID，那么就从用户所在的部门中获取
				List<Integer> cityIdOfDeptList = systemService.getCityOfDeptOfUser(userId);
				if (cityIdOfDeptList != null && cityIdOfDeptList.size() > 0) {
					cityIdListOfUser = cityIdOfDeptList;
				} else {
					cityIdListOfUser = systemService.getAllCity();
				}
			}
			// The chosen list is cached even when getAllCity returned null or an empty list.
			RedisUtils.set(key, cityIdListOfUser);
		}
		return cityIdListOfUser;
	}

	/**
	 * 获取当前用户的所在部门
	 * @Title getUserDept
	 * @param userId
	 * @return
	 */
	public static List<Integer> getUserDept(Integer userId) {
		// Read-only use of the cache; the service result is not stored here.
		String key = "ms_autocrm_common_user_deptid_" + userId;
		if (RedisUtils.exists(key)) {
			return (List<Integer>) RedisUtils.get(key);
		}
		return systemService.getDeptOfUser(userId);
	}

	/**
	 * 取出用户所在部门对应的子部门ID:Set形式
	 * 如果当前用户是系统级别的管理员，那么直接返回所有部门
	 * @Title getUserSubDept
	 * @return Set
	 */
	@Deprecated
	public static Set<Integer> getUserSubDept(Integer userId) {
		String key = "ms_autocrm_common_user_subdeptid_" + userId;
		// Either role check may itself query the service and cache role codes. The all-department
		// key is only read here, never written.
		if (isAdmin(userId) || isSystem(userId)) { // 系统级别管理员
			String allDeptIdKey = "ms_autocrm_common_deptid_all";
			if (RedisUtils.exists(allDeptIdKey)) {
				return (Set<Integer>) RedisUtils.get(allDeptIdKey);
			}
			return systemService.getAllDeptId();
		} else {
			if (RedisUtils.exists(key)) {
				return (Set<Integer>) RedisUtils.get(key);
			}

			Set<Integer> subDeptIdOfUser = systemService.getSubDeptOfUser(userId);
			// Only a non-empty set is cached, so an empty or null result sends the next call back
			// to the service.
			if (subDeptIdOfUser != null && subDeptIdOfUser.size() > 0) {
				RedisUtils.set(key, subDeptIdOfUser);
			}
			return subDeptIdOfUser;
		}
	}

	/**
	 * 根据当前用户的角色获取当前用户节点下的所有公司
	 * @param userId
	 * @return
	 */
	public static Set<Integer> getUserNodeDept(Integer userId) {
		String key = "ms_autocrm_common_user_node_deptid_" + userId;
		if (RedisUtils.exists(key)) {
			return (Set<Integer>) RedisUtils.get(key);
		}
		Set<Integer> userNodeDept = systemService.getUserNodeDept(userId);
		// Same rule: an empty or null set is returned but not cached.
		if(!CollectionUtils.isEmpty(userNodeDept)) {
			RedisUtils.set(key, userNodeDept);
		}
		return userNodeDept;
	}

	/**
	 * 取出用户所在部门对应的子部门ID:Set形式
	 * 如果当前用户是系统级别的管理员，那么直接返回所有部门
	 * @Title getUserSubDept
	 * @return Set
	 */
	public static Set<Integer> getUserSubDept(String token) {
		SysUser user = EnvUtils.getUser(token);
		if (user == null) {
			// With no user resolved from the token, the result is a new empty set rather than
			// null.
			return new HashSet<Integer>();
		} else {
			// The system-level decision comes from EnvUtils for the token, not from the cached
			// role codes used by the Integer overload.
			if (EnvUtils.isSystemRole(token)) { // 系统级别管理员
				String allDeptIdKey = "ms_autocrm_common_deptid_all";
				if (RedisUtils.exists(allDeptIdKey)) {
					return (Set<Integer>) RedisUtils.get(allDeptIdKey);
				}
				return systemService.getAllDeptId();
			}

			Integer userId = user.getId();
			// Same key as the Integer overload, so both overloads share the cached subdepartment
			// sets.
			String key = "ms_autocrm_common_user_subdeptid_" + userId;

			if (RedisUtils.exists(key)) {
				return (Set<Integer>) RedisUtils.get(key);
			}

			Set<Integer> subDeptIdOfUser = systemService.getSubDeptOfUser(userId);
			if (subDeptIdOfUser != null && subDeptIdOfUser.size() > 0) {
				RedisUtils.set(key, subDeptIdOfUser);
			}
			return subDeptIdOfUser;
		}
	}

	/**
	 * 获取当前用户对应的所有下级用户：Set形式
	 * 如果当前用户是系统级别的管理员，那么直接返回所有用户
	 * @param token
	 * @return
	 */
	public static Set<Integer> getSubUserOfUser(String token) {
		SysUser user = EnvUtils.getUser(token);
		if (user == null) {
			return new HashSet<Integer>();
		} else {
			if (EnvUtils.isSystemRole(token)) { // 系统级别管理员
				String allUserIdKey = "ms_autocrm_common_userid_all";
				if (RedisUtils.exists(allUserIdKey)) {
					return (Set<Integer>) RedisUtils.get(allUserIdKey);
				}
				return systemService.getAllUserId();
			}

			Integer userId = user.getId();
			String key = "ms_autocrm_common_user_subuserid_" + userId;

			if (RedisUtils.exists(key)) {
				return (Set<Integer>) RedisUtils.get(key);
			}
			// A cache miss returns the service result without storing it.
			return systemService.getSubUserOfUser(userId);
		}
	}

	/**
	 * 获取当前部门所有的下级子部门Id
	 * @Title getSubDeptId
	 * @param deptId
	 * @return
	 */
	public static Set<Integer> getSubDeptId(Integer deptId) {
		Set<Integer> deptIdSet = new HashSet<Integer>();
		String key = "ms_autocrm_common_dept_subdeptid_" + deptId;

		if (RedisUtils.exists(key)) {
			deptIdSet = (Set<Integer>) RedisUtils.get(key);
			// An existing key holding null or an empty set counts as a miss, so the service is
			// queried and the key is rewritten only with a non-empty set.
			if (deptIdSet == null || deptIdSet.size() <= 0) {
				deptIdSet = systemService.getSubDeptIdOfDept(deptId);
				if (deptIdSet != null && deptIdSet.size() > 0) {
					RedisUtils.set(key, deptIdSet);
				}
			}
		} else {
			deptIdSet = systemService.getSubDeptIdOfDept(deptId);
			if (deptIdSet != null && deptIdSet.size() > 0) {
				RedisUtils.set(key, deptIdSet);
			}
		}
		return deptIdSet;
	}

	/**
	 * 获取当前部门下的所有的下级子用户
	 * @Title getSubUserIdOfDept
	 * @param deptId
	 * @return
	 */
	public static Set<Integer> getSubUserIdOfDept(Integer deptId) {
		Set<Integer> userIdSet = new HashSet<Integer>();

		String key = "ms_autocrm_common_dept_userid_" + deptId;
		if (RedisUtils.exists(key)) {
			userIdSet = (Set<Integer>) RedisUtils.get(key);
			// Same empty-counts-as-miss rule as getSubDeptId, for the department's user ids.
			if (userIdSet == null || userIdSet.size() <= 0) {
				userIdSet = systemService.getSubUserIdOfDept(deptId);
				if (userIdSet != null && userIdSet.size() > 0) {
					RedisUtils.set(key, userIdSet);
				}
			}
		} else {
			userIdSet = systemService.getSubUserIdOfDept(deptId);
			if (userIdSet != null && userIdSet.size() > 0) {
				RedisUtils.set(key, userIdSet);
			}
		}
		return userIdSet;
	}

	/**
	 * 获取系统常量值
	 * @Title getSystemConstantValueByKey
	 * @param key
	 * @return
	 */
	public static String getSystemConstantValueByKey(String key) {
		// Not cached: each call goes to the service.
		return systemService.getValueByKey(key);
	}

	/**
	 * 获取文件根目录
	* @Title getUploadFileRootPath  
	* @return
	 */
	public static String getUploadFileRootPath() {
		return getSystemConstantValueByKey("UPLOAD_FILE_ROOT_PATH");
	}

	/**
	 * 获取临时文件的目录
	* @Title getUploadFileTempPath
	* @return
	 */
	public static String getUploadFileTempPath() {
		return getSystemConstantValueByKey("UPLOAD_FILE_TEMP_PATH");
	}
}
