/*
 * Holds a call from web content to native code as an action name plus a map of values. Its helpers
 * read list and number entries from that map leniently and return null or 0 instead of failing on
 * absent keys.
 */
package com.prirovio.android.expert.common.model.bean;

import com.alibaba.fastjson.util.TypeUtils;
import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * web调用native的统一数据格式: {"action": ..., "data": {...}}
 */
public class JsArgument extends BaseBean {

    private String action;
    private HashMap<String, Object> data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

    //a list in data as strings; null when absent
    public ArrayList<String> getStringArrayList(String key) {
        Object value = data.get(key);
        // A missing key or a value that is not a list gives null. Each element becomes its
        // String.valueOf, so [1, true, null] gives "1", "true", "null".
        if (!(value instanceof List)) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (Object item : (List) value) {
            list.add(String.valueOf(item));
        }
        return list;
    }

    //a number in data; 0 when absent
    public int getInt(String key) {
        // fastjson converts numbers and numeric strings, so "12" gives 12 and 12.7 gives 12; a
        // missing key gives 0.
        Integer value = TypeUtils.castToInt(data.get(key));
        return value == null ? 0 : value;
    }
}
