/*
 * Data access for Msg records: BaseMapper CRUD plus two hand-written lookups, one loading a cs_msg
 * row by id and one returning a cs_user row as a JSONObject.
 */
package cn.com.pribevel.common.mapper;

import cn.com.pribevel.common.entity.system.Msg;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.type.JdbcType;
import org.springframework.stereotype.Repository;

@Repository
public interface MsgMapper extends BaseMapper<Msg> {

    /**
     * Maps only the id column explicitly, as the INTEGER key; the remaining cs_msg columns rely on
     * MyBatis auto-mapping. No matching row returns null.
     */
    @Results({
            @Result(column="id", property="id", jdbcType= JdbcType.INTEGER, id=true)
    })
    @Select("select * from cs_msg where id=#{id}")
    Msg loadById(@Param("id") int id);

    /**
     * 获取系统用户信息
     *
     * @param userId 用户id
     * @return 返回结果
     */
    @Select("select * from cs_user where id=#{id}")
    JSONObject getUserInfoById(@Param("id") int userId);
}
