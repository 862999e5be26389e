/*
 * Shows the user's orders in four tabs (all, unpaid, awaiting check-in, awaiting review), each an
 * OrderItemFragment in a ViewPager linked to a TabLayout. init hides the toolbar when hosted
 * outside MainActivity, then builds the page lists before the adapter that reads them. On every
 * resume and on each OrderCountEvent, onRefreshCount fetches order counts while logged in and
 * caches them in countBean. It then draws number badges on the tabs and hands the counts to the
 * pages. Pages also receive the cached counts when selected, once the first fetch has succeeded.
 */
package com.elrevex.atourlife.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.adapter.MyOrderFragmentAdapter;
import com.elrevex.atourlife.api.OrderService;
import com.elrevex.atourlife.bean.order.OrderCountBean;
import com.elrevex.atourlife.event.OrderCountEvent;
import com.elrevex.atourlife.fragment.base.BaseAtourFragment;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.BadgeUtils;
import com.elrevex.atourlife.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;

/**
 * 订单列表 fragment
 */

public class OrderFragment extends BaseAtourFragment {

    /**
     * Parallel lists indexed by tab position 0 to 3: title, page and badge count must stay in the
     * same order.
     */
    private List<String> mPageTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<Integer> mBadgeCountList = new ArrayList<>();
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.all_main_toolbar)
    Toolbar toolbar;
    /**
     * Status bar spacer, which is resized to the status bar height when the host is MainActivity.
     */
    @BindView(R.id.status_bar)
    View view;
    private MyOrderFragmentAdapter mAdapter;

    /**
     * Latest counts from the server; it stays null until the first successful fetch, which is why
     * onPageSelected checks it.
     */
    private OrderCountBean countBean;
    /**
     * Built once by initTabBadge and then reused; index i holds the badge on tab i.
     */
    private List<Badge> badges;

    /**
     * The arguments bundle is empty, so the fragment takes no parameters.
     */
    public static OrderFragment newInstance() {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // The host is compared by simple class name. Outside MainActivity the toolbar is hidden;
        // inside it, the status bar view gets the status bar's height.
        if (!requireActivity().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
            toolbar.setVisibility(View.GONE);
        } else {
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.getStatusBarHeight(requireContext())));
        }
        // initFragments must run first, because initView hands mFragmentList and mPageTitleList to
        // the adapter.
        initFragments();
        initView();
    }

    @Override
    protected void onVisible() {
        ((BaseActivity) requireActivity()).statistics(0, null, 7);
        super.onVisible();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.order_fragment;
    }

    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    private void initFragments() {
        mPageTitleList.add("全部订单");
        mPageTitleList.add("待支付");
        mPageTitleList.add("待入住");
        mPageTitleList.add("待评价");

        mBadgeCountList.add(0);
        mBadgeCountList.add(0);
        mBadgeCountList.add(0);
        mBadgeCountList.add(0);

        mFragmentList.add(OrderItemFragment.newInstance(0));
        mFragmentList.add(OrderItemFragment.newInstance(1));
        mFragmentList.add(OrderItemFragment.newInstance(2));
        mFragmentList.add(OrderItemFragment.newInstance(3));
    }

    private void initView() {

        mAdapter = new MyOrderFragmentAdapter(getChildFragmentManager(), getContext(), mFragmentList, mPageTitleList);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // With four titles the limit is 3, so all four pages stay in memory and none is rebuilt
        // when switching tabs.
        mViewPager.setOffscreenPageLimit(mPageTitleList.size() - 1);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pushes the cached counts to the newly selected page; before the first successful
                // fetch nothing is sent.
                if (countBean != null) ((OrderItemFragment) mFragmentList.get(position)).RefreshData(countBean);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Counts are refetched on every resume, so returning from another screen updates the
        // badges.
        onRefreshCount();

    }

    public void onRefreshCount() {
        // Logged-out users send no request, so the badges and countBean keep their last values.
        if (LoginHelper.isLogin()) {
            RetrofitUtils.create(OrderService.class).GetOrderCount()
                    .compose(IoMainTransformer.create(this))
                    .subscribe(model -> {
                        if (model.isSuccessful()) {
                            countBean = model.getResult();
                            // The list is rebuilt in tab order: all, unpaid, awaiting check-in,
                            // awaiting review.
                            mBadgeCountList.clear();
                            mBadgeCountList.add(countBean.getAllCount());
                            mBadgeCountList.add(countBean.getNotPayCount());
                            mBadgeCountList.add(countBean.getNotCheckInCount());
                            mBadgeCountList.add(countBean.getNotCommentCount());
                            // initTabBadge must come before updateBadge, which indexes into
                            // badges; it builds them only on the first success.
                            initTabBadge();
                            updateBadge(mBadgeCountList);
                            // In MainActivity every page receives the counts; elsewhere the pager
                            // jumps back to the first tab.
                            if (getActivity().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                                ((OrderItemFragment) mFragmentList.get(0)).RefreshData(countBean);
                                ((OrderItemFragment) mFragmentList.get(1)).RefreshData(countBean);
                                ((OrderItemFragment) mFragmentList.get(2)).RefreshData(countBean);
                                ((OrderItemFragment) mFragmentList.get(3)).RefreshData(countBean);
                            } else {
                                setCurrentItem(0);
                            }

                        }
                    });
        }
    }

    /**
     * Starts at index 1, so the first (all orders) tab never gets a number: counts [12, 3, 1, 0]
     * set badges 1 to 3 to 3, 1 and 0.
     */
    private void updateBadge(List<Integer> data) {
        int s = data.size();
        for (int index = 1; index < s; index++) {
            int count = data.get(index);
            badges.get(index).setBadgeNumber(count);
        }
    }

    private void initTabBadge() {
        // Runs once; later calls return early, so the tabs keep their existing custom views and
        // badges.
        if (badges != null) return;
        badges = new ArrayList<>();
        int size = mFragmentList.size();
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            mTabLayout.setPadding(0, 0, 0, 0);
            if (tab != null) {
                // A custom view already attached to a parent is removed from it before a new tab
                // view from the adapter replaces it.
                View view = tab.getCustomView();
                if (view != null) {
                    ViewParent viewParent = view.getParent();
                    if (viewParent != null) {
                        ViewGroup vp = (ViewGroup) viewParent;
                        vp.removeView(view);
                    }
                }
                View tabView = mAdapter.getTabItemView(i);
                tab.setCustomView(tabView);
                Badge badge = BadgeUtils.createBadge(tabView);
                // Badges are added in tab order, so badge i sits on tab i as updateBadge expects.
                badges.add(i, badge);
            }

        }
    }

    /**
     * Delivered on the main thread because the refresh ends in view updates; any OrderCountEvent
     * triggers a refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderCountEvent event) {
        onRefreshCount();
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }
}
