package com.elrevex.atourlife.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.bean.ImageBean;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */
public class ImageBrowseActivity extends BaseActivity {

    /**
     * Pre-built page views, one per image, kept in the same order as paths or mList; initListViews
     * creates the list on first use.
     */
    private ArrayList<View> pagerView;//所有图片视图
    private MyPageAdapter pagerAdapter;
    public static final String KEY_RESULT = "picker_result";
    /**
     * Prefix that turns a bare file path into a URI for the image loader.
     */
    private static final String SCHEME = "file://";
    private ArrayList<String> paths;
    // 显示的图片的位置
    private int position;
    @BindView(R.id.big_image_view_pager)
    ViewPager bigImageViewPager;
    private List<ImageBean> mList;

    @Override
    protected int provideRootLayout() {
        return R.layout.image_browse_activity;
    }

    @Override
    public int getPageId() {
        return 58;
    }

    @Override
    protected void init() {
        initData();
        setNavigation(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A result is set only for a non-empty path list; otherwise the activity finishes
                // without one.
                if (paths != null && paths.size() > 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra(KEY_RESULT, paths);
                    setResult(135, intent);
                }
                finish();
            }
        });

    }

    protected void initData() {
        Intent intent = getIntent();
        // The extra is keyed by ImageBean's simple class name and cast without a check.
        mList = (List<ImageBean>) intent.getSerializableExtra(ImageBean.class.getSimpleName());
        paths = intent.getStringArrayListExtra("path");
        position = intent.getIntExtra("position", 0);
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                initListViews(mList.get(i).getImage());
            }
        } else {
            // List.remove(Object) drops the first empty-string entry before the views are built,
            // so that entry gets no page.
            paths.remove("");
            for (String path : paths) {
                initListViews(SCHEME + path);
            }
            setTextMenu(R.string.delete, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Removing the same index from paths and pagerView keeps the two lists
                    // aligned; initTitle then shows the new total.
                    paths.remove(position);
                    pagerView.remove(position);
                    // setListViews refreshes the cached size, and because getItemPosition returns
                    // POSITION_NONE, notifyDataSetChanged rebuilds every page.
                    pagerAdapter.setListViews(pagerView);
                    pagerAdapter.notifyDataSetChanged();
                    initTitle();
                }
            });
        }
        initTitle();
        // The adapter is created after all views exist, because it caches the list size when it is
        // constructed.
        pagerAdapter = new MyPageAdapter(pagerView);
        bigImageViewPager.setAdapter(pagerAdapter);
        // Opens on the page given by the intent's position extra, which defaults to 0.
        bigImageViewPager.setCurrentItem(position);
        bigImageViewPager.addOnPageChangeListener(pageChangeListener);

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            position = arg0;
            initTitle();
        }
    };

    private void initListViews(String path) {
        if (pagerView == null)
            pagerView = new ArrayList<>();
        ImageView img = new ImageView(this);
        // An opaque black background shows around images that FIT_CENTER letterboxes.
        img.setBackgroundColor(0xFF000000);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtils.displayImage(path, img);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pagerView.add(img);
    }

    private void initTitle() {
        // The title is one-based: position 0 with 4 paths reads 1/4. The path list is used
        // whenever it was supplied; otherwise the bean list is.
        if (paths != null)
            setTitle((position + 1) + "/" + paths.size());
        else
            setTitle((position + 1) + "/" + mList.size());
    }

    /**
     * 图片浏览适配器
     *
     */
    private class MyPageAdapter extends PagerAdapter {

        private ArrayList<View> listViews;
        /**
         * Cached count that getCount returns; it goes stale unless a list change passes through
         * setListViews.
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

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Views are inserted at index 0 of the container, and any exception from addView is
            // caught and the view is still returned. position % size equals position, because the
            // pager only asks for positions below getCount.
            try {
                ((ViewPager) container).addView(listViews.get(position % size), 0);
            } catch (Exception e) {
            }
            return listViews.get(position % size);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as stale after notifyDataSetChanged, so a deletion redraws all
            // pages instead of leaving the removed view on screen.
            return POSITION_NONE;
        }
    }
}
