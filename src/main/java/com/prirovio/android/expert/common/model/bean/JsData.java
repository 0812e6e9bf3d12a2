/*
 * Builds the message passed to web code: an action name plus a data map seeded with an "ak" entry
 * of identity values. putData adds entries, and toJson serializes the whole object with fastjson.
 */
package com.prirovio.android.expert.common.model.bean;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

import java.util.HashMap;

/**
 * web通信统一数据格式
 */
public class JsData extends BaseBean {

    private String action;
    private HashMap<String,Object> data;

    /**
     * Reads role, userId (default "0") and session_id from SharedPreferenceHelper, and the device
     * id, once at construction. Later preference changes do not reach an existing instance.
     */
    public JsData() {
        HashMap<String,Object> ak=new HashMap<>();
        data=new HashMap<>();
        ak.put("ak", "<APP_KEY>");
        ak.put("role",SharedPreferenceHelper.getInstance().getString("role"));
        ak.put("user_id",SharedPreferenceHelper.getInstance().getString("userId","0"));
        ak.put("session_id",SharedPreferenceHelper.getInstance().getString("session_id"));
        ak.put("device_id", DeviceUtil.getUniqueId());
        data.put("ak",ak);
    }


    /**
     * Returns this for chaining; putting the key "ak" replaces the identity map.
     */
    public JsData putData(String key,Object value){
        data.put(key,value);
        return this;
    }

    /**
     * fastjson serializes through the getters, giving {"action":...,"data":{"ak":{...},...}};
     * under its default settings a null action is left out.
     */
    public String toJson(){
        return JSON.toJSONString(this);
    }

    public String getAction() {
        return action;
    }

    public JsData setAction(String action) {
        this.action = action;
        return this;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    /**
     * Replaces the whole map, including the "ak" entry built by the constructor.
     */
    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }
}
