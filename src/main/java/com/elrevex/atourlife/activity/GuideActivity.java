/*
 * Shows a three-page swipeable guide whose images are chosen by matching the screen ratio to one
 * of four buckets, with a row of dot indicators that follows the current page. init first picks
 * the drawable list through getScale. It then builds one dot per entry, installs a pager adapter
 * that creates an ImageView per page, and adds a page listener that restyles the dots and shows
 * the card view only on the third page. The bt button opens MainActivity and finishes this screen.
 */
package com.elrevex.atourlife.activity;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.ScreenUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述 安桃引导页
 */

public class GuideActivity extends BaseActivity {
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;
    /**
     * Drawable ids for the guide pages. init sets this before initIndicator and the adapter read
     * it, so the dot count and the page count always match.
     */
    private List<Integer> data;

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_guide;
    }

    /**
     * 获取屏幕分辨率
     *
     * @return 分辨率宽度
     */
    private int getScale() {
        // Picks the candidate ratio nearest to the ratio from ScreenUtils.getScale and returns a
        // bucket number that init switches on, not a measured width. For example, a ratio of 2.1
        // is 0.1 from 2.0 but about 0.067 from 19.5/9, so 1242 is returned; a ratio near 1.778
        // lands on 1080.
        double scale = ScreenUtils.getScale(this);
        double sca45 = Math.abs(scale - 5f / 3f);
        double sca169 = Math.abs(scale - 16f / 9f);
        double sca9 = Math.abs(scale - 19.5f / 9f);
        double sca2 = Math.abs(scale - 2.0);
        double min = Math.min(sca45, Math.min(sca169, Math.min(sca2, sca9)));
        // The checks run in this order, so on an exact tie the earlier candidate wins.
        if (min == sca45) {
            return 480;
        } else if (min == sca169) {
            return 1080;
        } else if (min == sca9) {
            return 1242;
        } else if (min == sca2) {
            return 1440;
        } else {
            return 1080;
        }
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @OnClick(R.id.bt)
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before navigating.
        VdsAgent.onClick(this, view);
        startActivity(MainActivity.class);
        // Finishing takes the guide off the back stack, so pressing Back from MainActivity does
        // not return here.
        finish();
    }

    @Override
    protected void init() {
        int scale = getScale();
        // Each case maps a bucket from getScale to its three drawables; the default uses the same
        // images as 1080.
        switch (scale){
            case 480:
                data = Arrays.asList(R.drawable.guide_480_1, R.drawable.guide_480_2, R.drawable.guide_480_3);
                break;
            case 1080:
                data = Arrays.asList(R.drawable.guide_1080_1, R.drawable.guide_1080_2, R.drawable.guide_1080_3);
                break;
            case 1242:
                data = Arrays.asList(R.drawable.guide_1242_1, R.drawable.guide_1242_2, R.drawable.guide_1242_3);
                break;
            case 1440:
                data = Arrays.asList(R.drawable.guide_1440_1, R.drawable.guide_1440_2, R.drawable.guide_1440_3);
                break;
            default:
                data = Arrays.asList(R.drawable.guide_1080_1, R.drawable.guide_1080_2, R.drawable.guide_1080_3);
                break;
        }

        // The dots are built before the adapter and listener are set. initIndicator marks the
        // first dot selected itself, because the listener only reacts to later page changes.
        initIndicator();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is its own ImageView, so the object returned by instantiateItem is the
                // view itself.
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideActivity.this);
                imageView.setLayoutParams(new ViewPager.LayoutParams());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The drawable is loaded each time a page is created, so a page the pager
                // destroyed is rebuilt and reloaded when it comes back into range.
                GlideUtils.displayImage(data.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on initIndicator having built exactly one dot per data entry, in page
                // order.
                for (int i = 0; i < llIndicator.getChildCount(); i++) {
                    if (i == position) {
                        ((ImageView) llIndicator.getChildAt(i)).setImageResource(R.drawable.shape_indicator_guide_selected);
                    } else {
                        ((ImageView) llIndicator.getChildAt(i)).setImageResource(R.drawable.shape_indicator_guide_unselected);
                    }
                }
                // Index 2 is the last of the three guide pages, and the card is shown only there.
                if (position == 2){
                    cardView.setVisibility(View.VISIBLE);
                }else {
                    cardView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initIndicator() {
        for (int ignored : data) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.shape_indicator_guide_unselected);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left margin is a raw 5 pixels, while the right margin comes from the dp_5
            // dimension resource.
            params.setMargins(5, 0,
                    getResources().getDimensionPixelSize(R.dimen.dp_5), 0);
            llIndicator.addView(imageView, params);
        }
        ((ImageView) llIndicator.getChildAt(0)).setImageResource(R.drawable.shape_indicator_guide_selected);
    }

    @Override
    public int getPageId() {
        return 0;
    }
}
