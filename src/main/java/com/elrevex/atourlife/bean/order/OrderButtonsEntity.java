package com.elrevex.atourlife.bean.order;

/**
 * 订单上的一个操作按钮；调用方不读取其成员。
 */
public class OrderButtonsEntity {
}
