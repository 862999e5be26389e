/*
 * Answers a page's location request asynchronously. The handler starts a LocationManager lookup
 * and returns NOT_CONSUME at once. Later the listener writes either coordinates and address
 * fields, or an error, into the same model and sends it back to the WebView through executeDoneJS.
 * The model and WebView are final so the anonymous listener can still reach them after the method
 * has returned.
 */
package com.elrevex.atourlife.hybrid.handle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.elrevex.atourlife.hybrid.ErrorModel;
import com.elrevex.atourlife.hybrid.HandleResult;
import com.elrevex.atourlife.hybrid.Handler;
import com.elrevex.atourlife.hybrid.HandlerMethond;
import com.elrevex.atourlife.hybrid.HybridEvent;
import com.elrevex.atourlife.hybrid.HybridModel;
import com.elrevex.atourlife.hybrid.WebViewHandler;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.LocationManager;

import java.util.HashMap;

/**
 * 从H5 push到客户端的使用uri分发器，该分发器用于处理location相关的事件
 * <p/>
 * scheme: "atourlife"
 * authority: "location"
 */
@Handler(authority = "location", scheme = "atourlife")
public class LocationActionHandle {
    /**
     * 获取当前地址，结果异步回传给H5
     *
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return 不做消费标示
     */
    @HandlerMethond(path = "/location")
    public HandleResult onLocation(@NonNull final HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        final HybridModel model = hybridEvent.getHybridModel();
        final WebView webView = hybridEvent.getEventSource();
        // The map is created before the lookup starts so the success callback can put into it
        // without its own null check.
        if (model.getData() == null) {
            model.setData(new HashMap<String, String>());
        }
        if (context != null && hybridEvent.getHybridModel() != null && webView != null) {
            // The listener keeps references to model and webView; the reply goes out whenever
            // LocationManager calls back, possibly well after this method has returned.
            new LocationManager(context, new LocationManager.LocationListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFindLocation(AMapLocation aMapLocation) {
                    // Status 1 marks success. Coordinates become strings because the data map
                    // holds only strings, e.g. 31.23 becomes "31.23".
                    model.setStatus(1);
                    model.getData().put("latitude", String.valueOf(aMapLocation.getLatitude()));
                    model.getData().put("longitude", String.valueOf(aMapLocation.getLongitude()));
                    model.getData().put("country", aMapLocation.getCountry());
                    model.getData().put("province", aMapLocation.getProvince());
                    model.getData().put("city", aMapLocation.getCity());
                    model.getData().put("district", aMapLocation.getDistrict());
                    model.getData().put("street", aMapLocation.getStreet());
                    WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(model));
                }

                @Override
                public void onFindLocationFail(AMapLocation aMapLocation) {
                    // Status 0 marks failure. The AMapLocation error code and message go into an
                    // ErrorModel attached to the model, and the data map is sent back without
                    // location fields.
                    model.setStatus(0);
                    ErrorModel errorModel = new ErrorModel();
                    errorModel.setErrorCode(aMapLocation.getErrorCode());
                    errorModel.setErrorMsg(aMapLocation.getErrorInfo());
                    model.setError(errorModel);
                    WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(model));
                }
            }).onStartLocation(true);
        }
        return HandleResult.NOT_CONSUME;
    }

}
