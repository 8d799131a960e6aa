/*
 * Starts a Spring Boot application whose component scan covers all of cn.com.pribevel, so
 * shared-library beans such as RedisConfig and WorkWechatMsgUtil are registered.
 */
package cn.com.pribevel.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例宿主：引入公共库并扫描 cn.com.pribevel
 */
@SpringBootApplication(scanBasePackages = "cn.com.pribevel")
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
