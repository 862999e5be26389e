package com.elrevex.atourlife.bean;

/**酒店导航信息中的一项*/
public class ChainMapBean {
}
