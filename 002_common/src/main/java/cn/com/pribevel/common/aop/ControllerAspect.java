/*
 * Two kinds of around advice wrap controller methods. The first applies to controller methods that
 * return String. It reads the first argument as a JSON request, checks that authInfo carries
 * userId, ip, dataFrom and token, and clamps pageNo and pageSize into range. It then either
 * returns an error result or copies the caller's details into this thread's Env before running the
 * controller. The second applies to methods annotated with PreventRepeatSubmit or
 * RepeatFormSubmit. It keys a two-second Redis entry on session ID plus servlet path, so a repeat
 * inside that window gets a failure result and the method does not run. Exceptions are printed and
 * rethrown as GlobalException.
 */
package cn.com.pribevel.common.aop;

import cn.com.pribevel.common.annotation.PreventRepeatSubmit;
import cn.com.pribevel.common.annotation.RepeatFormSubmit;
import cn.com.pribevel.common.constant.SystemConstant;
import cn.com.pribevel.common.exception.GlobalException;
import cn.com.pribevel.common.util.Env;
import cn.com.pribevel.common.util.EnvTools;
import cn.com.pribevel.common.util.RedisUtils;
import cn.com.pribevel.common.util.ResultUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Configuration
@Aspect
public class ControllerAspect {

    // 当前微服务名称
    @Value("${app.service.name:cs-autocrm}")
    private String microserviceName;


