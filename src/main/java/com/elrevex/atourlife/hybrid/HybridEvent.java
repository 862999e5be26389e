/*
 * Holder that HybridFactory.execute passes to a handler method. It bundles the source WebView, a
 * Context, extra arguments and a HybridModel, and each field stays null until its setter is
 * called.
 */
package com.elrevex.atourlife.hybrid;

import android.content.Context;
import android.webkit.WebView;

public class HybridEvent {

    private WebView eventSource;
    private Context eventContext;
    /**
     * Untyped extra arguments, so handlers must know what types and order to expect.
     */
    private Object[] eventExtras;
    private HybridModel hybridModel;

    public WebView getEventSource() {
        return eventSource;
    }

    public void setEventSource(WebView eventSource) {
        this.eventSource = eventSource;
    }

    public Context getEventContext() {
        return eventContext;
    }

    public void setEventContext(Context eventContext) {
        this.eventContext = eventContext;
    }

    public Object[] getEventExtras() {
        return eventExtras;
    }

    public void setEventExtras(Object[] eventExtras) {
        this.eventExtras = eventExtras;
    }

    public HybridModel getHybridModel() {
        return hybridModel;
    }

    public void setHybridModel(HybridModel hybridModel) {
        this.hybridModel = hybridModel;
    }

}
