/*
 * Loads and shows a pull-to-refresh hotel list for one city and stay dates, after one location
 * attempt on start. init reads the city and dates from the Intent, sets up the list and starts
 * LocationManager. Its callbacks settle cityName and call refreshData, which queries HotelService
 * and fills either the adapter or the empty view. Picking a city (request 100) or returning from
 * request 104 loads the list again, and back returns the city with result 107. isShowDistance
 * tells HotelAdapter whether distances apply. When location fails without a city,
 * requestLocationPermission and the EasyPermissions callbacks retry location, show
 * PermissionDialog or close the screen.
 */
package com.elrevex.atourlife.activity.hotel;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.city.SelectCityActivity;
import com.elrevex.atourlife.activity.dialog.PermissionDialog;
import com.elrevex.atourlife.adapter.HotelAdapter;
import com.elrevex.atourlife.api.HotelService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.CityBean;
import com.elrevex.atourlife.bean.hotel.HotelBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.LocationManager;
import com.elrevex.atourlife.utils.LogUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述： 酒店列表
 */
public class HotelListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        EasyPermissions.PermissionCallbacks, HotelAdapter.CityLocationCallBack {
    /**
     * Bound by HotelListActivity_ViewBinding. It shows cityName on every refreshData, and tapping
     * it opens SelectCityActivity through OnClick.
     */
    @BindView(R.id.hotel_list_city_name)
    TextView hotelListCityName;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /* 空布局*/
    private AtourEmptyView emptyView = null;
    // 数据适配器
    private HotelAdapter mAdapter;
    // 日期数据
    private String start_time, end_time;
    // 当前城市
    private String currentCity = "";
    // 城市名称
    private String cityName = "";
    // 经度
    private String longitude;
    // 纬度
    private String latitude;
    // 是否有定位
    private boolean isLocation = true;


    @Override
    protected int provideRootLayout() {
        return R.layout.hotel_list_activity;
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected void init() {
        // 获取传递的信息
        cityName = getIntent().getStringExtra("cityName");
        // The stay dates are sent unchanged with every hotel-list request and forwarded to
        // HotelDetailActivity when a row is tapped.
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");

        // 设置城市ID
        setCityId(cityName);

        swipeLayout.setOnRefreshListener(this);// 监听 SwipeRefreshLayout状态改变
        rvList.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));//定义刷新进度条的颜色
        swipeLayout.setEnabled(true);
        emptyView = new AtourEmptyView(this);
        // The adapter and empty view must exist before location starts, because both location
        // callbacks can reach refreshData, which writes into mAdapter and emptyView.
        initAdapter();

