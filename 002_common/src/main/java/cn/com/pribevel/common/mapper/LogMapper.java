/*
 * Exposes MyBatis-Plus BaseMapper CRUD for Log entities, declaring no queries of its own.
 */
package cn.com.pribevel.common.mapper;

import cn.com.pribevel.common.entity.system.Log;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

@Repository
public interface LogMapper extends BaseMapper<Log> {

}
