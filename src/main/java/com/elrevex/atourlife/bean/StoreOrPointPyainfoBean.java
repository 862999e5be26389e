package com.elrevex.atourlife.bean;

/**
 * 储值卡或积分支付当前金额支付信息
 */
public class StoreOrPointPyainfoBean {
}
