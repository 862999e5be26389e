/*
 * Hosts two modify-phone fragments in a tabbed ViewPager and keeps a single text menu item
 * pointing at whichever page is shown. init loads the tab titles, then builds the fragments, the
 * adapter and tabs, a page listener, and finally the menu, in that order because each step reads
 * what the one before it set. setPasswordBySuccess and setPhoneBySuccess flip per-page flags that
 * switch the menu from next_step/onNext to affirm/onConfirm. onSuccess ends the screen with result
 * 130.
 */
package com.elrevex.atourlife.activity.personalCenter.information;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

//描述：修改手机号码导航页面
public class PhoneNumberByEditActivity extends BaseActivity {

  @BindView(R.id.tablayout) TabLayout mTabLayout;
  @BindView(R.id.view_pager) ViewPager mViewPager;
  private FragmentAdapter mAdapter;
  /**
   * Index 0 is the password page and index 1 the phone page, matching current and the two flags.
   */
  private ModifyPhoneBaseFragment[] mFragments;
  private List<Fragment> mFragmentList = new ArrayList<>();
  private String[] TITLES = null;

  private int current = 0;
  private boolean isPasswordNext = false;
  private boolean isPhoneNext = false;

  @Override protected int provideRootLayout() {
    return R.layout.tablayout_fragment;
  }

  @Override protected void init() {
    setTitle(R.string.edit_phone_number);
    TITLES = getResources().getStringArray(R.array.modifyPhone);
    initFragments();
    initView();
    initListener();
    initMenu();
  }

  private void initFragments() {
    mFragments = new ModifyPhoneBaseFragment[2];
    mFragments[0] = PasswordAuthentificationFragment.newInstance();
    mFragments[1] = PhoneNumberAuthentificationFragment.newInstance();
    mFragmentList.add(mFragments[0]);
    mFragmentList.add(mFragments[1]);
  }

  private void initView() {
    mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList, TITLES);
    mViewPager.setAdapter(mAdapter);
    mTabLayout.setupWithViewPager(mViewPager);
    // Keeps every other page alive; with two titles the limit is 1, so a fragment's typed input
    // survives switching tabs.
    mViewPager.setOffscreenPageLimit(TITLES.length - 1);
    mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
  }

  private void initListener() {
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      @Override public void onPageSelected(int position) {
        current = position;
        initMenu();
      }

      @Override public void onPageScrollStateChanged(int state) {}
    });
  }

  private void initMenu() {
    if ((isPasswordNext && current == 0) || (isPhoneNext && current == 1)) {
      // The lambda reads current when it is tapped, not when it is built. Example: current 1 with
      // isPhoneNext true gives affirm calling onConfirm on the phone page, while current 0 with
      // only isPhoneNext true gives next_step calling onNext.
      setTextMenu(R.string.affirm, view -> mFragments[current].onConfirm());
    } else {
      setTextMenu(R.string.next_step, view -> mFragments[current].onNext());
    }
  }

  public void setPasswordBySuccess(boolean isPasswordNext) {
    this.isPasswordNext = isPasswordNext;
    initMenu();
  }

  public void setPhoneBySuccess(boolean isPhoneNext) {
    this.isPhoneNext = isPhoneNext;
    initMenu();
  }

  public void onSuccess() {
    setResult(130);
    finish();
  }

  @Override public int getPageId() {
    return 50;
  }
}
