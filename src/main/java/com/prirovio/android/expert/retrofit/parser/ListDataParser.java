/*
 * Parses a JSON response into a ResponseData whose data is a list of the element class given at
 * construction. Message and code are read as strings, and absent keys are skipped.
 */
package com.prirovio.android.expert.retrofit.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.retrofit.ResponseData;

import java.util.List;

/**
 * 返回单体列表的数据解析
 */
public class ListDataParser<T> implements IBaseParser<ResponseData<List<T>>> {

    public ListDataParser(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    private Class<T> dataClass;


    @Override
    public ResponseData<List<T>> parse(String s) throws Exception {
        JSONObject jsonObject = JSON.parseObject(s);
        ResponseData<List<T>> responseData = new ResponseData();
        if (jsonObject != null) {
            if (jsonObject.containsKey("message")) {
                responseData.setMessage((jsonObject.getString("message")));
            }
            if (jsonObject.containsKey("code")) {
                responseData.setCode(jsonObject.getString("code"));
            }
            if (jsonObject.containsKey("data")) {
                // The data value is taken back out as a JSON string and parsed as an array, with
                // each element converted to dataClass; for example, a data array of two objects
                // yields a list of two dataClass instances.
                responseData.setData(JSON.parseArray(jsonObject.getString("data"), dataClass));
            }
        }
        return responseData;
    }

    public Class getDataClass() {
        return dataClass;
    }

    public void setDataClass(Class<T> dataClass) {
        this.dataClass = dataClass;
    }
}
