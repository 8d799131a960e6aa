/*
 * Registers a monitoring servlet at the path in system.monitor.uri, plus the MyBatis-Plus
 * pagination interceptor. The configuration is active only in a web application and is set up
 * before the servlet web server auto-configuration. GET and POST give the same answer. With
 * monitoring enabled, the servlet runs CheckMonitor.monitor and writes "true" with status 200 or
 * "false" with status 599. With monitoring disabled, it always writes "true" with status 200.
 */
package cn.com.pribevel.common.config;

import cn.com.pribevel.common.monitor.CheckMonitor;

import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnWebApplication
@AutoConfigureBefore(ServletWebServerFactoryAutoConfiguration.class)
public class SystemConfig {


    // 运维监控URI
    @Value("${system.monitor.uri}")
    public String monitorUri;
    /**
     * Neither monitor property has a default, so startup fails if either is absent.
     */
    @Value("${system.monitor.enable}")
    public Boolean monitorEnable;


    /**
     * 注册运维监控检测 servlet
     */
    @Bean
    public ServletRegistrationBean<HttpServlet> monitorRegistrationBean() {
        System.out.println("BEAN注入开始：ServletRegistrationBean");
        ServletRegistrationBean<HttpServlet> registrationBean = new ServletRegistrationBean<HttpServlet>();
        registrationBean.setServlet(new HttpServlet() {
            private static final long serialVersionUID = 1L;

            @Override
            protected void doGet(HttpServletRequest req, HttpServletResponse resp)
                    throws ServletException, IOException {
                // Delegating GET to POST lets probes use either method.
                doPost(req, resp);
            }

            @Override
            protected void doPost(HttpServletRequest req, HttpServletResponse resp)
                    throws ServletException, IOException {
                System.out.println("是否开启监控：" + monitorEnable);
                // Read on every request, from the value injected at startup.
                if(monitorEnable){
                    boolean isAchieve = CheckMonitor.monitor();
                    System.out.println("CheckMonitor结果：" + isAchieve);
                    if (isAchieve) {
                        resp.getWriter().print("true");
                        resp.setStatus(200);
                    } else {
                        resp.getWriter().print("false");
                        // The 599 status lets a probe that checks only status codes see the failed
                        // check.
                        resp.setStatus(599);
                    }
                }else{
                    // With monitoring disabled the endpoint reports healthy without running any
                    // check.
                    resp.getWriter().print("true");
                    resp.setStatus(200);
                }

            }
        });

        System.out.println("监控URI：" + monitorUri);
        // The servlet answers only at the configured mapping.
        registrationBean.addUrlMappings(monitorUri);
        System.out.println("BEAN注入结束：ServletRegistrationBean");
        return registrationBean;
    }

    /**
     * mybatis的分页插件
     */
    @Bean
    public PaginationInterceptor paginationInterceptor() {
        // MyBatis-Plus needs this interceptor to apply paging limits and count queries to paged
        // selects.
        return new PaginationInterceptor();
    }
}
