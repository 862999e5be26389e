/*
 * Shows one hotel's detail page. It loads the hotel for a chain id and a pair of stay dates, then
 * fills a header, a photo banner and an expandable room list from the result, and lets the user
 * change dates, save or unsave the hotel, share it, dial it, or open its map and comments. Stay
 * dates come from the launch extras, else from saved preferences, else today and tomorrow, and
 * initializationData then starts the first getHotelDetail call. The load observer builds the page
 * once, guarded by isInited, and refills it on every later load; pull-to-refresh, retries and
 * calendar results all lead back to that same call.
 */
package com.elrevex.atourlife.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.SelectCalendarActivity;
import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.elrevex.atourlife.adapter.HotelNewDetailAdapter;
import com.elrevex.atourlife.api.HotelService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.HotelDetail;
import com.elrevex.atourlife.bean.HotelMapIntent;
import com.elrevex.atourlife.bean.WriteOrderIntentBean;
import com.elrevex.atourlife.helper.HotelDetailHelper;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.DataFormatUtils;
import com.elrevex.atourlife.utils.FileUtils;
import com.elrevex.atourlife.utils.LogUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.utils.RecyclerViewDivider;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.elrevex.atourlife.view.VpSwipeRefreshLayout;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the swipe layout's refresh listener, so a pull gesture ends up in onRefresh
 * and from there in a delayed reload.
 */
