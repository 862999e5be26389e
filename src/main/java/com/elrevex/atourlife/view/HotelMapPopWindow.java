/*
 * Bottom popup for starting navigation in an external map app. The caller sets the start and end
 * points with setData, then calls show. Tapping an app option checks that the app is present in
 * two ways, builds a route URI from the stored fields and launches it from the held Activity, then
 * dismisses the popup. If the app is missing or the route data is unset, a toast is shown instead.
 */
package com.elrevex.atourlife.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.base.AtourLifeApplication;
import com.elrevex.atourlife.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.List;

/**
 * 地图导航弹窗
 */
public class HotelMapPopWindow extends PopupWindow implements View.OnClickListener {
  /**
   * Each package name is used for both presence checks before its map app is launched.
   */
  public static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap"; // 百度 包名
  public static final String AMAP_PACKAGENAME = "com.autonavi.minimap"; // 高德 包名
  private static final String TENCENT_PACKAGENAME = "com.tencent.map"; //腾讯 包名
  private TextView mCancelTv; // 取消
  private TextView mBaiDuTv; // 百度地图
  private TextView mGaoDeTv; // 高德地图
  /**
   * This is set only when the constructor gets an Activity. If that Activity has been collected,
   * the open methods do nothing.
   */
  private WeakReference<Activity> mWeakRefActivity;
  private View mView;

  /**
   * The start and end fields stay null until setData runs. They are joined into the URLs verbatim,
   * so a null field appears as the text "null".
   */
  private String mSlat;  // 起点位置的 纬度
  private String mSlon;  // 起点位置的 经度
  private String mSname; // 起点位置的 位置名称(地址名称)

  private String mDlat; // 终点位置的 纬度
  private String mDlon; // 终点位置的 经度
  private String mDname; // 终点位置的 位置名称(地址名称)


  public HotelMapPopWindow(Context context) {
    super(context);
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      mWeakRefActivity = new WeakReference<>(activity);
    }
    LayoutInflater inflater = (LayoutInflater) context
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // The layout is inflated without a parent, so the popup's width and height are set explicitly
    // just below.
    mView = inflater.inflate(R.layout.map_navigation_dialog, null);

    setContentView(mView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // initView must run before the listeners are attached, because the three TextView fields are
    // null until it runs.
    initView();
    initData();

    mCancelTv.setOnClickListener(this);
    mBaiDuTv.setOnClickListener(this);
    mGaoDeTv.setOnClickListener(this);
  }

  /**
   * @param slat   起点纬度
   * @param slon   起点经度
   * @param sname  起点位置名称
   * @param dlat   目标点 纬度
   * @param dlon   目标点 经度
   * @param dname  目标点名称
   */
  public void setData(String slat, String slon, String sname, String dlat, String dlon, String dname) {
    mSlat = slat;
    mSlon = slon;
    mSname = sname;
    mDlat = dlat;
    mDlon = dlon;
    mDname = dname;

  }

  private void initData() {
    mView.setFocusable(true); // 设置view能够接听事件
    mView.setFocusableInTouchMode(true);
    // Focusable, so the popup takes key input; outside taps do not close it.
    setFocusable(true);
    setOutsideTouchable(false);
    // An empty BitmapDrawable gives the popup a non-null background.
    setBackgroundDrawable(new BitmapDrawable());
    setAnimationStyle(R.style.bottomToTopAnimStyle);
  }

