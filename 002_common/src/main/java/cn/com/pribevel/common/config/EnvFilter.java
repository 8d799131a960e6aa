/*
 * Fills the thread's Env from request parameters for each request and clears it once the rest of
 * the chain finishes. If a data parameter exists, all its values are stored as JSON. Each value is
 * then parsed in turn, and the first JSON object holding authInfo supplies ip, dataFrom and
 * userId. Without data, a plain userId parameter sets the user ID. ControllerAspect later
 * overwrites several of these fields for matched controllers.
 */
package cn.com.pribevel.common.config;

import cn.com.pribevel.common.util.Env;
import cn.com.pribevel.common.util.EnvTools;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.lang3.math.NumberUtils;

public class EnvFilter implements Filter {
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        Filter.super.init(filterConfig);
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        try {
            Env env = EnvTools.getEnv();
            HttpServletRequestWrapper httpServletRequest = new HttpServletRequestWrapper((HttpServletRequest) request);
            if (httpServletRequest != null) {
                env.setUri(httpServletRequest.getRequestURI());
                Map<String, String[]> dMap = httpServletRequest.getParameterMap();

                if (dMap != null && dMap.containsKey("data")) {
                    // Example: ?data={"a":1} is stored as the JSON array ["{\"a\":1}"], because
                    // all values of the parameter are serialised together.
                    env.setQueryData(JSONObject.toJSONString(dMap.get("data")));
                    String[] dataArr = dMap.get("data");
                    JSONObject authInfo = null;
                    for (String dataStr : dataArr) {
                        JSONObject t = null;
                        try {
                            // Values that are not JSON objects throw JSONException and are
                            // skipped, so one bad value does not stop the search.
                            t = JSONObject.parseObject(dataStr);
                        } catch (JSONException e) {
                            // data 不是 JSON 对象时跳过
                        }
                        if (t != null && t.containsKey("authInfo")) {
                            authInfo = t.getJSONObject("authInfo");
                            // Only the first value carrying authInfo is used; later ones are
                            // ignored.
                            break;
                        }
                    }
                    if (authInfo != null) {
                        env.setIp(authInfo.getString("ip"));
                        env.setDataFrom(authInfo.getString("dataFrom"));
                        // getIntValue yields 0 when authInfo has no userId.
                        env.setUserId(authInfo.getIntValue("userId"));
                    }


                } else if (dMap != null && dMap.containsKey("userId")) {
                    // NumberUtils.toInt returns 0 for non-numeric text, so userId=abc sets 0.
                    env.setUserId(NumberUtils.toInt(dMap.get("userId")[0]));
                }
            }
            chain.doFilter(request, response);
        } finally {
            // Runs even when the chain throws, so a pooled thread does not keep the previous
            // request's Env.
            EnvTools.removeEnv();
        }

    }

    @Override
    public void destroy() {
        Filter.super.destroy();
    }
}
