/*
 * Builds the application's RestTemplate on a JDK connection factory. Its timeouts and optional
 * HTTP proxy come from the system.rest.* and system.proxy.* properties. Spring injects these
 * through private setters that copy them into public static fields, and the factory bean then
 * reads those statics. Spring calls the setters when it creates this configuration instance,
 * before its @Bean methods run, which the factory method relies on. The chosen settings are
 * printed to standard output when the factory is built.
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

@Configuration
public class HttpClientConfig {

    /** 是否开启代理 */
    public static boolean ENABLE_PROXY;

    public static String HOST;

    public static int PORT;

    /** 读取超时时间 */
    public static int READ_TIME_OUT;

    /** 连接超时时间 */
    public static int CONNECT_TIME_OUT;

    /**
     * None of these properties has a default, so a missing one stops startup even when the proxy
     * is disabled.
     */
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
    public SimpleClientHttpRequestFactory simpleClientHttpRequestFactory(){
        SimpleClientHttpRequestFactory simpleClientHttpRequestFactory = new SimpleClientHttpRequestFactory();

        //读取超时时间
        simpleClientHttpRequestFactory.setReadTimeout(READ_TIME_OUT);
        //连接超时时间
        simpleClientHttpRequestFactory.setConnectTimeout(CONNECT_TIME_OUT);
        //是否开启HTTP代理
        if(HttpClientConfig.ENABLE_PROXY){
            // HOST and PORT are only used when the proxy is enabled; the request is then sent
            // through that HTTP proxy.
            SocketAddress address = new InetSocketAddress(HttpClientConfig.HOST,HttpClientConfig.PORT);
            Proxy proxy = new Proxy(Proxy.Type.HTTP,address);
            simpleClientHttpRequestFactory.setProxy(proxy);
        }
        System.out.println("---------------------代理配置---------------------------");
        System.out.println("连接超时时间："+CONNECT_TIME_OUT);
        System.out.println("是否开启代理："+ENABLE_PROXY);
        System.out.println("地址："+HOST);
        System.out.println("端口："+PORT);
        System.out.println("读取超时时间："+READ_TIME_OUT);
        System.out.println("---------------------代理配置---------------------------");
        return simpleClientHttpRequestFactory;
    }

    @Bean
    public RestTemplate restTemplate(SimpleClientHttpRequestFactory simpleClientHttpRequestFactory){
        // Every request made with this RestTemplate gets the timeouts and proxy set on the
        // factory.
        return new RestTemplate(simpleClientHttpRequestFactory);
    }
}
