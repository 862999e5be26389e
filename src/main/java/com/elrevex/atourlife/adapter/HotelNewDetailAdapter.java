/*
 * Binds the rows of a hotel's room list in a RecyclerView. Room-type rows expand and collapse to
 * show rate-plan rows beneath them. Each room row shows a price, a status, an image and tags, and
 * a tap on it opens a HotelRoomDetailFragment. That fragment calls back into showDetail to expand
 * and scroll to the same row. A rate-plan row shows its price, discount, payment mode and
 * bookability. Tapping a bookable plan fills the shared WriteOrderIntentBean and asks the server
 * whether a room is still free, then opens the order screen or reloads the hotel data.
 */
package com.elrevex.atourlife.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.activity.hotel.HotelDetailActivity;
import com.elrevex.atourlife.activity.hotel.HotelRoomDetailFragment;
import com.elrevex.atourlife.activity.order.WriteOrderActivity;
import com.elrevex.atourlife.api.OrderService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.HotelDetail;
import com.elrevex.atourlife.bean.WriteOrderIntentBean;
import com.elrevex.atourlife.helper.HotelDetailHelper;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.ControlActivityStartUtils;
import com.elrevex.atourlife.utils.ScreenUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.FlowLinearLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Acts as the dialog's OnShowDetailListener, so the room-detail fragment can expand a row here by
 * its adapter position.
 */
public class HotelNewDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HotelRoomDetailFragment.OnShowDetailListener
{

    /**
     * View type of room-type rows; convert handles this type in its case 0 branch and TYPE_LEVEL_1
     * in its case 1 branch.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Fixed at construction; picks between the intelligence and normal layouts, drawables and text
     * colours in every branch of binding.
     */
    private boolean isSmartHotel;
    /**
     * Kept as the concrete activity, not a plain Context, because its chain id, fragment manager
     * and getHotelDetail reload are all used here.
     */
    private HotelDetailActivity mContext;
    /**
     * Stays 0 until setDay is called; only the test day > 1 reads it, switching the price and
     * discount labels to their average wording.
     */
    private int day = 0;

    /**
     * The adapter starts with no data. The two layouts registered for each view type depend on
     * isSmartHotel, which cannot change afterwards.
     */
    public HotelNewDetailAdapter(HotelDetailActivity context, boolean isSmartHotel)
    {
        super(null);
        this.isSmartHotel = isSmartHotel;
        mContext = context;

        setMultiTypeDelegate(new MultiTypeDelegate<MultiItemEntity>()
        {
            @Override
            protected int getItemType(MultiItemEntity shopCarItem)
            {
                return 0;
            }
        });

        // Room-type rows and rate-plan rows each get an intelligence or a normal layout, so all
        // four layout files must define the view ids that convert looks up.
        addItemType(TYPE_LEVEL_0, isSmartHotel ? R.layout.item_hotel_detail_intelligence : R.layout.item_hotel_detail_normal);
        addItemType(TYPE_LEVEL_1, isSmartHotel ? R.layout.item_hotel_detail_more_intelligence : R.layout.item_hotel_detail_more_normal);

    }

    /**
     * Changing this does not rebind visible rows by itself; labels only update when rows are bound
     * again.
     */
    public void setDay(int day)
    {
        this.day = day;
    }

