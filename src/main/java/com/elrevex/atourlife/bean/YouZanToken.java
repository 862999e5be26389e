/*
 * Holds three strings, an access token plus a cookie key and value, that a caller sets and reads
 * back as one unit. Nothing is validated or combined here, and the class is not Serializable,
 * unlike several beans in this package.
 */
package com.elrevex.atourlife.bean;

public class YouZanToken {
    private String youzanAccessToken; // 有赞 AccessToken
    /**
     * The key and value are stored separately, so a caller building a cookie must pair them
     * itself.
     */
    private String youzanCookieKey; // 有赞 CookieKey
    private String youzanCookieValue; // 有赞 CookieValue

    public String getYouzanAccessToken() {
        return youzanAccessToken;
    }

    public void setYouzanAccessToken(String youzanAccessToken) {
        this.youzanAccessToken = youzanAccessToken;
    }

    public String getYouzanCookieKey() {
        return youzanCookieKey;
    }

    public void setYouzanCookieKey(String youzanCookieKey) {
        this.youzanCookieKey = youzanCookieKey;
    }

    public String getYouzanCookieValue() {
        return youzanCookieValue;
    }

    public void setYouzanCookieValue(String youzanCookieValue) {
        this.youzanCookieValue = youzanCookieValue;
    }
}
