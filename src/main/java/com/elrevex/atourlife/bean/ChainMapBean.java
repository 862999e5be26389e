package com.elrevex.atourlife.bean;

/**
 * GetChainMaps 返回的一项；调用方不读取其成员。
 */
public class ChainMapBean {
}
