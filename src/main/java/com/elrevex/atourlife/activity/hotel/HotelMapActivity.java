/*
 * Shows one hotel on an AMap 2D map, with its name, address and optional traffic remark below the
 * map, and opens a navigation pop-up from a button or from the marker's info window. onCreate
 * keeps the saved state, initializationData reads the HotelMapIntent, and init fills the texts and
 * calls initMap. initMap builds the MapView, gives it that saved state and adds it to a container.
 * From then on every lifecycle callback is passed on to the map view, and the map's own saved
 * state goes into the page's outState.
 */
package com.elrevex.atourlife.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.bean.HotelMapIntent;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.view.HotelMapPopWindow;
import com.elrevex.atourlife.viewModel.detail.map.MapTrafficView;

/**
 * 酒店地图：地图上标出酒店，下方显示交通信息和酒店名称、地址，"导航"打开百度/高德地图的选择弹窗
 * 传入 Bundle 里的 HotelMapIntent（键为类名）
 */
public class HotelMapActivity extends BaseActivity {

    /**
     * Read from the intent extra whose key is the simple class name of HotelMapIntent, and used by
     * init, initMap and showNavigation.
     */
    private HotelMapIntent hotelMapIntent;
    /** 页面保存的状态，交给地图的 onCreate */
    private Bundle savedState;
    /**
     * Set at the end of initMap and used by the lifecycle overrides to forward resume, pause,
     * save, low memory and destroy to the map.
     */
    private MapView mapView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 页面内容（含地图）在 super.onCreate 中建立，先记下状态
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initializationData(Intent intent) {
        // getSerializableExtra returns null when the extra is missing, and the later reads in init
        // would then fail.
        hotelMapIntent = (HotelMapIntent) intent.getSerializableExtra(HotelMapIntent.class.getSimpleName());
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.hotel_map_activity;
    }

    @Override
    protected void init() {
        setTitle("酒店位置");
        TextView nameView = findViewById(R.id.hotel_map_name);
        TextView addressView = findViewById(R.id.hotel_map_address);
        nameView.setText(hotelMapIntent.getHotelName());
        addressView.setText(hotelMapIntent.getChainAddress());

        MapTrafficView trafficView = findViewById(R.id.hotel_map_traffic_view);
        // Without a traffic remark the traffic view is hidden entirely rather than shown empty.
        if (StringUtils.isEmpty(hotelMapIntent.getTravelRemark())) {
            trafficView.setVisibility(View.GONE);
        } else {
            trafficView.setData(hotelMapIntent.getTravelRemark());
        }

        findViewById(R.id.hotel_map_navigation).setOnClickListener(v -> showNavigation());
        initMap();
    }

    /**
     * 建地图，酒店位置放一个标记（名称、地址）并居中
     */
    private void initMap() {
        MapView map = new MapView(this);
        // The map view is created in code, so it gets the activity's saved state here by hand;
        // this is why onCreate keeps the bundle in savedState.
        map.onCreate(savedState);
        AMap aMap = map.getMap();
        LatLng latLng = new LatLng(hotelMapIntent.getLatitude(), hotelMapIntent.getLongitude());
        // The marker's title and snippet come from the same hotel name and address shown in the
        // text views below the map.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(hotelMapIntent.getHotelName())
                .snippet(hotelMapIntent.getChainAddress()));
        // The info window is opened at once so the name and address bubble shows without a tap,
        // and tapping it opens the same pop-up as the navigation button.
        marker.showInfoWindow();
        aMap.setOnInfoWindowClickListener(m -> showNavigation());
        // The camera jumps straight to the hotel at zoom level 16, with no animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        FrameLayout container = findViewById(R.id.hotel_map_container);
        container.addView(map, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Assigned only after the map is set up and attached; the lifecycle overrides below rely
        // on init having run.
        mapView = map;
    }

    /**
     * 导航弹窗：起点为最近一次定位的位置，终点为酒店
     */
    private void showNavigation() {
        HotelMapPopWindow popWindow = new HotelMapPopWindow(this);
        // The start point is the latitude and longitude strings kept in preferences, labelled as
        // the user's own position; the end point is the hotel's coordinates, turned into strings.
        popWindow.setData(PreferenceUtils.getString(Constants.LOCATION_LATITUDE, ""),
                PreferenceUtils.getString(Constants.LOCATION_LONGITTUDE, ""),
                "我的位置",
                String.valueOf(hotelMapIntent.getLatitude()),
                String.valueOf(hotelMapIntent.getLongitude()),
                hotelMapIntent.getHotelName());
        // HotelMapPopWindow.show() anchors on its own (not yet attached) content view, which has no
        // window token; the page's decor view is used as the anchor instead.
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public int getPageId() {
        // The page id here is 0.
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its own state into the same bundle, which initMap hands back to
        // map.onCreate when the page is recreated.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the activity's own teardown, as the last step of the page's
        // lifecycle.
        mapView.onDestroy();
    }
}
