package com.elrevex.atourlife.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.MyGiftActivity;
import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.RiseOrFallDialog;
import com.elrevex.atourlife.activity.hotel.MyHotelCollectionActivity;
import com.elrevex.atourlife.activity.message.MyMessageActivity;
import com.elrevex.atourlife.activity.personalCenter.MyBillAddressPersonActivity;
import com.elrevex.atourlife.activity.personalCenter.SettingActivity;
import com.elrevex.atourlife.activity.personalCenter.comment.MyCommentActivity;
import com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivity;
import com.elrevex.atourlife.activity.personalCenter.information.PersonalInformationActivity;
import com.elrevex.atourlife.activity.personalCenter.more.MebStoreActivity;
import com.elrevex.atourlife.activity.personalCenter.more.MemberMagicActivity;
import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.elrevex.atourlife.api.H5Service;
import com.elrevex.atourlife.api.MessageService;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.FeedCommentCountBean;
import com.elrevex.atourlife.bean.PersonalBean;
import com.elrevex.atourlife.bean.UserInfo;
import com.elrevex.atourlife.enums.MessageEnum;
import com.elrevex.atourlife.event.RefreshUserCenterEvent;
import com.elrevex.atourlife.fragment.base.BaseAtourFragment;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.AppConfig;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.github.rockerhieu.emojicon.EmojiconTextView;
import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心Fragment
 */

public class PersonalCenterFragment extends BaseAtourFragment {

    Unbinder unbinder;
    @BindView(R.id.iv_message)
    ImageView personalInfoMessage;//讯息
    @BindView(R.id.tv_balance)
    TextView tvBalance;//余额
    @BindView(R.id.tv_day_night)
    TextView tvDayNight;//天数
    @BindView(R.id.rl_unlogin_layout)
    RelativeLayout unloginLayout;//未登录布局
    @BindView(R.id.ll_login_success_layout)
    LinearLayout loginSuccessLayout;//登录成功布局
    @BindView(R.id.tv_user_name)
    EmojiconTextView tvUserName;//用户名
    @BindView(R.id.tv_integral)
    TextView tvIntegral;//积分
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;//头像
    @BindView(R.id.iv_gradle)
    ImageView ivGradle;//梯度
    @BindView(R.id.member_name)
    TextView memberName;//会员名称
    @BindView(R.id.tv_gradle)
    TextView tvGradle;//梯度文字
    /**
     * Set when the page becomes visible before the user-center data has arrived, so that
     * getPersonalInfo can show the rise/fall dialog once the data loads.
     */
    private boolean post = false;//判断升降级


    @Deprecated
    @Override
    protected void init() {

    }

    @Override
    public void onResume() {
        // Rebuilds the page on every resume, so a login or logout made in another activity shows
        // up here. This call runs before the superclass resume.
        refreshData();
        super.onResume();
    }

    private PersonalBean.UserCenterInfoBean userCenterInfoBean;

    /**
     * Fills the logged-in layout. It does nothing if the data or the stored user is null, so the
     * views keep their previous values.
     */
    public void setData(PersonalBean.UserCenterInfoBean personalBean) {

        UserInfo userInfo = LoginHelper.getUserInfo();
        if (personalBean == null || userInfo == null) {
            return;
        }


        // Only a positive stored value is shown as an amount, for example the cny text followed by
        // 150.0. Zero and negative values show the not-available text instead.
        if (personalBean.getStoreValue() > 0) {
            tvBalance.setText(String.format("%s%s", this.getResources().getText(R.string.cny), String.valueOf(personalBean.getStoreValue())));
        } else {
            tvBalance.setText(R.string.not_available);
        }

        tvDayNight.setText(String.valueOf(personalBean.getNight()));
        // A nickname that is null or empty falls back to the default name "朵友".
        if (TextUtils.isEmpty(userInfo.getNickName())) {
            tvUserName.setText("朵友");
        } else {
            tvUserName.setText(userInfo.getNickName());
        }
        tvIntegral.setText(String.valueOf(personalBean.getMebTotalPoint()));//积分数量
        GlideUtils.displayCircleImage(userInfo.getImagePath(), ivHeadPortrait, R.drawable.image_mask_black);//头像

        memberName.setText(LoginHelper.getUserInfo().getVipGrade());
        // Sets the prompt text and makes tvGradle visible only when the prompt is non-empty.
        // Otherwise the view is hidden, as RxView.visibility uses GONE by default.
        Observable.just(personalBean.getNightLevelprompt() == null ? "" : personalBean.getNightLevelprompt())
                .map(s -> {
                    tvGradle.setText(s);
                    return !StringUtils.isEmpty(s);
                })
                .subscribe(b -> RxView.visibility(tvGradle).accept(b));
        memberName.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
        // The normal badge is the default. Member types 1, 2 and 3 replace it with silver, gold
        // and platinum; any other value keeps the normal badge.
        Drawable drawable = getResources().getDrawable(R.drawable.member_class_normal);

        switch (userInfo.getMebType()) {
            case 1:
                drawable = getResources().getDrawable(R.drawable.member_class_silver);
                break;
            case 2:
                drawable = getResources().getDrawable(R.drawable.member_class_gold);
                break;
            case 3:
                drawable = getResources().getDrawable(R.drawable.member_class_platinum);
                break;
            default://未评级
                break;
        }


        ivGradle.setImageDrawable(drawable);//梯度
    }

