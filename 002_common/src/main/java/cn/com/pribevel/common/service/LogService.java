/*
 * Saves log entries through BasisService's insert inside a transaction that rolls back on any
 * exception, returning whatever that insert returns.
 */
package cn.com.pribevel.common.service;

import cn.com.pribevel.common.entity.system.Log;
import cn.com.pribevel.common.mapper.LogMapper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 日志 服务类
 * </p>
 *
 */
@Service
public class LogService extends BasisService<LogMapper, Log> {

    /**
     * 创建日志
     */
    @Transactional(rollbackFor = Exception.class)
    public int createLog( Log log) {
        return super.insert(log);
    }
}
