/*
 * Describes one selectable API environment by title and URL, plus checked and edit flags. Only url
 * and checked can change after creation.
 */
package com.elrevex.atourlife.bean;

/**
 * 一个接口环境（名称与地址），列表来自 env 字符串资源或偏好设置。
 */
public class EnvironmentBean {
    private String title;
    private String url;
    private boolean checked;
    private boolean edit;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEdit() {
        return edit;
    }
}
