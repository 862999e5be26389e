package com.elrevex.atourlife.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.AgreementActivity;
import com.elrevex.atourlife.activity.SelectCalendarActivity;
import com.elrevex.atourlife.activity.city.SelectCityActivity;
import com.elrevex.atourlife.activity.dialog.ConfirmDialog;
import com.elrevex.atourlife.activity.dialog.PermissionDialog;
import com.elrevex.atourlife.activity.freeShoot.FreeShootListActivity;
import com.elrevex.atourlife.activity.hotel.HotelListActivity;
import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.elrevex.atourlife.api.H5Service;
import com.elrevex.atourlife.api.HotelService;
import com.elrevex.atourlife.api.IndexService;
import com.elrevex.atourlife.api.MessageService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.CityBean;
import com.elrevex.atourlife.bean.FeedCommentCountBean;
import com.elrevex.atourlife.bean.dbeen.IndexData;
import com.elrevex.atourlife.enums.MessageEnum;
import com.elrevex.atourlife.event.FeedCountEvent;
import com.elrevex.atourlife.fragment.base.BaseAtourFragment;
import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.BadgeUtils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.ControlActivityStartUtils;
import com.elrevex.atourlife.utils.DataFormatUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.LocationManager;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.utils.UrlDisposeUtils;
import com.elrevex.atourlife.view.AtourActivitiesView;
import com.growingio.android.sdk.collection.GrowingIO;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.Badge;

