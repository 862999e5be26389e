/*
 * Hosts three coupon tabs in a ViewPager and lets the member redeem a code typed into
 * loginPhoneNumber. init builds the fragments and their titles in matching order and links the
 * TabLayout. It also tracks the selected tab's coupon type in type, which the menu button forwards
 * to MyCouopnUnusedActivity. onViewClicked sends the entered text to exchangeDiscount. On success
 * it maps the returned kind to a type and posts a CouponEvent on the default EventBus, and it
 * toasts the server's or the error's message.
 */
package com.elrevex.atourlife.activity.personalCenter.coupon;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.adapter.FragmentAdapter;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.event.CouponEvent;
import com.elrevex.atourlife.fragment.CouponCommonFragment;
import com.elrevex.atourlife.fragment.HotelVoucherFragment;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.ClearEditText;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.vPager)
    ViewPager vPager;
    @BindView(R.id.member_order)
    TextView memberOrder;

    @BindView(R.id.login_phone_number)
    ClearEditText loginPhoneNumber;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.my_bill_address_person)
    LinearLayout myBillAddressPerson;
    private List<Fragment> fragmentsList;
    private Intent intent;
    private List<String> titleList = new ArrayList<>();
    /**
     * Coupon type of the current tab, one of 2, 1 or 4; it starts at 2 to match tab 0.
     */
    private int type = 2;

    @Override
    public int getPageId() {
        return 18;
    }

    /**
     * Only all_title_right is handled; it passes the current type on to MyCouopnUnusedActivity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.all_title_right:
                    intent = new Intent(MyCouponActivity.this, MyCouopnUnusedActivity.class);
                    intent.putExtra("type", type);

                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void init() {
        setTitle(R.string.my_personal_coupon);
        setMenu(R.drawable.unused_coupon, onClickListener);


        intent = getIntent();


        fragmentsList = new ArrayList<>();
        // Fragment order, title order and the type values in onTabSelected must stay aligned:
        // index 0 is type 2, index 1 is type 1 and index 2 is type 4, matching each fragment's
        // first argument.
        fragmentsList.add(CouponCommonFragment.newInstance(2, 2));

        fragmentsList.add(CouponCommonFragment.newInstance(1, 2));
        fragmentsList.add(HotelVoucherFragment.newInstance(4, 2));


        titleList.add("优惠券");
        titleList.add("免房券");
        titleList.add("礼遇券");

        vPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentsList, titleList));
        tabLayout.setupWithViewPager(vPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matches on tab text, so a title changed in titleList but not here leaves type
                // unchanged on selection.
                if (tab.getText().toString().equals("优惠券")) {
                    type = 2;
                } else if (tab.getText().toString().equals("免房券")) {
                    type = 1;
                } else if (tab.getText().toString().equals("礼遇券")) {
                    type = 4;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Called after the listener is attached, so a tabIndex that moves off page 0 also updates
        // type through onTabSelected; with the default 0 no tab change occurs and type stays 2.
        int tabIndex = intent.getIntExtra("tabIndex", 0);
        vPager.setCurrentItem(tabIndex);
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.my_coupon_activity;
    }

    @OnClick(R.id.member_order)
    public void onViewClicked() {


        // Sends the raw text of loginPhoneNumber as the code to redeem.
        RetrofitUtils.create(PersonService.class)
                .exchangeDiscount(loginPhoneNumber.getText().toString())
                .compose(IoMainTransformer.<ApiModel<Integer>>create(this))
                .subscribe(model -> {
                    // err_code 0 means success; any other value only shows err_msg.
                    if (model.getErr_code()==0){
                        ToastUtils.show(this,model.getErr_msg());
                        // Maps the returned kind to a tab type: 1 gives 2, 2 gives 1, 4 gives 4,
                        // and other values leave type as it was. The selected tab itself is not
                        // moved.
                        if (model.getResult()==1){
                            type = 2;
                        }else if (model.getResult()==2){
                            type = 1;
                        }else if (model.getResult()==4){
                            type = 4;
                        }
                        // This activity only posts the event; components subscribed to CouponEvent
                        // decide how to react to the redemption.
                        EventBus.getDefault().post(new CouponEvent());

                    }else {
                        ToastUtils.show(this,model.getErr_msg());
                    }

                }, throwable -> {
                    // Errors that carry no message show nothing.
                    if (throwable.getMessage() != null) {
                        ToastUtils.show(this, throwable.getMessage());
                    }
                });
    }
}
