/*
 * Parses the envelope's data as one JSON object and always stores it under "json". With a bean
 * class, it also stores the parsed bean under the class simple name for getResultObject. Without
 * one, it also keeps the raw string under "data".
 */
package com.prirovio.android.capvisionframework.model.parser;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;

import java.io.Serializable;

/**
 * 精简解析器：
 * 1、将JSON.parseObject(data)放到"json"里面
 * 2、将object放到"{@link Class#getSimpleName()}"里面
 */
public class SimpleObjectParser extends BaseParser {
    private Class objClass;

    /**
     * 只作json解析，此时objClass为null
     */
    public SimpleObjectParser() {
    }

    public SimpleObjectParser(Class objClass) {
        this.objClass = objClass;
    }

    @Override
    public Object parseData(String data, DataTaskResult dataTaskResult) {
        dataTaskResult.getData().putSerializable("json", JSON.parseObject(data));
        if (objClass == null) {
            dataTaskResult.getData().putString("data", data);
            dataTaskResult.getData().putSerializable("json", JSON.parseObject(data));
            return null;
        }
        // For objClass User.class the key is "User".
        dataTaskResult.getData().putSerializable(objClass.getSimpleName(), (Serializable) JSON.parseObject(data, objClass));
        return null;
    }
}
