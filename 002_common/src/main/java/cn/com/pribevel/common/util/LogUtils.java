/*
 * Writes operation-log rows through LogService, which reaches these static methods through a
 * setter injected by Spring. The three-argument createLog fills in request parameters, client IP,
 * URI, data source and creator from EnvTools.getEnv(), so it needs that environment to be set for
 * the current request.
 */
package cn.com.pribevel.common.util;

import cn.com.pribevel.common.entity.system.Log;
import cn.com.pribevel.common.service.LogService;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class LogUtils {

    /**
     * Set only by the Spring setter; calls made before the bean is built fail.
     */
    private static LogService logService;

    @Autowired
    public void setLogService(LogService logService) {
        LogUtils.logService = logService;
    }

    public static int createLog(Log log) {
        return logService.createLog(log);
    }

    public static int createLog(String appName, String operationType, String queryData) {
        Log log = new Log();
        log.setAppName(appName);
        log.setOperationType(operationType);
        log.setQueryData(queryData);
        // Each field is read again through EnvTools.getEnv() instead of once into a local
        // variable.
        log.setRequestParam(EnvTools.getEnv().getQueryData());
        log.setIp(EnvTools.getEnv().getIp());
        log.setOperationUri(EnvTools.getEnv().getUri());
        log.setDataFrom(EnvTools.getEnv().getDataFrom());
        log.setCreateTime(new Date());
        JSONObject userObj = EnvTools.getEnv().getUser();
        // Prefers the logged-in user JSON's "id" and falls back to the env's own userId when no
        // user object is present.
        log.setCreateById(userObj == null? EnvTools.getEnv().getUserId(): userObj.getIntValue("id"));
        return logService.createLog(log);
    }
}
