/*
 * Shows one room type's details in a dialog pinned to the bottom of the screen, as wide as the
 * display and 70% of its height. newInstance packs the ids, room name, list position and two flags
 * into the arguments. onCreateView reads them back, picks one of three layouts from the flags,
 * binds the views and creates empty adapters for both lists. onStart then requests the room detail
 * from HotelService and fills the banner, tag row and both lists from a successful reply. For a
 * smart room in a smart hotel, a full-width end drawer holds a fixed, non-scrolling carousel of
 * three equipment cards. The view button passes the stored position to an OnShowDetailListener and
 * then closes the dialog.
 */
package com.elrevex.atourlife.activity.hotel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.api.HotelService;
import com.elrevex.atourlife.bean.HotelRoomColumnBean;
import com.elrevex.atourlife.bean.HotelRoomDetail;
import com.elrevex.atourlife.bean.IntelligentEquipmentBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.ScreenUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.loader.ImageLoaderInterface;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 房型详情
 */

public class HotelRoomDetailFragment extends RxDialogFragment {

    /**
     * Each bound field must exist in whichever of the three layouts is inflated, because the
     * binding looks each one up as a required view.
     */
    @BindView(R.id.tv_title)
    TextView             tvTitle;
    @BindView(R.id.flow_layout_tag)
    TagFlowLayout        tagFlowLayout;
    @BindView(R.id.rv_two)
    RecyclerView         rvTwo;
    @BindView(R.id.rv_one)
    RecyclerView         rvOne;
    @BindView(R.id.banner)
    Banner               banner;
    /**
     * These copies of the arguments are filled by getArgumentData. If there are no arguments they
     * keep their defaults: 0, null or false.
     */
    private int          chainId;
    private int          roomTypeId;
    private String       roomTypeName;
    private int          position;
    private boolean      isSmartHotel;
    private boolean      isSmartRoom;
    /**
     * These two are set only when both flags are true; otherwise they stay null, and getData
     * touches ivSmartRoom only under the same condition.
     */
    private DrawerLayout drawerLayout;
    private ImageView    ivSmartRoom;

    /**
     * Both list adapters are created in initAdapter during onCreateView, so they exist before
     * getData fills them from onStart.
     */
    private TagAdapter<String>                              tagAdapter;
    private BaseQuickAdapter<HotelRoomColumnBean, BaseViewHolder> twoAdapter;
    private BaseQuickAdapter<HotelRoomColumnBean, BaseViewHolder> oneAdapter;

    private OnShowDetailListener onShowDetailListener;