    @Around("execution(java.lang.String cn.com.pribevel.*.controller.*.*(..))")
    public String doAroundAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        try {
            // The controller's first parameter must be a JSONObject with an authInfo object.
            // Otherwise the cast or the authInfo reads throw, and the request ends as a
            // GlobalException rather than as a validation error.
            JSONObject requestParam = (JSONObject) proceedingJoinPoint.getArgs()[0];
            // 没有 data 时按空对象处理
            if (requestParam.getJSONObject("data") == null) {
                // Adding an empty data object lets the page reads and the later puts of pageNo and
                // pageSize work on every request.
                requestParam.put("data", new JSONObject());
            }

            // 获取arg内容：解析得到相应的 authInfo 属性集合
            int userId = requestParam.getJSONObject("authInfo").getIntValue("userId");
            String ip = requestParam.getJSONObject("authInfo").getString("ip");
            String dataFrom = requestParam.getJSONObject("authInfo").getString("dataFrom");
            String token = requestParam.getJSONObject("authInfo").getString("token");
            // getIntValue yields 0 for an absent key, so a missing pageNo or pageSize falls into
            // the defaults below.
            int pageNo = requestParam.getJSONObject("data").getIntValue("pageNo");
            int pageSize = requestParam.getJSONObject("data").getIntValue("pageSize");

            JSONObject errorData = new JSONObject();
            // A userId of 0 counts as missing, which also covers an absent userId, since
            // getIntValue returns 0 for it.
            if (0 == userId) {
                errorData.put("userId", "参数为空");
            }
            if (StringUtils.isBlank(ip)) {
                errorData.put("ip", "参数为空");
            }
            if (StringUtils.isBlank(dataFrom)) {
                errorData.put("dataFrom", "参数为空");
            }
            if (StringUtils.isBlank(token)) {
                errorData.put("token", "参数为空");
            }
            // 分页容错处理
            if (pageNo < 1) {
                // Example: pageNo 0 or -3 becomes SystemConstant.PAGE_NO. The pageSize default is
                // applied before the maximum check, so a defaulted size is still capped.
                pageNo = SystemConstant.PAGE_NO;
            }
            if (0 >= pageSize) {
                pageSize = SystemConstant.PAGE_SIZE;
            }
            if (SystemConstant.PAGE_SIZE_MAX < pageSize) {
                pageSize = SystemConstant.PAGE_SIZE_MAX;
            }

            // 重新设置 pageNo、pageSize
            JSONObject data = requestParam.getJSONObject("data");
            // The normalised values are written back so the controller sees the corrected paging.
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            requestParam.put("data", data);

            // 切面增加：获取调用的 clsName 和 methodName
            String className = proceedingJoinPoint.getTarget().getClass().getSimpleName();
            String methodName = proceedingJoinPoint.getSignature().getName();
            requestParam.put("modelType", className + "-" + methodName);
            // operationType is the bare method name. When app.service.name is unset, modelType
            // ends up as cs-autocrm-<controller class simple name>.
            requestParam.put("operationType", methodName);
            // 切面增加：获取微服务名称
            requestParam.put("modelType", microserviceName + "-" + className);

            // 如果校验不通过：返回错误信息
            if (errorData.size() > 0) {
                // The request's data is replaced with a field-to-message map such as
                // {"ip":"参数为空","token":"参数为空"}. The controller is not called.
                requestParam.put("data", errorData);
                return ResultUtils.error(requestParam);
            }

            // 设置上下文参数
            Env env = EnvTools.getEnv();

            // Env is filled only after validation passes, for code running on this request thread;
            // EnvFilter removes it when the request finishes.
            env.setUserId(userId);
            env.setToken(token);
            env.setIp(ip);
            env.setDataFrom(dataFrom);
            // Replaces the raw data string that EnvFilter stored with the whole normalised
            // request, including modelType and operationType.
            env.setQueryData(JSONObject.toJSONString(requestParam));

            // The pointcut only matches String-returning methods, so toString returns the
            // controller's own result.
            return proceedingJoinPoint.proceed().toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Only Exceptions are wrapped; Errors thrown by the controller pass through unchanged.
            throw new GlobalException(e);
        }
    }

    /**
     * 防重复提交：同一会话对同一路径在2秒内只执行一次
     *
     * @param proceedingJoinPoint: 入口
     * @param preventRepeatSubmit: 注解
     */
    @Around("execution(* cn.com.pribevel..*Controller.*(..)) && @annotation(preventRepeatSubmit)")
    public Object around(ProceedingJoinPoint proceedingJoinPoint, PreventRepeatSubmit preventRepeatSubmit) {
        try {
            // Relies on a servlet request bound to the current thread, which only exists inside
            // web request handling.
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            String sessionId = RequestContextHolder.getRequestAttributes().getSessionId();
            HttpServletRequest request = attributes.getRequest();
            //使用sessionId和当前请求URI做唯一Key
            String key = sessionId + "-" + request.getServletPath();
            //缓存中没有这个key时放入缓存（原子操作），再执行controller中方法
            if (RedisUtils.setIfAbsent(key, 0, 2L, TimeUnit.SECONDS)) {
                // The key is not deleted after the call, so it blocks repeats for the full two
                // seconds, even after the first call has finished.
                return proceedingJoinPoint.proceed();
            } else {
                // The rejection path also requires the first argument to be a JSONObject.
                JSONObject requestParam = (JSONObject) proceedingJoinPoint.getArgs()[0];

                JSONObject error = new JSONObject();
                error.put("submit", "操作过于频繁");
                // The error goes under data_error, leaving the request's data untouched.
                requestParam.put("data_error", error);

                // 返回携带错误信息的 String（返回给客户端）
                return ResultUtils.fails(requestParam);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new GlobalException(e);
        }
    }

    /**
     * 重复表单提交限制：与 @PreventRepeatSubmit 同样处理
     *
     * @param proceedingJoinPoint: 入口
     * @param repeatFormSubmit: 注解
     */
    @Around("execution(* cn.com.pribevel..*Controller.*(..)) && @annotation(repeatFormSubmit)")
    public Object aroundRepeatFormSubmit(ProceedingJoinPoint proceedingJoinPoint, RepeatFormSubmit repeatFormSubmit) {
        // around never reads its annotation argument, so passing null gives exactly the same
        // two-second session-and-path guard.
        return around(proceedingJoinPoint, null);
    }
}
