/*
 * Runtime exception that wraps a cause and logs it at once.
 */
package cn.com.pribevel.common.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 全局异常：包装原始异常，创建时即记录原因
 */
public class GlobalException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(GlobalException.class);

    public GlobalException(Throwable cause) {
        super(cause);
        // Logging happens in the constructor, so creating the exception logs even if it is never
        // thrown; cause must be non-null because getMessage is called on it.
        log.error("系统异常，原因：" + cause.getMessage(), cause);
    }
}
