/*
 * Registers a MyBatis mapper scanner for cn.com.pribevel.common.mapper. It also installs EnvFilter
 * on every URL with order 1, so each request's Env is filled from its parameters before
 * controllers run and cleared once the request is done.
 */
package cn.com.pribevel.common.config;

import javax.servlet.Filter;

import org.mybatis.spring.mapper.MapperScannerConfigurer;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ComConfig {

    @Bean
    public MapperScannerConfigurer getMapperScanConfig() {
        MapperScannerConfigurer mapperScannerConfigurer = new MapperScannerConfigurer();
        mapperScannerConfigurer.setBasePackage("cn.com.pribevel.common.mapper");
        return mapperScannerConfigurer;
    }
    @Bean
    public FilterRegistrationBean<Filter> registryFilter() {
        FilterRegistrationBean<Filter> registration = new FilterRegistrationBean<>();
        registration.setFilter(new EnvFilter());
        registration.addUrlPatterns("/*");
        registration.setName("envFilter");
        // Lower order values run earlier among registered filters.
        registration.setOrder(1);
        return registration;
    }
}
