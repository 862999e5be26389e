/*
 * Holds loaded configuration for H5 pages: a version number and three groups of strings, namely
 * page routes, page titles and page URLs, each group a Serializable inner class. The three group
 * getters create an empty group on first access when none was set, so callers always get an object
 * back, though every string inside a freshly created group is null. No setters are declared in
 * this file, so nothing here assigns the loaded values; callers fetch a group through its getter
 * and then read individual strings from it.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

/**
 * 网络配置加载配置数据
 */

public class ConfigEntity implements Serializable {

    /**
     * Named routeList but exposed as getRouters(); code that reads fields by name sees routeList,
     * urlList and titleList, not the getter names.
     */
    private Routers routeList;//路由
    private HrefUrls urlList;//访问地址
    private ShowTitles titleList;//展示标题
    /**
     * Has no lazy default like the groups; an instance where it was never set reports 0.
     */
    private int version;//文件版本号

    public int getVersion() {
        return version;
    }

    /**
     * Lazily creates and stores an empty HrefUrls when urlList is null, so repeated calls return
     * the same object and never null; getShowTitles and getRouters below follow the same pattern.
     */
    public HrefUrls getHrefUrls() {
        if (urlList == null) {
            urlList = new HrefUrls();
        }
        return urlList;
    }

    public ShowTitles getShowTitles() {
        if (titleList == null) {
            titleList = new ShowTitles();
        }
        return titleList;
    }

    public Routers getRouters() {
        if (routeList == null) {
            routeList = new Routers();
        }
        return routeList;
    }

    /**存储h5页面路由*/
    public class Routers implements Serializable{
        private String home;
        private String login;
        private String regist;
        private String findPwd;
        private String resetPwd;
        private String smsLogin;
        private String helpCenter;
        private String aboutUs;
        private String contactUs;
        private String checkout;
        private String myOrder;
        private String myBuyCar;
        private String brandList;
        private String store;
        private String localError;//当前页面或者方法不存在的情况下

        /**
         * Returns whatever route was loaded for the missing-page case, or null if none; no getter
         * here falls back to it when another route is null.
         */
        public String getLocalError() {
            return localError;
        }

        public String getStore() {
            return store;
        }

        public String getMyBuyCar() {
            return myBuyCar;
        }

        public String getMyOrder() {
            return myOrder;
        }

        public String getBrandList() {
            return brandList;
        }

        public String getHome() {
            return home;
        }

        public String getLogin() {
            return login;
        }

        public String getRegist() {
            return regist;
        }

        public String getFindPwd() {
            return findPwd;
        }

        public String getResetPwd() {
            return resetPwd;
        }

        public String getSmsLogin() {
            return smsLogin;
        }

        public String getHelpCenter() {
            return helpCenter;
        }

        public String getAboutUs() {
            return aboutUs;
        }

        public String getContactUs() {
            return contactUs;
        }

        public String getCheckout() {
            return checkout;
        }
    }

    /**存储h5页面标题*/
    public class ShowTitles implements Serializable {
        /**
         * Title strings for H5 pages; like Routers, the class offers getters only, and a group
         * created by getShowTitles starts with every title null.
         */
        private  String hotline;//24小时热线
        private String oilCard;//易码充值卡
        private String groupPurchase;//易码团购卡
        private String coupon;//领取优惠券
        private String saleService;//售后服务
        private String deliveryCenter;//配送中心
        private String carProcess;//购车流程
        private String aboutPay;//支付方式

        /**
         * Share names with entries in Routers and HrefUrls, but each group holds its own value and
         * nothing here copies between them.
         */
        private String aboutUs;
        private String contactUs;
        private String serviceProtocol;
        private String question;//常见问题
        private String handOver;//车辆交付确认书
        private String ymcUserProtocol;//易码城用户协议

        public String getGroupPurchase() {
            return groupPurchase;
        }

        public String getCarProcess() {
            return carProcess;
        }

        public String getAboutPay() {
            return aboutPay;
        }

        public String getDeliveryCenter() {
            return deliveryCenter;
        }

        public String getSaleService() {
            return saleService;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getOilCard() {
            return oilCard;
        }

        public String getHotline() {
            return hotline;
        }

        public String getAboutUs() {
            return aboutUs;
        }

        public String getContactUs() {
            return contactUs;
        }

        public String getQuestion() {
            return question;
        }

        public String getServiceProtocol() {
            return serviceProtocol;
        }

        public String getHandOver() {
            return handOver;
        }

        public String getYmcUserProtocol() {
            return ymcUserProtocol;
        }
    }

