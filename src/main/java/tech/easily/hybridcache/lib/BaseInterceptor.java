package tech.easily.hybridcache.lib;

/**
 * 拦截器基类，HybridCacheManager 按添加顺序调用
 */
public abstract class BaseInterceptor implements WebResInterceptor {
}
