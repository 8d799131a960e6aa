/*
 * Runs hand-written JDBC lookups against the injected DataSource for system configuration, user,
 * customer contact, customer and department tables. Each method opens its own connection, runs one
 * statement, keeps the value from the last row read, closes the connection in finally, and
 * rethrows query failures wrapped in GlobalException. When several rows match, the value from the
 * last row returned wins. A method returns its default ("", false or 0) when the data source hands
 * back no connection.
 */
package cn.com.pribevel.common.service;

import cn.com.pribevel.common.exception.GlobalException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 功能描述: 公共服务类（不用mybatis-plus生成的方法，直接使用原生sql查询）<br>
 */
@Service
public class CommonService {

	@Autowired
	private DataSource dataSource;
	
	/**
	 * 功能描述: 获取系统配置的值<br>
	 * 〈〉
	 *
	 * @param key
	 * @return : java.lang.String
	 */
	public String getSystemConfigValue(String key) {
		// Stays "" when no row with status 1 matches the key.
		String value = "";
		Connection connection = null;
		try {
			connection = dataSource.getConnection();
			if(connection != null) {
				String sql = "select `id_value` from cs_system_config where `id_key` = ? and `status` = 1 ";
				PreparedStatement ps = connection.prepareStatement(sql);
				ps.setString(1, key);
				ResultSet rs = ps.executeQuery();
				while(rs.next()) {
					value = rs.getString(1);
				}
				rs.close();
				ps.close();
			}
		}catch(Exception e) {
			// The finally block below still closes the connection before the wrapped exception
			// leaves the method.
			throw new GlobalException(e);
		}finally {
			if(connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					new GlobalException(e);
				}
			}
		}
		return value;
	}
	
	/**
	 * 功能描述: 判断用户id是否都存在<br>
	 * 〈〉
	 *
	 * @param sendUserIdList
	 * @return : boolean
	 */
	public boolean containUsers(List<Integer> sendUserIdList) {
		// A null or empty list returns false without querying.
		if(CollectionUtils.isEmpty(sendUserIdList)) {
			return false;
		}else {
			// Builds a comma-separated id list, e.g. [3, 5, 3] gives "3,5,3," and the substring
			// below drops the trailing comma.
			String userIds = "";
			for(int userId : sendUserIdList) {
				userIds += userId+",";
			}
			userIds = userIds.substring(0, userIds.length()-1);
			int count = 0;
			Connection connection = null;
			try {
				connection = dataSource.getConnection();
				if(connection != null) {
					String sql = "select count(1) from cs_user where id in("+userIds+")";
					PreparedStatement ps = connection.prepareStatement(sql);
					ResultSet rs = ps.executeQuery();
					while(rs.next()) {
						count = rs.getInt(1);
					}
					rs.close();
					ps.close();
				}
			}catch(Exception e) {
				throw new GlobalException(e);
			}finally {
				if(connection != null) {
					try {
						connection.close();
					} catch (SQLException e) {
						new GlobalException(e);
					}
				}
			}
			
			// IN counts each matching row once, so duplicates in the input are removed before
			// comparing: for [3, 5, 3] with both users present, count 2 equals distinct size 2 and
			// the result is true; if 5 is absent, 1 != 2 gives false.
			if(sendUserIdList.stream().distinct().count() == count) {
				return true;
			}else {
				return false;
			}
		}
	}
	
	public boolean containContacts(List<Integer> contactsIdList, int customerId) {
		if(CollectionUtils.isEmpty(contactsIdList)) {
			return false;
		}else {
			String ids = "";
			for(int id : contactsIdList) {
				ids += id+",";
			}
			ids = ids.substring(0, ids.length()-1);
			int count = 0;
			Connection connection = null;
			try {
				connection = dataSource.getConnection();
				if(connection != null) {
					String sql = "select count(1) from cs_customer_contacts where id in("+ids+")";
					// With a positive customerId, only contacts of that customer are counted; 0 or
					// below checks existence alone.
					if(customerId > 0) {
						sql += " and customer_id="+customerId;
					}
					PreparedStatement ps = connection.prepareStatement(sql);
					ResultSet rs = ps.executeQuery();
					while(rs.next()) {
						count = rs.getInt(1);
					}
					rs.close();
					ps.close();
				}
			}catch(Exception e) {
				throw new GlobalException(e);
			}finally {
				if(connection != null) {
					try {
						connection.close();
					} catch (SQLException e) {
						new GlobalException(e);
					}
				}
			}
			
			// Same duplicate-insensitive comparison as in containUsers, e.g. [8, 8] needs a count
			// of 1 to pass.
			if(contactsIdList.stream().distinct().count() == count) {
				return true;
			}else {
				return false;
			}
		}
	}

	/**
	 * 根据客户名称，获得客户id
	 * @param customerName 客户名称或简称，有多条时取最后一条
	 * @param customerProperties 客户属性，大于0时才加入查询条件
	 * @return
	 */
	public int getCustomerIdByName(String customerName, int customerProperties) {
		// Stays 0 when no customer matches the name or short name.
		int customerId = 0;
		Connection connection = null;
		try {
			connection = dataSource.getConnection();
			if(connection != null) {
				String sql = "select id from cs_customer where (name=? or short_name=?) ";
				// Parameter 3 is bound only when this clause is added, so the two
				// customerProperties checks must stay in step.
				if(customerProperties > 0) {
					sql += " and customer_properties=?";
				}
				PreparedStatement ps = connection.prepareStatement(sql);
				ps.setString(1, customerName);
				ps.setString(2, customerName);
				if(customerProperties > 0) {
					ps.setInt(3, customerProperties);
				}
				ResultSet rs = ps.executeQuery();
				while(rs.next()) {
					customerId = rs.getInt(1);
				}
				rs.close();
				ps.close();
			}
		}catch(Exception e) {
			throw new GlobalException(e);
		}finally {
			if(connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					new GlobalException(e);
				}
			}
		}
		return customerId;
	}


	/**
	 * 根据用户id查询 其所属主部门id
	 * @param curUserId
	 * @return
	 */
	public int getMainDeptIdByUserId(int curUserId) {
		// Stays 0 when the user has no row marked as main department.
		int deptId = 0;
		Connection connection = null;
		try {
			connection = dataSource.getConnection();
			if(connection != null) {
				String sql = "select dept_id from cs_dept_user where user_id=? and is_main=?";
				PreparedStatement ps = connection.prepareStatement(sql);
				ps.setInt(1, curUserId);
				ps.setInt(2, 1);
				ResultSet rs = ps.executeQuery();
				while(rs.next()) {
					deptId = rs.getInt(1);
				}
				rs.close();
				ps.close();
			}
		}catch(Exception e) {
			throw new GlobalException(e);
		}finally {
			if(connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					new GlobalException(e);
				}
			}
		}
		return deptId;
	}
}
