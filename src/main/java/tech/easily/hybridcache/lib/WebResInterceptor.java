/*
 * Defines an interceptor contract in which each interceptor gets a Chain carrying the URL and
 * headers, and may call proceed to pass the request onward.
 */
package tech.easily.hybridcache.lib;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

/**
 * 拦截器接口
 */
interface WebResInterceptor {

    WebResourceResponse intercept(Chain chain);

    /**
     * 拦截器链
     */
    interface Chain {
        WebResourceResponse proceed(String url, Map<String, String> requestHeaders);

        Map<String, String> getRequestHeaders();

        String getRequestUrl();
    }
}
