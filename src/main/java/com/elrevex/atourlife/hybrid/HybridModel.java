/*
 * Holds one message between the web page and native code. data is the only field with a getter,
 * while callId, status and error have setters only and are filled in on the native side.
 */
package com.elrevex.atourlife.hybrid;

import java.util.HashMap;

/**
 * 网页与原生之间传递的消息：网页 param 里的 JSON {"data":{...},"callId":...}，
 * 原生处理后补上 status、error 再转成 JSON 回调给网页。
 */
public class HybridModel {

    /**
     * 参数与返回值，键值都是字符串
     */
    private HashMap<String, String> data;

    /**
     * 回调标识，如 user/login、page/regist、qrcode/scan
     */
    private String callId;

    /**
     * 1 成功 0 失败
     */
    private int status;

    /**
     * Stays null unless setError is called.
     */
    private ErrorModel error;

    public HashMap<String, String> getData() {
        return data;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setError(ErrorModel error) {
        this.error = error;
    }
}