        // No data is requested until one of these callbacks runs, so the first load always waits
        // for a location success or failure.
        locationManager = new LocationManager(this, new LocationManager.LocationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFindLocation(AMapLocation aMapLocation) {
                // If the caller passed a city and the located city does not contain its name,
                // distances are turned off. isLocation is set back to true when a city is picked.
                if (!StringUtils.isEmpty(cityName)) {
                    if (!aMapLocation.getCity().contains(cityName)) {
                        isLocation = false;
                    }
                }

                // currentCity always records the located city, even when a different cityName was
                // passed in, so that refreshData and isShowDistance can compare the two.
                currentCity = aMapLocation.getCity();
                if (StringUtils.isEmpty(cityName)) {
                    cityName = aMapLocation.getCity();
                }
                // refreshData overwrites both values before building the request, using either "0"
                // or the coordinates stored in PreferenceUtils, so these assignments do not reach
                // the query.
                longitude = String.valueOf(aMapLocation.getLongitude());
                latitude = String.valueOf(aMapLocation.getLatitude());

                refreshData();
            }

            @Override
            public void onFindLocationFail(AMapLocation aMapLocation) {
                // The code is kept in a field because requestLocationPermission reads it again,
                // including when EasyPermissions calls that method after a grant.
                _errorCode = aMapLocation.getErrorCode();
                // Without a city there is nothing to query, so the permission path runs when the
                // permission is missing or the code is 13 or 6; other failures are not retried at
                // once. With a city the list still loads, and coordinates go out as "0"
                // unless an earlier fix set currentCity to the same name.
                if (StringUtils.isEmpty(cityName)) {
                    if (!EasyPermissions.hasPermissions(HotelListActivity.this, PERMISSIONS_LOCATION) || _errorCode == 13 || _errorCode == 6) {
                        requestLocationPermission();
                    }
                } else {
                    refreshData();
                }
            }
        });
        // The outcome arrives in onFindLocation or onFindLocationFail; requests 104 and a
        // permission grant start the same call again.
        locationManager.onStartLocation(true);
    }

    private void initAdapter() {
        mAdapter = new HotelAdapter(this);
        mAdapter.bindToRecyclerView(rvList);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's chainId and smart-hotel flag, plus the same stay dates, are
                // what HotelDetailActivity receives.
                HotelBean hotelBean = mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("chainId", hotelBean.getChainId());
                intent.putExtra("start_time", start_time);
                intent.putExtra("end_time", end_time);
                intent.putExtra("isSmartHotel",hotelBean.isSmartHotel());
                startActivity(HotelDetailActivity.class, intent);
            }
        });
    }


    // 设置页尾
    private void setFooterView(RecyclerView view) {
        // The footer is inflated with attachToRoot false, so the adapter rather than rvList holds
        // it; it is set after each non-empty result.
        View footer = LayoutInflater.from(this).inflate(R.layout.footer, view, false);
        mAdapter.setFooterView(footer);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Coordinates are only sent for the located city. When cityName differs from currentCity,
        // both go out as "0"; otherwise the saved preference values are used. Example: located
        // city A, picked city B gives a request with B, "0", "0"; picking A again sends the stored
        // coordinates.
        hotelListCityName.setText(cityName);
        if (!currentCity.equals(cityName)) {
            longitude = "0";
            latitude = "0";
        } else {
            latitude = PreferenceUtils.getString(Constants.LOCATION_LATITUDE, "");
            longitude = PreferenceUtils.getString(Constants.LOCATION_LONGITTUDE, "");
        }
        // Each call starts a new request; the Observer ignores the Disposable it receives in
        // onSubscribe, so nothing here cancels it.
        RetrofitUtils.create(HotelService.class)
                .GetHotelList(cityName, longitude, latitude, "", start_time, end_time)
                .compose(IoMainTransformer.<ApiModel<List<HotelBean>>>create(this))
                .compose(ProgressTransformer.<ApiModel<List<HotelBean>>>create(this, "正在加载..."))
                .subscribe(new Observer<ApiModel<List<HotelBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<HotelBean>> result) {
                        List<HotelBean> dataList = result.getResult();
                        // Rows are shown only when err_code is 0 and the list has at least one
                        // hotel. A non-zero code, a null list or an empty list all lead to the
                        // empty view.
                        if (result.getErr_code() == 0 && dataList != null && !dataList.isEmpty()) {
                            mAdapter.setNewData(dataList);
                            setFooterView(rvList);
                        } else {
                            // Setting the empty view and then clearing the data makes the adapter
                            // display it. The icon and message depend only on network
                            // connectivity, not on err_code.
                            mAdapter.setEmptyView(emptyView);
                            mAdapter.setNewData(null);
                            if (!AtourUtils.isNetworkConnected(HotelListActivity.this)) {
                                emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                            } else {
                                emptyView.setErrorIcon(R.drawable.city);
                                emptyView.setErrorMsg(getResources().getString(R.string.query_search_null));
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is stopped here as well as in onComplete because an RxJava
                        // Observer receives only one of onError or onComplete.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        mAdapter.setEmptyView(emptyView);
                        if (!AtourUtils.isNetworkConnected(HotelListActivity.this)) {
                            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                        } else {
                            emptyView.setErrorIcon(R.drawable.city);
                            emptyView.setErrorMsg(getResources().getString(R.string.query_search_null));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    // 点击返回键 拦截 发送数据给主界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with a non-empty cityName hands it to the caller with result code 107, the same as
        // the back image in OnClick. This override does not call super and returns false for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!StringUtils.isEmpty(cityName)) {
                Intent intent = new Intent();
                intent.putExtra("cityName", cityName);
                setResult(107, intent);
                finish();
            } else {
                finish();
            }
        }
        return false;
    }


    // 点击事件监听
    @OnClick({R.id.hotel_list_back_img, R.id.hotel_list_city_name})
    public void OnClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.hotel_list_back_img:
                if (!StringUtils.isEmpty(cityName)) {
                    intent = new Intent();
                    intent.putExtra("cityName", cityName);
                    setResult(107, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.hotel_list_city_name:
                // Request code 100 is matched in onActivityResult to read the chosen city.
                startActivity(SelectCityActivity.class, 100);
                break;
        }
    }

    /**
     * 获取城市
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Only result code 132 is read, and it expects a CityBean stored under its simple
            // class name. Resetting isLocation lets distances show again if the new city equals
            // the located one.
            if (resultCode == 132) {
                CityBean cityBean = (CityBean) data.getSerializableExtra(CityBean.class.getSimpleName());
                cityName = cityBean.getCityName();
                isLocation = true;
                setCityId(cityName);
                // The refresh indicator is turned on here because this load is not started by a
                // swipe; onComplete or onError turns it off.
                swipeLayout.setRefreshing(true);
                // 刷新酒店列表
                refreshData();
            }
        }
        // Request 104 reloads indirectly: it restarts location, and the list is refreshed from the
        // location callbacks.
        if (requestCode == 104) {
            swipeLayout.setRefreshing(true);
            locationManager.onStartLocation(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The location manager is released before the base class teardown runs.
        if (null != locationManager) {
            locationManager.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * Fine location is the only permission checked and requested.
     */
    private static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    private LocationManager locationManager;
    private int _errorCode = 0;

    /**
     * EasyPermissions calls this method again once request 300 is fully granted. With permission
     * held and _errorCode 13 or 6, PermissionDialog is shown. With permission held and any other
     * code, location is retried. Without permission, it is requested under code 300.
     */
    @AfterPermissionGranted(300)
    public void requestLocationPermission() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS_LOCATION) && (_errorCode == 13 || _errorCode == 6)) {
            new PermissionDialog(this, Arrays.asList(PERMISSIONS_LOCATION)).show();
        } else if (EasyPermissions.hasPermissions(this, PERMISSIONS_LOCATION)) {
            locationManager.onStartLocation(true);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.location_permission_setting), 300, PERMISSIONS_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtils.d("获取成功的权限" + perms);
        locationManager.onStartLocation(true);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtils.d("获取失败的权限" + perms);
        // A permission that was permanently denied cannot be asked for again, so PermissionDialog
        // is shown; any other denial closes the screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new PermissionDialog(this, perms).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean isShowDistance() {
        // True only when the listed city is the located city and no mismatch was seen in
        // onFindLocation since the city was last set.
        return currentCity.equals(cityName) && isLocation;
    }

    @Override
    public int getPageId() {
        return 3;
    }
}
