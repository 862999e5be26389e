/*
 * Stand-in for TinyPinyin's Chinese city lexicon (com.github.promeg.tinypinyin.lexicons.android.cncity),
 * which no registry here serves: only the members that the app uses.
 */
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Place names whose characters are read differently from their most common reading.
 * A small built-in list; the app layers its own entries on top with Pinyin.add.
 */
public final class CnCityDict extends PinyinMapDict {

    private static volatile CnCityDict instance;

    private final Map<String, String[]> mapping;

    private CnCityDict() {
        Map<String, String[]> map = new HashMap<>();
        map.put("重庆", new String[]{"CHONG", "QING"});
        map.put("长沙", new String[]{"CHANG", "SHA"});
        map.put("长春", new String[]{"CHANG", "CHUN"});
        map.put("长治", new String[]{"CHANG", "ZHI"});
        map.put("成都", new String[]{"CHENG", "DU"});
        map.put("厦门", new String[]{"XIA", "MEN"});
        map.put("蚌埠", new String[]{"BENG", "BU"});
        map.put("六安", new String[]{"LU", "AN"});
        map.put("铅山", new String[]{"YAN", "SHAN"});
        map.put("东阿", new String[]{"DONG", "E"});
        map.put("洪洞", new String[]{"HONG", "TONG"});
        map.put("浚县", new String[]{"XUN", "XIAN"});
        map.put("莎车", new String[]{"SHA", "CHE"});
        map.put("番禺", new String[]{"PAN", "YU"});
        map.put("都匀", new String[]{"DU", "YUN"});
        map.put("丰都", new String[]{"FENG", "DU"});
        mapping = Collections.unmodifiableMap(map);
    }

    /**
     * The context is not used here. The library uses it to read its much longer list from the
     * app's assets.
     */
    public static CnCityDict getInstance(Context context) {
        if (instance == null) {
            synchronized (CnCityDict.class) {
                if (instance == null) {
                    instance = new CnCityDict();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return mapping;
    }
}
