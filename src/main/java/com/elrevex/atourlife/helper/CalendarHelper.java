/*
 * Looks up a holiday name for a millisecond timestamp. It formats the timestamp as a local
 * yyyy-MM-dd date and reads that date in a date-to-name map. The map is filled on the first lookup
 * from a JSON list of HolidayBean entries stored in shared preferences, and the singleton keeps it
 * for later calls.
 */
package com.elrevex.atourlife.helper;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elrevex.atourlife.base.AtourLifeApplication;
import com.elrevex.atourlife.bean.HolidayBean;
import com.elrevex.atourlife.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarHelper {

    private static CalendarHelper instance;
    private Map<String, String> holidayMap = new HashMap<>();

    /**
     * Creates the single instance on the first call and checks again inside the lock.
     */
    public static CalendarHelper getInstance() {
        if (instance == null) {
            synchronized (CalendarHelper.class) {
                if (instance == null) {
                    instance = new CalendarHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the stored name for the timestamp's local date, or an empty string when no entry
     * matches; for example, 0 in a UTC+8 zone formats to 1970-01-01.
     */
    public String getName(long time) {
        String name = "";
        String timeStr = getStrTime(String.valueOf(time));
        if (TextUtils.isEmpty(timeStr)) {
            name = "";
        }
        // An empty map reloads on every call, so when no holiday data is stored the preferences
        // are read each time.
        if (holidayMap.size() == 0) {
            initMap();
        }
        if (!TextUtils.isEmpty(holidayMap.get(timeStr))) {
            name = holidayMap.get(timeStr);
        }
        return name;
    }

    /**
     * 功能描述 : 将毫秒数（utc）转换为时间（本地时区）
     */
    public static String getStrTime(String cc_time) {

        // Formats in the device's default time zone; Long.valueOf throws NumberFormatException for
        // a non-numeric string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));
    }

    private void initMap() {
        Application mContext = AtourLifeApplication.get();
        SharedPreferences settings = mContext.getSharedPreferences("AlterSamplesList", mContext.MODE_PRIVATE);
        String json = settings.getString("alterSampleJson", null);
        // When no JSON is stored, the map stays empty.
        if (json != null) {
            List<HolidayBean> alterSampleList = GsonUtils.fromJson(json, new TypeToken<List<HolidayBean>>() {
            }.getType());

            for (int i = 0; i < alterSampleList.size(); i++) {
                // If two entries share a date, the later one overwrites the earlier one.
                holidayMap.put(alterSampleList.get(i).getDate(), alterSampleList.get(i).getName());
            }
        }
    }


}
