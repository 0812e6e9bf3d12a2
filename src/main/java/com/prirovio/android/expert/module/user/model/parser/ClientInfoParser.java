package com.prirovio.android.expert.module.user.model.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.expert.module.user.model.bean.ClientInfo;
import com.prirovio.android.expert.module.user.model.bean.ContactInfo;

/**
 * Builds a ClientInfo from a response whose contact details sit in a nested object under "client"
 * and are filled in separately.
 */
public class ClientInfoParser extends BaseParser {
    @Override
    public Object parseData(String s, DataTaskResult result) {
        JSONObject root = JSON.parseObject(s);
        ClientInfo clientInfo = JSONObject.parseObject(s, ClientInfo.class);
        // The response must contain a "client" object; its "contactinfo" is read as text, parsed
        // again and replaces whatever the first parse bound.
        ContactInfo contact = JSONObject.parseObject(JSONObject.parseObject(root.getString("client")).getString("contactinfo"), ContactInfo.class);
        clientInfo.setContactinfo(contact);
        // Writes into the existing result bundle, so the data bundle must already be set on the
        // result.
        result.getData().putSerializable("ClientInfo", clientInfo);
        return null;
    }
}
