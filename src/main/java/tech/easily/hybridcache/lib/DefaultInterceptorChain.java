/*
 * Passes a web resource request along an ordered list of interceptors, one chain link per list
 * position. Each proceed call builds the next link at index + 1 from the URL and headers it was
 * given, so an interceptor may change them for those after it, while the list itself is shared by
 * every link.
 */
package tech.easily.hybridcache.lib;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.List;
import java.util.Map;

/**
 * 拦截器链：proceed 把请求交给 index 处的拦截器，它可以直接应答或继续 proceed；
 * 所有拦截器都继续时返回 null（由 WebView 自己加载）
 */
public class DefaultInterceptorChain implements WebResInterceptor.Chain {

    private final List<BaseInterceptor> interceptors;
    private final String url;
    private final Map<String, String> requestHeaders;
    private final int index;

    public DefaultInterceptorChain(List<BaseInterceptor> interceptors, String url, Map<String, String> requestHeaders, int index) {
        this.interceptors = interceptors;
        this.url = url;
        this.requestHeaders = requestHeaders;
        this.index = index;
    }

    @Override
    public WebResourceResponse proceed(String url, Map<String, String> requestHeaders) {
        // An index at or past the size means no interceptor answered; with an empty list the first
        // proceed already returns null.
        if (index >= interceptors.size()) {
            return null;
        }
        DefaultInterceptorChain next = new DefaultInterceptorChain(interceptors, url, requestHeaders, index + 1);
        return interceptors.get(index).intercept(next);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    @Override
    public String getRequestUrl() {
        return url;
    }
}
