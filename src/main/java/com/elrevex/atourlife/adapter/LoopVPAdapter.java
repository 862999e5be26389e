/*
 * A pager that loops around without end. If the list has more than one item, it adds a copy of the
 * last item at the front and a copy of the first at the end, builds one view per padded entry and
 * starts on index 1. When scrolling settles on a padding page, onPageScrollStateChanged jumps
 * without animation to the real page with the same content. onPageSelected updates the "n/total"
 * label only for real pages. Subclasses supply getItemView to build each page.
 */
package com.elrevex.atourlife.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class LoopVPAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    protected ArrayList<View> views;

    protected Context mContext;

    protected ViewPager mViewPager;

    private int currentPosition = 0;
    int realCount;
    private TextView tvIndex;

    public LoopVPAdapter(Context mContext, List<T> list, ViewPager viewPager, TextView tvIndex) {
        this.mContext = mContext;
        // realCount is read before padding, so the label shows the true number of items.
        this.realCount = list.size();
        views = new ArrayList<>();
        if (list.size() > 1) {
//            此2句实现轮播
            list.add(0, list.get(list.size() - 1));
            list.add(list.get(1));
        }
        for (T t : list) {
            views.add(getItemView(t));
        }
        this.tvIndex = tvIndex;
        mViewPager = viewPager;
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
        // With a single item there is no index 1, and ViewPager limits the index to the last page,
        // which is 0.
        viewPager.setCurrentItem(1, false);
    }

    public int getSize() {
        return views.size();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The views are built once and reused. Each is added to the container when it is
        // instantiated and removed when it is destroyed, so it has no parent when it is added
        // again.
        view.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        if (currentPosition != 0 && currentPosition != getCount() - 1) {
            // With three items, landing on position 2 shows "2/3". Padding positions 0 and 4 leave
            // the label unchanged.
            tvIndex.setText(currentPosition + "/" + realCount);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (currentPosition == 0) {
                // With five views, settling on 0, the copy of C, jumps to 3, the real C. Settling
                // on 4 jumps to 1.
                mViewPager.setCurrentItem(views.size() - 2, false);
            } else if (currentPosition == views.size() - 1) {
                mViewPager.setCurrentItem(1, false);
            }
        }
    }


    protected abstract View getItemView(T t);
}
