/*
 * Shows hotels passed in the Intent as price markers on an AMap 2D map and opens
 * HotelDetailActivity for a tapped hotel. onCreate reads the OccupancyInfo and the HotelBean list
 * and registers map listeners. addMarkersToMap then builds one marker per hotel, each carrying its
 * HotelBean, and moves the camera. The location button turns on the my-location layer, which makes
 * the map call activate to start an AMapLocationClient and deactivate to stop it. The MapView and
 * the location client follow the activity lifecycle through onResume, onPause, onSaveInstanceState
 * and onDestroy.
 */
package com.elrevex.atourlife.activity.hotel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.dbeen.OccupancyInfo;
import com.elrevex.atourlife.bean.hotel.HotelBean;
import com.elrevex.atourlife.utils.ControlActivityStartUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 酒店列表地图
 */
@Deprecated
public class HotelListForMapActivity extends AppCompatActivity implements AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener, View.OnClickListener, AMap.InfoWindowAdapter,
        LocationSource, AMapLocationListener {
    // 地图操作类
    private AMap aMap;
    //地图控件
    private MapView mapView;
    //酒店列表
    private List<HotelBean> mList;
    //创建多个标志物
    private List<Marker> markers = new ArrayList<Marker>();
    // 入住信息
    private OccupancyInfo info;
    // 窗口View
    private View infoWindow = null;
    // 当前Marker
    private Marker mMarker;
    // 信息名称
    private TextView infoName;
    // 信息价钱
    private TextView infoprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_list_for_map_activity);

        // Binding wires the @OnClick ids for the location and back buttons to onClick.
        ButterKnife.bind(this);
        // 获取传递的信息
        info = (OccupancyInfo) getIntent().getSerializableExtra("info");
        // 获取地图
        mapView = (MapView) findViewById(R.id.hotel_list_map_view);
        // MapView needs the saved state here and the matching lifecycle calls below to manage the
        // map.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // aMap is only null on this first pass; initMapLocal repeats the same guard.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // 初始化监听
        initListener();

        // 获取列表数据
        mList = (List<HotelBean>) getIntent().getSerializableExtra(HotelBean.class.getSimpleName());

        // 地图上添加酒店
        addMarkersToMap(mList);


    }

    // 地图添加 酒店
    private void addMarkersToMap(List<HotelBean> list) {
        // Each hotel gets a marker whose icon is rendered from an inflated name-and-price view.
        // The HotelBean is attached with setObject so the click handlers can read it back. The
        // camera goes to the first hotel unless info holds a non-zero chain ID that matches a
        // later hotel. Example: chain IDs [5, 8, 8] with info 8 centre on the third hotel; with
        // info 0 or 9, on the first.
        int count = list.size();
        LatLng latLng = null;
        for (int i = 0; i < count; i++) {
            HotelBean hotel = list.get(i);
            // A fresh view is inflated per hotel because fromView turns it into that marker's
            // bitmap.
            View view = getLayoutInflater().inflate(R.layout.custom_info_window_list, null);
            TextView textView1 = (TextView) view.findViewById(R.id.custom_info_window_name);
            TextView textView2 = (TextView) view.findViewById(R.id.custom_info_window_price);
            textView2.setText("¥" + hotel.getPrice());
            textView1.setText(hotel.getName());
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(hotel.getLatitude(), hotel.getLongitude()));
            options.title(hotel.getName()).snippet(hotel.getAddress());
            options.draggable(true);
            options.icon(BitmapDescriptorFactory.fromView(view));
            Marker marker = aMap.addMarker(options);
            marker.setObject(hotel);
            if (info.getChainID() != 0) {
                if (info.getChainID() == hotel.getChainId()) {
                    latLng = new LatLng(hotel.getLatitude(), hotel.getLongitude());
                }
            }
            if (i == 0) {
                mMarker =marker;
                latLng = new LatLng(hotel.getLatitude(), hotel.getLongitude());
            }
            markers.add(marker);
        }

        // Animates to the chosen hotel at zoom level 12.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, 12);
        aMap.animateCamera(cu);
    }

    // 地图监听 初始化
    private void initListener() {
        // Marker taps reach onMarkerClick through this registration.
        aMap.setOnMapLoadedListener(HotelListForMapActivity.this);
        aMap.setOnMarkerClickListener(HotelListForMapActivity.this);

    }

    // 自定义地图图标样式
    private void initMapLocal() {
        // Runs on each tap of the location button. Setting the LocationSource and enabling
        // my-location makes the map call activate, which creates the location client on first use.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1.0f);
        // 借此方法设置myLocationStyle自定义参数
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(HotelListForMapActivity.this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // 缩放地图
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomBy(50);
        // zoomBy changes the zoom relative to the current level, and the animation runs after
        // location display has been turned on.
        aMap.animateCamera(cameraUpdate);

    }

    // 自定义信息样式
    @Override
    public View getInfoContents(Marker marker) {
        // The info view is inflated once and reused for every marker; only mMarker changes from
        // call to call.
        if (infoWindow == null) {
            infoWindow = getLayoutInflater().inflate(
                    R.layout.custom_info_window_list, null);
            infoName = (TextView) infoWindow.findViewById(R.id.custom_info_window_name);
            infoprice = (TextView) infoWindow.findViewById(R.id.custom_info_window_price);

        }
        mMarker =marker;

        return infoWindow;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null leaves the window frame to the map, which then uses getInfoContents for
        // the inside.
        return null;
    }

    @OnClick({R.id.hotel_list_image_button_location, R.id.hotel_list_image_button_back})
    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is passed to VdsAgent first, then handled by view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.hotel_list_image_button_location:
                initMapLocal();
                break;
            case R.id.hotel_list_image_button_back:
                finish();
                break;
        }
    }

    // 信息点击事件
    @Override
    public void onInfoWindowClick(final Marker marker) {

        // The tapped marker is found by equality in markers, and its attached HotelBean supplies
        // chainId. The stay dates and travel purpose come from info.
        for (int i = 0; i < markers.size(); i++) {
            if (marker.equals(markers.get(i))) {
                HotelBean hotelBean = (HotelBean) markers.get(i).getObject();
                Intent intent = new Intent();
                intent.putExtra("chainId", hotelBean.getChainId());
                intent.putExtra("startTime", info.getDtStart());
                intent.putExtra("endTime", info.getDtEnd());
                intent.putExtra("travelPurpose", info.getTravelPurpose());
                ControlActivityStartUtils.allStartActivity(this, HotelDetailActivity.class, intent);
                return;
            }
        }
    }

    @Override
    public void onMapLoaded() {

    }

    // 标志点击事件
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // The HotelBean attached in addMarkersToMap supplies chainId. Returning true marks the tap
        // as handled, so the detail screen opens directly from the marker.
        HotelBean hotelBean = (HotelBean) marker.getObject();
        Intent intent = new Intent();
        intent.putExtra("chainId", hotelBean.getChainId());
        intent.putExtra("startTime", info.getDtStart());
        intent.putExtra("endTime", info.getDtEnd());
        intent.putExtra("travelPurpose", info.getTravelPurpose());
        ControlActivityStartUtils.allStartActivity(this, HotelDetailActivity.class, intent);

        return true;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // mLocationClient exists only after activate, so location resumes here only once the
        // location button has been used.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (mLocationClient != null) {
            // Location updates stop while the activity is paused and restart in onResume.
            mLocationClient.stopLocation();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // deactivate stops and destroys the location client before the map view is destroyed.
        deactivate();
        mapView.onDestroy();
    }

    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    // 方位变化回调事件
    @Override
    @Instrumented
    public void onLocationChanged(AMapLocation amapLocation) {
        VdsAgent.onLocationChanged(this, amapLocation);
        // Only fixes with error code 0 are passed to the map's listener, which moves the location
        // dot.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                String city = amapLocation.getCity();
            }
        }
    }

    // 激活定位
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is created only when none exists; a repeated activate just swaps the
        // listener.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    // 停止定位
    @Override
    public void deactivate() {
        // Clearing mListener makes any late onLocationChanged do nothing. Nulling mLocationClient
        // lets a later activate build a new client.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }
}