    /**
     * Builds the dialog; call show on the result to display it. Everything except the listener is
     * stored in the arguments bundle.
     */
    public static HotelRoomDetailFragment newInstance(int chainId,
                                                      int roomTypeId,
                                                      String roomName,
                                                      OnShowDetailListener onShowDetailListener,
                                                      int position,
                                                      boolean isSmartHotel,
                                                      boolean isSmartRoom) {

        HotelRoomDetailFragment roomDetailFragment = new HotelRoomDetailFragment();
        Bundle                  bundle             = new Bundle();
        bundle.putInt("chainId", chainId);
        bundle.putInt("roomTypeId", roomTypeId);
        bundle.putString("roomTypeName", roomName);
        bundle.putInt("position", position);
        bundle.putBoolean("isSmartHotel", isSmartHotel);
        bundle.putBoolean("isSmartRoom", isSmartRoom);
        roomDetailFragment.setArguments(bundle);
        // The listener is held only in a field, not in the bundle.
        roomDetailFragment.setOnShowDetailListener(onShowDetailListener);
        return roomDetailFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void setOnShowDetailListener(OnShowDetailListener onShowDetailListener) {
        this.onShowDetailListener = onShowDetailListener;
    }

    /**
     * getData runs on every start, so each time the fragment starts again the detail is requested
     * again.
     */
    @Override
    public void onStart() {
        getData();
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // The enter and exit animation comes from the dialogAnim style, applied through the
            // window attributes.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int ww = dm.widthPixels;
            // The height is 70% of the display height, truncated. For example, a 1920-pixel
            // display gives (int) 1344.0 = 1344 pixels.
            int hh = (int) (dm.heightPixels * 0.7);
            // Bottom gravity, together with the full width, makes the dialog rise from the bottom
            // edge like a sheet.
            dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            dialog.getWindow().setLayout(ww, hh);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // This must come before the layout choice, because isSmartHotel and isSmartRoom are only
        // known once the bundle is read.
        getArgumentData();
        View view = null;
        if (isSmartHotel) {
            // A smart hotel with a smart room uses smart_smart, and a smart hotel with a normal
            // room uses smart_normal. A hotel that is not smart always uses the normal layout,
            // whatever isSmartRoom is.
            view = inflater.inflate(
                    isSmartRoom ? R.layout.fragment_room_detail_smart_smart : R.layout.fragment_room_detail_smart_normal,
                    container,
                    false);
        } else {
            view = inflater.inflate(R.layout.fragment_room_detail_normal, container, false);
        }

        // Binding has to follow inflation. It fills the annotated fields and connects iv_close and
        // tv_view to onClick.
        ButterKnife.bind(this, view);
        // Only the smart_smart layout holds the drawer, icon, second title and equipment banner
        // looked up below.
        if (isSmartHotel && isSmartRoom) {
            // The three equipment cards are fixed in code, each with a drawable, a title and a
            // description. They do not come from the server reply.
            List<IntelligentEquipmentBean> intelligentEquipmentBeanList = new ArrayList<>();
            intelligentEquipmentBeanList.add(new IntelligentEquipmentBean(R.drawable.xiaowei,
                                                                          "智能音响（腾讯云小微）",
                                                                          "\"Hi 小微....\"  唤醒智能音箱   随心控制客房    随时呼唤服务"));
            intelligentEquipmentBeanList.add(new IntelligentEquipmentBean(R.drawable.mojing,
                                                                          "魔镜",
                                                                          "触控操作 天气预报 新闻资讯 体重管理"));
            intelligentEquipmentBeanList.add(new IntelligentEquipmentBean(R.drawable.jiguang,
                                                                          "智能投影（极光）",
                                                                          "“语音唤醒 遥控辅助 海量影音资源 影院级别体验 吃喝玩乐资讯“"));
            drawerLayout = view.findViewById(R.id.drawer_layout);
            ivSmartRoom = view.findViewById(R.id.iv_smart_room);
            View drawerView = view.findViewById(R.id.drawer_view);
            View tv_title_smart = view.findViewById(R.id.tv_title_smart);
            ((View) tv_title_smart).setOnClickListener(wiew -> {
                drawerLayout.closeDrawer(GravityCompat.END);
            });
            // The drawer panel is stretched to the full screen width, so when open it covers the
            // whole dialog.
            ViewGroup.LayoutParams layoutParams = drawerView.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(requireActivity());
            drawerView.setLayoutParams(layoutParams);

            // Locked closed means the drawer cannot be swiped open, but openDrawer still opens it,
            // so the icon tap below is the only way in.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // While the drawer is open, its own title replaces the main title; closing it swaps
            // them back.
            drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    tv_title_smart.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    tv_title_smart.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                }
            });
            Banner banner1;
            banner1 = view.findViewById(R.id.banner_detail);
            // Each item passed to setImages is an IntelligentEquipmentBean, so the path argument
            // is cast back to the bean. Each card's image and two text views are filled from its
            // fields.
            banner1.setImageLoader(new ImageLoaderInterface() {


                @Override
                public void displayImage(Context context, Object path, View imageView) {
                    IntelligentEquipmentBean intelligentEquipmentBean = (IntelligentEquipmentBean) path;
                    ((ImageView) imageView.findViewById(R.id.iv)).setImageResource(intelligentEquipmentBean.getImageId());
                    ((TextView) imageView.findViewById(R.id.tv1)).setText(intelligentEquipmentBean.getTitle());
                    ((TextView) imageView.findViewById(R.id.tv2)).setText(intelligentEquipmentBean.getDetail());
                }


                @Override
                public View createImageView(Context context) {
                    // The card layout is inflated with no parent, so the banner supplies each
                    // card's layout parameters.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_intelligent_equipment, null);
                    return view;
                }
            }).setImages(intelligentEquipmentBeanList).isAutoPlay(false).start();
            ivSmartRoom.setOnClickListener(view1 -> {
                drawerLayout.openDrawer(GravityCompat.END);
            });

        }
        // Two-column items go in a two-span grid. One-column items go in a vertical list.
        rvTwo.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvOne.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both lists are made non-focusable, so they do not take focus when the dialog opens.
        rvTwo.setFocusable(false);
        rvOne.setFocusable(false);
        // The title feature has to be requested before the dialog's content view is set, which is
        // why it is done here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // initAdapter has to run after binding, because it attaches adapters to rvTwo and rvOne.
        initAdapter();
        return view;
    }

    /**
     * Copies the arguments bundle into the fields. The keys must match the ones written in
     * newInstance.
     */
    private void getArgumentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            chainId = arguments.getInt("chainId");
            roomTypeId = arguments.getInt("roomTypeId");
            roomTypeName = arguments.getString("roomTypeName");
            position = arguments.getInt("position");
            isSmartHotel = arguments.getBoolean("isSmartHotel");
            isSmartRoom = arguments.getBoolean("isSmartRoom");
        }
    }

    /**
     * The title is set here because tvTitle is bound only once onCreateView has run.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvTitle.setText(roomTypeName);
    }

    /**
     * Handles both bound controls. Close just dismisses the dialog. View first passes the stored
     * position to the listener, if one is set, and then dismisses.
     */
    @OnClick({
            R.id.iv_close, R.id.tv_view
    } )
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_view:
                if (onShowDetailListener != null) {
                    onShowDetailListener.showDetail(position);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the detail for chainId and roomTypeId and applies a successful reply on the main
     * thread. A failed request shows a network message as a toast.
     */
    private void getData() {
        RetrofitUtils.create(HotelService.class)
                     .GetHotelRoomDetail(chainId, roomTypeId)
                     .compose(IoMainTransformer.create(this))
                     .subscribe(hotelRoomDetailApiModel -> {
                         // If the call is not successful, nothing is updated.
                         if (hotelRoomDetailApiModel.isSuccessful()) {
                             HotelRoomDetail result = hotelRoomDetailApiModel.getResult();

                             List<String> imageList = result.getImageList();
                             // A null or empty image list leaves the banner as it is in the
                             // layout.
                             if (imageList != null && imageList.size() > 0) {

                                 banner.setImages(imageList)
                                       .setImageLoader(new ImageLoader() {
                                           @Override
                                           public void displayImage(Context context,
                                                                    Object path,
                                                                    ImageView imageView) {
                                               GlideUtils.displayImage(path, imageView);
                                           }
                                       })
                                       .setBannerStyle(2)
                                       .start();
                             }

                             // The smart-room icon gets the animated GIF only for a smart room in
                             // a smart hotel, the only case where ivSmartRoom was looked up.
                             if (isSmartRoom && isSmartHotel) {
                                 GlideUtils.displayImageByGif(R.drawable.bt_smart_room, ivSmartRoom);
                             }

                             // The tag row is made visible only when there is at least one label;
                             // otherwise its visibility is left as the layout set it.
                             List<String> roomLabel = result.getRoomLabel();
                             if (roomLabel != null && roomLabel.size() > 0) {
                                 tagAdapter = new TagAdapter<String>(roomLabel) {
                                     @Override
                                     public TextView getView(FlowLayout parent,
                                                             int position,
                                                             String s) {
                                         TextView textView = (TextView) LayoutInflater.from(getContext())
                                                                                      .inflate(
                                                                                              R.layout.view_room_type_tag,
                                                                                              tagFlowLayout,
                                                                                              false);
                                         // In a smart hotel, each tag uses the intelligence_tab
                                         // background with white text. Otherwise the tag keeps the
                                         // look of view_room_type_tag.
                                         if (isSmartHotel) {
                                             textView.setBackgroundResource(R.drawable.intelligence_tab);
                                             textView.setTextColor(ContextCompat.getColor(requireContext(),
                                                                                          R.color.color_white));
                                         }
                                         textView.setText(s);

                                         return textView;
                                     }
                                 };
                                 tagFlowLayout.setAdapter(tagAdapter);
                                 tagFlowLayout.setVisibility(View.VISIBLE);
                             }

                             // Each list is replaced only when the reply has items. A null or
                             // empty column leaves the adapter's current rows in place.
                             List<HotelRoomColumnBean> twoColumn = result.getTwoColumn();
                             if (twoColumn != null && twoColumn.size() > 0) {
                                 twoAdapter.setNewData(twoColumn);
                             }
                             List<HotelRoomColumnBean> oneColumn = result.getOneColumn();
                             if (oneColumn != null && oneColumn.size() > 0) {
                                 oneAdapter.setNewData(oneColumn);
                             }
                         }

                     }, throwable -> ToastUtils.show(getContext(), getString(R.string.query_search_network)));
    }

    /**
     * Builds both list adapters. Both use room_two_recycle_item and start with no data, which
     * getData supplies later.
     */
    private void initAdapter() {

        twoAdapter = new BaseQuickAdapter<HotelRoomColumnBean, BaseViewHolder>(R.layout.room_two_recycle_item,
                                                                               null) {
            @Override
            protected void convert(BaseViewHolder helper, HotelRoomColumnBean item) {
                TextView view = ((TextView) helper.getView(R.id.tv_name));
                // The minimum width comes from a 60dp value converted to pixels by
                // ScreenUtils.dip2px.
                int i = ScreenUtils.dip2px(getContext(), 60f);

                int layoutPosition = helper.getLayoutPosition();
                // Items at even layout positions fill the left column of the two-span grid and get
                // the minimum width; odd positions get none. Positions 0, 1 and 2 give 60dp, 0 and
                // 60dp.
                view.setMinWidth(layoutPosition % 2 != 0 ? 0 : i);
                // Every "免费" in the value is wrapped in a green font tag, and the result is parsed
                // as HTML. For example, "早餐免费" becomes 早餐<font color='#40BE65'>免费</font>, so only
                // that word turns green. Any other markup in the value is interpreted too.
                helper.setText(R.id.tv_name, item.getKey())
                      .setText(R.id.tv_value,
                               Html.fromHtml(item.getValue()
                                                 .replace("免费",
                                                          "<font color='#40BE65'>免费</font>")));
                // In a smart hotel, the value text is set to white.
                if (isSmartHotel) {
                    TextView valueView = (TextView) helper.getView(R.id.tv_value);
                    valueView.setTextColor(ContextCompat.getColor(requireContext(),
                                                                  R.color.color_white));
                }
            }
        };
        rvTwo.setAdapter(twoAdapter);
        // The single-column list renders its items the same way, but sets no minimum width on the
        // name.
        oneAdapter = new BaseQuickAdapter<HotelRoomColumnBean, BaseViewHolder>(R.layout.room_two_recycle_item,
                                                                               null) {
            @Override
            protected void convert(BaseViewHolder helper, HotelRoomColumnBean item) {
                helper.setText(R.id.tv_name, item.getKey())
                      .setText(R.id.tv_value,
                               Html.fromHtml(item.getValue()
                                                 .replace("免费",
                                                          "<font color='#40BE65'>免费</font>")));
                if (isSmartHotel) {
                    TextView valueView = (TextView) helper.getView(R.id.tv_value);
                    valueView.setTextColor(ContextCompat.getColor(requireContext(),
                                                                  R.color.color_white));
                }
            }
        };
        rvOne.setAdapter(oneAdapter);
    }

    /**
     * Tells the host which room position to show when the view button is tapped.
     */
    public interface OnShowDetailListener {
        void showDetail(int position);
    }

}
