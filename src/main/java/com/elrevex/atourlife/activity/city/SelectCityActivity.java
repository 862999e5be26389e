/*
 * Lets the user pick a destination city from an indexed list and hands the choice back to the
 * screen that opened it. init() sets up the list, then getCityData() loads all cities and hot
 * cities; on success it adds header rows for hot cities and recent history. Every outcome of that
 * request adds a location header, which initCurrentCity() fills in when the location lookup
 * reports back. A tap goes through onItemClick, which saves the city as current, moves it to the
 * end of the stored history and finishes with the entity in the result intent. Typing in the
 * search view shows a search fragment over the list and passes each change to it.
 */
package com.elrevex.atourlife.activity.city;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.adapter.CityAdapter;
import com.elrevex.atourlife.adapter.HotCityAdapter;
import com.elrevex.atourlife.api.IndexService;
import com.elrevex.atourlife.bean.CityBean;
import com.elrevex.atourlife.bean.CityList;
import com.elrevex.atourlife.bean.CityThreeBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.InputMethod;
import com.elrevex.atourlife.utils.LocationManager;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.utils.RecyclerViewDivider;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 选择城市页面
 */
public class SelectCityActivity extends BaseActivity {

    @BindView(R.id.searchview)
    SearchView mSearchView;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    /**
     * Search results fragment declared in the layout; it is hidden except while the query holds
     * non-blank text.
     */
    private SearchFragment mSearchFragment;
    /**
     * Full city list from the server; it is set only when the reply is marked successful.
     */
    private List<CityBean> mDatas;
    private CityAdapter adapter;
    /**
     * Rows of the location header: one row holding one placeholder city, whose name the location
     * callbacks overwrite in place.
     */
    private List<CityThreeBean> gpsCity;
    /**
     * Adapter that shows gpsCity; it must be notified after gpsCity changes so the header redraws.
     */
    private HotCityAdapter gpsHeaderAdapter;
    /**
     * Created only when the city request finishes, so it can still be null in onDestroy.
     */
    private LocationManager locationManager;

    @Override
    protected int provideRootLayout() {
        return R.layout.select_city_activity;
    }

