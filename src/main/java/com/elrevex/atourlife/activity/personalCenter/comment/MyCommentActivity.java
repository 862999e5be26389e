/*
 * Shows two fragments as tabs over a ViewPager: a FreeShootFragment first and a
 * HotelCommentFragment second. init builds the fragment list and the title list in matching order,
 * hands both to a FragmentAdapter and links the tab strip to the pager. The first fragment gets
 * its data through onLoadData, which fetches one page and passes the response or the error back to
 * the fragment at index 0. The hotel review tab loads its own data.
 */
package com.elrevex.atourlife.activity.personalCenter.comment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.freeShoot.FreeShootFragment;
import com.elrevex.atourlife.adapter.FragmentAdapter;
import com.elrevex.atourlife.api.FreeShootService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.freeshoot.FreeShootListBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.ScreenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity implements FreeShootFragment.OnFragmentFreeShootListener {
    @BindView(R.id.vPager)
    ViewPager vPager;
    @BindView(R.id.my_bill_address_person)
    LinearLayout myBillAddressPerson;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Tab titles, kept in the same order as fragmentsList because the adapter pairs titles and
     * fragments by index.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Index 0 must remain the FreeShootFragment, because onLoadData casts the element at 0 to that
     * type.
     */
    private ArrayList<Fragment> fragmentsList;

    private HotelCommentFragment hotelCommentFragment;

    @Override
    protected int provideRootLayout() {
        return R.layout.my_comment_activity;
    }

    @Override
    protected void init() {
        setTitle(R.string.personal_comment);
        fragmentsList = new ArrayList<>();
        hotelCommentFragment = new HotelCommentFragment();
        fragmentsList.add(FreeShootFragment.newInstance());
        fragmentsList.add(hotelCommentFragment);
        titleList.add("随手拍");
        titleList.add("酒店点评");

        // The adapter takes both lists together, so they must be filled before this line.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentsList, titleList);
        //给ViewPager设置适配器
        vPager.setAdapter(adapter);
        //修改标签之间的分割线：
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//显示间隔
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider));//分割线
        linearLayout.setDividerPadding(ScreenUtils.dip2px(this, 10));//分割线内边距

        //关联
        tabLayout.setupWithViewPager(vPager);//此方法就是让tablayout和ViewPager联动
    }

    @Override
    public void onLoadData(int current, int pagesize, int type) {
        RetrofitUtils.create(FreeShootService.class)
                .GetMineFeedList(pagesize, current, type)
                .toObservable()
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<List<FreeShootListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<FreeShootListBean>> value) {
                        // Results are always routed to the fragment at index 0, whichever fragment
                        // made the request.
                        Fragment fragment = fragmentsList.get(0);
                        if (fragment != null) {
                            FreeShootFragment shootFragment = (FreeShootFragment) fragment;
                            shootFragment.onSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Fragment fragment = fragmentsList.get(0);
                        if (fragment != null) {
                            FreeShootFragment shootFragment = (FreeShootFragment) fragment;
                            shootFragment.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public int getPageId() {
        // Returns a fixed id for this screen.
        return 39;
    }
}
