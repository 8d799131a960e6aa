/*
 * Two around-advices wrap controller methods in the cn.com.pribevel packages. The first runs on
 * every controller method that returns String. It fills in default paging values inside the
 * request JSON and checks that authInfo carries userId, ip and dataFrom. It then either proceeds
 * or returns a failure built from the same request object with an error map added. The second runs
 * only on methods marked RepeatFormSubmit and turns away a repeat call from the same session to
 * the same servlet path within two seconds. Both read the first method argument as a JSONObject.
 */
package cn.com.pribevel.common.aop;

import cn.com.pribevel.common.annotation.RepeatFormSubmit;
import cn.com.pribevel.common.constant.SysConstant;
import cn.com.pribevel.common.util.RedisUtils;
import cn.com.pribevel.common.util.ResultUtils;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Configuration
@Aspect
public class ControllerAspect {

  /**
   * 切面处理
   * 校验userId、ip、dataFrom信息
   */
  @Around("execution(java.lang.String cn.com.pribevel.*.controller.*.*(..))")
  public String doAroundAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
    // Precondition: the first argument is a JSONObject holding an authInfo object; otherwise the
    // cast or the lookups below throw before the controller runs.
    JSONObject requestParam = (JSONObject) proceedingJoinPoint.getArgs()[0];

    JSONObject authInfo = requestParam.getJSONObject("authInfo");
    int userId = authInfo.getIntValue("userId");
    String ip = authInfo.getString("ip");
    String dataFrom = authInfo.getString("dataFrom");

    //检查分页参数
    JSONObject data = requestParam.getJSONObject("data");
    if (data == null) { // 没有 data 时按空对象处理
      data = new JSONObject();
    }
    int pageNo = data.getIntValue("pageNo");
    int pageSize = data.getIntValue("pageSize");
    // Non-positive values take the SysConstant defaults, and the cap check runs afterwards, so
    // even a default larger than PAGE_SIZE_MAX ends up clipped.
    if (0 >= pageNo) {
      pageNo = SysConstant.PAGE_NO;
    }
    if (0 >= pageSize) {
      pageSize = SysConstant.PAGE_SIZE;
    }
    if (SysConstant.PAGE_SIZE_MAX < pageSize) {
      pageSize = SysConstant.PAGE_SIZE_MAX;
    }
    data.put("pageNo", pageNo);
    data.put("pageSize", pageSize);
    // Written back because data may be the new object created above; this is how the normalized
    // values reach the controller.
    requestParam.put("data", data);

    JSONObject error = new JSONObject();
    // userId must be positive, except -9999, which passes as is.
    if (0 >= userId && -9999 != userId) {
      error.put("userId", "参数为空");
    }
    if (StringUtils.isBlank(ip)) {
      error.put("ip", "参数为空");
    }
    if (StringUtils.isBlank(dataFrom)) {
      error.put("dataFrom", "参数为空");
    }

    // Every missing field is collected first, so one reply lists all problems and the controller
    // is never called.
    if (CollectionUtils.isNotEmpty(error)) {
      requestParam.put("error", error);
      return ResultUtils.fails(requestParam);
    }
    return proceedingJoinPoint.proceed().toString();
  }

  /**
   * 重复表单提交 AOP 切面
   */
  @Around("execution(* cn.com.pribevel..*Controller.*(..)) && @annotation(repeatFormSubmit)")
  public Object around(ProceedingJoinPoint proceedingJoinPoint, RepeatFormSubmit repeatFormSubmit)
      throws Throwable {
    ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder
        .getRequestAttributes();

    // SessionId
    String sessionId = RequestContextHolder.getRequestAttributes().getSessionId();
    // 获取请求 request
    HttpServletRequest request = attributes.getRequest();
    // Because the key combines session and path, other paths and other sessions are not blocked.
    String key = sessionId + "-" + request.getServletPath();


    // 缓存中没有这个key时先原子地增加redis（单位秒）再执行，否则视为重复提交
    if (RedisUtils.setIfAbsent(key, 0, 2, TimeUnit.SECONDS)) {
      return proceedingJoinPoint.proceed();
    } else {
      JSONObject requestParam = (JSONObject) proceedingJoinPoint.getArgs()[0];
      JSONObject error = new JSONObject();
      error.put("submit", "操作过于频繁");
      // As in the first advice, the error goes into the caller's request object, which
      // ResultUtils.fails turns into the reply.
      requestParam.put("error", error);
      return ResultUtils.fails(requestParam);
    }
  }
}
