package com.lanrilix.cache;

/**
 * 缓存配置。
 */
public interface Configuration {
}
