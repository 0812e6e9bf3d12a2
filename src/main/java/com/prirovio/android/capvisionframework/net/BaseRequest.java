/*
 * Abstract request; each subclass must build its own cache key string.
 */
package com.prirovio.android.capvisionframework.net;

/**
 * 根据需要应有不同的实现
 */
public abstract class BaseRequest {

    // 生成缓存键
    public abstract String buildCacheKey();

    public static class Builder{

    }
}
