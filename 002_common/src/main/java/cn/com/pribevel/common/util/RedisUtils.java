/*
 * Static helpers over one RedisTemplate for string-keyed values, TTLs, list appends and prefix
 * deletes. The template comes from calling RedisConfig.redisTemplate() when the class loads, not
 * from Spring injection.
 */
package cn.com.pribevel.common.util;

import cn.com.pribevel.common.config.RedisConfig;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;

/**
 * Redis读写辅助类
 *
 */
public class RedisUtils {
	/**
	 * Created once when the class is first used and shared by every caller.
	 */
	private static RedisTemplate<String, Object> redisTemplate = RedisConfig.redisTemplate();
    
    public static void set(String key, Object val) {
    	ValueOperations<String,Object> ops = redisTemplate.opsForValue();
        // Every plain set gets a fixed two-hour TTL: 60*60*2 = 7200 seconds.
        ops.set(key,val,60*60*2,TimeUnit.SECONDS);

    }
    
    /**
     * An instance method, unlike its siblings. It writes with the two-hour TTL and then replaces
     * it with expireSecond in a second call, so the two steps are not atomic.
     */
    public Boolean set(String key, Object val, long expireSecond) {
    	ValueOperations<String,Object> ops = redisTemplate.opsForValue();
		ops.set(key,val,60*60*2,TimeUnit.SECONDS);
    	return redisTemplate.expire(key, expireSecond, TimeUnit.SECONDS);
    }
    
    /**
     * Same write-then-expire sequence; expireTime is read in the given timeUnit, so (key, v, 5,
     * MINUTES) ends with a 300-second TTL.
     */
    public static Boolean set(String key, Object val, long expireTime, TimeUnit timeUnit) {
    	ValueOperations<String,Object> ops = redisTemplate.opsForValue();
    	ops.set(key,val,60*60*2,TimeUnit.SECONDS);
    	return redisTemplate.expire(key,expireTime, timeUnit);
    }
    
    /**
     * Writes only when the key is absent, with its TTL in the same call; true when it was written.
     */
    public static Boolean setIfAbsent(String key, Object val, long expireTime, TimeUnit timeUnit) {
    	return redisTemplate.opsForValue().setIfAbsent(key, val, expireTime, timeUnit);
    }
    
    public static Object get(String key) {
    	ValueOperations<String,Object> ops = redisTemplate.opsForValue();
        return  ops.get(key);
    }
    
    public static Boolean exists(String key) {
    	return redisTemplate.hasKey(key);
    }
    
    public static void del(String key) {
    	// The Boolean result is unboxed into a primitive boolean here.
    	boolean success = redisTemplate.delete(key);
        System.out.println("执行删除redis【" + key + "】，时间：" + System.currentTimeMillis() + "\t\t成功：" + success);
    }
    
    public static Long getExpire(String key) {
    	return redisTemplate.getExpire(key);
    }
    
    /**
     * Appends to the tail of a Redis list, so entries read from the head come out in write order.
     */
    public static void exceptionWrite(String key, String value) {
    	redisTemplate.opsForList().rightPush(key, value);
    }
    
    public static void clearCache(String key) {
    	// Adds a glob wildcard, so "user_" matches every key beginning with "user_"; any glob
    	// characters already in the prefix are read as patterns too.
    	key = key + "*";
    	//按前缀删除key
        Set<String> keys = redisTemplate.keys(key);
        // Skips the delete call when nothing matched.
        if (CollectionUtils.isNotEmpty(keys)) {
            redisTemplate.delete(keys);
        }
    }
}
