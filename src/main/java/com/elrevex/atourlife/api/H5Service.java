/*
 * Holds the web page addresses the app opens, each built by appending a fixed path to
 * AppConfig.H5_URL. Interface fields are static constants, so each address is computed once, when
 * the interface is first initialized.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.utils.AppConfig;

/**
 * MEMBER_EXCHANGE and MEMBREEXCHANGE differ only by the .html suffix, so pick the one whose path
 * the target page expects.
 */
public interface H5Service {

    /**
     * 会员兑换h5
     */
    String MEMBER_EXCHANGE = AppConfig.H5_URL + "memberExchange.html";

    /**
     * 会员权益h5
     */
    String MEMBRERIGHHTS = AppConfig.H5_URL + "center/rule";

    /**
     * 服务协议
     */
    String SERVICE_AGREEMENT = AppConfig.H5_URL + "center/service";
    /**
     * 用户协议
     */
    String USER_AGREEMENT = AppConfig.H5_URL + "center/agreement";

    /**
     * 关于我们
     */
    String ABOUT_US = AppConfig.H5_URL + "center/about";

    /**
     * 常见问题
     */
    String PROBLEM = AppConfig.H5_URL + "center/questions";

    /**
     * 发票说明
     */
    String INVOICE_RULE = AppConfig.H5_URL + "static/rule";

    /**
     * 隐私政策
     */
    String PAIVACY = AppConfig.H5_URL + "static/privacy";

    /**
     * 住居H5分享首页
     */
    String ZHUJU_HOME = AppConfig.H5_URL + "bamboo";

    /**
     * 住居平台规则
     */
    String PLATFORM = AppConfig.H5_URL + "center/platform";

    /**
     * 意见反馈
     */
    String FEEDBACK = AppConfig.H5_URL + "center/feedback";

    /**
     * 兑换中心
     */
    String MEMBREEXCHANGE = AppConfig.H5_URL + "memberExchange";


}
