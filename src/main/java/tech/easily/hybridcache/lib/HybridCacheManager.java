/*
 * Routes web resource requests through an ordered list of interceptors, and returns null when none
 * is registered. Interceptors run in the order they were added, starting from index 0 of the
 * chain.
 */
package tech.easily.hybridcache.lib;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HybridCacheManager {

    private List<BaseInterceptor> cacheInterceptors = new ArrayList();

    public static HybridCacheManager newInstance() {
        return new HybridCacheManager();
    }

    public WebResourceResponse interceptWebResRequest(WebResourceRequest webResourceRequest) {
        // Unpacks the request's URL and headers so both public entry points share one path.
        return interceptWebResRequest(webResourceRequest.getUrl().toString(), webResourceRequest.getRequestHeaders());
    }

    public WebResourceResponse interceptWebResRequest(String url) {
        // The URL-only form passes null headers, so interceptors must cope with a missing header
        // map.
        return interceptWebResRequest(url, null);
    }

    private WebResourceResponse interceptWebResRequest(String url, final Map<String, String> requestHeaders) {
        // With no interceptors there is nothing to run, so null is returned without building a
        // chain.
        if (cacheInterceptors.isEmpty()) {
            return null;
        }

        WebResInterceptor.Chain chain = new DefaultInterceptorChain(cacheInterceptors, url, requestHeaders, 0);
        return chain.proceed(url, requestHeaders);
    }

    public void addCacheInterceptor(BaseInterceptor baseInterceptor) {
        // Null interceptors are dropped, so the chain never holds a null entry.
        if (baseInterceptor != null) {
            cacheInterceptors.add(baseInterceptor);
        }
    }
}
