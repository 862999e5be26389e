package com.elrevex.atourlife.bean;

/**
 * GetMappinglist 返回的一项；LaunchActivity 原样转成 JSON 存进偏好设置，不读取其成员。
 */
public class AddressBean {
}