public class FirstPageFragment extends BaseAtourFragment implements SwipeRefreshLayout.OnRefreshListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.location_city)
    TextView   locationCity;
    @BindView(R.id.tv_my_location)
    TextView   tvMyLocation;
    @BindView(R.id.check_in_out_data)
    TextView   checkInOutData;
    @BindView(R.id.check_in_day)
    TextView   checkInDay;
    @BindView(R.id.tv_take_photo)
    TextView   tvTakePhoto;
    @BindView(R.id.banner)
    Banner     banner;
    @BindView(R.id.yaduo_everyday_image)
    ImageView yaduoEverydayImage;
    @BindView(R.id.atour_activities)
    AtourActivitiesView atourActivitiesView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout  swipeLayout;

    private Intent               intent;
    public  String               currentCity = "上海";
    private Badge                badge;

    private static final String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
    private              int      _errorCode               = 0;

    @Override
    protected int provideRootLayout() {
        return R.layout.first_page;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void init() {
        intent = requireActivity().getIntent();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        swipeLayout.setEnabled(true);
        // params must exist before any request that may use it, which is why it is created ahead
        // of getIndex().
        params = new HashMap<>();
        getIndex();
        // The badge is created before getReadNewMessage() and before any FeedCountEvent can update
        // it.
        badge = BadgeUtils.createBadge(tvTakePhoto);
        //使用城市
        String useCity = PreferenceUtils.getString(Constants.USE_CITY, "");
        // A stored city equal to the in-progress text "定位中…" is not a real city, so a new location
        // lookup is started instead.
        if (!StringUtils.isEmpty(useCity) && !useCity.equalsIgnoreCase("定位中…")) {
            currentCity = useCity;
            locationCity.setText(useCity);
        } else {
            location();
        }
        initCheckioutData();
        getReadNewMessage();
    }

    @Override
    public void onResume() {
        // The dates are rebuilt on every resume so that defaults move forward when the day changes
        // or 6 a.m. passes while the app is in the background.
        initCheckioutData();
        super.onResume();
    }

    /* ********************************** start EventBus ********************************** */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FeedCountEvent event) {
        // The badge is reset first so that a null event or a zero count leaves no stale number
        // visible.
        badge.setBadgeNumber(0);
        if (event != null) {
            FeedCommentCountBean bean = event.getBean();
            if (bean != null && bean.getCount() > 0) {
                badge.setBadgeNumber(bean.getCount());
            }
        }
    }
    /* ********************************** end EventBus ********************************** */

    @Override
    public void onStart() {
        //开始轮播
        banner.startAutoPlay();
        super.onStart();
    }

    @Override
    public void onStop() {
        //结束轮播
        banner.stopAutoPlay();
        super.onStop();
    }

    private void getReadNewMessage() {
        RetrofitUtils.create(MessageService.class)
                .GetMessageByCount(MessageEnum.FREE_SHOOT.getType())
                .toObservable()
                .compose(IoMainTransformer.create(this))
                .subscribe(model -> {
                    if (model.isSuccessful()) {
                        // The result is keyed by the message type, and the entry for FREE_SHOOT is
                        // parsed separately into a count.
                        FeedCommentCountBean bean = GsonUtils.fromJson(model.getResult().get(MessageEnum.FREE_SHOOT.getType()), FeedCommentCountBean.class);
                        if (bean != null) {
                            badge.setBadgeNumber(bean.getCount());
                        }

                    }
                }, e -> {
                });
    }

    private LocationManager locationManager;

    /**
     * 获取定位城市
     */
    private void location() {
        locationManager = new LocationManager(getActivity(), new LocationManager.LocationListener() {
            @Override
            public void onStart() {
                Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.location);
                tvMyLocation.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                tvMyLocation.setText(getResources().getString(R.string.my_location));
                locationCity.setText(getResources().getString(R.string.positioning));
                locationCity.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_a5a5a5));
            }

            @Override
            public void onFindLocation(AMapLocation aMapLocation) {
                currentCity = aMapLocation.getCity();
                PreferenceUtils.edit().putString(Constants.LOCATION_LATITUDE, String.valueOf(aMapLocation.getLatitude())).apply();
                PreferenceUtils.edit().putString(Constants.LOCATION_LONGITTUDE, String.valueOf(aMapLocation.getLongitude())).apply();
                PreferenceUtils.edit().putString(Constants.LOCATION_CITY, aMapLocation.getCity()).apply();
                // An empty city from the location result falls back to the Shanghai label, while
                // currentCity keeps the empty value.
                if (!StringUtils.isEmpty(currentCity)) {
                    locationCity.setText(currentCity);
                } else {
                    locationCity.setText(getString(R.string.shanghai));
                }
                locationCity.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black));
            }

            @Override
            public void onFindLocationFail(AMapLocation aMapLocation) {
                _errorCode = aMapLocation.getErrorCode();
                tvMyLocation.setText(getResources().getString(R.string.position_error));
                Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_postion_error);
                tvMyLocation.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                // On failure the label shows the last known city, which is the default "上海" if no
                // city has been set.
                locationCity.setText(currentCity);
                locationCity.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black));
                //启动权限处理流程
                if (!EasyPermissions.hasPermissions(requireContext(), PERMISSIONS_LOCATION) || _errorCode == 13) {
                    requestLocationPermission();
                }
            }
        });
        locationManager.onStartLocation(true);
    }

    @Override
    public void onDestroy() {
        // location() may never have run when a stored city existed, so the manager can be null
        // here.
        if (locationManager != null) {
            locationManager.onDestroy();
        }
        super.onDestroy();
    }

    private String start_time = "";
    private String end_time   = "";

    /**
     * 初始化入住时间信息
     */
    private void initCheckioutData() {
        // Before 6 a.m. the previous day still counts as a valid check-in day, so a stored start
        // date is taken as is and the default start is the day before today; the stored dates are
        // not compared with today in this branch.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 5) {
            if (!StringUtils.isEmpty(PreferenceUtils.getString(Constants.STATRTIME, ""))) {
                start_time = PreferenceUtils.getString(Constants.STATRTIME, "");
            } else {
                start_time = DataFormatUtils.getStringBeforeDate();
            }

            if (!StringUtils.isEmpty(PreferenceUtils.getString(Constants.ENDTIME, ""))) {
                end_time = PreferenceUtils.getString(Constants.ENDTIME, "");
            } else {
                end_time = DataFormatUtils.getStringDateShort();
            }

            String startTime = DataFormatUtils.stringDateToShortDate(start_time);
            String endTime   = DataFormatUtils.stringDateToShortDate(end_time);
            checkInOutData.setText(String.format("%s — %s", startTime, endTime));
            // getTwoDay takes the end date first and the start date second; with a stay from the
            // 3rd to the 5th the label reads 2 nights.
            checkInDay.setText(String.format("共%s晚", DataFormatUtils.getTwoDay(end_time, start_time)));
        } else {
            // From 6 a.m. on, a stored date is kept only when getCompare reports it as later than
            // today; otherwise the start falls back to today and the end to tomorrow.
            if (!StringUtils.isEmpty(PreferenceUtils.getString(Constants.STATRTIME, "")) &&
                    DataFormatUtils.getCompare(PreferenceUtils.getString(Constants.STATRTIME, ""), DataFormatUtils.getStringDateShort()) > 0) {
                start_time = PreferenceUtils.getString(Constants.STATRTIME, "");
            } else {
                start_time = DataFormatUtils.getStringDateShort();
            }
            if (!StringUtils.isEmpty(PreferenceUtils.getString(Constants.ENDTIME, "")) &&
                    DataFormatUtils.getCompare(PreferenceUtils.getString(Constants.ENDTIME, ""), DataFormatUtils.getStringDateShort()) > 0) {
                end_time = PreferenceUtils.getString(Constants.ENDTIME, "");
            } else {
                end_time = DataFormatUtils.getStringTomorrowDate();
            }

            String startTime = DataFormatUtils.stringDateToShortDate(start_time);
            String endTime   = DataFormatUtils.stringDateToShortDate(end_time);
            checkInOutData.setText(String.format("%s — %s", startTime, endTime));
            checkInDay.setText(String.format("共%s晚", DataFormatUtils.getTwoDay(end_time, start_time)));
        }
    }

    public void getIndex() {
        RetrofitUtils.create(IndexService.class)
                .GetIndexData()
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<IndexData>>() {

                    @Override
                    public void onError(Throwable e) {
                        // The refresh spinner is stopped on both error and completion so that a
                        // pull-to-refresh never stays spinning; swipeLayout is checked because the
                        // view may already be unbound.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<IndexData> model) {
                        if (model.isSuccessful()) {
                            getIndex(model.getResult().getBannerActivityList());
                            getImage(model.getResult());
                        }
                    }
                });
    }

    public void getIndex(List<IndexData.BannerActivityListBean> indexData) {
        // With no banner items the banner keeps its earlier images and listener.
        if (indexData == null || indexData.size() <= 0) {
            return;
        }

        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideUtils.displayImage(((IndexData.BannerActivityListBean) path).getImage(), imageView);
            }
        }).setImages(indexData)
                .setOnBannerListener(position -> {
                    // The position indexes the same list handed to setImages, so it always lies
                    // within indexData.
                    IndexData.BannerActivityListBean bean = indexData.get(position);
                    GrowingIO.getInstance().setPageVariable(getActivity(), "activityId", bean.getActivityId() + "");
                    GrowingIO.getInstance().setPageVariable(getActivity(), "title", bean.getTitle());
                    GrowingIO.getInstance().setPageVariable(getActivity(), "linkUrl", bean.getLinkUrl());
                    StatisticsHelper.getInstance().getStatistics().setActiveId(bean.getActivityId() + "");
                    // Element IDs identify which entry led to the action: 2 is the banner, 3 the
                    // nearby-hotel entry and 4 quick booking.
                    StatisticsHelper.getInstance().getStatistics().setElementID(2);
                    UrlDisposeUtils.schemeUrl(getActivity(), new Intent(), bean.getTitle(), bean.getLinkUrl());

                })
                .start();
    }

    public void getImage(IndexData data) {
        atourActivitiesView.init(data.getActivityList());
        if (data.getPhotoList() != null && data.getPhotoList().size() > 0) {
            // The image field is checked, but the thumbnail is what gets loaded.
            if (!StringUtils.isEmpty(data.getPhotoList().get(0).getImage())) {
                GlideUtils.displayRoundImage(data.getPhotoList().get(0).getImageThumb(), yaduoEverydayImage, R.dimen.dp_5);
            }
            // The click listener is only set when a photo exists, so an empty list leaves the
            // image without an action.
            yaduoEverydayImage.setOnClickListener(view -> {
                intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("photolist", (Serializable) data.getPhotoList().get(0));
                startActivity(intent);
            });
        }
    }

    @Override
    public void onRefresh() {
        getIndex();
        getReadNewMessage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is shared by the city picker and the calendar; the result code (132 for
        // a city, 101 for dates) tells them apart.
        if (requestCode == 100 && resultCode == 132) {
            CityBean cityBean = (CityBean) data.getSerializableExtra(CityBean.class.getSimpleName());
            // The placeholder entry "暂无历史" shown when there is no history maps to an empty city
            // rather than being shown as a city name.
            currentCity = (cityBean.getCityName().equals("暂无历史") ? "" : cityBean.getCityName());
            locationCity.setText(currentCity);
        }
        if (requestCode == 100 && resultCode == 101) { //日历
            ArrayList<String> choseDate = data.getStringArrayListExtra("dates");
            if (choseDate != null && choseDate.size() > 0) {
                // Sorting the date strings lexically gives chronological order only if every entry
                // uses the same zero-padded year-month-day layout; the first and last entries then
                // become check-in and check-out.
                Collections.sort(choseDate); //时间排序

                start_time = choseDate.get(0);
                end_time = choseDate.get(choseDate.size() - 1);
                //保存用户选择的日期
                PreferenceUtils.edit().putString(Constants.STATRTIME, start_time).apply();
                PreferenceUtils.edit().putString(Constants.ENDTIME, end_time).apply();

                String startTime = DataFormatUtils.stringDateToShortDate(start_time);
                String endTime   = DataFormatUtils.stringDateToShortDate(end_time);
                checkInOutData.setText(String.format("%s — %s", startTime, endTime));
                // The night count here is the number of selected dates minus one, not a date
                // difference, so it matches initCheckioutData only when the calendar returns every
                // date of the stay; a single selected date yields 0 nights.
                checkInDay.setText(String.format(Locale.CHINA, "共%d晚", choseDate.size() - 1));
            }
        }
        // Code 106 comes from the hotel list; a non-empty city chosen there becomes the city used
        // on later launches as well, through USE_CITY.
        if (requestCode == 106 && resultCode == 107) {
            if (!StringUtils.isEmpty(data.getStringExtra("cityName"))) {
                currentCity = data.getStringExtra("cityName");
                locationCity.setText(currentCity);
                PreferenceUtils.edit().putString(Constants.USE_CITY, currentCity).apply();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Map<String, String> params;

    @OnClick({R.id.near_hotel_layout, R.id.take_phot_layout, R.id.quick_book, R.id.zhuju_layout, R.id.location_city_layout, R.id.tv_my_location, R.id
            .check_in_out_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_in_out_layout:
                //查看日期
                intent = new Intent(getActivity(), SelectCalendarActivity.class);
                intent.putExtra("start_time", start_time);
                intent.putExtra("end_time", end_time);
                startActivityForResult(intent, 100);
                break;
            case R.id.location_city_layout:
                intent = new Intent(getActivity(), SelectCityActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_my_location:
                //我的定位
                location();
                break;
            case R.id.near_hotel_layout:
                intent = new Intent(getActivity(), HotelListActivity.class);
                StatisticsHelper.getInstance().getStatistics().setElementID(3);
                // Nearby hotels always search today to tomorrow and ignore the dates the user
                // picked.
                intent.putExtra("start_time", DataFormatUtils.getStringDateShort());
                intent.putExtra("end_time", DataFormatUtils.getStringTomorrowDate());
                startActivityForResult(intent, 106);
                break;
            case R.id.take_phot_layout:
                ControlActivityStartUtils.allStartActivity(getActivity(), FreeShootListActivity.class);
                break;
            case R.id.zhuju_layout:
                startActivity(new Intent(requireContext(), WebViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("linkUrl", H5Service.ZHUJU_HOME)
                        .putExtra("titleStr", getResources().getString(R.string.zhuju)));
                break;
            case R.id.quick_book:
                checkData();
                break;
            default:
        }
    }

    private void checkData() {
        RetrofitUtils.create(HotelService.class)
                .checkData(System.currentTimeMillis())
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在加载..."))
                .subscribe(model -> {
                    if (model.isSuccessful()) {
                        if (model.getResult()) {
                            intent = new Intent(getActivity(), HotelListActivity.class);
                            StatisticsHelper.getInstance().getStatistics().setElementID(4);
                            intent.putExtra("start_time", start_time);
                            intent.putExtra("end_time", end_time);
                            // The city text on screen is passed along, so while locating the
                            // in-progress label is sent.
                            intent.putExtra("cityName", this.locationCity.getText());
                            startActivityForResult(intent, 106);
                        } else {
                            ConfirmDialog dialog = new ConfirmDialog(requireContext(), "请到系统时间设置，将其设为最新") {
                                @Override
                                public void Ok() {
                                }
                            };
                            dialog.removeTitleDivider();
                            dialog.setTitle("手机时间异常");
                            dialog.show();
                        }
                    } else {
                        ToastUtils.show(requireContext(), "网络异常，请检查网络");
                    }
                }, e -> {
                    ToastUtils.show(requireContext(), "网络异常，请检查网络");
                });
    }

    /**
     * 调用系统权限 获取定位
     */
    @AfterPermissionGranted(300)
    public void requestLocationPermission() {
        // Error code 13 from the location callback, with the permission already granted, means
        // asking again cannot help, so the settings dialog is shown instead of restarting
        // location.
        if (EasyPermissions.hasPermissions(requireContext(), PERMISSIONS_LOCATION) && _errorCode == 13) {
            new PermissionDialog(getActivity(), Arrays.asList(PERMISSIONS_LOCATION))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .show();
        } else if (EasyPermissions.hasPermissions(requireContext(), PERMISSIONS_LOCATION)) {
            // Permission is present and the failure was not code 13, so location is simply
            // retried.
            locationManager.onStartLocation(true);
        } else {
            // Request code 300 must match @AfterPermissionGranted(300) so that this method runs
            // again once the user grants the permission.
            EasyPermissions.requestPermissions(this,
                    getString(R.string.location_permission_setting),
                    300, PERMISSIONS_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * @param requestCode The request code passed in *
     *                    {EasyPermissions#requestPermissions(android.support.v4.app.Fragment,
     *                    String, int, String...)}
     * @param perms       The requested permissions.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // locationManager is only created in location(), and this callback is reached only from
        // the request made after a location attempt, so it is non-null here.
        locationManager.onStartLocation(true);
    }

    /**
     * @param requestCode The request code passed in *
     *                    {EasyPermissions#requestPermissions(android.support.v4.app.Fragment,
     *                    String, int, String...)}
     * @param perms       The requested permission list. Never null.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When the user chose not to be asked again, the system prompt will not appear, so the
        // dialog sends the user to the settings instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //拒绝并且不在提示
            new PermissionDialog(getActivity(), perms)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            ToastUtils.show(getActivity(), getResources().getString(R.string.permission_open_failure));
        }
    }

}
