/*
 * Base service on MyBatis-Plus ServiceImpl that adds insert, which returns the mapper's
 * affected-row count instead of a boolean.
 */
package cn.com.pribevel.common.service;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

/**
 * 基础服务类
 */
public class BasisService<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> {

    /**
     * 新增数据
     * @param entity
     * @return 影响行数
     */
    public int insert(T entity) {
        return super.getBaseMapper().insert(entity);
    }
}
