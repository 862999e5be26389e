/*
 * Read-only update notice holding a category int, a download URL, a description and a version
 * string. The version is text, so ordering versions needs parsing rather than string comparison.
 */
package com.elrevex.atourlife.bean.dbeen;

/**
 * 版本更新信息。
 */
public class UpdataData {
    private int category;//更新类型
    private String downloadUrl;
    private String description;
    private String version;

    public int getCategory() {
        return category;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getVersion() {
        return version;
    }
}
