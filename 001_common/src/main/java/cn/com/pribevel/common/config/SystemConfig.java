/*
 * Registers a health-check servlet at system.monitor.uri and provides the MyBatis-Plus pagination
 * interceptor. It applies only in a web application and is ordered before the servlet web server
 * auto-configuration. The servlet answers GET and POST the same way. With monitoring off it always
 * replies true with status 200. With monitoring on it reports CheckMonitor.monitor() as true with
 * 200 or false with 599.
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
@AutoConfigureBefore({ServletWebServerFactoryAutoConfiguration.class})
public class SystemConfig {

  @Value("${system.monitor.uri}")
  public String monitorUri;

  @Value("${system.monitor.enable}")
  public Boolean monitorEnable;

  @Bean
  public ServletRegistrationBean<HttpServlet> monitorRegistrationBean() {
    ServletRegistrationBean<HttpServlet> registrationBean = new ServletRegistrationBean<HttpServlet>();
    registrationBean.setServlet(new HttpServlet() {
      private static final long serialVersionUID = 1L;

      @Override
      protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // GET is delegated, so probes using either method get one shared answer.
        doPost(req, resp);
      }

      @Override
      protected void doPost(HttpServletRequest req, HttpServletResponse resp)
          throws ServletException, IOException {
        if (monitorEnable) {
          boolean isAchieve = CheckMonitor.monitor();
          if (isAchieve) {
            resp.getWriter().print("true");
            resp.setStatus(200);
          } else {
            resp.getWriter().print("false");
            // 599 lies outside the standard HTTP status codes and is the same number as
            // StatusCode.RESPONSE_CODE_SYS_ERR.
            resp.setStatus(599);
          }
        } else {
          resp.getWriter().print("true");
          resp.setStatus(200);
        }
      }
    });
    // Only this one URL mapping is added, so the servlet handles no other path.
    registrationBean.addUrlMappings(monitorUri);
    return registrationBean;
  }


  /**
   * mybatis的分页插件
   */
  @Bean
  public PaginationInterceptor paginationInterceptor() {
    // Without it, MyBatis-Plus page queries get neither the limit clause nor the total count.
    return new PaginationInterceptor();
  }

}
