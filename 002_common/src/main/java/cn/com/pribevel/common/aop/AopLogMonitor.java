/*
 * Writes an operation log entry after each data-changing service call returns normally. The
 * pointcut matches save, add, create, insert, update, edit, modify, delete, remove and invalid
 * methods on Service classes in cn.com.pribevel.*.service packages. It also matches save, remove
 * and update methods on the MyBatis-Plus ServiceImpl, and leaves out LogService and MsgService.
 * writeLog turns the call's arguments into JSON with fastjson and passes the app name,
 * "Class.method" and that JSON to LogUtils.createLog. Any failure while logging is caught and
 * written to the error log, so it never reaches the service caller.
 */
package cn.com.pribevel.common.aop;

import cn.com.pribevel.common.util.LogUtils;

import com.alibaba.fastjson.JSONObject;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
@Aspect
public class AopLogMonitor {

    /**
     * Used only to report failures of the logging itself; the operation records go through
     * LogUtils.
     */
    private static final Logger log = LoggerFactory.getLogger(AopLogMonitor.class);

    // 读取配置文件中的服务名称(配置到日志 appName 中)
    @Value("${app.service.name:cs-autocrm}")
    private String appName;

    /**
     * 记录数据变化日志的切面
     */
    private static final String LOG_MONITOR_ASPECT_DML = "((" +
            "execution(* cn.com.pribevel.*.service.*Service.save*(..))" +
            "|| execution(* cn.com.pribevel.*.service.*Service.add*(..)) " +
            "|| execution(* cn.com.pribevel.*.service.*Service.create*(..)) " +
            "|| execution(* cn.com.pribevel.*.service.*Service.insert*(..)) " +
            "|| execution(* cn.com.pribevel.*.service.*Service.update*(..)) " +
            "|| execution(* cn.com.pribevel.*.service.*Service.edit*(..)) " +
            "|| execution(* cn.com.pribevel.*.service.*Service.modify*(..)) " +
            "|| execution(* cn.com.pribevel.*.service.*Service.delete*(..)) " +
            "|| execution(* cn.com.pribevel.*.service.*Service.remove*(..)) " +
            "|| execution(* cn.com.pribevel.*.service.*Service.invalid*(..)) " +
            "|| execution(* com.baomidou.mybatisplus.extension.service.impl.ServiceImpl.save*(..)) " +
            "|| execution(* com.baomidou.mybatisplus.extension.service.impl.ServiceImpl.remove*(..)) " +
            "|| execution(* com.baomidou.mybatisplus.extension.service.impl.ServiceImpl.update*(..)) " +
            ") " +
            "&& !execution(* cn.com.pribevel.common.service.LogService.*(..))" + // 避免写日志报错死循环
            "&& !execution(* cn.com.pribevel.common.service.MsgService.*(..))" + // 排除消息服务
            ")";


    /**
     * Names the same expression for reuse; afterReturning binds to the string constant itself, not
     * to this method.
     */
    @Pointcut(LOG_MONITOR_ASPECT_DML)
    public void pointCut() {
    }


    /**
     * 切面方法正常返回后记录操作日志
     *
     * @throws Throwable
     */
    @AfterReturning(value = LOG_MONITOR_ASPECT_DML)
    public void afterReturning(JoinPoint joinPoint) throws Throwable {
        // Runs only on normal return, so calls that throw leave no operation record.
        writeLog(joinPoint);
    }

    /**
     * The declared throws clause is never used in practice, because both catch blocks below
     * swallow everything.
     */
    private void writeLog(JoinPoint joinPoint) throws Exception {
        // JSON conversion of arguments that fastjson cannot serialise fails inside this try and is
        // only logged.
        try {
            // 获取服务调用信息
            String cls = joinPoint.getSignature().getDeclaringTypeName();
            // For methods inherited from ServiceImpl the declaring type is ServiceImpl itself, not
            // the concrete service subclass, so the key reads like
            // com.baomidou.mybatisplus.extension.service.impl.ServiceImpl.saveBatch.
            String method = joinPoint.getSignature().getName();

            // 获取方法参数
            Object[] args = joinPoint.getArgs();

            // 操作记录
            String queryData = JSONObject.toJSONString(args);

            // 写入日志
            LogUtils.createLog(appName, cls + "." + method, queryData);
        } catch (Exception e) {
            // Only the message is logged, with no stack trace, and the message may be null.
            log.error("记录日志异常，原因：" + e.getMessage());
        } catch (Throwable t) {
            // Catches Errors and other Throwables, so even these do not fail the already completed
            // service call.
            log.error("记录日志异常，原因：" + t.getMessage());
        }
    }

}
