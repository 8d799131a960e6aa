/*
 * Turns exceptions thrown from Spring MVC controllers into response bodies. For GlobalException
 * and for any other Exception, the handler prints the trace and sends a Work WeChat webhook alert.
 * The alert names the service, the throwing class, method and line, the time and the URI. It then
 * returns ResultUtils.error built from the request's authInfo and data attributes plus operation
 * metadata. Unsupported HTTP methods get the same response without the alert, and bean-validation
 * failures return the first field error's message. Spring routes each exception to the closest
 * matching handler, so the Exception handler only receives what the other three do not match.
 */
package cn.com.pribevel.common.exception;

import cn.com.pribevel.common.constant.SystemConstant;
import cn.com.pribevel.common.entity.vo.ResponseVO;
import cn.com.pribevel.common.util.DateUtils;
import cn.com.pribevel.common.util.ResultUtils;
import cn.com.pribevel.common.util.workwechat.WorkWechatWebhookUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 全局异常处理器
 *
 */
@ControllerAdvice
public class GlobalExceptionHandler {

    /**
     * Falls back to cs-autocrm when app.service.name is not set. The value prefixes modelType, so
     * a failure in com.x.FooService gives cs-autocrm-com.x.FooService.
     */
    @Value("${app.service.name:cs-autocrm}")
    private String microserviceName;

    /**
     * Member list passed to every webhook alert sent by the GlobalException and Exception
     * handlers.
     */
    public static final String[] MEMBERS = { "userone", "usertwo" };

    @ExceptionHandler(value = { GlobalException.class })
    public @ResponseBody
    String handleErrorCodeException(GlobalException e, HttpServletRequest request) throws IOException {
        e.printStackTrace();
        // Frame 0 is where the exception was created, so the class, method and line reported come
        // from that frame, which can be library code rather than the controller.
        StackTraceElement stackTraceElement = e.getStackTrace()[0];
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        String requestURI = request.getRequestURI();
        // Alert text is one CRLF-separated line each for service, class, method, line number, time
        // (yyyy-MM-dd HH:mm:ss) and request URI.
        String value = ("统一异常提醒：\r\n[超级销售]微服务：" + microserviceName + "\r\n类："
                + className + "\r\n方法：" + methodName + "\r\n行号：" + lineNumber + "\r\n异常时间：" + DateUtils
                .format(new Date(), "yyyy-MM-dd HH:mm:ss") + "\r\n接口：" + requestURI);
        // A failed webhook send is only printed, so the caller still receives the error response
        // below.
        try {
            WorkWechatWebhookUtil.sendMsg("YOUR_WEBHOOK_KEY", MEMBERS, value);
        } catch (Exception err) {
            err.printStackTrace();
        }
        // Starts from the authInfo and data request attributes and adds the operation fields to
        // that object.
        JSONObject params = this.getRequestParam(request);
        if (params == null) {
            params = new JSONObject();
        }
        params.put("operationType", methodName);
        params.put("operationResult", SystemConstant.OPERATION_RESULT_ERROR);
        params.put("modelType", microserviceName + "-" + className);
        params.put("referer", request.getHeader("referer"));//调用方系统
        params.put("uri", request.getRequestURI());
        // sub_code joins class and method with a dot, e.g. com.x.FooService.save.
        params.put("sub_code", className + "." + methodName);
        return ResultUtils.error(params);
    }

    /**
     * Builds the same error response as the other handlers but sends no webhook alert, so
     * wrong-verb requests never notify the members.
     */
    @ExceptionHandler(value = { HttpRequestMethodNotSupportedException.class })
    public @ResponseBody
    String handleMethodNoSupportedException(
            HttpRequestMethodNotSupportedException e,
            HttpServletRequest request, HttpServletResponse response) {
        e.printStackTrace();
        StackTraceElement stackTraceElement = e.getStackTrace()[0];
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        JSONObject params = this.getRequestParam(request);
        if (params == null) {
            params = new JSONObject();
        }
        params.put("operationType", methodName);
        params.put("operationResult", SystemConstant.OPERATION_RESULT_ERROR);
        params.put("modelType", microserviceName + "-" + className);
        params.put("referer", request.getHeader("referer"));//调用方系统
        params.put("uri", request.getRequestURI());
        params.put("sub_code", className + "." + methodName);
        return ResultUtils.error(params);
    }

    @ExceptionHandler(value = { MethodArgumentNotValidException.class })
    public @ResponseBody
    ResponseVO handleValidException(MethodArgumentNotValidException e) {
        return ResultUtils
                .unSuccess(e.getBindingResult().getFieldError().getDefaultMessage());
    }

    /**
     * Catch-all for exceptions not matched by a more specific handler; it follows the same steps
     * as the GlobalException handler: print, alert, then build the error body.
     */
    @ExceptionHandler(value = { Exception.class })
    public @ResponseBody
    String handleException(Exception e, HttpServletRequest request,
            HttpServletResponse response) {
        e.printStackTrace();
        StackTraceElement stackTraceElement = e.getStackTrace()[0];
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        String requestURI = request.getRequestURI();
        String value = ("统一异常提醒：\r\n[超级销售]微服务：" + microserviceName + "\r\n类："
                + className + "\r\n方法：" + methodName + "\r\n行号：" + lineNumber + "\r\n异常时间：" + DateUtils
                .format(new Date(), "yyyy-MM-dd HH:mm:ss") + "\r\n接口：" + requestURI);
        try {
            WorkWechatWebhookUtil.sendMsg("YOUR_WEBHOOK_KEY", MEMBERS, value);
        } catch (Exception err) {
            err.printStackTrace();
        }
        JSONObject params = this.getRequestParam(request);
        if (params == null) {
            params = new JSONObject();
        }
        params.put("operationType", methodName);
        params.put("operationResult", SystemConstant.OPERATION_RESULT_ERROR);
        params.put("modelType", microserviceName + "-" + className);
        params.put("referer", request.getHeader("referer"));//调用方系统
        params.put("uri", request.getRequestURI());
        params.put("sub_code", className + "." + methodName);
        return ResultUtils.error(params);
    }

    private String getStackTrace(Throwable throwable) {
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            return sw.toString();
        } finally {

            if (sw != null) {
                try {
                    sw.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
            if (pw != null) {
                pw.close();
            }
        }

    }

    /**
     * Always returns a new object with the keys authInfo and data. A missing attribute is stored
     * as null, and an attribute that is not a JSONObject fails the cast with a ClassCastException.
     */
    private JSONObject getRequestParam(HttpServletRequest request) {
        JSONObject params = new JSONObject();
        JSONObject authInfo = (JSONObject)request.getAttribute("authInfo");
        JSONObject data = (JSONObject)request.getAttribute("data");
        params.put("authInfo", authInfo);
        params.put("data", data);
        return params;
    }
}
