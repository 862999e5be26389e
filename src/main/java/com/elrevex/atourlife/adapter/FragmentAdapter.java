/*
 * Feeds a pager one fragment per page from the given list, with page titles taken from either an
 * array or a list, depending on the constructor used.
 */
package com.elrevex.atourlife.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] TITLES = null;
    private List<String> pageTitleList = null;
    
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> pageTitleList) {
        super(fm);
        this.fragments = fragments;
        this.pageTitleList = pageTitleList;
    }
    
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.TITLES = titles;
    }
    
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // A non-null array wins; the list is used only when the list constructor was called.
        return TITLES != null ? TITLES[position] : pageTitleList.get(position);
    }
    
    @Override
    public int getCount() {
        // The page count comes from the titles, so the fragment list must be at least that long,
        // or getItem throws for the extra pages.
        return TITLES != null ? TITLES.length : pageTitleList.size();
    }
}
