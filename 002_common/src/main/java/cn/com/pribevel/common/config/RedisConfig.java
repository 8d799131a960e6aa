package cn.com.pribevel.common.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericToStringSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

@Configuration
public class RedisConfig {

    /** redis 地址 */
    public static String HOST = "127.0.0.1";

    /** redis 端口 */
    public static int PORT = 6379;

    @Value("${spring.redis.host:127.0.0.1}")
    private void setHost(String host) {
        RedisConfig.HOST = host;
    }

    @Value("${spring.redis.port:6379}")
    private void setPort(int port) {
        RedisConfig.PORT = port;
    }

    /**
     * 创建已连接的 RedisTemplate：key 为字符串（按前缀删除需要），value 按文本存取
     */
    public static RedisTemplate<String, Object> redisTemplate() {
        LettuceConnectionFactory connectionFactory = new LettuceConnectionFactory(new RedisStandaloneConfiguration(HOST, PORT));
        // Initializes the factory before use; the template cannot get connections from an
        // uninitialized factory.
        connectionFactory.afterPropertiesSet();

        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(connectionFactory);
        redisTemplate.setKeySerializer(new StringRedisSerializer());
        // Values are stored as their text form, while keys stay plain strings.
        redisTemplate.setValueSerializer(new GenericToStringSerializer<>(Object.class));
        redisTemplate.afterPropertiesSet();
        return redisTemplate;
    }
}
