/*
 * Adapts SerializeHelper to the ICache contract, storing each entry as a serialized file named
 * after a hash of its key, with every call synchronized on the cache object. Failures are printed
 * and swallowed, so get answers null and put does nothing visible when disk access fails.
 */
package com.prirovio.android.capvisionframework.cache;

import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.capvisionframework.util.FileUtil;

import java.io.IOException;

/**
 *
 * <p>Disk Cache allows to store Objects on file system. </p>
 *
 */
public class DiskCache implements ICache {

    private final static String DEFAULT_CACHE_DIR = Config.getResponseCacheDir();

    private static final int DEFAULT_CACHE_SIZE = 10 * 1024 * 1024;   // 10 MB

    private int mUsedCacheSize = 0;
    
    private final String mCacheDirectory;

    private final int mMaxCacheSizeInBytes;

    public DiskCache() {
        this(DEFAULT_CACHE_DIR);
    }

    public DiskCache(String cacheDirectory) {
        this(cacheDirectory, DEFAULT_CACHE_SIZE);
    }

    public DiskCache(String cacheDirectory, int maxCacheSizeInBytes) {
        mCacheDirectory = cacheDirectory;
        mMaxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    /**
     * Returns null both for a key with no stored file and for any exception while reading.
     */
    @Override
    public synchronized Object get(String key) {
    	try {
			return SerializeHelper.instance.deserialize(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return null;
    }

    @Override
    public synchronized void put(String key, Object data) {
    	try {
			SerializeHelper.instance.serialize(key, data);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    @Override
    public synchronized void remove(String key) {
    	SerializeHelper.instance.clearCache(key);
    }

    /**
     * Deletes the whole directory given at construction, which is the response cache directory
     * when the no-argument constructor is used.
     */
    @Override
    public synchronized void clear() {
    	FileUtil.deleteDir(mCacheDirectory);
    }

}