    @Override
    protected void init() {
        setTitle(R.string.search_goal);
        mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);

        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        indexableLayout.getRecyclerView().addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 4, ContextCompat.getColor(this, R.color.color_e5e5e5)));
        adapter = new CityAdapter(this);
        indexableLayout.setAdapter(adapter);
        indexableLayout.showAllLetter(false);
        indexableLayout.setCompareMode(0);

        getCityData();
        initListener();
        initSearch();
        handlePinyin();
    }

    // 处理汉字转拼音需要注意的部分中文
    private void handlePinyin() {
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        Pinyin.add(new PinyinMapDict() {
            @Override
            public Map<String, String[]> mapping() {
                HashMap<String, String[]> map = new HashMap<>();
                map.put("柞水", new String[]{"ZHA", "SHUI"});
                map.put("六合", new String[]{"LU", "HE"});
                map.put("筠连", new String[]{"JUN", "LIAN"});
                map.put("江都", new String[]{"JIANG", "DU"});
                map.put("柏乡", new String[]{"BAI", "XIANG"});
                map.put("长阳", new String[]{"CHANG", "YANG"});
                map.put("长春", new String[]{"CHANG", "CHUN"});
                map.put("长白", new String[]{"CHANG", "BAI"});
                map.put("成都", new String[]{"CHENG", "DU"});
                map.put("闵行", new String[]{"MIN", "HANG"});
                map.put("新都", new String[]{"XIN", "DU"});
                map.put("天长", new String[]{"TIAN", "CHANG"});
                map.put("番禺", new String[]{"PAN", "YU"});
                map.put("都匀", new String[]{"DU", "YUN"});
                map.put("长垣", new String[]{"CHANG", "YUAN"});
                map.put("长治县", new String[]{"CHANG", "ZHI", "XIAN"});
                map.put("武都", new String[]{"WU", "DU"});
                map.put("沈丘", new String[]{"CHEN", "QIU"});
                map.put("温宿", new String[]{"WEN", "XIU"});
                map.put("蚌埠", new String[]{"BENG", "BU"});
                map.put("长顺", new String[]{"CHANG", "SHUN"});
                map.put("泌阳", new String[]{"BI", "YANG"});
                map.put("莘县", new String[]{"SHEN", "XIAN"});
                map.put("大埔", new String[]{"DA", "BU"});
                map.put("塔什库尔干", new String[]{"TA", "SHI", "KU", "ER", "GAN"});
                map.put("三都", new String[]{"SAN", "DU"});
                map.put("盐都", new String[]{"YAN", "DU"});
                map.put("子长", new String[]{"ZI", "CHANG"});
                map.put("于都", new String[]{"YU", "DU"});
                map.put("民乐", new String[]{"MIN", "YUE"});
                map.put("花都", new String[]{"HUA", "DU"});
                map.put("商都", new String[]{"SHANG", "DU"});
                map.put("都昌", new String[]{"DU", "CHANG"});
                map.put("克什克腾旗", new String[]{"KE", "SHI", "KE", "TENG", "QI"});
                map.put("延长", new String[]{"YAN", "CHANG"});
                map.put("长白山", new String[]{"CHANG", "BAI", "SHAN"});
                map.put("宁都", new String[]{"NING", "DU"});
                map.put("曾母暗沙", new String[]{"ZENG", "MU", "AN", "SHA"});
                map.put("南乐", new String[]{"NAN", "YUE"});
                map.put("长武", new String[]{"CHANG", "WU"});
                map.put("长宁", new String[]{"CHANG", "NING"});
                map.put("长安", new String[]{"CHANG", "AN"});
                map.put("重庆", new String[]{"CHONG", "QING"});
                map.put("行唐", new String[]{"HANG", "TANG"});
                map.put("伽师", new String[]{"GA", "SHI"});
                map.put("长寿", new String[]{"CHANG", "SHOU"});
                map.put("绥棱", new String[]{"SUI", "LING"});
                map.put("长汀", new String[]{"CHANG", "TING"});
                map.put("繁峙", new String[]{"FAN", "SHI"});
                map.put("长沙", new String[]{"CHANG", "SHA"});
                map.put("长岛", new String[]{"CHANG", "DAO"});
                map.put("厦门", new String[]{"XIA", "MEN"});
                map.put("长岭", new String[]{"CHANG", "LING"});
                map.put("长泰", new String[]{"CHANG", "TAI"});
                map.put("尉犁", new String[]{"YU", "LI"});
                map.put("六安", new String[]{"LU", "AN"});
                map.put("八宿", new String[]{"BA", "XIU"});
                map.put("长海", new String[]{"CHANG", "HAI"});
                map.put("牟平", new String[]{"MU", "PING"});
                map.put("阿图什", new String[]{"A", "TU", "SHI"});
                map.put("长治市", new String[]{"CHANG", "ZHI", "SHI"});
                map.put("长清", new String[]{"CHANG", "QING"});
                map.put("长丰", new String[]{"CHANG", "FENG"});
                map.put("长乐", new String[]{"CHANG", "LE"});
                map.put("丰都", new String[]{"FENG", "DU"});
                map.put("喀什", new String[]{"KA", "SHI"});
                map.put("桐柏", new String[]{"TONG", "BAI"});
                map.put("乐清", new String[]{"YUE", "QING"});
                map.put("中牟", new String[]{"ZHONG", "MU"});
                map.put("什邡", new String[]{"SHI", "FANG"});
                map.put("乌什", new String[]{"WU", "SHI"});
                map.put("都安", new String[]{"DU", "AN"});
                map.put("乐亭", new String[]{"LAO", "TING"});
                map.put("吴堡", new String[]{"WU", "BU"});
                map.put("那曲", new String[]{"NA", "QU"});
                map.put("单县", new String[]{"SHAN", "XIAN"});
                map.put("那坡", new String[]{"NA", "PO"});
                map.put("且末", new String[]{"JU", "MO"});
                map.put("长兴", new String[]{"CHANG", "XING"});
                map.put("弓长岭", new String[]{"GONG", "CHANG", "LING"});
                map.put("昌都", new String[]{"CHANG", "DU"});
                map.put("猇亭", new String[]{"XIAO", "TING"});
                map.put("涡阳", new String[]{"GUO", "YANG"});
                map.put("犍为", new String[]{"QIAN", "WEI"});
                map.put("望都", new String[]{"WANG", "DU"});
                map.put("略阳", new String[]{"LUE", "YANG"});
                map.put("双柏", new String[]{"SHUANG", "BAI"});
                map.put("长沙县", new String[]{"CHANG", "SHA", "XIAN"});
                map.put("新乐", new String[]{"XIN", "YUE"});
                map.put("长葛", new String[]{"CHANG", "GE"});
                map.put("错那", new String[]{"CUO", "NA"});
                map.put("都江堰", new String[]{"DU", "JIANG", "YAN"});
                map.put("浪卡子", new String[]{"LANG", "QIA", "ZI"});
                map.put("荥阳", new String[]{"XING", "YANG"});
                map.put("碌曲", new String[]{"LU", "QU"});
                map.put("黄陂", new String[]{"HUANG", "PI"});
                map.put("都兰", new String[]{"DU", "LAN"});

                return map;
            }
        });
    }

    private void initListener() {
        // Only content rows lead to a choice; the empty title listener makes taps on index titles
        // do nothing.
        adapter.setOnItemContentClickListener((v, originalPosition, currentPosition, entity) -> onItemClick(entity));
        adapter.setOnItemTitleClickListener((v, currentPosition, indexTitle) -> {
        });
    }

    public void onItemClick(CityBean entity) {
        // The keyboard is closed first so it does not stay open once the activity finishes.
        if (InputMethod.isOpenInput(this)) {
            InputMethod.closeInput(this, mSearchView);
        }
        // 定位状态提示项不可选择
        if (entity.getCityName().equalsIgnoreCase("正在定位...") ||
                entity.getCityName().equalsIgnoreCase("暂无定位城市") ||
                entity.getCityName().equalsIgnoreCase("获取定位失败，请选择您的目的地") ||
                entity.getCityName().equalsIgnoreCase("您未开启定位，请前往设置允许亚朵访问位置")) {
                return;
        }
        // The chosen name is saved as the current city before the history list is rewritten.
        PreferenceUtils.edit().putString(Constants.USE_CITY, entity.getCityName()).apply();

        // History is a JSON list in preferences; an empty value or the literal text "null" means
        // there is no history yet, and a new empty list is used.
        String history = PreferenceUtils.getString(Constants.USE_CITY_HISTORY, "");
        List<CityBean> cityHistory = new ArrayList<>();
        if (!StringUtils.isEmpty(history) && !history.equalsIgnoreCase("null")) {
            Type type = new TypeToken<List<CityBean>>() {
            }.getType();
            cityHistory = GsonUtils.fromJson(history, type);
            // Drops an earlier entry with the same name so each city is stored once; the loop
            // stops right after the removal.
            for (CityBean cityBean : cityHistory) {
                if (cityBean.getCityName().equals(entity.getCityName())) {
                    cityHistory.remove(cityBean);
                    break;
                }
            }
        }
        // The newest pick always goes to the end, e.g. history [A, B] plus a new pick A becomes
        // [B, A]. getCityData reverses this to show the newest first.
        cityHistory.add(entity);
        PreferenceUtils.edit().putString(Constants.USE_CITY_HISTORY, GsonUtils.toJson(cityHistory)).apply();
        Intent intent = new Intent();
        // The entity goes into the result under the key CityBean's simple class name, with result
        // code 132.
        intent.putExtra(CityBean.class.getSimpleName(), entity);
        setResult(132, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // locationManager stays null until the city request has finished, so the lookup is stopped
        // only if it was started.
        if (locationManager != null) {
            locationManager.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 初始化定位数据
     */
    private void initCurrentCity() {
        locationManager = new LocationManager(this, new LocationManager.LocationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFindLocation(AMapLocation aMapLocation) {
                // Only the placeholder's name changes, from "正在定位..." to the located city; the row
                // object itself is kept.
                gpsCity.get(0).getList().get(0).setCityName(aMapLocation.getCity());
                gpsHeaderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFindLocationFail(AMapLocation aMapLocation) {
                // Error code 12 gets the prompt to allow location access; any other failure gets
                // the prompt to choose a destination. Both texts are unselectable in onItemClick.
                if (aMapLocation.getErrorCode() == 12) {
                    gpsCity.get(0).getList().get(0).setCityName("您未开启定位，请前往设置允许亚朵访问位置");
                } else {
                    gpsCity.get(0).getList().get(0).setCityName("获取定位失败，请选择您的目的地");
                }
                gpsHeaderAdapter.notifyDataSetChanged();
            }
        });
        locationManager.onStartLocation(true);
    }

    /**
     * 收集城市数据，添加索引
     */
    private void getCityData() {
        RetrofitUtils.create(IndexService.class).GetCityData().
                compose(IoMainTransformer.create(this)).
                compose(ProgressTransformer.create(this)).
                subscribe(cityList -> {
                    if (cityList.isSuccessful()) {
                        mDatas = cityList.getResult().getCityList();
                        adapter.setDatas(mDatas, datas -> {});
                        indexableLayout.setOverlayStyle_MaterialDesign(Color.GRAY);
                        // 添加header
                        List<CityBean> cityBeanList = cityList.getResult().getHotCityList();// 热门城市数组
                        // Hot cities are packed three per row: seven cities give rows of 3, 3 and
                        // 1, and the last short row is flushed by the size == i + 1 check.
                        List<CityThreeBean> cityThreeBeenList = new ArrayList<>();// 热门城市重新定义的数组
                        CityThreeBean mCityThreeBean = new CityThreeBean();
                        for (int i = 0; i < cityBeanList.size(); i++) {
                            CityBean mCityBean = cityBeanList.get(i);
                            // Each new holder starts with a null list, so the list is created on
                            // its first add.
                            if (mCityThreeBean.getList() == null) {
                                mCityThreeBean.setList(new ArrayList<>());
                            }
                            mCityThreeBean.getList().add(mCityBean);
                            if (mCityThreeBean.getList() != null && mCityThreeBean.getList().size() >= 3 ||
                                    cityBeanList.size() == i + 1) {// 每三个城市添加到集合中
                                cityThreeBeenList.add(mCityThreeBean);
                                mCityThreeBean = new CityThreeBean();
                            }
                        }
                        // An empty hot city list gives no rows, so no hot header is added.
                        if (cityThreeBeenList.size() > 0) { // 判断是否有热点城市，有则添加到列表中
                            HotCityAdapter hotHeaderAdapter = new HotCityAdapter(this, "热", "热门城市", cityThreeBeenList);
                            indexableLayout.addHeaderAdapter(hotHeaderAdapter);
                        }

                        //历史城市
                        String history = PreferenceUtils.getString(Constants.USE_CITY_HISTORY, "");
                        if (!StringUtils.isEmpty(history) && !history.equalsIgnoreCase("null")) {
                            Type type = new TypeToken<List<CityBean>>() {
                            }.getType();
                            List<CityBean> cityHistory = GsonUtils.fromJson(history, type);
                            // History is stored oldest first, so reversing puts the newest pick
                            // first.
                            Collections.reverse(cityHistory);
                            // 对集合进行转换
                            List<CityThreeBean> mCityList = new ArrayList<>();
                            CityThreeBean mCityThreeBeanForHistory = new CityThreeBean();
                            // subList keeps at most three entries in one row, e.g. stored [A, B,
                            // C, D] becomes D, C, B after the reverse and the cut.
                            mCityThreeBeanForHistory.setList(cityHistory.subList(0, cityHistory.size() <= 3 ? cityHistory.size() : 3));
                            mCityList.add(mCityThreeBeanForHistory);
                            // 得到集合添加到列表中
                            HotCityAdapter hotCityAdapter = new HotCityAdapter(this, "历", "历史城市", mCityList);
                            indexableLayout.addHeaderAdapter(hotCityAdapter);
                        }

                        // GPS城市
                        gpsCity = iniyGPSCityDatas();
                        gpsHeaderAdapter = new HotCityAdapter(this, "定", "定位城市", gpsCity);
                        indexableLayout.addHeaderAdapter(gpsHeaderAdapter);
                        // Locating starts only after gpsCity and gpsHeaderAdapter are set, since
                        // its callbacks write into them.
                        initCurrentCity();
                    } else {
                        ToastUtils.show(SelectCityActivity.this, cityList.getErr_msg());
                        // 定位城市，默认加载
                        gpsCity = iniyGPSCityDatas();
                        gpsHeaderAdapter = new HotCityAdapter(this, "定", "定位城市", gpsCity);
                        indexableLayout.addHeaderAdapter(gpsHeaderAdapter);
                        initCurrentCity();
                    }
                }, error -> {
                    ToastUtils.show(SelectCityActivity.this, "网络异常，请重试");
                    // 定位城市，默认加载
                    gpsCity = iniyGPSCityDatas();
                    gpsHeaderAdapter = new HotCityAdapter(this, "定", "定位城市", gpsCity);
                    indexableLayout.addHeaderAdapter(gpsHeaderAdapter);
                    initCurrentCity();
                });
    }

    // 初始化搜索框扩展控件
    private void initSearch() {
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }
                }
                mSearchFragment.searchKeywords(newText);
                return false;
            }
        });
    }

    /*******************************定位********************************/
    private List<CityThreeBean> iniyGPSCityDatas() {
        List<CityThreeBean> mCityThreeBeen = new ArrayList<>();
        List<CityBean> mCityList = new ArrayList<>();
        CityBean mCityBean = new CityBean();
        mCityBean.setCityName("正在定位...");
        mCityList.add(mCityBean);
        CityThreeBean mCityThreeBean = new CityThreeBean();
        mCityThreeBean.setList(mCityList);
        mCityThreeBeen.add(mCityThreeBean);
        return mCityThreeBeen;
    }

    // 如果搜索状态开启，点击返回时关闭搜索框
    @Override
    public void onBackPressed() {
        if (!mSearchFragment.isHidden()) {
            // The false argument clears the text without submitting it.
            mSearchView.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getPageId() {
        return 2;
    }
}
