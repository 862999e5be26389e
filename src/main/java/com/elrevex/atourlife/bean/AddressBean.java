package com.elrevex.atourlife.bean;

/**
 * GetMappinglist 返回的一项（城市名与区号）；LaunchActivity 原样转成 JSON 存进偏好设置。
 */
public class AddressBean {
    /**
     * The fields have no accessors and are used only through JSON conversion.
     */
    private String cityName;
    private String cityCode;
}
