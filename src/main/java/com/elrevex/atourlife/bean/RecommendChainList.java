package com.elrevex.atourlife.bean;

/**推荐酒店（发现更多）中的一项*/
public class RecommendChainList {
}
