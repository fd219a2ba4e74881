// Stand-in for the JsBridge library fork (com.github.lzyzsd.jsbridge, not served by any registry): one bridge message
// and its JSON form (keys callbackId, responseId, responseData, data, handlerName).
package com.github.lzyzsd.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Message {

    private static final String CALLBACK_ID_STR = "callbackId";
    private static final String RESPONSE_ID_STR = "responseId";
    private static final String RESPONSE_DATA_STR = "responseData";
    private static final String DATA_STR = "data";
    private static final String HANDLER_NAME_STR = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CALLBACK_ID_STR, callbackId);
            jsonObject.put(DATA_STR, data);
            jsonObject.put(HANDLER_NAME_STR, handlerName);
            jsonObject.put(RESPONSE_DATA_STR, responseData);
            jsonObject.put(RESPONSE_ID_STR, responseId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Message toObject(String jsonStr) {
        Message m = new Message();
        try {
            return fromJson(new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return m;
    }

    public static List<Message> toArrayList(String jsonStr) {
        List<Message> list = new ArrayList<>();
        if (jsonStr == null || jsonStr.isEmpty()) return list;
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(fromJson(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static Message fromJson(JSONObject jsonObject) {
        Message m = new Message();
        m.setHandlerName(string(jsonObject, HANDLER_NAME_STR));
        m.setCallbackId(string(jsonObject, CALLBACK_ID_STR));
        m.setResponseData(string(jsonObject, RESPONSE_DATA_STR));
        m.setResponseId(string(jsonObject, RESPONSE_ID_STR));
        m.setData(string(jsonObject, DATA_STR));
        return m;
    }

    /** A value the page sent as an object or array is handed on as its JSON text. */
    private static String string(JSONObject jsonObject, String key) {
        if (!jsonObject.has(key) || jsonObject.isNull(key)) return null;
        Object value = jsonObject.opt(key);
        return String.valueOf(value);
    }
}