public class HotelDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
{

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.hotel_gradle)
    TextView hotelGradle;
    @BindView(R.id.hotel_gradle_store)
    TextView hotelGradleStore;
    @BindView(R.id.hotel_gradle_count)
    TextView hotelGradleCount;
    @BindView(R.id.near_Business_name)
    TextView near_Business_name;
    @BindView(R.id.hotel_detail_name)
    TextView hotelDetailName;
    @BindView(R.id.hotel_detail_selectdata)
    TextView hotelDetailSelectdata;
    @BindView(R.id.hotel_detail_day)
    TextView hotelDetailDay;
    /**
     * Bound to the share button, despite its name; it is hidden when the hotel's chain status is 0
     * and shown otherwise.
     */
    @BindView(R.id.tv_share)
    ImageView photoDown;
    /**
     * Bound to the collect button, despite its name; its icon follows isCollect and it is hidden
     * along with the share button when the chain status is 0.
     */
    @BindView(R.id.tv_collect)
    ImageView photoShare;
    @BindView(R.id.hotel_detail_phone)
    ImageView hotel_detail_phone;
    /**
     * Collect icon in the compact title bar that replaces the full title bar once the list has
     * scrolled more than 200 pixels.
     */
    @BindView(R.id.scroll_photo_share)
    ImageView scrollPhotoShare;

    @BindView(R.id.chainRoomList_listview)
    RecyclerView chainRoomListListview;
    /**
     * Header block that setHeadView detaches from the inflated layout and hands to the adapter as
     * the list header.
     */
    @BindView(R.id.header)
    LinearLayout headview;

    @BindView(R.id.hotel_name)
    TextView hotelName;
    /**
     * Shows the hotel name in the compact title bar; it is set only while the list is scrolled
     * past the threshold and hotelDetail is loaded.
     */
    @BindView(R.id.scroll_hotmal)
    TextView scrollHotmal;
    /**
     * Compact title bar, made visible while the scroll offset is above 200 pixels or after
     * collecting from it; the full title bar below is shown in the opposite cases.
     */
    @BindView(R.id.scroll_hotel_detail_title_layout)
    RelativeLayout scrollHotelDetailTitleLayout;
    @BindView(R.id.hotel_detail_title_layout)
    RelativeLayout hotelDetailLayout;
    @BindView(R.id.female_guests)
    ImageView female_guests;
    @BindView(R.id.new_hotel_iv_error)
    ImageView newHotelIvError;
    @BindView(R.id.new_hotel_error_msg)
    TextView newHotelErrorMsg;
    /**
     * Overlay shown with the hotel_detail_null message when the loaded hotel has chain status 0.
     */
    @BindView(R.id.new_hotel_layout)
    LinearLayout newHotelLayout;
    /**
     * Placeholder shown when the loaded hotel has no rooms; tapping it reloads the hotel.
     */
    @BindView(R.id.chainRoomList_empty)
    LinearLayout chainRoomListEmpty;

    @BindView(R.id.hotel_grade_layout)
    LinearLayout hotelGradeLayout;
    @BindView(R.id.hotel_detail_location_layout)
    LinearLayout hotelDetailLocationLayout;
    @BindView(R.id.hotel_detail_data_layout)
    LinearLayout hotelDetailDataLayout;
    @BindView(R.id.tv_openningHours)
    TextView tvOpenningHours;
    @BindView(R.id.tv_meetingRoomType)
    TextView tvMeetingRoomType;
    @BindView(R.id.tv_parkingType)
    TextView tvparkingType;
    @BindView(R.id.tv_breakfastFee)
    TextView tvBreakfastFee;
    @BindView(R.id.swipeLayout)
    VpSwipeRefreshLayout swipeLayout;

    /**
     * Starts as the launch intent, but the map and calendar clicks overwrite it, so it holds
     * whichever Intent was assigned last; the comment click adds its extras to whatever it holds
     * at that moment.
     */
    private Intent intent;
    /**
     * Stay dates sent with every detail request and passed to the calendar and to the booking
     * bean; they are filled in initializationData and replaced by calendar results.
     */
    private String end_time, start_time;
    /**
     * Chain id read from the launch extra "chainId", defaulting to 0; it keys the detail request
     * and the booking bean.
     */
    public int mChainId;

    /**
     * Created once in initAdapter, so every method that touches it needs the first load to have
     * run the page setup.
     */
    private HotelNewDetailAdapter hotelNewDetailAdapter;
    /**
     * Latest hotel returned by a successful load; it stays null until then, and the click and
     * share handlers check it before reading it.
     */
    private HotelDetail hotelDetail;
    /**
     * Whether the hotel is currently a favorite; set from the loaded favorite flag and from
     * setCollect, and it decides whether collectHotel adds or removes.
     */
    private boolean isCollect = false;
    /**
     * Empty view with a retry action, attached to the adapter whenever a load fails or returns no
     * usable result.
     */
    private AtourEmptyView emptyView;

    /**
     * Starts false; set from the "isSmartHotel" launch extra and again from each load. It selects
     * the root layout, the adapter style, the list divider, the smart-hotel buttons and the
     * favorite icons.
     */
    private boolean isSmartHotel;

    @Override
    protected int provideRootLayout() {
        // Picks the smart-hotel layout or the normal layout from whatever isSmartHotel holds when
        // the base class asks for it.
        return isSmartHotel ? R.layout.activity_hotel_intelligence : R.layout.activity_hotel_normal;
    }

    @Override
    protected void createPage() {

    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    public int getPageId() {
        return 4;
    }

    @Override
    protected void init() {

        // Wires pull-to-refresh to onRefresh and colours the spinner from the swipeRefreshColors
        // array resource.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));

        intent = getIntent();
        chainRoomListListview.setLayoutManager(new LinearLayoutManager(this));
        if (!isSmartHotel) {
            // Only the normal layout gets divider lines between rows; the smart layout's list has
            // none.
            chainRoomListListview.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
        }
        emptyView = new AtourEmptyView(this, R.string.hotel_picture_content, R.drawable.ic_hotel_empty);
        // Retry first swaps in a loading view as the empty view and clears the list data, so the
        // spinner shows in place of the old rows while onRefresh reloads the hotel.
        emptyView.setRetryClick(view -> {
            hotelNewDetailAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) chainRoomListListview.getParent());
            hotelNewDetailAdapter.setNewData(null);
            onRefresh();
        });

        // These two buttons are looked up only for the smart layout. Each opens WebViewActivity
        // with a fixed page link and a title, passed as the "linkUrl" and "titleStr" extras.
        if(isSmartHotel){
            findViewById(R.id.fl_intelligent_equipment).setOnClickListener(view -> {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("linkUrl", "http://h5.hotel.example/H5/smarthotel?type=2");
                intent.putExtra("titleStr", "智能设备");
                startActivity(intent);
            });

            findViewById(R.id.fl_intelligent_occupancy).setOnClickListener(view -> {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("linkUrl", "http://h5.hotel.example/H5/smarthotel?type=0");
                intent.putExtra("titleStr", "智能入住");
                startActivity(intent);
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed reload so callBack does not fire getHotelDetail after the
        // activity is gone.
        handler.removeCallbacks(callBack);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Shows the spinner at once but waits 500 ms before reloading; onError or onComplete in
        // getHotelDetail turns the spinner off.
        swipeLayout.setRefreshing(true);
        handler.postDelayed(callBack, 500);
    }

    private void setHeadView() {
        // An Android view can have only one parent, so the header is removed from the inflated
        // layout before the adapter adds it to the list.
        if (headview.getParent() != null) {
            ((ViewGroup) headview.getParent()).removeView(headview);
        }
        hotelNewDetailAdapter.setHeaderView(headview);
    }

    @Override
    protected void initializationData(Intent intent) {

        // Reads the launch extras; a missing "chainId" gives 0 and a missing "isSmartHotel" gives
        // false.
        start_time = intent.getStringExtra("start_time");
        end_time = intent.getStringExtra("end_time");
        mChainId = intent.getIntExtra("chainId", 0);
        isSmartHotel = intent.getBooleanExtra("isSmartHotel", false);
        setHotelId(mChainId);

        // A missing start date falls back to the saved one only when it is non-empty and
        // DataFormatUtils.getCompare of it against today's date is positive; otherwise it becomes
        // today.
        if (TextUtils.isEmpty(start_time)) {
            if (!StringUtils.isEmpty(PreferenceUtils.getString(Constants.STATRTIME, "")) &&
                    DataFormatUtils.getCompare(PreferenceUtils.getString(Constants.STATRTIME, ""), DataFormatUtils.getStringDateShort()) > 0) {
                start_time = PreferenceUtils.getString(Constants.STATRTIME, "");
            } else {
                start_time = DataFormatUtils.getStringDateShort();
            }
        }

        // The end date uses the same rule with its own saved key, falling back to tomorrow's date.
        if (TextUtils.isEmpty(end_time)) {
            if (!StringUtils.isEmpty(PreferenceUtils.getString(Constants.ENDTIME, "")) &&
                    DataFormatUtils.getCompare(PreferenceUtils.getString(Constants.ENDTIME, ""), DataFormatUtils.getStringDateShort()) > 0) {
                end_time = PreferenceUtils.getString(Constants.ENDTIME, "");
            } else {
                end_time = DataFormatUtils.getStringTomorrowDate();
            }
        }

        getHotelDetail();

    }

    /**
     * Set only in onError and onComplete of getHotelDetail, so the first onNext still sees it as
     * false and runs the one-time page setup.
     */
    boolean isInited;

    /**
     * Adds a scroll listener each time it is called. Past 200 pixels of vertical offset it turns
     * pull-to-refresh off and switches to the compact title bar with the hotel name; at 200 or
     * less it turns refresh back on and restores the full title bar.
     */
    private void initData() {
        chainRoomListListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Disabling the swipe layout when scrolled keeps a downward drag in the list from
                // starting a refresh.
                if (recyclerView.computeVerticalScrollOffset() > 200) {
                    swipeLayout.setEnabled(false);
                    if (hotelDetail != null) {
                        scrollHotmal.setText(hotelDetail.getName());
                    }

                    scrollHotmal.setVisibility(View.VISIBLE);

                    hotelDetailLayout.setVisibility(View.GONE);
                    scrollHotelDetailTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeLayout.setEnabled(true);
                    scrollHotmal.setVisibility(View.GONE);

                    hotelDetailLayout.setVisibility(View.VISIBLE);
                    scrollHotelDetailTitleLayout.setVisibility(View.GONE);
                }

            }

        });
    }

    /**
     * The adapter is built with the smart flag current at that moment and told the night count
     * from getTwoDay, which must parse as an integer or Integer.valueOf throws. The header is
     * attached after the adapter is bound to the list.
     */
    private void initAdapter() {
        hotelNewDetailAdapter = new HotelNewDetailAdapter(this, isSmartHotel);
        hotelNewDetailAdapter.setDay(Integer.valueOf(DataFormatUtils.getTwoDay(end_time, start_time)));
        hotelNewDetailAdapter.bindToRecyclerView(chainRoomListListview);
        setHeadView();
    }

    /**
     * Fills the page from a loaded hotel. On the first load it runs initPage, the scroll listener
     * and the adapter setup before touching any views.
     */
    public void initData(HotelDetail hotelDetail) {
        if (!isInited) {
            initPage();
            initData();
            initAdapter();
        }

        // Copies each room type's id and name into every one of its price entries, so a price row
        // carries its room type on its own. A null price list inside a room type is not checked
        // here.
        List<HotelDetail.ChainRoomListBean> chainRoomList = hotelDetail.getChainRoomList();
        if (chainRoomList != null) {
            for (int i = 0; i < chainRoomList.size(); i++) {
                for (int j = 0; j < chainRoomList
                        .get(i).getRoomPriceList().size(); j++) {
                    chainRoomList.get(i).getRoomPriceList()
                            .get(j).setRoomTypeId(chainRoomList.get(i).getRoomTypeId());
                    chainRoomList.get(i).getRoomPriceList()
                            .get(j).setRoomTypeName(chainRoomList.get(i).getRoomTypeName());
                }

            }
        }

        getIndex(hotelDetail.getImageList());
        // Formats the score with one decimal place, so 4.62 shows as "4.6" and 10 shows as "10.0".
        DecimalFormat df1 = new DecimalFormat("##0.0");
        hotelGradle.setText(String.valueOf(df1.format(hotelDetail.getJudgementScore())));
        hotelGradleStore.setText(getResources().getText(R.string.store));
        hotelGradleCount.setText(String.format("%s条评价", String.valueOf(hotelDetail.getJudgementCount())));

        if (!StringUtils.isEmpty(hotelDetail.getAddress())) {
            hotelDetailName.setText(hotelDetail.getAddress());
        }

        // Each optional fact (opening hours, meeting room, parking, breakfast) is shown only when
        // non-empty; an empty value leaves the view as the layout defines it.
        if (!StringUtils.isEmpty(hotelDetail.getOpenningHours())) {
            tvOpenningHours.setText(hotelDetail.getOpenningHours());
            tvOpenningHours.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(hotelDetail.getMeetingRoomType())) {
            tvMeetingRoomType.setText(hotelDetail.getMeetingRoomType());
            tvMeetingRoomType.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(hotelDetail.getParkingType())) {
            tvparkingType.setText(hotelDetail.getParkingType());
            tvparkingType.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(hotelDetail.getBreakfastType())) {
            tvBreakfastFee.setText(hotelDetail.getBreakfastType());
            tvBreakfastFee.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(hotelDetail.getNearBusiness())) {
            near_Business_name.setText(hotelDetail.getNearBusiness());
        }

        // The date range uses each date reformatted by stringDateFormattingDate, and the night
        // count comes from getTwoDay(end, start).
        String startTime = DataFormatUtils.stringDateFormattingDate(start_time);
        String endTime = DataFormatUtils.stringDateFormattingDate(end_time);
        hotelDetailSelectdata.setText(String.format(Locale.CHINA, "%s - %s", startTime, endTime));
        hotelDetailDay.setText(String.format("共%s晚", DataFormatUtils.getTwoDay(end_time, start_time)));

        if (!StringUtils.isEmpty(hotelDetail.getName())) {
            hotelName.setText(hotelDetail.getName());
        }

        // Chain status 0 shows the unavailable overlay and hides the collect and share buttons,
        // and the room list is not refilled in that case.
        if (hotelDetail.getChainStatus() == 0) {
            newHotelLayout.setVisibility(View.VISIBLE);
            newHotelIvError.setImageResource(R.drawable.ic_hotel_empty);
            photoShare.setVisibility(View.GONE);
            photoDown.setVisibility(View.GONE);
            newHotelErrorMsg.setText(getResources().getText(R.string.hotel_detail_null));
        } else {
            newHotelLayout.setVisibility(View.GONE);
            photoShare.setVisibility(View.VISIBLE);
            photoDown.setVisibility(View.VISIBLE);

            // Any other status hands the hotel name, dates, booking flag, status and error message
            // to HotelDetailHelper.setUserInfo before the room list is built.
            WriteOrderIntentBean bean = new WriteOrderIntentBean();
            bean.setChainId(mChainId);
            bean.setHotelName(hotelDetail.getName());
            bean.setStartTime(start_time);
            bean.setEndTime(end_time);
            bean.setCanBook(hotelDetail.getCanBook());
            bean.setChainStatus(hotelDetail.getChainStatus());
            bean.setErrorMsg(hotelDetail.getErrorMsg());
            HotelDetailHelper.setUserInfo(bean);


            List<MultiItemEntity> list = new ArrayList<>();

            if (hotelDetail.getChainRoomList() != null) {

                // Each room type becomes a parent row whose price entries are added as its sub
                // items, so the adapter can expand a room type into its prices.
                for (HotelDetail.ChainRoomListBean roomType : hotelDetail.getChainRoomList()) {
                    for (HotelDetail.ChainRoomListBean.RoomPriceListBean roomDetail : roomType.getRoomPriceList()) {
                        roomType.addSubItem(roomDetail);
                    }
                    list.add(roomType);
                }
            }
            hotelNewDetailAdapter.setNewData(list);
            // Expands the row at adapter position 1, the first row below the single header view
            // added in setHeadView.
            hotelNewDetailAdapter.expand(1);

        }

        // An empty or missing room list shows the placeholder and makes a tap on it reload the
        // hotel.
        if (hotelDetail.getChainRoomList() != null && hotelDetail.getChainRoomList().size() > 0) {
            chainRoomListEmpty.setVisibility(View.GONE);
        } else {
            chainRoomListEmpty.setVisibility(View.VISIBLE);
            chainRoomListEmpty.setOnClickListener(view -> getHotelDetail());
        }

        // Favorite value 1 counts as saved; any other value counts as not saved. Smart and normal
        // hotels use different button icons.
        if (hotelDetail.getFavorite() == 1) {
            photoShare.setImageResource(isSmartHotel ? R.drawable.collect_s : R.drawable.icon_hotel_detail_like_focus_small);
            scrollPhotoShare.setImageResource(R.drawable.hotel_have_collection);
            isCollect = true;
        } else {
            photoShare.setImageResource(isSmartHotel ? R.drawable.intelligence_collect : R.drawable.hotel_detail_collection);
            scrollPhotoShare.setImageResource(R.drawable.hotel_collection);
            isCollect = false;
        }


        // Value 0 shows this marker and 1 hides it; any other value leaves its visibility
        // unchanged.
        if (hotelDetail.getIsForeignGuests() == 0) {
            female_guests.setVisibility(View.VISIBLE);
        } else if (hotelDetail.getIsForeignGuests() == 1) {
            female_guests.setVisibility(View.GONE);
        }

    }

    /**
     * The banner is shown only when the hotel has at least one image; a null or empty list hides
     * it.
     */
    public void getIndex(List<String> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            initBanner(arrayList);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    private void initBanner(List<String> arrayList) {
        // Puts the banner's page indicator on the right and loads each image path through
        // GlideUtils.
        banner.setIndicatorGravity(BannerConfig.RIGHT)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        GlideUtils.displayImage(path,imageView);
                    }
                })
                .setImages(arrayList)
                .start();
    }

    /**
     * Requests the hotel for the current chain id and dates, receives the result on the main
     * thread behind a loading indicator, and routes every outcome so the page exists afterwards.
     */
    public void getHotelDetail() {
        Observable<ApiModel<HotelDetail>> observable = RetrofitUtils.create(HotelService.class)
                .GetHotelDetail(mChainId, start_time, end_time);
        observable.compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在加载..."))
                .subscribe(new Observer<ApiModel<HotelDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingStart();
                    }

                    @Override
                    public void onNext(ApiModel<HotelDetail> hotelDetailApiModel) {
                        // Only a successful response with a result fills the page. A result-less
                        // or failed response still builds the page once and shows the retry empty
                        // view, and it resets isSmartHotel to false.
                        if (hotelDetailApiModel.isSuccessful()) {
                            if (hotelDetailApiModel.getResult() != null) {
                                hotelDetail = hotelDetailApiModel.getResult();

                                if(hotelDetail!=null)
                                {
                                    // The smart flag from the server replaces the launch extra
                                    // before initData, so the adapter and favorite icons follow
                                    // the loaded hotel.
                                    isSmartHotel = hotelDetail.isSmartHotel();
                                    initData(hotelDetail);
                                    chainRoomListListview.setVisibility(View.VISIBLE);
                                    hotelNewDetailAdapter.notifyDataSetChanged();
                                    hotelDetailLayout.setVisibility(View.VISIBLE);
                                }else {
                                    isSmartHotel = false;
                                    if (!isInited) {
                                        initPage();
                                        initData();
                                        initAdapter();
                                    }

                                    chainRoomListListview.setVisibility(View.GONE);
                                    hotelDetailLayout.setVisibility(View.GONE);
                                }

                            } else {
                                isSmartHotel = false;
                                if (!isInited) {
                                    initPage();
                                    initData();
                                    initAdapter();
                                }
                                hotelNewDetailAdapter.setEmptyView(emptyView);

                            }
                        } else {
                            isSmartHotel = false;
                            if (!isInited) {
                                initPage();
                                initData();
                                initAdapter();
                            }

                            hotelNewDetailAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors stop the refresh spinner, build the page if no load has built it
                        // yet, and attach the retry view; isInited is set here because onComplete
                        // does not follow an error.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        // Builds the page on a first failed load too, so its empty view can retry.
                        if (!isInited) {
                            initPage();
                            initData();
                            initAdapter();
                        }
                        hotelNewDetailAdapter.setEmptyView(emptyView);
                        isInited = true;
                        loadingComplete();
                    }

                    @Override
                    public void onComplete() {
                        // A finished load stops the spinner and marks the page as built, so later
                        // loads only refill it.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        isInited = true;
                        loadingComplete();
                    }
                });
    }

    /**
     * Handler on the main looper, used only to delay refresh reloads; onDestroy clears its pending
     * callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable callBack = () -> {
        getHotelDetail();
    };

    @OnClick({R.id.tv_close, R.id.tv_collect, R.id.tv_share, R.id.hotel_grade_layout, R.id.hotel_detail_phone,
            R.id.hotel_detail_location_layout, R.id.hotel_detail_selectdata,
            R.id.scroll_photo_close, R.id.scroll_photo_share, R.id.scroll_photo_down, R.id.hotel_detail_data_layout})
    public void onViewClicked(View view) {
        // The full-bar and compact-bar buttons for close, collect and share mostly map to the same
        // actions. Flag 0 marks the full bar and flag 1 the compact bar.
        switch (view.getId()) {

            case R.id.tv_close:
            case R.id.scroll_photo_close:
                finish();
                break;
            case R.id.tv_collect://收藏酒店
                // Logged-out users are sent to login. A logged-in tap toggles the favorite only
                // once the hotel is loaded, then shows the full title bar.
                if (LoginHelper.isLogin()) {

                    if (hotelDetail != null) {
                        collectHotel(0);
                        hotelDetailLayout.setVisibility(View.VISIBLE);
                        scrollHotelDetailTitleLayout.setVisibility(View.GONE);
                    }

                } else {
                    startActivity(UserLoginActivity.class);
                }
                break;
            case R.id.scroll_photo_share://收藏酒店
                // The compact-bar collect toggles the favorite and keeps the compact title bar
                // visible; it does not check hotelDetail before collectHotel reads it.
                if (LoginHelper.isLogin()) {
                    collectHotel(1);
                    hotelDetailLayout.setVisibility(View.GONE);
                    scrollHotelDetailTitleLayout.setVisibility(View.VISIBLE);

                } else {
                    startActivity(UserLoginActivity.class);
                }
                break;
            case R.id.tv_share:
            case R.id.scroll_photo_down:

                showShare();
                break;
            case R.id.hotel_grade_layout:
                // Opens comments only when there is at least one, passing the hotel id and the
                // comment count as a string.
                if (hotelDetail != null && hotelDetail.getJudgementCount() > 0) {
                    intent.putExtra("hotelId", mChainId);
                    intent.putExtra("JudgementCount", String.valueOf(hotelDetail.getJudgementCount()));
                    startActivity(HotelDetailCommentActivity.class, intent);
                }

                break;
            case R.id.hotel_detail_location_layout:
                if (hotelDetail == null) {
                    break;
                }
                // Packs the location, name, address and map remark into a serializable
                // HotelMapIntent, stored under its simple class name for HotelMapActivity.
                intent = new Intent(this, HotelMapActivity.class);
                HotelMapIntent hotelMapIntent = new HotelMapIntent();
                // Does nothing until hotelDetail has been loaded.
                hotelMapIntent.setChainId(hotelDetail.getChainId());
                hotelMapIntent.setChainName(hotelDetail.getName());
                hotelMapIntent.setLatitude(hotelDetail.getLatitude());
                hotelMapIntent.setLongitude(hotelDetail.getLongitude());
                hotelMapIntent.setHotelName(hotelDetail.getName());
                hotelMapIntent.setChainAddress(hotelDetail.getAddress());
                hotelMapIntent.setTravelRemark(hotelDetail.getMapRemark());
                Bundle bundle = new Bundle();
                bundle.putSerializable(HotelMapIntent.class.getSimpleName(), hotelMapIntent);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.hotel_detail_phone:

                // Needs a loaded hotelDetail. Only a non-empty telephone opens the
                // dialer, which uses ACTION_DIAL and so needs no call permission.
                if (hotelDetail != null && !StringUtils.isEmpty(hotelDetail.getTelephone())) {
                    Uri uri = Uri.parse("tel:" + hotelDetail.getTelephone());
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(it);
                }
                break;
            case R.id.hotel_detail_data_layout:
                // Both date views open the calendar with the current dates under request code 316,
                // which onActivityResult handles.
                intent = new Intent(this, SelectCalendarActivity.class);
                intent.putExtra("start_time", start_time);
                intent.putExtra("end_time", end_time);
                startActivityForResult(intent, 316);
                break;
            case R.id.hotel_detail_selectdata:
                intent = new Intent(this, SelectCalendarActivity.class);
                intent.putExtra("start_time", start_time);
                intent.putExtra("end_time", end_time);
                startActivityForResult(intent, 316);
                break;
            default:
                break;
        }
    }

    /**
     * When not yet saved, it adds the hotel and updates the icons from the result: a successful
     * response marks it saved, while a failed response or an error marks it not saved. When
     * already saved, it goes to the removal path instead. The flag is only passed through to
     * setCollect.
     */
    private void collectHotel(int falg) {
        if (!isCollect) {

            Observable<ApiModel<String>> observable = RetrofitUtils.create(HotelService.class)
                    .addCollectionChain(hotelDetail.getChainId());

            observable.compose(IoMainTransformer.create(this)).subscribe(stringApiModel -> {
                if (stringApiModel.isSuccessful()) {
                    ToastUtils.show(this, stringApiModel.getErr_msg());
                    setCollect(true, falg);
                } else {
                    setCollect(false, falg);
                    ToastUtils.show(this, stringApiModel.getErr_msg());
                }


            }, throwable -> setCollect(false, falg));

        } else {
            deteCollectHotel(falg);
        }
    }

    /**
     * Removes the favorite when logged in. Success marks the hotel not saved, a failed response
     * only shows its message and leaves the state as it was, and an error marks it saved again.
     * Logged out, it only shows a login prompt.
     */
    private void deteCollectHotel(int falg) {

        if (LoginHelper.isLogin()) {

            Observable<ApiModel<String>> observable = RetrofitUtils.create(HotelService.class)
                    .deleteCollectionChain(hotelDetail.getChainId(), 0);

            observable.compose(IoMainTransformer.create(this)).subscribe(stringApiModel -> {
                if (stringApiModel.isSuccessful()) {
                    ToastUtils.show(this, stringApiModel.getErr_msg());
                    setCollect(false, falg);
                } else {
                    ToastUtils.show(this, stringApiModel.getErr_msg());
                }

            }, throwable -> setCollect(true, falg));
        } else {
            ToastUtils.show(this, "请登录");
            return;
        }

    }

    /**
     * Stores the new state and sets the normal-layout favorite icons on both bars. Indexes 0 and 1
     * apply the same icons, and any other index updates only the flag.
     */
    public void setCollect(boolean isCollect, int index) {
        this.isCollect = isCollect;
        if (index == 0) {//第一层
            if (isCollect) {
                photoShare.setImageResource(R.drawable.icon_hotel_detail_like_focus_small);
                scrollPhotoShare.setImageResource(R.drawable.hotel_have_collection);
            } else {
                photoShare.setImageResource(R.drawable.hotel_detail_collection);
                scrollPhotoShare.setImageResource(R.drawable.hotel_collection);
            }

        } else if (index == 1) {//第二层
            if (isCollect) {
                photoShare.setImageResource(R.drawable.icon_hotel_detail_like_focus_small);
                scrollPhotoShare.setImageResource(R.drawable.hotel_have_collection);
            } else {
                photoShare.setImageResource(R.drawable.hotel_detail_collection);
                scrollPhotoShare.setImageResource(R.drawable.hotel_collection);
            }
        }
    }

    //编辑分享消息
    private void showShare() {

        // Nothing is shared until the hotel is loaded.
        if(hotelDetail==null){
            return;
        }

        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ空间等平台使用
        oks.setTitle(hotelDetail.getName());
        // text是分享文本，所有平台都需要这个字段
        DecimalFormat df1 = new DecimalFormat("##0.0");
        // The share text is the star string from showScore, the one-decimal score with the store
        // label, then a new line and the address with the nearby business after a slash.
        oks.setText(showScore(String.valueOf(df1.format(hotelDetail.getJudgementScore()))) + " " +
                df1.format(hotelDetail.getJudgementScore()) + getResources().getText(R.string.store) + "\r\n" + getResources().getText(R.string.person_address) + ":" + hotelDetail.getAddress() + "/" + hotelDetail.getNearBusiness());
        oks.setTitleUrl(hotelDetail.getShareUrl());
        oks.setUrl(hotelDetail.getShareUrl());
        // Uses the first hotel image when there is one. Otherwise it writes a local drawable to a
        // file through FileUtils and uses that file's path, and it skips the image if no path
        // comes back.
        if (hotelDetail.getImageList() != null && hotelDetail.getImageList().size() > 0)
            oks.setImageUrl(hotelDetail.getImageList().get(0));
        else {
            String shareFilePic = FileUtils.getLocalImg(this, R.drawable.iv_vip_trump, "shared_magic.png");
            if (!TextUtils.isEmpty(shareFilePic)) {
                oks.setImagePath(shareFilePic);
            }

        }

        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            // Only the WeChat platform gets mini-program parameters; its page path carries the
            // chain id and fixed activity query values. Other platforms keep the default content.
            if (Wechat.NAME.equals(platform.getName())) {
                LogUtils.e(paramsToShare.getShareType());
                //分享为微信小程序
                paramsToShare.setShareType(11);
                paramsToShare.setWxMiniProgramType(0);
                //设置小程序原始id
                paramsToShare.setWxUserName("YOUR_MINI_PROGRAM_ID");
                String mPath = "pages/HotelDetails/HotelDetails?chainId=" + hotelDetail.getChainId() + "&activityId=990006&activitySource=appshare";
                //设置小程序页路径
                paramsToShare.setWxPath(mPath);
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Draws one filled star per unit of the leading digit from 1 to 5, then a hollow star when the
     * remainder is at least 0.5. For example, "4.6" gives four filled stars, and 4.6 minus 4 is
     * 0.6, so a hollow star is added. "0.3" gives no stars. An empty string would throw on
     * substring.
     */
    public String showScore(String judgementScores) {
        StringBuilder sb = new StringBuilder();
        switch (judgementScores.substring(0, 1)) {
            case "1":
                sb.append("★");
                break;
            case "2":
                sb.append("★★");
                break;
            case "3":
                sb.append("★★★");
                break;
            case "4":
                sb.append("★★★★");
                break;
            case "5":
                sb.append("★★★★★");
                break;
        }
        if ((Double.valueOf(judgementScores) - Double.valueOf(judgementScores.substring(0, 1))) >= 0.5)
            sb.append("☆");
        return sb.toString();
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 317 from the calendar only re-runs the scroll-listener setup. Any other
        // result needs data carrying a non-empty "dates" list before anything changes.
        if (requestCode == 316) {
            if (resultCode == 317) {
                initData();
            } else {
                if(data==null){
                    return;
                }
                ArrayList<String> datestrr = data.getStringArrayListExtra("dates");
                if (datestrr != null && datestrr.size() > 0) {
                    // The dates are sorted as strings, so the first and last are the earliest and
                    // latest only when the strings sort in calendar order, as fixed-width
                    // year-first dates do.
                    Collections.sort(datestrr);
                    start_time = datestrr.get(0);
                    end_time = datestrr.get(datestrr.size() - 1);
                    // Saving the chosen dates lets later launches without date extras reuse them
                    // through the rule in initializationData.
                    PreferenceUtils.edit().putString(Constants.STATRTIME, start_time).apply();
                    PreferenceUtils.edit().putString(Constants.ENDTIME, end_time).apply();
                    String startTime = DataFormatUtils.stringDateFormattingDate(start_time);
                    String endTime = DataFormatUtils.stringDateFormattingDate(end_time);
                    hotelDetailSelectdata.setText(startTime + " - " + endTime);
                    hotelDetailDay.setText("共" + DataFormatUtils.getTwoDay(end_time, start_time) + "晚");
                    // The adapter's night count is updated before the reload so new rows price
                    // against the new stay; the same integer parsing rule as initAdapter applies.
                    hotelNewDetailAdapter.setDay(Integer.valueOf(DataFormatUtils.getTwoDay(end_time, start_time)));

                    getHotelDetail();
                }
            }
        }


        // Any result for request code 320 reloads the hotel, whatever its result code.
        if (requestCode == 320) {
            getHotelDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
