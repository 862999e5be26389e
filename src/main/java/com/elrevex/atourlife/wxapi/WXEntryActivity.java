/*
 * Handles requests from WeChat through the ShareSDK handler activity. A get-message request
 * relaunches this app with its own launch intent. A show-message request toasts the extInfo of an
 * app-extend payload.
 */
package com.elrevex.atourlife.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.growingio.android.sdk.agent.VdsAgent;

public class WXEntryActivity extends WechatHandlerActivity {


    /**
     * 处理微信发出的向第三方应用请求app message，这里打开本应用
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    /**
     * 微信向第三方应用发送消息，这里用Toast显示其中的extInfo
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // A null message, a missing media object, or any other media type is ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast toast = Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) toast);
            }
        }
    }

}
