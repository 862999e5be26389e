/*
 * Supplies the three main tabs of a ViewPager: home, orders and personal center. All three
 * fragments are created once in the constructor and kept in a map keyed by tab title. getItem
 * therefore returns the same instance each time instead of building a new one. mTitles sets the
 * order and the count for getItem, getCount, getPageTitle and getTabView. getTabView inflates a
 * custom tab view with the title and an icon selector chosen by position.
 */
package com.elrevex.atourlife.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.fragment.FirstPageFragment;
import com.elrevex.atourlife.fragment.OrderFragment;
import com.elrevex.atourlife.fragment.PersonalCenterFragment;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MainFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The keys are the titles, so the titles must stay unique. A duplicate title would overwrite
     * one fragment and show another twice.
     */
    private Map<String, Fragment> mFragmentEntry = new ConcurrentHashMap<>();
    /**
     * Only getTabView uses this context. It must be called while the context is still alive,
     * because a cleared reference passes null to LayoutInflater.from.
     */
    private WeakReference<Context> contextWeakReference;


    private String[] mTitles = new String[]{ "首页",
             "订单",
            "我的"};

    public MainFragmentAdapter(FragmentManager fm, Context mContext) {
        super(fm);
        contextWeakReference = new WeakReference<>(mContext);
        initFragments();
    }

    private void initFragments() {
        mFragmentEntry.put(mTitles[0],new FirstPageFragment());
        mFragmentEntry.put(mTitles[1], OrderFragment.newInstance());
        mFragmentEntry.put(mTitles[2],new PersonalCenterFragment());

    }


    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is attached for the position yet,
        // and it receives the instance made in the constructor.
        return mFragmentEntry.get(mTitles[position]);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    public View getTabView(int position) {

        View v = LayoutInflater.from(contextWeakReference.get()).inflate(R.layout.custom_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_label);
        tv.setText(getPageTitle(position));
        ImageView img = (ImageView) v.findViewById(R.id.tab_icon);
        // Positions outside 0 to 2 get the title but no icon.
        switch (position) {

            case 0:
                img.setBackgroundResource(R.drawable.home_page_main_page_selector);
                break;
            case 1:
                img.setBackgroundResource(R.drawable.home_middel_page_selector);
                break;
            case 2:
                img.setBackgroundResource(R.drawable.home_page_my_center_selector);
                break;
        }
        // Match-parent params let the custom view fill its tab slot.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }
}
