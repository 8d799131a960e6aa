/*
 * Builds the RestTemplate bean on a SimpleClientHttpRequestFactory whose timeouts and optional
 * HTTP proxy come from system.* properties. Spring calls the private @Value setters on this
 * configuration instance, and each setter copies its property into a public static field. The
 * factory method then reads those statics, so it depends on injection finishing before the bean is
 * created, which Spring ensures for a configuration object.
 */
package cn.com.pribevel.common.config;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * httpclient配置
 */
@Configuration
public class HttpClientConfig {

  //是否启用代理
  public static boolean ENABLE_PROXY;

  //host地址
  public static String HOST;

  //端口号
  public static int PORT;

  //读取超时时间
  public static int READ_TIME_OUT;

  //连接超时时间
  public static int CONNECT_TIME_OUT;

  @Value("${system.proxy.enabled}")
  private void setEnableProxy(boolean enableProxy) {
    HttpClientConfig.ENABLE_PROXY = enableProxy;
  }

  @Value("${system.proxy.host}")
  private void setHost(String host) {
    HttpClientConfig.HOST = host;
  }

  @Value("${system.proxy.port}")
  private void setPort(int port) {
    HttpClientConfig.PORT = port;
  }

  @Value("${system.rest.read-timeout}")
  private void setReadTimeOut(int readTimeOut) {
    HttpClientConfig.READ_TIME_OUT = readTimeOut;
  }

  @Value("${system.rest.connect-timeout}")
  private void setConnectTimeOut(int connectTimeOut) {
    HttpClientConfig.CONNECT_TIME_OUT = connectTimeOut;
  }

  @Bean
  public SimpleClientHttpRequestFactory simpleClientHttpRequestFactory() {
    SimpleClientHttpRequestFactory simpleClientHttpRequestFactory = new SimpleClientHttpRequestFactory();

    //超时时间
    simpleClientHttpRequestFactory.setReadTimeout(READ_TIME_OUT);
    // Both timeouts are in milliseconds, and 0 means no limit for the underlying
    // HttpURLConnection.
    simpleClientHttpRequestFactory.setConnectTimeout(CONNECT_TIME_OUT);

    //启用代理
    if (ENABLE_PROXY) {
      // 注意这里使用的是java.net的代理包
      SocketAddress address = new InetSocketAddress(HOST, PORT);
      // Only an HTTP-type proxy is built, and HOST and PORT are read only when the proxy is
      // enabled.
      Proxy proxy = new Proxy(Proxy.Type.HTTP, address);
      simpleClientHttpRequestFactory.setProxy(proxy);
    }
    return simpleClientHttpRequestFactory;
  }

  @Bean
  public RestTemplate restTemplate(SimpleClientHttpRequestFactory simpleClientHttpRequestFactory) {
    return new RestTemplate(simpleClientHttpRequestFactory);
  }
}
