/*
 * Parses the envelope's data into lists of bean classes and stores each in the result Bundle under
 * the class simple name plus "List". With one parameter and no key, the data must itself be a JSON
 * array. Otherwise it must be an object, which is stored under "json", and each keyed parameter
 * names the field holding its list.
 */
package com.prirovio.android.capvisionframework.model.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;

import java.io.Serializable;

/**
 * 精简解析器（推荐使用）：
 * 1、将JSON.parseArray(jsonObject.getString("data"), objClass);放到bundle里
 * 2、将JSON.parseObject(jsonObject.getString("data")); 放到bundle里
 * <p>
 * 同时支持多数据解析从data直接解析或者从data里的某个字段里解析
 */
public class SimpleObjectListParser extends BaseParser {
    /**
     * Two entries with the same class write the same Bundle key, so the later one wins.
     */
    private ParseParams[] params;

    public SimpleObjectListParser(Class objClass){
        this(objClass,null);
    }
    public SimpleObjectListParser(Class objClass, String key) {
        params = new ParseParams[1];
        params[0] = new ParseParams(key,objClass);
    }

    public SimpleObjectListParser(ParseParams... params) {
        this.params = params;
    }

    @Override
    public Object parseData(String data, DataTaskResult dataTaskResult) {
        if (params == null) {
            return null;
        }
        // For example, new SimpleObjectListParser(User.class) parses a data array straight into
        // "UserList" without storing "json".
        if(params.length == 1 && TextUtils.isEmpty(params[0].getKey())){
            dataTaskResult.getData().putSerializable(params[0].getObjClass().getSimpleName() + "List",(Serializable) JSON.parseArray(data,params[0].getObjClass()));
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        dataTaskResult.getData().putSerializable("json", jsonObject);
        for (ParseParams p : params) {
            // Entries without a key are skipped here, and an empty params array stores only
            // "json".
            if (!TextUtils.isEmpty(p.getKey())) {
                data = jsonObject.getString(p.getKey());
                dataTaskResult.getData().putSerializable(p.getObjClass().getSimpleName() + "List",(Serializable) JSON.parseArray(data,p.getObjClass()));
            }
        }

        return null;
    }

    /**
     * 解析参数
     */
    public static class ParseParams {
        /**
         * json key
         */
        private String key;
        /**
         * 要解析的对应的bean
         */
        private Class objClass;

        /**
         * 参数构造器
         * @param key json key
         * @param objClass 对应的bean类型
         */
        public ParseParams(String key, Class objClass) {
            this.key = key;
            this.objClass = objClass;
        }


        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Class getObjClass() {
            return objClass;
        }

        public void setObjClass(Class objClass) {
            this.objClass = objClass;
        }
    }
}