    /**存储h5页面地址*/
    public class HrefUrls implements Serializable {

        /**
         * URL strings for H5 pages; unlike the other two groups, every getter here passes its
         * field through realString before returning it.
         */
        private String groupPurchaseUrl;//易码团购卡
        private String addressUrl;//地址
        private String home1Url;//首页
        private String serviceProtocolUrl;//个人隐私协议
        private String ymcUserProtocolUrl;
        /**
         * myOrder, myBuyCar, helpCenter and brandList lack the Url suffix and share names with
         * Routers fields; the two groups still hold separate values.
         */
        private String myOrder;//我的订单列表
        private String myBuyCar;
        private String saleServiceUrl;//售后服务
        private String deliveryCenterUrl;//配送中心
        private String aboutPayUrl;//支付方式
        private String carProcessUrl;//购车流程
        private String myCouponUrl;//我的优惠券
        private String myOilcardUrl;//我的充值卡
        private String myIntentionUrl;//我的意向卡
        private String myRushCarUrl;//我的抢车卡
        private String helpIndexUrl;//帮助中心
        private String helpCenter;//帮助与服务
        private String loginUrl;//登录
        private String brandList;//品牌
        private String registUrl;//注册
        private String  userInfoUrl;//个人信息
        private String  aboutUsUrl;//关于我们
        private String  contactUsUrl;//联系我们
        private String  questionUrl;//常见问题
        private String  handOverUrl;//车辆交付确认函

        /**开始加载动画*/
        private String loadBeginUrl;
        /**结束加载动画*/
        private String  loadEndUrl;
        /**网络失败*/
        private String loadGuideUrl;

        /**
         * Returns the stored text through realString, so a null field comes back as null.
         */
        public String getHome1Url() {
            return realString(home1Url);
        }

        public String getGroupPurchaseUrl() {
            return realString(groupPurchaseUrl);
        }

        public String getAddressUrl() {
            return realString(addressUrl);
        }

        public String getSaleServiceUrl() {
            return realString(saleServiceUrl);
        }

        public String getDeliveryCenterUrl() {
            return realString(deliveryCenterUrl);
        }

        public String getAboutPayUrl() {
            return realString(aboutPayUrl);
        }

        public String getCarProcessUrl() {
            return realString(carProcessUrl);
        }

        public String getMyCouponUrl() {
            return realString(myCouponUrl);
        }

        public String getMyOilcardUrl() {
            return realString(myOilcardUrl);
        }

        public String getMyIntentionUrl() {
            return realString(myIntentionUrl);
        }

        public String getMyRushCarUrl() {
            return realString(myRushCarUrl);
        }

        public String getHelpIndexUrl() {
            return realString(helpIndexUrl);
        }

        public String getLoginUrl() {
            return realString(loginUrl);
        }

        public String getRegistUrl() {
            return realString(registUrl);
        }

        public String getUserInfoUrl() {
            return realString(userInfoUrl);
        }
        public String getAboutUsUrl() {
            return realString(aboutUsUrl);
        }
        public String getContactUsUrl() {
            return realString(contactUsUrl);
        }
        public String getQuestionUrl() {
            return realString(questionUrl);
        }
        public String getServiceProtocolUrl() {
            return realString(serviceProtocolUrl);
        }
        public String getHandOverUrl() {
            return realString(handOverUrl);
        }
        public String getYmcUserProtocolUrl() {
            return realString(ymcUserProtocolUrl);
        }

        public String getMyOrder() {
            return realString(myOrder);
        }

        public String getMyBuyCar() {
            return realString(myBuyCar);
        }

        public String getHelpCenter() {
            return realString(helpCenter);
        }

        public String getBrandList() {
            return realString(brandList);
        }

        public String getLoadBeginUrl() {
            return realString(loadBeginUrl);
        }


        public String getLoadEndUrl() {
            return realString(loadEndUrl);
        }

        public String getLoadGuideUrl() {
           return realString(loadGuideUrl);
        }

        /**
         * Returns its argument unchanged; every HrefUrls getter goes through it, so a change here
         * alters all of them at once. It is public, so other code can call it directly as well.
         */
        public String realString(String s){
            return s;
        }

    }

}
