package com.elrevex.atourlife.activity.city;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.CityBean;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void searchingByPinyinAndTappingACityReturnsItAndKeepsIt() {
        SelectCityActivity activity = start();
        SearchView search = activity.findViewById(R.id.searchview);
        search.setQuery("hang", false);
        RecyclerView results = activity.findViewById(R.id.recy);
        api.await(() -> results.getAdapter().getItemCount() == 1 && texts(layout(results)).contains("杭州"));
        assertTrue(activity.findViewById(R.id.search_fragment).isShown());

        layout(results).getChildAt(0).performClick();

        assertEquals(132, shadowOf(activity).getResultCode());
        CityBean city = (CityBean) shadowOf(activity).getResultIntent().getSerializableExtra("CityBean");
        assertEquals("杭州", city.getCityName());
        assertEquals("杭州", PreferenceUtils.getString(Constants.USE_CITY, ""));
        assertTrue(PreferenceUtils.getString(Constants.USE_CITY_HISTORY, "").contains("杭州"));
    }

    @Test
    public void hotCitiesAndTheLastThreePicksShowNewestFirstAndThePlaceholderIsNoPick() {
        for (String city : new String[]{"成都", "西安", "长沙", "北京"}) {
            SelectCityActivity activity = start();
            tapText(activity, city);
            assertEquals(132, shadowOf(activity).getResultCode());
        }
        SelectCityActivity activity = start();
        List<String> shown = texts(layout(list(activity)));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("热门城市", "历史城市", "定位城市")));
        int history = shown.indexOf("历史城市");
        assertEquals(java.util.Arrays.asList("北京", "长沙", "西安"), shown.subList(history + 1, history + 4));

        String placeholder = shown.get(shown.indexOf("定位城市") + 1);
        assertTrue(placeholder, placeholder.startsWith("正在定位") || placeholder.startsWith("获取定位失败"));
        tapText(activity, placeholder);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedCityLoadSaysSo() {
        api.server().stop();
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        api.await(() -> "网络异常，请重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(texts(layout(list(activity))).contains("定位城市"));
    }

    private SelectCityActivity start() {
        ActivityController<SelectCityActivity> controller = Robolectric.buildActivity(SelectCityActivity.class).setup();
        SelectCityActivity activity = controller.get();
        api.await(() -> texts(layout(list(activity))).contains("B"));
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return ((IndexableLayout) activity.findViewById(R.id.indexableLayout)).getRecyclerView();
    }

    private static void tapText(Activity activity, String text) {
        RecyclerView list = layout(list(activity));
        for (TextView view : textViews(list, new ArrayList<>())) {
            if (text.equals(view.getText().toString()) && view.isShown()) {
                View target = view;
                while (!target.hasOnClickListeners()) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(list));
    }

    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(root, new ArrayList<>())) {
            if (view.isShown() && view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static List<TextView> textViews(View view, List<TextView> into) {
        if (view instanceof TextView) {
            into.add((TextView) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                textViews(group.getChildAt(i), into);
            }
        }
        return into;
    }
}
