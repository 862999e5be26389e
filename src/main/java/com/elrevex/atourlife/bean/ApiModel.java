/*
 * Generic response envelope shared by the API interfaces, with field names that match the response
 * keys.
 */
package com.elrevex.atourlife.bean;

/**
 * 接口返回的外层：err_code 为 0 表示成功，err_msg 是给用户看的提示，result 是数据，分页接口另带 page。
 */
public class ApiModel<T> {

    private int err_code;

    private String err_msg;

    private T result;

    private PageBean page;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public T getResult() {
        return result;
    }

    public PageBean getPage() {
        return page;
    }

    /**
     * Only 0 counts as success; every other value, negative ones included, is a failure.
     */
    public boolean isSuccessful() {
        return err_code == 0;
    }

    /**
     * 分页信息。
     */
    public static class PageBean {

        private int totalPage;

        private int totalCount;

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
