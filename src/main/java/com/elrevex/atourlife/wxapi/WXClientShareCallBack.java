/*
 * A share customizer that acts only when the platform is WeChat friends. It logs the original
 * share type and rewrites the parameters to open a mini program page. Other platforms pass through
 * unchanged.
 */
package com.elrevex.atourlife.wxapi;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.elrevex.atourlife.utils.LogUtils;

@Deprecated
public class WXClientShareCallBack implements ShareContentCustomizeCallback {

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (Wechat.NAME.equals(platform.getName())) {
            LogUtils.e(paramsToShare.getShareType());
            paramsToShare.setShareType(11);//小程序
            paramsToShare.setWxMiniProgramType(0);
            paramsToShare.setWxUserName("gh_xxxxxxxxxxxx");
            paramsToShare.setWxPath("pages/index/index");
        }
    }
}
