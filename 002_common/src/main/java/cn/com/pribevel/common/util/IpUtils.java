/*
 * Builds a diagnostic client-address string from proxy and CDN headers, and finds and caches this
 * host's first site-local IPv4 address. getRemoteIp joins labelled parts such as "xffIp:…/rmtIp:…"
 * instead of choosing one address.
 */
package cn.com.pribevel.common.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * IP处理
 */
public class IpUtils {

    /**
     * 获取客户端真实IP
     *
     * @param request
     * @return
     */
    public static String getRemoteIp(HttpServletRequest request) {
        // Collects labelled entries; the result can hold up to three parts joined by "/", or be
        // empty if nothing is found.
        List<String> list = new ArrayList<>();
        String xffIp = request.getHeader("x-forwarded-for");
        if (xffIp != null && xffIp.length() > 0) {
            list.add("xffIp:" + xffIp);
        }

        String slbIp = request.getHeader("slb-ip");
        if (slbIp != null && slbIp.length() > 0) {
            list.add("slbIp:" + slbIp);
        }
        // Order of precedence: cdn-src-ip, then x-real-ip, then remoteip, then the socket's remote
        // address.
        String rmtIp = request.getHeader("cdn-src-ip");
        if (StringUtils.isBlank(rmtIp)) {
            rmtIp = request.getHeader("x-real-ip");
        }
        if (StringUtils.isBlank(rmtIp)) {
            rmtIp = request.getHeader("remoteip");
        }
        if (StringUtils.isBlank(rmtIp)) {
            rmtIp = request.getRemoteAddr();
        }
        if (StringUtils.isNotBlank(rmtIp)) {
            if (StringUtils.isBlank(xffIp) || !"127.0.0.1".equals(rmtIp) && !rmtIp.startsWith("100.")) { //内网IP和本地IP，xffIp优先
                list.add("rmtIp:" + rmtIp);
            }
        }

        return StringUtils.join(list.iterator(), "/");
    }

    /**
     * The static initialiser calls getLocalIp while localIp is still null, so the interface scan
     * runs once when the class loads.
     */
    private static String localIp = getLocalIp();

    /**
     * 获取当前主机IP
     * @return
     */
    public static String getLocalIp() {
        // Returns the cached value; an empty result from the first scan is blank, so every later
        // call scans again.
        if(StringUtils.isNotBlank(localIp)) {
            return localIp;
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            InetAddress inetAddress = null;
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    inetAddress = inetAddresses.nextElement();
                    // Accepts only site-local, non-loopback addresses with no colon, which
                    // excludes IPv6. The first match in enumeration order wins.
                    if (inetAddress.isSiteLocalAddress() && !inetAddress.isLoopbackAddress() && !(inetAddress.getHostAddress().indexOf(":") != -1)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after an exception, which is printed, not rethrown.
        return "";
    }

}
