/*
 * Holds analytics identifiers for one event: device id, element id, start and stop ids, a source
 * and a trace id. The trace id cannot be set from outside. Only setElementID regenerates it, as a
 * random UUID, and a private flag carries state from one call to the next. The order of
 * setElementID calls therefore decides which events share a trace id. The trace id is null until
 * the first setElementID call.
 */
package com.elrevex.atourlife.bean;

import java.util.UUID;

public class StatisticsBean {

    private String deviceId;

    private int elementID;

    private String activeId;//启动id

    private String inactiveId; //关闭id

    private String activitySource;//渠道活动来源

    private String traceId;//标记符


    public String getActivitySource() {
        return activitySource;
    }

    public void setActivitySource(String activitySource) {
        this.activitySource = activitySource;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getInactiveId() {
        return inactiveId;
    }

    public void setInactiveId(String inactiveId) {
        this.inactiveId = inactiveId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getElementID() {
        return elementID;
    }

    /**
     * True only right after an element id of 1, 2 or 5. It lets the single next call with another
     * id reuse that trace id.
     */
    private boolean traceChanged;

    /**
     * Example: ids 1, 3, 4 in turn give 1 a new trace A, 3 keeps A and clears the flag, and 4 gets
     * a new trace B. Ids 3 and 4 with no earlier 1, 2 or 5 each get a new trace. A run of 1 then 2
     * gives each a new trace, since 1, 2 and 5 always regenerate.
     */
    public void setElementID(int elementID) {

        // 判断是否需要重新生成traceId
        if(elementID == 1 || elementID == 2 || elementID == 5){
            traceChanged = true;
            setTraceId(UUID.randomUUID().toString());
        }else{
            if( ! traceChanged ){
                setTraceId(UUID.randomUUID().toString());
            }
            traceChanged = false;
        }


        this.elementID = elementID;
    }

    /**
     * Private so only setElementID can change the trace id, which keeps the flag and the id in
     * step.
     */
    private void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return traceId;
    }

}