  private void initView() {
    mCancelTv = mView.findViewById(R.id.dialog_map_navigation_cancel_tv);
    mBaiDuTv = mView.findViewById(R.id.dialog_map_navigation_baidu_tv);
    mGaoDeTv = mView.findViewById(R.id.dialog_map_navigation_gaode_tv);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.dialog_map_navigation_baidu_tv: { // 百度地图
        // A failure in either check shows the same "not installed" toast.
        if (isExistMap(BAIDUMAP_PACKAGENAME)) { // 本设备是否存在 百度地图
          if (isInstallApp(BAIDUMAP_PACKAGENAME)) { // 百度地图 应用是否安装
            openBaiDuMap();
          } else {
            ToastUtils.show(AtourLifeApplication.get(), "您未安装百度地图,无法为您导航");
          }
        } else {
          ToastUtils.show(AtourLifeApplication.get(), "您未安装百度地图,无法为您导航");
        }
        break;
      }
      case R.id.dialog_map_navigation_gaode_tv: // 高德地图
        Activity activity = mWeakRefActivity.get();
        if (isExistMap(AMAP_PACKAGENAME)) { // 本设备是否存在 高德地图
          if (isInstallApp(AMAP_PACKAGENAME)) { // 高德地图 应用是否安装
            openGaoDeMap();
          } else {
            ToastUtils.show(AtourLifeApplication.get(), "您未安装高德地图,无法为您导航");
          }
        } else {
          ToastUtils.show(AtourLifeApplication.get(), "您未安装高德地图,无法为您导航");
        }
        break;

      case R.id.dialog_map_navigation_cancel_tv: // 取消
        dismiss();
        break;

    }
  }

  public void show() {
    // The popup appears at the bottom of the window, centred horizontally, with no offset.
    showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  /**
   * 判断本设备是否存在 指定包名的 地图
   *
   * @param packagename 地图包名
   * @return 是否存在
   */
  public static boolean isExistMap(String packagename) {
    // A null or empty name returns false without asking the package manager.
    if (TextUtils.isEmpty(packagename)){
      return false;
    }
    PackageManager packageManager = AtourLifeApplication.get().getPackageManager();
    // The loop goes through every installed package; once a match sets exist to true, it stays
    // true.
    List<PackageInfo> allPackages = packageManager.getInstalledPackages(0);
    boolean exist = false;
    for (int i = 0; i < allPackages.size(); i++) {
      String allPackagename = allPackages.get(i).applicationInfo.packageName;
      if (packagename.equals(allPackagename)) {
        exist = true;
      }
    }
    return exist;
  }

  /**
   * 判断 APP 是否安装
   *
   * @param packagename APP 的包名
   * @return 是否安装
   */
  public static boolean isInstallApp(String packagename) {
    // Presence is judged by the package manager knowing the package.
    try {
      // getPackageInfo throws NameNotFoundException for a package the system does not know.
      AtourLifeApplication.get().getPackageManager().getPackageInfo(packagename, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * 打开百度地图 并绘制路线
   * prototype :
   * intent://map/direction?origin=latlng:34.264642646862,108.95108518068|name:我家&
   * destination=随心居&mode=driving&
   * region=西安&
   * src=thirdapp.navi.yourCompanyName.yourAppName#Intent;
   * scheme=bdapp;package=com.baidu.BaiduMap;end
   */
  public void openBaiDuMap() {
    if (TextUtils.isEmpty(mSlat)) {
      ToastUtils.show(AtourLifeApplication.get(),"路线规划数据未设置");
      return;
    }
    try {
      Activity activity = mWeakRefActivity.get();
      if (null != activity) {
        String url = "intent://map/direction?" +
          "origin=latlng:" + mSlat + "," + mSlon + "|name:" + mSname + // 起点信息
          "&destination=" + "latlng:" + mDlat + "," + mDlon + "|name:" + mDname +    // 目的地信息
          "&mode=driving" + // 导航路线方式
          "&origin_region=" + mSname + "" + // 起点 损在地区
          "&destination_region=" + mDname + // 终点 所在地区
          "&coord_type=gcj02" +  // 地图坐标 系
          "&src=atourlife" + ".navi." + "atour.atourlife" + // 包名.app名
          "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"; // 包名
        // The intent: URI is parsed into an explicit Intent; a malformed string throws
        // URISyntaxException.
        Intent intent = Intent.getIntent(url);
        activity.startActivity(intent);
        // The popup is dismissed only after a launch; if the Activity is gone, it stays open.
        dismiss();
      }

    } catch (URISyntaxException e) {
      // A parse failure is only printed, and the popup stays open.
      e.printStackTrace();
    }

  }


  /**
   * 打开高德地图 并绘制路线
   * prototype:
   * "androidamap://route?sourceApplication=softname&sname=北京市中关村软件园&dname=北京首都国际机场&dev=0&m=0&t=1";
   */
  public void openGaoDeMap() {

    if (TextUtils.isEmpty(mSlat)) {
      ToastUtils.show(AtourLifeApplication.get(),"路线规划数据未设置");
      return;
    }

    try {
      Activity activity = mWeakRefActivity.get();
      if (null != activity) {
        String url = "androidamap://route?" +
          "sourceApplication=atourlife" +
          "&slat=" + mSlat +  // 起点纬度
          "&slon=" + mSlon +  // 起点经度
          "&sname=" + mSname + // 起点名称
          "&dlat=" + mDlat + // 终点纬度
          "&dlon=" + mDlon + // 终点经度
          "&dname=" + mDname + // 终点名称
          "&dev=0" + // 0: 经纬度为GPS坐标  1: 经纬度为火星坐标
          "&m=0" +  // 0: driving(驾车)  1: bus(公交) 2: walk(步行)  3: nav(骑行)
          "&t=" + 2;  // 0:速度最快  1:费用最少  2:距离最短  4:不走高速
        Intent intent = Intent.getIntent(url);
        activity.startActivity(intent);
        // The popup closes only after the map Activity has been started.
        dismiss();
      }
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
  }

}
