/*
 * Turns a JSON response text into a ResponseData: message and code are read as strings, and data
 * is converted to the class given at construction or through setDataClass. Keys missing from the
 * JSON are skipped, so those fields stay as a new ResponseData leaves them.
 */
package com.prirovio.android.expert.retrofit.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.retrofit.ResponseData;

/**
 * 单体数据的解析
 */
public class DataParser<T> implements IBaseParser<ResponseData<T>> {

    private Class<T> dataClass;

    public DataParser(Class<T> dataClass) {
        this.dataClass = dataClass;
    }


    /**
     * Leaves dataClass null, so setDataClass supplies the target type before parse meets a
     * response that has data.
     */
    public DataParser() {

    }

    @Override
    public ResponseData<T> parse(String s) throws Exception {
        JSONObject jsonObject = JSON.parseObject(s);
        ResponseData<T> responseData = new ResponseData<>();
        if (jsonObject != null) {
            if (jsonObject.containsKey("message")) {
                responseData.setMessage(jsonObject.getString("message"));
            }
            if (jsonObject.containsKey("code")) {
                responseData.setCode(jsonObject.getString("code"));
            }
            if (jsonObject.containsKey("data")) {
                responseData.setData(jsonObject.getObject("data", dataClass));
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
