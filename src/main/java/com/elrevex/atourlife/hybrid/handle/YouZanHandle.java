/*
 * Opens YouZanShopActivity with the url and title taken from the event's data map. It is
 * registered for the "atourlife" scheme with an empty authority and the path "youzan". It returns
 * NOT_CONSUME only when the context or model is missing.
 */
package com.elrevex.atourlife.hybrid.handle;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.elrevex.atourlife.activity.YouZanShopActivity;
import com.elrevex.atourlife.hybrid.HandleResult;
import com.elrevex.atourlife.hybrid.Handler;
import com.elrevex.atourlife.hybrid.HandlerMethond;
import com.elrevex.atourlife.hybrid.HybridEvent;
import com.elrevex.atourlife.hybrid.HybridModel;

@Handler(authority = "",scheme = "atourlife")
public class YouZanHandle {

    @HandlerMethond(path = "youzan")
    public HandleResult open(@NonNull HybridEvent hybridEvent){
        Context context = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        if(context == null || hybridModel == null)
            return HandleResult.NOT_CONSUME;

        // getData() must be non-null. Either value may be null, in which case the matching extra
        // is null and the activity sees no value.
        String url = (String) hybridModel.getData().get("url");
        String title = (String) hybridModel.getData().get("title");
        context.startActivity(new Intent(context, YouZanShopActivity.class)
                .putExtra("url",url)
                .putExtra("title",title));
        return HandleResult.CONSUMED;
    }
}
