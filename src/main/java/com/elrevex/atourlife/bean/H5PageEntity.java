/*
 * Carries a request from an H5 page: a callId used to tag the client call and a PageData payload
 * describing the navigation target and the query strings passed to the target and back to the
 * callback.
 */
package com.elrevex.atourlife.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description:h5当前页面的数据存储类
 */
public class H5PageEntity implements Serializable{

    /**客户端callId标记*/
    private String callId;
    private PageData data;
    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public PageData getData() {
        return data;
    }

    public void setData(PageData data) {
        this.data = data;
    }

    /**
     * Inner class, so an instance is created through an enclosing H5PageEntity; it is Serializable
     * like the outer class, and serializing an instance also writes its outer one.
     */
    public class PageData implements Serializable {


        /**是否隐藏返回键*/
        @SerializedName("hideBack")
        private boolean hideBack;

        /**跳转页*/
        @SerializedName("toUrl")
        private String  toUrl;

        /**
         * The JSON key is "to", not the field name, so renaming toRouter is harmless but changing
         * this annotation breaks existing payloads; the other annotations pin their keys the same
         * way.
         */
        @SerializedName("to")
        private String  toRouter;

        /**传给目标页面的参数*/
        @SerializedName("toQuery")
        private String  toQuery;

        /**传给回调的参数*/
        @SerializedName("fromQuery")
        private String  fromQuery;

        /**
         * Reads the field's default of false when the payload never set it.
         */
        public boolean isHideBack() {
            return hideBack;
        }

        public void setHideBack(boolean hideBack) {
            this.hideBack = hideBack;
        }

        public String getToUrl() {
            return toUrl;
        }

        public void setToUrl(String toUrl) {
            this.toUrl = toUrl;
        }

        public String getToRouter() {
            return toRouter;
        }

        public void setToRouter(String toRouter) {
            this.toRouter = toRouter;
        }

        public String getToQuery() {
            return toQuery;
        }

        public void setToQuery(String toQuery) {
            this.toQuery = toQuery;
        }

        public String getFromQuery() {
            return fromQuery;
        }

        public void setFromQuery(String fromQuery) {
            this.fromQuery = fromQuery;
        }
    }
}
