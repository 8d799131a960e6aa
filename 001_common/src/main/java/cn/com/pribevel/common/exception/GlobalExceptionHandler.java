/*
 * Turns exceptions thrown by controllers into a failure JSON string from ResultUtils, so clients
 * always get the same response shape. Unexpected errors (GlobalException, unsupported HTTP methods
 * and any other Exception) are written to the system exception table through SystemService and
 * then sent as a text alert to a Work WeChat webhook. Business AppExceptions and bean-validation
 * failures only return their message. Spring picks the most specific handler, so the Exception
 * handler only gets what the others leave.
 */
package cn.com.pribevel.common.exception;

import cn.com.pribevel.common.constant.SysConstant;
import cn.com.pribevel.common.entity.SystemException;
import cn.com.pribevel.common.service.SystemService;
import cn.com.pribevel.common.util.DateUtils;
import cn.com.pribevel.common.util.ResultUtils;
import cn.com.pribevel.common.util.workwechat.WorkWechatWebhookUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description: 统一异常处理
 */
@ControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * 应用名
     */
    @Value("${app.service.name:ms-autocrm}")
    private String serviceName;

    @Autowired
    private SystemService systemService;

    /**
     * Records where the GlobalException arose, sends the alert, and returns the plain failure
     * result without the exception's message.
     */
    @ExceptionHandler(GlobalException.class)
    @ResponseBody
    public String handleErrorCodeException(GlobalException e) throws IOException {
        log.error("handleErrorCodeException", e);

        // Frame 0 is the innermost frame of the trace, so the class, method and line point at
        // where the exception was created.
        StackTraceElement stackTraceElement = e.getStackTrace()[0];

        // 获取类名、方法、行号
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        int errorLine = stackTraceElement.getLineNumber();

        /**
         * 记录到系统表
         */
        SystemException systemException = new SystemException();
        systemException.setStatus(SysConstant.STATUS_VALID);
        systemException.setCreateTime(new Date());
        // A blank service name on the exception falls back to app.service.name, which defaults to
        // ms-autocrm when the property is unset.
        systemException.setServiceName(StringUtils.isBlank(e.getServiceName()) ? serviceName : e.getServiceName());
        systemException.setClassName(className);
        systemException.setMethodName(methodName);
        systemException.setErrorLine(errorLine);
        systemException.setInfo(getStackTrace(e));
        // The record is stored before the webhook call, so it exists even when the alert cannot be
        // sent.
        systemService.recordSystemException(systemException);

        /**
         * 发送企业微信通知
         */
        String value = "统一异常提醒：" +
                "\r\n微服务：" + systemException.getServiceName() +
                "\r\n类：" + className +
                "\r\n方法：" + methodName +
                "\r\n行号：" + errorLine +
                "\r\n异常时间：" + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss") +
                "\r\n异常信息：" + (StringUtils.isBlank(e.getMessage()) ? getStackTrace(e) : e.getMessage());

        // The alert body uses the exception message, or the whole stack trace when the message is
        // blank.
        try {
            WorkWechatWebhookUtil.sendMsg("YOUR_WEBHOOK_KEY", null, value);
        } catch (Exception exception) {
            // If sending fails, the webhook error is stored as a second record under fixed common
            // and GlobalExceptionHandler names, and the caller still gets the same failure result
            // as on success.
            SystemException systemExceptionLowLevel = new SystemException();
            systemExceptionLowLevel.setStatus(SysConstant.STATUS_VALID);
            systemExceptionLowLevel.setCreateTime(new Date());
            systemExceptionLowLevel.setServiceName("common");
            systemExceptionLowLevel.setClassName("GlobalExceptionHandler");
            systemExceptionLowLevel.setMethodName("handleErrorCodeException");
            systemExceptionLowLevel.setErrorLine(102);
            systemExceptionLowLevel.setInfo(getStackTrace(exception));
            systemService.recordSystemException(systemExceptionLowLevel);
            return ResultUtils.fail(new JSONObject());
        }

        return ResultUtils.fail(new JSONObject());
    }

    /**
     * 自定义异常处理方法
     *
     * @param e 自定义异常
     * @return
     */
    @ExceptionHandler(AppException.class)
    @ResponseBody
    public String handleAppException(AppException e) {
        // Business errors are neither stored nor alerted; their message goes straight back to the
        // caller.
        return ResultUtils.fail(new JSONObject(), e.getMessage());
    }

    @ExceptionHandler(value = MethodArgumentNotValidException.class)
    @ResponseBody
    public String handleValidException(MethodArgumentNotValidException e) {
        // Only the first field error's default message is returned, e.g. the "id不能小于1" message
        // when IdListModelReqVO receives idList [0].
        return ResultUtils.fail(new JSONObject(), e.getBindingResult().getFieldError().getDefaultMessage());
    }

    /**
     * Wrapping the error in GlobalException lets record store and alert it before the plain
     * failure result is returned.
     */
    @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
    @ResponseBody
    public String handleMethodNoSupportedException(HttpRequestMethodNotSupportedException e) {
        // 记录异常信息
        record(new GlobalException(e));
        return ResultUtils.fail(new JSONObject());
    }

    /**
     * 处理未被捕获的异常
     *
     * @param e
     * @return
     */
    @ExceptionHandler(Exception.class)
    @ResponseBody
    public String handleException(Exception e) {
        // Catch-all for anything no narrower handler takes; it is stored and alerted the same way,
        // and no details reach the response.
        record(new GlobalException(e));
        return ResultUtils.fail(new JSONObject());
    }

    /**
     * 获取错误堆栈信息
     *
     * @param throwable
     * @return
     */
    private String getStackTrace(Throwable throwable) {
        // Renders printStackTrace output, causes included, into a string for the stored info and
        // the alert text.
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            // The text is taken before the finally block closes both writers.
            return stringWriter.toString();
        } finally {
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (printWriter != null) {
                printWriter.close();
            }
        }
    }

    /**
     * Shared by the HTTP-method and catch-all handlers. Unlike handleErrorCodeException, a failed
     * alert is only printed to stderr and not stored, and the message is built inside the try, so
     * an error while formatting it is swallowed too. The wrapper is made in the handler, so the
     * class, method and line are taken from the wrapped error.
     */
    private void record(GlobalException e) {
        StackTraceElement stackTraceElement = e.getCause().getStackTrace()[0];

        // 获取类名、方法、行号
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        int errorLine = stackTraceElement.getLineNumber();

        /**
         * 记录到系统表
         */
        SystemException systemException = new SystemException();
        systemException.setStatus(SysConstant.STATUS_VALID);
        systemException.setCreateTime(new Date());
        systemException.setServiceName(StringUtils.isBlank(e.getServiceName()) ? serviceName : e.getServiceName());
        systemException.setClassName(className);
        systemException.setMethodName(methodName);
        systemException.setErrorLine(errorLine);
        systemException.setInfo(getStackTrace(e));
        systemService.recordSystemException(systemException);

        /**
         * 发送企业微信通知
         */
        try {
            String content = "统一异常提醒：" +
                    "\r\n微服务：" + systemException.getServiceName() +
                    "\r\n类：" + className +
                    "\r\n方法：" + methodName +
                    "\r\n行号：" + errorLine +
                    "\r\n异常时间：" + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss") +
                    "\r\n异常信息：" + (StringUtils.isBlank(e.getMessage()) ? getStackTrace(e) : e.getMessage());
            WorkWechatWebhookUtil.sendMsg("YOUR_WEBHOOK_KEY", null, content);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
