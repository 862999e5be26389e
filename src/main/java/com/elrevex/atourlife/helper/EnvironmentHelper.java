/*
 * Caches a list of EnvironmentBean in a static field and loads it on first use from a JSON
 * preference. If that preference is missing, it falls back to the R.string.env resource. Every
 * list that is accepted is written back to preferences as JSON.
 */
package com.elrevex.atourlife.helper;

import android.text.TextUtils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.base.AtourLifeApplication;
import com.elrevex.atourlife.bean.EnvironmentBean;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class EnvironmentHelper {

    private static List<EnvironmentBean> environmentBeans;
    private static final String ENVIRONMENT_JSON = "environment_json";

    private static void loadData() {
        // When no preference is stored, the bundled env string is parsed instead, and the first
        // successful load saves it as the preference.
        String json = PreferenceUtils.getString(ENVIRONMENT_JSON,AtourLifeApplication.get().getResources().getString(R.string.env));
        if (!TextUtils.isEmpty(json)) {
            environmentBeans = GsonUtils.fromJson(json, new TypeToken<List<EnvironmentBean>>() {
            }.getType());
            if (environmentBeans != null) {
                // Reassigns the same list and persists it.
                setEnvironmentBeans(environmentBeans);
            }
        }
    }

    public static List<EnvironmentBean> getEnvironmentBeans() {
        // If loading yields null, each later call tries the load again.
        if (environmentBeans == null) {
            loadData();
        }
        return environmentBeans;
    }

    public static void setEnvironmentBeans(List<EnvironmentBean> environmentBeans) {
        // A null list is ignored, and the cache and preference stay unchanged.
        if (environmentBeans == null) {
            return;
        }
        EnvironmentHelper.environmentBeans = environmentBeans;
        PreferenceUtils.edit().putString(ENVIRONMENT_JSON, GsonUtils.toJson(EnvironmentHelper.environmentBeans)).apply();
    }
}
