/*
 * Serves province, city and district lists from a JSON raw resource, which is parsed into a static
 * list on first use and kept for the life of the process. Both queries scan the whole list and
 * return a new list of the matches, in file order.
 */
package com.elrevex.atourlife.viewModel.cityPickView.dao;

import android.content.Context;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.viewModel.cityPickView.model.RegionInfo;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取随应用发布的省市区数据（res/raw/regions.json），首次读取后缓存在内存中。
 */
public class RegionDAO {

    /**
     * Set by getRegions and never cleared, so every caller shares the same parsed objects.
     */
    private static List<RegionInfo> sRegions;

    private RegionDAO() {
    }

    /**
     * 按级别取地区：1 省，2 市，3 区
     */
    public static List<RegionInfo> getProvenceOrCity(Context context, int level) {
        ArrayList<RegionInfo> result = new ArrayList<>();
        for (RegionInfo info : getRegions(context)) {
            if (info.getLevel() == level) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * 取某个地区的下一级地区
     */
    public static List<RegionInfo> getProvenceOrCityOnParent(Context context, int parentId) {
        ArrayList<RegionInfo> result = new ArrayList<>();
        for (RegionInfo info : getRegions(context)) {
            if (info.getParentId() == parentId) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Synchronized, so that concurrent first calls read and parse the file only once. A read
     * failure becomes an unchecked IllegalStateException, and a later call tries again.
     */
    private static synchronized List<RegionInfo> getRegions(Context context) {
        if (sRegions == null) {
            try (InputStream in = context.getResources().openRawResource(R.raw.regions)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                // Copies the stream in 4 KB chunks and decodes all bytes as UTF-8 at once, so
                // multibyte characters split across chunks stay whole.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                sRegions = GsonUtils.fromJson(out.toString("UTF-8"), new TypeToken<List<RegionInfo>>() {
                }.getType());
            } catch (IOException e) {
                throw new IllegalStateException("地区数据读取失败", e);
            }
        }
        return sRegions;
    }
}
