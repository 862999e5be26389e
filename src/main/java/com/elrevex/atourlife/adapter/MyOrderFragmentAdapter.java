/*
 * Pager adapter that serves one fragment per page and takes each tab's title from a second list at
 * the same index. getTabItemView builds a custom tab view holding that title.
 */
package com.elrevex.atourlife.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyOrderFragmentAdapter extends FragmentPagerAdapter{

    /**
     * Page fragments; their index is the page position.
     */
    private List<Fragment> mFragments;
    /**
     * Titles matched by index to mFragments; this list must be at least as long as the fragment
     * list.
     */
    private List<String> mPageTitleList;
    private Context mContext;

    public MyOrderFragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragments,
                                  List<String> pageTitleList) {
        super(fm);
        mFragments = fragments;
        mPageTitleList = pageTitleList;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages. The title list is read without a null check, so
        // it must not be null when pages exist.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPageTitleList.get(position);
    }

    /**
     * Returns a new centered text view on each call, sized to fill its parent, with the title for
     * the given position.
     */
    public View getTabItemView(int position) {
        AppCompatTextView textView = new AppCompatTextView(mContext);
        textView.setText(mPageTitleList.get(position));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }
}
