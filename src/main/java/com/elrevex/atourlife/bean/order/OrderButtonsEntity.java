package com.elrevex.atourlife.bean.order;

/**订单上的一个操作按钮*/
public class OrderButtonsEntity {
}
