/*
 * Picks a Source by kind: getSource passes sourceCode unchanged to the hook that matches one of
 * the three type constants. Subclasses supply the three hooks.
 */
package com.prirovio.android.capvisionframework.model.source;

/**
 * 每个SourceFactory必须实现的一个抽象工厂类,使用{@link #getSource(int, int)}来获取相应的Source.
 */
public abstract class BaseSourceFactory {
    public static final int SOURCE_TYPE_HTTP = 0;
    public static final int SOURCE_TYPE_DATABASE = 1;
    public static final int SOURCE_TYPE_FILE = 2;

    public Source getSource(int sourceType, int sourceCode) {
        switch (sourceType) {
            case SOURCE_TYPE_HTTP:
                return getHttpSource(sourceCode);
            case SOURCE_TYPE_DATABASE:
                return getDatabaseSource(sourceCode);
            case SOURCE_TYPE_FILE:
                return getFileSource(sourceCode);
            default:
                // Any other sourceType gives null rather than an error, so callers must check the
                // result.
                return null;
        }
    }

    protected abstract Source getHttpSource(int sourceCode);

    protected abstract Source getDatabaseSource(int sourceCode);

    protected abstract Source getFileSource(int sourceCode);
}
