/*
 * Keeps one Env per thread, created on the first getEnv call. On pooled threads removeEnv must run
 * after each request, or the next request on that thread sees the old values.
 */
package cn.com.pribevel.common.util;

/**
 * 当前线程的请求上下文
 */
public class EnvTools {

    private static final ThreadLocal<Env> ENV = ThreadLocal.withInitial(Env::new);

    /**
     * 获取当前线程的上下文，首次使用时创建
     * @return
     */
    public static Env getEnv() {
        return ENV.get();
    }

    /**
     * 清除当前线程的上下文
     */
    public static void removeEnv() {
        ENV.remove();
    }
}
