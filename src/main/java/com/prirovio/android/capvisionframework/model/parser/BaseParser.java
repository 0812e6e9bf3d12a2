/*
 * Reads the server's JSON envelope into a DataTaskResult. The message is always copied and the
 * code string is mapped to a ResponseCode. Only code "0000" hands the "data" field to the
 * subclass's parseData.
 */
package com.prirovio.android.capvisionframework.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;

/**
 * Http返回解析器
 */
public abstract class BaseParser{

    /**
     * Final so the envelope rules stay fixed for every subclass; JSON errors propagate to the
     * caller. Codes not listed, "402" included, leave the response code as it was, which is null
     * on a fresh result.
     */
    public final void parse(String dataString, DataTaskResult dataTaskResult) throws Exception {
        JSONObject jsonObject = JSON.parseObject(dataString);
        String code = jsonObject.getString("code");
        String message = jsonObject.getString("message");
        dataTaskResult.setMessage(message);
        if ("0000".equals(code)) {
            dataTaskResult.setResponseCode(ResponseCode.OK);
            parseData(jsonObject.getString("data"), dataTaskResult);
        } else if ("0201".equals(code)) {
            dataTaskResult.setResponseCode(ResponseCode.BUSINESS_LOGIC_ERROR);
        } else if ("0202".equals(code)) {
            dataTaskResult.setResponseCode(ResponseCode.SERVER_ERROR);
        } else if ("0203".equals(code)) {
            dataTaskResult.setResponseCode(ResponseCode.SESSION_INVALID);
        } else if ("0101".equals(code)) {
            dataTaskResult.setResponseCode(ResponseCode.MOBILE_EXIST);
        }else if("402".equals(code)){
        }
    }

        /**
         * 解析data里的数据(占领data里的bundle的json)
         * @param data
         */
        public abstract Object parseData(String data, DataTaskResult dataTaskResult);

}
