/*
 * Carries the settings for one HTTP data task: the request to run, an optional cache, flags for
 * caching and showing the response, and the files to upload. Callers fill it through setters and
 * addFile before handing it to IHttpApi.executeHttpRequest.
 */
package com.prirovio.android.capvisionframework.model.task;

import com.prirovio.android.capvisionframework.cache.ICache;
import com.prirovio.android.capvisionframework.net.BaseRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Http数据任务
 * <p/>
 * 如果需要上传文件，需要调用 addFile(String fileKey,File file)
 */
public class HttpDataTask extends BaseDataTask {
    private boolean showResponseMessage;
    private boolean cacheResponse;
    private BaseRequest request;
    private ICache cache;
    /**
     * Starts empty so addFile works without setup; setFileMap swaps in the caller's own map, which
     * later addFile calls then write into.
     */
    private Map<String, File> fileMap = new HashMap<>();// 需要上传的文件

    /**
     * A repeated fileKey replaces the earlier file, since a map keeps one value per key.
     */
    public void addFile(String fileKey, File file) {
        fileMap.put(fileKey, file);
    }

    public ICache getCache() {
        return cache;
    }

    public Map<String, File> getFileMap() {
        return fileMap;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public boolean isCacheResponse() {
        return cacheResponse;
    }

    public boolean isShowResponseMessage() {
        return showResponseMessage;
    }

    public void setCache(ICache cache) {
        this.cache = cache;
    }

    public void setCacheResponse(boolean cacheResponse) {
        this.cacheResponse = cacheResponse;
    }

    public void setFileMap(Map<String, File> fileMap) {
        this.fileMap = fileMap;
    }

    public void setRequest(BaseRequest request) {
        this.request = request;
    }

    public void setShowResponseMessage(boolean showResponseMessage) {
        this.showResponseMessage = showResponseMessage;
    }
}