    /**
     * Sets every view state on both branches because holders are recycled: a state left unset
     * keeps the value from whatever row the holder showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item)
    {

        switch (helper.getItemViewType())
        {
            case 0:
                // Rows of type 0 must hold ChainRoomListBean items; any other entity here throws a
                // ClassCastException.
                final HotelDetail.ChainRoomListBean roomBean = (HotelDetail.ChainRoomListBean) item;
                // A normal hotel skips both branches, keeping its layout's own background and
                // leaving di1 and di2 as the layout defines them.
                if(isSmartHotel && roomBean.isSmartRoom())
                {
                    helper.getView(R.id.item).setBackgroundResource(R.drawable.intelligence_listbg);
                    helper.getView(R.id.di1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.di2).setVisibility(View.VISIBLE);
                }
                else if (isSmartHotel)
                {
                    helper.getView(R.id.item).setBackgroundResource(R.color.color_3c3c3c);
                    helper.getView(R.id.di1).setVisibility(View.GONE);
                    helper.getView(R.id.di2).setVisibility(View.GONE);
                }
                final TextView roomUserPrice = (TextView) helper.getView(R.id.room_user_price);
                final TextView roomPrice = (TextView) helper.getView(R.id.room_price);
                final ImageView fullHouse = (ImageView) helper.getView(R.id.full_house_img);
                final TextView hotelName = (TextView) helper.getView(R.id.hotel_detail_name);
                final TextView hotelBad = (TextView) helper.getView(R.id.hotel_detail_bed);
                final TextView allPrice = (TextView) helper.getView(R.id.hotel_detail_all);
                final TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getView(R.id.flow_layout_tag);
                helper.addOnClickListener(R.id.room_user_layout);
                // setFlags replaces all paint flags, so the else branch is what removes a
                // strike-through left by an earlier binding. The line is struck only when the user
                // is logged in and the row is expanded.
                if (LoginHelper.isLogin() && roomBean.isExpanded())
                {
                    roomUserPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
                }
                else
                {
                    roomUserPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG); //取消设置的的划线
                }
                // An expanded row shows getPrice, while a collapsed row shows getMinPrice. For
                // example, a min price of 199 reads as the cny text followed by 199.
                String discount;
                if (roomBean.isExpanded())
                {
                    discount = mContext.getResources().getText(R.string.cny) + String.valueOf(roomBean.getPrice());
                }
                else
                {
                    discount = mContext.getResources().getText(R.string.cny) + String.valueOf(roomBean.getMinPrice());
                }
                // The span covers only index 0 to 1, so only the first character of the cny text
                // is drawn at 10sp; the digits keep the TextView's own size.
                SpannableString spannableString = new SpannableString(discount);
                int fontSize = ScreenUtils.sp2px(mContext, 10);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(fontSize);
                spannableString.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                roomUserPrice.setText(spannableString);
                // The average-price label appears only for an expanded row when day is above 1;
                // with day 0 or 1, the plain price label is used.
                if (day > 1 && roomBean.isExpanded())
                {
                    roomPrice.setText(mContext.getResources().getText(R.string.room_user_price_average));
                }
                else
                {
                    roomPrice.setText(mContext.getResources().getText(R.string.room_user_price));
                }
                // allPrice and roomPrice swap visibility, so exactly one of them shows for any
                // row: allPrice when collapsed and roomPrice when expanded.
                allPrice.setVisibility(roomBean.isExpanded() ? View.GONE : View.VISIBLE);
                roomPrice.setVisibility(roomBean.isExpanded() ? View.VISIBLE : View.GONE);
                hotelName.setText(roomBean.getRoomTypeName());
                // The arrow reflects the bean's expanded flag, with a separate up/down pair for
                // intelligence and normal layouts.
                helper.setImageResource(R.id.iv_arrow,isSmartHotel ? (roomBean.isExpanded() ?
                        R.drawable.up : R.drawable.down) : (roomBean.isExpanded() ? R.drawable.hotel_room_up : R.drawable.hotel_room_down));
                ImageView imageView = (ImageView) helper.getView(R.id.hotel_room_image);
                // Only the first image of the list is shown, and a null or empty list counts as no
                // image.
                if (roomBean.getImageList() != null && roomBean.getImageList().size() > 0)
                {
                    GlideUtils.displayImage(roomBean.getImageList().get(0), imageView);
                }
                else
                {
                    // Clearing the drawable stops a recycled holder from showing the previous
                    // room's picture.
                    imageView.setImageDrawable(null);
                }
                hotelBad.setText(roomBean.getRoomDescription());
                // Status 0 greys the texts and shows the full-house badge, and status 1 uses
                // active colours. Any other value leaves badge and colours as a recycled holder
                // last had them.
                switch (roomBean.getStatus())
                {
                    case 0:
                        fullHouse.setVisibility(View.VISIBLE);
                        hotelName.setTextColor(ContextCompat.getColor(mContext, R.color.color_a6a6a6));
                        hotelBad.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                        roomPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_a6a6a6));
                        roomUserPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_a6a6a6));
                        break;
                    case 1:
                        fullHouse.setVisibility(View.GONE);
                        hotelName.setTextColor(ContextCompat.getColor(mContext, isSmartHotel ? R.color.color_white : R.color.color_030303));
                        hotelBad.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                        roomPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                        roomUserPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_e2263d));
                        break;
                    default:
                        break;
                }

                // The whole row opens the room-detail dialog. It passes this adapter as the
                // listener and the position read at click time, so later inserts or removals do
                // not shift it.
                helper.itemView.setOnClickListener(view ->
                {
                    final String tag = HotelRoomDetailFragment.class.getSimpleName();
                    HotelRoomDetailFragment dialog = HotelRoomDetailFragment.newInstance(mContext.mChainId, roomBean.getRoomTypeId(), roomBean.getRoomTypeName(), this, helper.getAdapterPosition(),isSmartHotel,roomBean.isSmartRoom());
                    FragmentManager fragmentManager = mContext.getSupportFragmentManager();
                    dialog.show(fragmentManager, tag);
                });

                // The price area toggles expansion, and expand or collapse inserts or removes this
                // room's rate-plan rows directly after pos.
                helper.setOnClickListener(R.id.room_user_layout, view -> {
                    int pos = helper.getAdapterPosition();
                    // The expanded flag lives on the bean, so it survives rebinding and also
                    // drives the price text, strike-through and arrow above.
                    if (roomBean.isExpanded())
                    {
                        collapse(pos);
                    }
                    else
                    {
                        expand(pos);
                        // Only expanding scrolls, bringing the room row near the top so its new
                        // rate-plan rows come into view.
                        HotelNewDetailAdapter.this.smoothMoveToPosition(getRecyclerView(), pos);
                    }
                });

                // An empty or null label list hides the tag layout, so no stale tags from a
                // recycled holder stay visible.
                if (roomBean.getRoomLabel() != null && roomBean.getRoomLabel().size() > 0)
                {

                    List<String > data = roomBean.getRoomLabel();

                    tagFlowLayout.setAdapter(new TagAdapter<String>(data)
                    {
                        @Override
                        public TextView getView(FlowLayout parent, int position, String s)
                        {
                            TextView tags = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_room_type_tag, tagFlowLayout, false);
                            // Gravity 17 is Gravity.CENTER; each tag is inflated without attaching
                            // to the parent, and TagFlowLayout adds it.
                            tags.setGravity(17);
                            if(isSmartHotel)
                            {
                                tags.setTextColor(ContextCompat.getColor(mContext,R.color.color_white));
                                tags.setBackgroundResource(R.drawable.intelligence_tab);
                            }
                            tags.setText(s);
                            return tags;
                        }
                    });
                    tagFlowLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    tagFlowLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Rows of type 1 must hold RoomPriceListBean items, which are the sub-items that
                // expand inserts under a room.
                HotelDetail.ChainRoomListBean.RoomPriceListBean priceBean = (HotelDetail.ChainRoomListBean.RoomPriceListBean) item;
                final TextView priceName = (TextView) helper.getView(R.id.member_special);
                final RelativeLayout freeOrder = (RelativeLayout) helper.getView(R.id.prepaid_layout);
                final TextView even = (TextView) helper.getView(R.id.prepaid_discountAmount);
                final TextView price = (TextView) helper.getView(R.id.prepaid_price);
                final FlowLinearLayout flowLayout = (FlowLinearLayout) helper.getView(R.id.hotel_detail_flow);
                final LinearLayout flowItemLayout = (LinearLayout) helper.getView(R.id.hotel_detail_flow_layout);
                final TextView prepaid = (TextView) helper.getView(R.id.prepaid);
                final TextView advance = (TextView) helper.getView(R.id.advance);
                final TextView evenDetail = (TextView) helper.getView(R.id.even_detail);
                priceName.setText(priceBean.getName());
                // The flow is emptied up front, because initChildViews does not clear it when the
                // tag list is empty.
                flowLayout.removeAllViews();
                // Uses the same price format as room rows: the cny text plus the plan price, with
                // only the first character shrunk to 10sp.
                String detail = mContext.getResources().getText(R.string.cny) + String.valueOf(priceBean.getPrice());

                SpannableString spanString = new SpannableString(detail);
                int fontsize = ScreenUtils.sp2px(mContext, 10);
                AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(fontsize);
                spanString.setSpan(absoluteSizeSpan2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                price.setText(spanString);
                // The discount text is shown only to logged-in users, but its wording is still set
                // below for both cases.
                if (LoginHelper.isLogin())
                {
                    even.setVisibility(View.VISIBLE);
                }
                else
                {
                    even.setVisibility(View.GONE);
                }

                // For day above 1, the discount reads as an average with the even_detail view
                // shown. Otherwise it reads as the amount already saved, and even_detail is
                // hidden.
                if (day > 1)
                {
                    evenDetail.setVisibility(View.VISIBLE);
                    even.setText(String.format("%s%s%s", "平均优惠", mContext.getResources().getText(R.string.cny),
                            String.valueOf(priceBean.getDiscountAmount())));
                }
                else
                {
                    evenDetail.setVisibility(View.GONE);
                    even.setText(String.format("%s%s%s", "已优惠", mContext.getResources().getText(R.string.cny),
                            String.valueOf(priceBean.getDiscountAmount())));
                }

                // Payment type 0 uses the payable_at_sight label and type 1 the payable_at_online
                // label. Any other value leaves the booking button, labels and tags as a recycled
                // holder last had them.
                if (priceBean.getRpPaymentType() == 0)
                {
                    // roomCount is tested before status, so a plan with roomCount 0 and status 1
                    // still shows out_of_print and cannot be booked. Its tags are styled as status
                    // 0.
                    if (priceBean.getRoomCount() == 0)
                    {
                        freeOrder.setClickable(false);
                        freeOrder.setFocusable(false);
                        freeOrder.setBackgroundResource(isSmartHotel ? R.drawable.book_order_inintelligence :R.drawable.book_order_innormal);
                        advance.setText(mContext.getResources().getText(R.string.out_of_print));
                        prepaid.setText(mContext.getResources().getText(R.string.payable_at_sight));
                        prepaid.setTextColor(ContextCompat.getColor(mContext, R.color.color_adadad));
                        price.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                        initChildViews(priceBean.getTags(), flowLayout, 0, flowItemLayout);
                    }
                    else if (priceBean.getStatus() == 0)
                    {
                        // Not clickable stops the button from handling clicks, so a listener set
                        // while the holder showed a bookable plan does not fire; no listener is
                        // removed here.
                        freeOrder.setClickable(false);
                        freeOrder.setFocusable(false);
                        freeOrder.setBackgroundResource(isSmartHotel ? R.drawable.book_order_inintelligence :R.drawable.book_order_innormal);
                        advance.setText(mContext.getResources().getText(R.string.no_book));
                        prepaid.setText(mContext.getResources().getText(R.string.payable_at_sight));
                        prepaid.setTextColor(ContextCompat.getColor(mContext, R.color.color_adadad));
                        price.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                        initChildViews(priceBean.getTags(), flowLayout, priceBean.getStatus(), flowItemLayout);
                    }
                    else if (priceBean.getStatus() == 1)
                    {
                        // Only this branch makes the button clickable and attaches the order flow.
                        freeOrder.setClickable(true);
                        freeOrder.setFocusable(true);
                        freeOrder.setBackgroundResource(isSmartHotel ? R.drawable.book_order_intelligence :R.drawable.book_order_normal);
                        advance.setText(mContext.getResources().getText(R.string.advance));
                        prepaid.setText(mContext.getResources().getText(R.string.payable_at_sight));
                        prepaid.setTextColor(ContextCompat.getColor(mContext, R.color.color_d9a378));
                        price.setTextColor(ContextCompat.getColor(mContext, R.color.color_e2263d));
                        initChildViews(priceBean.getTags(), flowLayout, priceBean.getStatus(), flowItemLayout);
                        freeOrder.setOnClickListener(v ->
                        {
                            if (LoginHelper.isLogin())
                            {
                                // 提交订单
                                WriteOrderIntentBean writeOrderIntentBean = HotelDetailHelper.getWriteOrderIntentBean();
                                // Only the room fields are written into the bean from
                                // HotelDetailHelper. Its chain id and start and end times, later
                                // read by checkRoomStatus, are whatever the bean already holds.
                                writeOrderIntentBean.setRoomTypeId(priceBean.getRoomTypeId());
                                writeOrderIntentBean.setRoomTypeName(priceBean.getRoomTypeName());
                                writeOrderIntentBean.setRpActivityId(priceBean.getRpActivityId());
                                writeOrderIntentBean.setRoomCount(priceBean.getRoomCount());
                                // The order screen is not opened directly: the server availability
                                // check decides whether it opens.
                                checkRoomStatus(writeOrderIntentBean);
                            }
                            else
                            {
                                // Guests are sent to UserLoginActivity for a result with request
                                // code 320 instead of booking.
                                ControlActivityStartUtils.allStartActivityForResult(mContext, UserLoginActivity.class, 320);
                            }
                        });
                    }
                }
                else if (priceBean.getRpPaymentType() == 1)
                {
                    // Same order of checks as payment type 0: zero rooms first, then status 0,
                    // then status 1, with only the payable_at_online label differing.
                    if (priceBean.getRoomCount() == 0)
                    {
                        freeOrder.setClickable(false);
                        freeOrder.setFocusable(false);
                        freeOrder.setBackgroundResource(isSmartHotel ? R.drawable.book_order_inintelligence :R.drawable.book_order_innormal);
                        advance.setText(mContext.getResources().getText(R.string.out_of_print));
                        prepaid.setText(mContext.getResources().getText(R.string.payable_at_online));
                        prepaid.setTextColor(ContextCompat.getColor(mContext, R.color.color_adadad));
                        price.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                        initChildViews(priceBean.getTags(), flowLayout, 0, flowItemLayout);
                    }
                    else if (priceBean.getStatus() == 0)
                    {
                        freeOrder.setClickable(false);
                        freeOrder.setFocusable(false);
                        freeOrder.setBackgroundResource(isSmartHotel ? R.drawable.book_order_inintelligence :R.drawable.book_order_innormal);
                        advance.setText(mContext.getResources().getText(R.string.no_book));
                        prepaid.setText(mContext.getResources().getText(R.string.payable_at_online));
                        prepaid.setTextColor(ContextCompat.getColor(mContext, R.color.color_adadad));
                        price.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                        initChildViews(priceBean.getTags(), flowLayout, priceBean.getStatus(), flowItemLayout);
                    }
                    else if (priceBean.getStatus() == 1)
                    {
                        freeOrder.setClickable(true);
                        freeOrder.setFocusable(true);
                        freeOrder.setBackgroundResource(isSmartHotel ? R.drawable.book_order_intelligence :R.drawable.book_order_normal);
                        advance.setText(mContext.getResources().getText(R.string.advance));
                        prepaid.setText(mContext.getResources().getText(R.string.payable_at_online));
                        price.setTextColor(ContextCompat.getColor(mContext, R.color.color_e2263d));
                        initChildViews(priceBean.getTags(), flowLayout, priceBean.getStatus(), flowItemLayout);
                        // Runs the same flow as the pay-at-sight plans: logged-in users get an
                        // availability check, and guests are sent to login with code 320.
                        freeOrder.setOnClickListener(v -> {
                            if (LoginHelper.isLogin())
                            {
                                // 提交订单
                                Intent writeIntent = new Intent();
                                WriteOrderIntentBean writeOrderIntentBean = HotelDetailHelper.getWriteOrderIntentBean();
                                writeOrderIntentBean.setRoomTypeId(priceBean.getRoomTypeId());
                                writeOrderIntentBean.setRoomTypeName(priceBean.getRoomTypeName());
                                writeOrderIntentBean.setRpActivityId(priceBean.getRpActivityId());
                                writeOrderIntentBean.setRoomCount(priceBean.getRoomCount());
                                checkRoomStatus(writeOrderIntentBean);
                            }
                            else
                            {
                                ControlActivityStartUtils.allStartActivityForResult(mContext, UserLoginActivity.class, 320);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查房间状态
     *
     * @param intent 下单参数
     */
    private void checkRoomStatus(WriteOrderIntentBean intent)
    {
        // Asks the server about one room (the literal 1) of the bean's room type and rate for its
        // chain and dates. IoMainTransformer is applied before subscribing, so the callbacks that
        // touch the UI run as that transformer schedules them.
        RetrofitUtils.create(OrderService.class).checkRoomStatus(intent.getChainId(), intent.getRoomTypeId(),
                1, intent.getRpActivityId(), intent.getStartTime(), intent.getEndTime())
                .compose(IoMainTransformer.create())
                .subscribe(new Observer<ApiModel<Boolean>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(ApiModel<Boolean> apiModel)
                    {
                        // An unsuccessful ApiModel does nothing at all: no toast and no reload.
                        if (apiModel.isSuccessful())
                        {
                            // true means a room is available. The bean is then passed to
                            // WriteOrderActivity as an extra keyed by the simple name of
                            // WriteOrderIntentBean.
                            if (apiModel.getResult())
                            {
                                Intent writeIntent = new Intent();
                                writeIntent.putExtra(WriteOrderIntentBean.class.getSimpleName(), intent);
                                ControlActivityStartUtils.allStartActivity(mContext, WriteOrderActivity.class, writeIntent);
                            }
                            else
                            {
                                // The toast tells the user the room type has sold out and asks
                                // them to book another room type.
                                ToastUtils.show(mContext, "该房型已售空，请您预定其他房型");
                                // Reloads the hotel detail from the activity, so the list can be
                                // rebuilt with the sold-out state.
                                mContext.getHotelDetail();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Any error in the request, such as a network failure, shows a
                        // network-error toast asking the user to retry, and the list is not
                        // reloaded.
                        ToastUtils.show(mContext, "网络异常，请重试");
                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });

    }

    /**
     * Fills parent with at most five tag labels, styled by status: 0 greyed and 1 active, while
     * any other status hides each label and shows layout instead. texts must not be null.
     */
    private void initChildViews(@NonNull List<String> texts, FlowLinearLayout parent, int status, LinearLayout layout)
    {
        // subList returns a view of the first five entries. The caller's list is not changed,
        // because only the local reference is replaced.
        if (texts.size() > 5)
        {
            texts = texts.subList(0, 5);
        }
        ViewGroup.MarginLayoutParams mLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.FILL_PARENT, // 宽
                ViewGroup.MarginLayoutParams.FILL_PARENT);// 高
        LinearLayout.LayoutParams linearLayoutParams;
        LinearLayout linearLayout;
        TextView textView;
        // An empty list makes the flow INVISIBLE, keeping its space, and adds nothing. layout's
        // visibility is left unchanged.
        if (texts.size() == 0)
        {
            parent.setVisibility(View.INVISIBLE);
        }
        else
        {
            parent.setVisibility(View.VISIBLE);
            // Each tag gets its own vertical LinearLayout wrapper holding one TextView, and the
            // wrapper is added to parent.
            parent.removeAllViews();
            for (int i = 0; i < texts.size(); i++)
            {
                linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,//宽
                        ViewGroup.LayoutParams.WRAP_CONTENT);//高
                // Margins are raw pixels, not dp: 20 on the left and 10 on the other sides, around
                // each label inside its wrapper.
                linearLayoutParams.leftMargin = 20;
                linearLayoutParams.topMargin = 10;
                linearLayoutParams.rightMargin = 10;
                linearLayoutParams.bottomMargin = 10;
                textView = new TextView(mContext);
                textView.setPadding(3, 3, 2, 2);
                textView.setGravity(17);
                textView.setTextSize(10);
                linearLayout.setGravity(17);

                // layout's visibility is set again on each pass, so the last tag handled decides
                // it. For status 0 or 1 it ends INVISIBLE unless a blank tag is reached.
                if (status == 0)
                {
                    textView.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.INVISIBLE);
                    textView.setBackgroundResource(isSmartHotel ? R.drawable.intelligence_tab : R.drawable.tab_unchoose);
                    textView.setTextColor(ContextCompat.getColor(mContext, isSmartHotel ? R.color.color_white : R.color.color_999999));
                }
                else if (status == 1)
                {
                    textView.setBackgroundResource(isSmartHotel ? R.drawable.intelligence_tab : R.drawable.tab);
                    textView.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.INVISIBLE);
                    textView.setTextColor(ContextCompat.getColor(mContext, isSmartHotel ? R.color.color_white : R.color.color_d9a378));
                }
                else
                {
                    // For statuses other than 0 and 1, each label is made invisible while still
                    // being added, so the flow keeps its space but shows no text.
                    textView.setVisibility(View.INVISIBLE);
                    layout.setVisibility(View.VISIBLE);
                }
                // A blank or whitespace-only tag ends the loop. With tags a, b, blank, d, only a
                // and b are added, and layout is left VISIBLE.
                if (texts.get(i).trim().isEmpty())
                {
                    textView.setVisibility(View.INVISIBLE);
                    layout.setVisibility(View.VISIBLE);
                    break;
                }
                textView.setText(texts.get(i));
                linearLayout.addView(textView, linearLayoutParams);
                // Wrappers are added in list order, and FlowLinearLayout places them.
                parent.addView(linearLayout, mLayoutParams);
            }
        }

    }

    /**
     * Scrolls the list so that position comes into view, using the first and last attached
     * children as the visible range.
     */
    private void smoothMoveToPosition(final RecyclerView mRecyclerView, final int position)
    {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Targets above the visible range use smoothScrollToPosition. Targets below it use the
        // same call in the else branch, which only brings the row into view and does not pin it to
        // the top.
        if (position < firstItem)
        {
            // 如果跳转位置firstItem 之前(滑出屏幕的情况)，就smooth滚动到该位置
            mRecyclerView.smoothScrollToPosition(position);
        }
        else if (position <= lastItem)
        {
            // 跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），smooth滚动到指定位置
            int movePosition = position - firstItem;
            // movePosition is the child index of the target among attached views. For example,
            // position 7 with firstItem 5 gives child 2, and the range check protects getChildAt
            // from an index that is out of range.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount())
            {
                // Scrolling by top minus 110 moves that row's top edge to 110 pixels below the
                // list's top. A row already at 110 does not move.
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                // smooth滚动到置顶
                mRecyclerView.smoothScrollBy(0, top - 110);
            }
        }
        else
        {
            // 如果要跳转的位置在lastItem 之后，则让它滚动到可见
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Called by HotelRoomDetailFragment with the position it was opened for. It expands that room
     * and scrolls to it, the same as tapping the price area of a collapsed row.
     */
    @Override
    public void showDetail(int pos)
    {
        expand(pos);
        smoothMoveToPosition(getRecyclerView(), pos);
    }
}
