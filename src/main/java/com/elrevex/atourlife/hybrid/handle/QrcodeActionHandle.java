/*
 * Opens the QR scan screen for a page and passes the page's scanType value through unchanged. The
 * screen is started for result with request code 100 from the event's Activity, so the scan result
 * returns to that Activity rather than to this handler.
 */
package com.elrevex.atourlife.hybrid.handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.elrevex.atourlife.activity.scan.ScanQRActivity;
import com.elrevex.atourlife.hybrid.HandleResult;
import com.elrevex.atourlife.hybrid.Handler;
import com.elrevex.atourlife.hybrid.HandlerMethond;
import com.elrevex.atourlife.hybrid.HybridEvent;
import com.elrevex.atourlife.hybrid.HybridModel;
import com.elrevex.atourlife.utils.LogUtils;

/**
 * 从H5 push到客户端的使用uri分发器，该分发器用于处理qrcode相关的事件
 * <p/>
 * scheme: "atourlife"
 * authority: "qrcode"
 *
 */
@Handler(authority = "qrcode", scheme = "atourlife")
public class QrcodeActionHandle {

    /**
     * 扫二维码
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return CONSUMED 拦截标示
     */
    @HandlerMethond(path = "/scan")
    public HandleResult gotoScan(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        if (context != null && hybridModel != null) {
            WebView webView = hybridEvent.getEventSource();
            // The intent is built from the WebView's context, while the launch goes through the
            // event context cast to Activity.
            Intent intent = new Intent(webView.getContext(),ScanQRActivity.class);
            // scanType is logged and then passed on as a raw string extra; an absent key gives a
            // null extra.
            LogUtils.v(hybridModel.getData().get("scanType"));
            intent.putExtra("scanType",hybridModel.getData().get("scanType"));
            ((Activity)context).startActivityForResult(intent,100);
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }
}
