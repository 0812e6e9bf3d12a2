/*
 * Turns a one-shot TaskBuilder configuration into a data task for a subclass to run. A caller
 * stores a builder with withBuilder, and getBuilder hands back a shallow copy and clears the
 * stored one. So each stored builder configures only one task, and later calls fall back to
 * defaults. getDataTask chooses the task class from the builder's operator type. For HTTP only, it
 * copies into the task the builder's task code, caching and message settings, plus the shared
 * callback and the subclass's Source. Subclasses provide the source, the operator and the query,
 * save and upload steps.
 */
package com.prirovio.android.capvisionframework.model;

import com.prirovio.android.capvisionframework.cache.DiskCache;
import com.prirovio.android.capvisionframework.cache.ICache;
import com.prirovio.android.capvisionframework.model.operator.IBaseOperator;
import com.prirovio.android.capvisionframework.model.source.Source;
import com.prirovio.android.capvisionframework.model.task.BaseDataTask;
import com.prirovio.android.capvisionframework.model.task.HttpDataTask;

public abstract class BaseService {

    /** operator type http */
    public final static int OPERATOR_TYPE_HTTP = 0;
    /** operator type database */
    public final static int OPERATOR_TYPE_DATABASE = 1;
    /** operator type file */
    public final static int OPERATOR_TYPE_FILE = 2;

    private TaskBuilder mBuilder;
    /**
     * Handed to every HTTP task built here, so all of this service's HTTP results reach the same
     * callback.
     */
    protected IBaseDataCallback callback;

    protected BaseDataTask getDataTask(int taskCode) {
        // Consumes the builder stored by withBuilder, or a default builder if none was stored.
        return getDataTask(getBuilder(), taskCode);
    }


    protected BaseDataTask getDataTask(TaskBuilder builder, int taskCode) {
        BaseDataTask dataTask = null;
        // Database and file types get a bare BaseDataTask with none of the builder's settings
        // applied.
        switch (builder.getOperatorType()) {
            case OPERATOR_TYPE_DATABASE:
            case OPERATOR_TYPE_FILE:
                dataTask = new BaseDataTask();
                break;
            case OPERATOR_TYPE_HTTP:
                dataTask = new HttpDataTask();
                // The result's task code comes from the builder, while the taskCode argument is
                // only used to pick the Source below.
                dataTask.getDataTaskResult().setTaskCode(builder.getTaskCode());
                ((HttpDataTask)dataTask).setCacheResponse(builder.isCacheResponse());
                ((HttpDataTask)dataTask).setCache(builder.getCache());
                ((HttpDataTask)dataTask).setCallback(callback);
                ((HttpDataTask)dataTask).setShowResponseMessage(builder.isShowResponseMessage());
                ((HttpDataTask)dataTask).setSource(getSource(builder.getOperatorType(), taskCode));
                break;
            default:
                throw new IllegalArgumentException("unknown operatorType");
        }
        return dataTask;
    }

    public TaskBuilder getBuilder() {
        TaskBuilder builder = null;
        try {
            // Object.clone is shallow, so the copy shares the same ICache instance as the stored
            // builder. When no builder was stored, calling clone on null throws, and the catch
            // returns a default builder instead.
            builder = (TaskBuilder)mBuilder.clone();
        } catch (Exception e) {
            e.printStackTrace();
            builder = new TaskBuilder();
        } finally {
            // Runs on both paths, so the next call starts from defaults unless withBuilder is
            // called again.
            mBuilder = null;
        }
        return builder;
    }

    protected abstract Source getSource(int operatorType, int taskCode);
    protected abstract void query(BaseDataTask dataTask);
    protected abstract void save(BaseDataTask dataTask);
    protected abstract void upload(BaseDataTask dataTask);
    protected abstract IBaseOperator getOperator(int operatorType);


    public void withBuilder(TaskBuilder builder) {
        this.mBuilder = builder;
    }

    public static class TaskBuilder implements Cloneable{
        private int operatorType;
        private boolean cacheResponse;
        private ICache cache;
        private boolean showResponseMessage;
        private int taskCode;

        /**
         * Defaults: HTTP operator, no response caching, response messages shown, task code 0.
         */
        public TaskBuilder() {
            operatorType = OPERATOR_TYPE_HTTP;
            cacheResponse = false;
            showResponseMessage = true;
            taskCode = 0;
        }

        public static TaskBuilder newInstance() {
            return new TaskBuilder();
        }

        public int getOperatorType() {
            return operatorType;
        }

        public TaskBuilder setOperatorType(int operatorType) {
            this.operatorType = operatorType;
            return this;
        }

        public boolean isCacheResponse() {
            return cacheResponse;
        }

        /**
         * Passing true replaces any cache set before with a new DiskCache, so call setCache
         * afterwards to keep a custom cache; passing false leaves the current cache in place.
         */
        public TaskBuilder setCacheResponse(boolean cacheResponse) {
            if (cacheResponse) {
                cache = new DiskCache();
            }
            this.cacheResponse = cacheResponse;
            return this;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public ICache getCache() {
            return cache;
        }

        public TaskBuilder setCache(ICache cache) {
            this.cache = cache;
            return this;
        }

        public boolean isShowResponseMessage() {
            return showResponseMessage;
        }

        public TaskBuilder setShowResponseMessage(boolean showResponseMessage) {
            this.showResponseMessage = showResponseMessage;
            return this;
        }

        public int getTaskCode() {
            return taskCode;
        }

        public TaskBuilder setTaskCode(int taskCode) {
            this.taskCode = taskCode;
            return this;
        }
    }
}
