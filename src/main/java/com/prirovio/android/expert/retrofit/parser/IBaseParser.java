/*
 * Turns raw JSON text into a typed result; DataParser and ListDataParser implement it.
 */
package com.prirovio.android.expert.retrofit.parser;

/**
 * 解析器接口
 */
public interface IBaseParser<T> {
    public T parse(String jsonData) throws Exception;

}
