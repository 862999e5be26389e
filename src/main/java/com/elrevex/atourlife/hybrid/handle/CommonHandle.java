/*
 * Handles the "common" authority's events. The statistics path copies activity tracking ids from
 * the page's data into the StatisticsHelper singleton and consumes the event. The UDID path adds
 * the device UUID to the page's own model and sends the whole model back to the WebView through
 * executeDoneJS.
 */
package com.elrevex.atourlife.hybrid.handle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.hybrid.HandleResult;
import com.elrevex.atourlife.hybrid.Handler;
import com.elrevex.atourlife.hybrid.HandlerMethond;
import com.elrevex.atourlife.hybrid.HybridEvent;
import com.elrevex.atourlife.hybrid.HybridModel;
import com.elrevex.atourlife.hybrid.WebViewHandler;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.DeviceUuidFactory;
import com.elrevex.atourlife.utils.GsonUtils;

import java.util.HashMap;

/**
 * 通用型H5事件处理器
 * <p/>
 * scheme: "atourlife"
 * authority: "common"
 */
@Handler(authority = "common", scheme = "atourlife")
public class CommonHandle {

    /**
     * 自定义事件埋点
     *
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return CONSUMED 拦截标示
     */
    @HandlerMethond(path = "/statistics")
    public HandleResult doStatistics(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        if (context != null && hybridEvent.getHybridModel() != null && hybridModel.getData() != null) {
            HashMap<String, String> values = hybridModel.getData();
            // Each of the three keys is optional and handled on its own; only keys present in this
            // event overwrite the helper's value, so an absent key leaves whatever was set before.
            if (values.containsKey(Constants.KEY_ACTIVITY_SOURCE)) {
                String activitySource = values.get(Constants.KEY_ACTIVITY_SOURCE);
                StatisticsHelper.getInstance().setActivitySource(activitySource);
            }
            if (values.containsKey(Constants.KEY_ACTIVITY_ID)) {
                String activeId = values.get(Constants.KEY_ACTIVITY_ID);
                StatisticsHelper.getInstance().setActiveId(activeId);
            }
            if (values.containsKey(Constants.KEY_IN_ACTIVITY_ID)) {
                String inactiveId = values.get(Constants.KEY_IN_ACTIVITY_ID);
                StatisticsHelper.getInstance().setInactiveId(inactiveId);
            }
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * 获取设备唯一安码
     *
     * @param hybridEvent 从H5 push过来的事件封装类
     * @return 不做消费标示
     */
    @HandlerMethond(path = "/UDID")
    public HandleResult getUDID(@NonNull final HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        // The data map is created up front so the UDID can be put into it even when the page sent
        // no data.
        if (hybridModel.getData() == null) {
            hybridModel.setData(new HashMap<String, String>());
        }
        if (context != null && hybridEvent.getHybridModel() != null && webView != null) {
            // The UDID is added to the model the page sent, and the whole model is serialized
            // back, so the page receives its own fields plus the new UDID entry.
            hybridModel.getData().put("UDID", DeviceUuidFactory.getInstance().getDeviceUuid());
            WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
        }
        return HandleResult.NOT_CONSUME;
    }
}
