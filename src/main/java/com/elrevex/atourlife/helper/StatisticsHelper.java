/*
 * Holds one lazily created StatisticsBean carrying the device UUID, an activity source and active
 * and inactive IDs. Each setter creates the bean with defaults only when it is missing and then
 * changes one field, so values from earlier setters are kept. restoreDefault always replaces the
 * bean and clears them.
 */
package com.elrevex.atourlife.helper;

import com.elrevex.atourlife.bean.StatisticsBean;
import com.elrevex.atourlife.utils.DeviceUuidFactory;
import com.elrevex.atourlife.utils.LogUtils;

/**
 * Desc: 业绩统计帮助类
 */

public class StatisticsHelper {

    private StatisticsBean mStatisticsBean;
    private static final String ACTIVITY_SOURCE_DEFAULT = "ydaandroid";
    private static StatisticsHelper mInstance;

    /**
     * Creates the instance on first use without locking.
     */
    public static StatisticsHelper getInstance() {
        if (mInstance == null) {
            mInstance = new StatisticsHelper();
        }
        return mInstance;
    }

    public StatisticsBean getStatistics() {
        // Reading before any setter builds the default bean: source "ydaandroid" and empty IDs.
        if (mStatisticsBean == null) {
            restoreDefault();
        }
        return mStatisticsBean;
    }

    public void setActivitySource(String activitySource) {
        // reset only fills in a missing bean and does not clear fields already set; for example,
        // setActiveId("a") followed by setActivitySource("b") keeps activeId "a".
        reset();
        mStatisticsBean.setActivitySource(activitySource);
    }

    public void setActiveId(String activeId) {
        reset();
        mStatisticsBean.setActiveId(activeId);
    }

    public void setInactiveId(String inactiveId) {
        reset();
        mStatisticsBean.setInactiveId(inactiveId);
    }

    public void restoreDefault() {
        LogUtils.d("重置业绩统计");
        // Unlike reset, this always discards the current bean.
        mStatisticsBean = new StatisticsBean();
        mStatisticsBean.setDeviceId(DeviceUuidFactory.getInstance().getDeviceUuid());
        mStatisticsBean.setActiveId("");
        mStatisticsBean.setActivitySource(ACTIVITY_SOURCE_DEFAULT);
        mStatisticsBean.setInactiveId("");
    }

    private void reset() {
        if (mStatisticsBean == null) {
            mStatisticsBean = new StatisticsBean();
            mStatisticsBean.setDeviceId(DeviceUuidFactory.getInstance().getDeviceUuid());
            mStatisticsBean.setActiveId("");
            mStatisticsBean.setActivitySource(ACTIVITY_SOURCE_DEFAULT);
            mStatisticsBean.setInactiveId("");
        }
    }

}
