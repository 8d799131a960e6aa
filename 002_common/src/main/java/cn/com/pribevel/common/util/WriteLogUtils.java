/*
 * Writes a response log record through LogUtils and turns any failure into an error log line.
 */
package cn.com.pribevel.common.util;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 响应日志写入类
 */
public class WriteLogUtils {

    private static final Logger log = LoggerFactory.getLogger(WriteLogUtils.class);

    /**
     * 将响应的日志记录写入 cs_log，写入失败只记录错误，不影响响应
     * @param data
     */
    public static void write(JSONObject data) {
        try {
            // modelType and operationType come from the JSON, and the whole object is stored as
            // its JSON text.
            LogUtils.createLog(data.getString("modelType"), data.getString("operationType"), data.toJSONString());
        } catch (Exception e) {
            // Only the message is logged, not the stack trace.
            log.error("记录日志异常，原因：" + e.getMessage());
        }
    }
}