    /**
     * Switches between the two layouts. Only the logged-in branch makes network requests.
     */
    public void refreshData() {
        if (!LoginHelper.isLogin()) {
            notLogin();
        } else {
            logined();
        }
    }

    /**
     * If the data is already loaded, the dialog is shown right away. If it is not loaded yet, the
     * flag defers the dialog until the request returns.
     */
    @Override
    protected void onVisible() {
        ((BaseActivity) requireActivity()).statistics(0, null, 8);
        if (LoginHelper.isLogin()) {
            if (userCenterInfoBean == null) {
                post = true;
            } else if (userCenterInfoBean.isUpGrade()) {
                RiseOrFallDialog.newBuilder(requireContext(), userCenterInfoBean).build().show();
            }

        }
        super.onVisible();
    }

    /**
     * Resets the badge and the balance text so that values from a previous login do not stay on
     * screen after logout.
     */
    private void notLogin() {
        unloginLayout.setVisibility(View.VISIBLE);
        loginSuccessLayout.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.drawable.member_class_normal);
        ivGradle.setImageDrawable(drawable);//梯度
        tvBalance.setText("没有可用");
    }

    private void logined() {
        // The logged-in layout is shown before the requests finish, so it keeps its previous
        // contents until setData runs.
        unloginLayout.setVisibility(View.GONE);
        loginSuccessLayout.setVisibility(View.VISIBLE);
        getPersonalInfo();
        getReadNewMessage();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.personal_center;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Most entries send the user to login when they are not logged in. Settings, the points mall,
     * the login button and the member-rights pages open without this check.
     */
    @OnClick({R.id.login_member_equity_layout, R.id.head_portrait_layout, R.id.rl_user_info, R.id.rl_collection, R.id.rl_comment, R.id.rl_gift, R.id.rl_storage, R.id.tv_order, R.id.tv_coupon, R.id.ll_trip, R.id.ll_integral, R.id.rl_props, R.id.tv_market, R.id.tv_login, R.id.iv_message, R.id.iv_setting, R.id.ll_unlogin_member_equity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting://设置
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_message://消息

                if (LoginHelper.isLogin()) {
                    startActivity(MyMessageActivity.class);
                } else {
                    startActivity(UserLoginActivity.class);
                }
                break;
            case R.id.head_portrait_layout:
                if (LoginHelper.isLogin()) {
                    startActivity(PersonalInformationActivity.class);
                } else {
                    startActivity(UserLoginActivity.class);
                }
                break;
            case R.id.tv_order://我的订单
                break;
            case R.id.rl_user_info://个人资料
                if (LoginHelper.isLogin()) {
                    startActivity(MyBillAddressPersonActivity.class);
                } else {
                    startActivity(UserLoginActivity.class);
                }
                break;
            case R.id.rl_collection://收藏想住
                if (LoginHelper.isLogin()) {
                    startActivity(MyHotelCollectionActivity.class);
                } else {
                    startActivity(UserLoginActivity.class);
                }
                break;
            case R.id.rl_comment://点评
                if (LoginHelper.isLogin()) {
                    startActivity(MyCommentActivity.class);
                } else {
                    startActivity(UserLoginActivity.class);
                }
                break;
            case R.id.rl_gift://礼券
                if (LoginHelper.isLogin()) {
                    startActivity(MyGiftActivity.class);
                } else {
                    startActivity(UserLoginActivity.class);
                }
                break;
            case R.id.rl_storage://储值
                if (LoginHelper.isLogin()) {
                    Intent intent = new Intent();
                    // Passes the stored value to the store screen. This reads the last loaded
                    // user-center data.
                    if (userCenterInfoBean != null) {
                        intent.putExtra("StoreValue", userCenterInfoBean.getStoreValue());
                    }
                    startActivity(MebStoreActivity.class, intent);
                } else {
                    startActivity(UserLoginActivity.class);
                }
                break;
            case R.id.tv_coupon://优惠券
                if (LoginHelper.isLogin()) {
                    startActivity(MyCouponActivity.class);
                } else {
                    startActivity(UserLoginActivity.class);
                }
                break;
            // The points entry and the trip entry both open the same journey page.
            case R.id.ll_integral://智慧值
            case R.id.ll_trip://旅程
                if (LoginHelper.isLogin()) {
                    Intent intent = new Intent(requireContext(), WebViewActivity.class);
                    intent.putExtra("linkUrl", AppConfig.H5_URL + "center/journey");
                    intent.putExtra("titleStr", "我的旅程");
                    startActivity(intent);
                } else {
                    startActivity(UserLoginActivity.class);
                }
                break;
            case R.id.tv_market://积分商场
                Intent intent = new Intent(requireContext(), WebViewActivity.class);
                // The debug flag chooses between the dev host and the production host.
                intent.putExtra("linkUrl", AppConfig.isDebug ? "https://dev-api.hotelapp.example/app/duiba/login/autoLogin"
                        : "https://api.hotelapp.example/app/duiba/login/autoLogin");
                intent.putExtra("titleStr", "积分商城");
                startActivity(intent);
                break;
            case R.id.rl_props://会员魔法
                if (LoginHelper.isLogin()) {
                    startActivity(MemberMagicActivity.class);
                } else {
                    startActivity(UserLoginActivity.class);
                }
                break;
            case R.id.tv_login:
                startActivity(UserLoginActivity.class);
                break;
            case R.id.login_member_equity_layout:
                // The logged-in and logged-out member-rights entries open the same page.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("linkUrl", H5Service.MEMBRERIGHHTS));
                break;
            case R.id.ll_unlogin_member_equity://未登录页面会员
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("linkUrl", H5Service.MEMBRERIGHHTS));
                break;
        }
    }

    /**
     * Any failed response or network error logs the user out and shows a toast, so a transient
     * error ends the session.
     */
    private void getPersonalInfo() {
        RetrofitUtils.create(PersonService.class)
                .GetPersonalInfo()
                .compose(IoMainTransformer.create(this))
                .subscribe(model -> {
                    if (model.isSuccessful()) {
                        userCenterInfoBean = model.getResult().getUserCenterInfo();
                        // The dialog is shown here only when visibility was reached before the
                        // data arrived, and only when the result has its upgrade flag set.
                        if (post && userCenterInfoBean != null && userCenterInfoBean.isUpGrade()) {
                            RiseOrFallDialog.newBuilder(requireContext(), userCenterInfoBean).build().show();
                        }
                        // The user info must be stored before setData, because setData reads
                        // LoginHelper.getUserInfo for the name, avatar, grade and member type.
                        LoginHelper.setUserInfo(model.getResult().getPersonalInfo());
                        setData(userCenterInfoBean);
                    } else {
                        LoginHelper.logout();
                        ToastUtils.show(requireContext(), model.getErr_msg());
                    }
                }, throwable -> {
                    LoginHelper.logout();
                    ToastUtils.show(requireContext(), "网络异常，退出登陆");
                });
    }

    /**
     * Delivered on the main thread because the handler ends up updating views. It reloads the
     * user-center data without calling notLogin or logined first.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserCenter(RefreshUserCenterEvent refreshUserCenterEvent) {
        getPersonalInfo();
    }

    /**
     * 获取未读消息
     */
    private void getReadNewMessage() {
        // Queries the unread count only for the FREE_SHOOT message type. Failed responses and
        // errors leave the icon unchanged.
        RetrofitUtils.create(MessageService.class)
                .GetMessageByCount(MessageEnum.FREE_SHOOT.getType())
                .toObservable()
                .compose(IoMainTransformer.create(this))
                .subscribe(model -> {
                            if (model.isSuccessful()) {
                                // The result holds a JSON string under the type key, which is
                                // parsed into a count.
                                FeedCommentCountBean feedCommentCountBean = GsonUtils.fromJson(model.getResult().get(MessageEnum.FREE_SHOOT.getType()), FeedCommentCountBean.class);
                                // A count above zero shows the red icon. A null parse result or a
                                // zero count restores the plain icon.
                                if (feedCommentCountBean != null && feedCommentCountBean.getCount() > 0) {//有未读消息
                                    personalInfoMessage.setImageResource(R.drawable.personal_center_message_red);
                                } else {
                                    personalInfoMessage.setImageResource(R.drawable.personal_center_message);
                                }
                            }

                        }, throwable -> {
                        }
                );
    }

}
