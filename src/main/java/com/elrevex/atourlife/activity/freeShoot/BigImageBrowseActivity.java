/*
 * Shows a full-screen, swipeable gallery of images passed in through the starting intent. init
 * styles the toolbar black, reads a start position and a serialized FreeShootImageList list, and
 * builds one black-backed ImageView per image URL into pagerView, loading each through GlideUtils.
 * The private adapter hands these prebuilt views to the ViewPager, and the page-change listener
 * keeps position equal to the page on screen.
 */
package com.elrevex.atourlife.activity.freeShoot;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.bean.dbeen.FreeShootImageList;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费晒查看大图
 */

public class BigImageBrowseActivity extends BaseActivity {

    @BindView(R.id.big_image_view_pager)
    ViewPager big_image_view_pager;
    private ArrayList<View> pagerView;
    private int position;

    @Override
    protected int provideRootLayout() {
        return R.layout.big_image_browse_activity;
    }

    @Override
    protected void init() {
        setToolbar();
        big_image_view_pager.addOnPageChangeListener(pageChangeListener);
        Intent intent = getIntent();
        // Defaults to the first page when the caller sends no position.
        position = intent.getIntExtra("position", 0);
        List<FreeShootImageList> list = (List<FreeShootImageList>) intent.getSerializableExtra("ImageList");
        // Without a list no adapter is set, so the pager stays empty and pagerView stays null.
        if (list==null){
            return;
        }
        // Views are created up front in list order, so page i shows the i-th URL; a list of five
        // images gives five pages.
        for (int i=0;i<list.size();i++){
            initListViews(list.get(i).getImageUrl());
        }
        MyPageAdapter myPageAdapter = new MyPageAdapter(pagerView);
        big_image_view_pager.setAdapter(myPageAdapter);
        // ViewPager clamps a position past the last page to the last page.
        big_image_view_pager.setCurrentItem(position);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Records the page the user swiped to.
            position = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private void initListViews(String url) {
        if (pagerView == null) {
            pagerView = new ArrayList<>();
        }
        ImageView imageView = new ImageView(BigImageBrowseActivity.this);
        // Black fills the space FIT_CENTER leaves around images whose shape differs from the
        // pager's.
        imageView.setBackgroundColor(0xff000000);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtils.displayImage(url, imageView);
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        imageView.setLayoutParams(mParams);
        pagerView.add(imageView);
    }

    private void setToolbar(){
        setTitle(R.string.look_big_image);
        findViewById(R.id.title_view_divide).setVisibility(View.GONE);
        getToolbar().setBackgroundResource(R.color.color_black);
        getStatusBar().setBackgroundResource(R.color.color_black);
        // Passing false asks for light status bar icons to contrast with the black bar set above.
        UIUtils.setStatusBarDarkFont(this,false);
        getTitleView().setTextColor(getResources().getColor(R.color.color_white));
        setNavigation(R.drawable.icon_reserve_back_white, v -> finish());
    }


    @Override
    public int getPageId() {
        return 58;
    }

    private class MyPageAdapter extends PagerAdapter {
        private ArrayList<View> listViews;
        /**
         * size is fixed when the list is set, so views added to that list later are not counted
         * until setListViews runs again.
         */
        private int size;

        public MyPageAdapter(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public int getCount() {
            return size;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is keyed by its View, because instantiateItem returns the same view it
            // adds.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
            //注意 返回值
            //如果想在notifyDataSetChanged（）之后让viewpager中的view重新加载就在这里bai！
            //当调用notifyDataSetChanged()这个adapter的方法时，比如增加了页面，删除某页；系统就会来调用这个方法了。
            //如果返回的是POSITION_NONE.那么系统就会把这一页从viewpager的缓存中移出，重新生成
            //关键在于：默认的返回值是POSITION_UNCHANGED，不会生成新的页面！！！！
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(listViews.get(arg1 % size));
        }

        /**
         * Since getCount equals size, the page index is already in range and the modulo leaves it
         * unchanged.
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            // If addView throws, for example because the view already has a parent, the error is
            // ignored and the view is still returned as the page key.
            try {
                ((ViewPager) arg0).addView(listViews.get(arg1 % size), 0);
            } catch (Exception e) {
            }
            return listViews.get(arg1 % size);
        }

        @Override
        public void finishUpdate(View arg0) {
        }
    }
}
