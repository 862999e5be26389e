/*
 * Shows one daily photo at full size. init reads the "photolist" extra as an
 * IndexData.PhotoListBean and passes its image address to GlideUtils for the layout's image view,
 * under the daily_photo title.
 */
package com.elrevex.atourlife.activity;

import android.widget.ImageView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.bean.dbeen.IndexData;
import com.elrevex.atourlife.network.glide.GlideUtils;

/**
 * 首页"每日一图"的大图页：extra "photolist" 为首页的那一项图片，显示原图（可上下滚动看长图）。
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected int provideRootLayout() {
        return R.layout.agreement_activity;
    }

    @Override
    protected void init() {
        setTitle(R.string.daily_photo);
        IndexData.PhotoListBean photo = (IndexData.PhotoListBean) getIntent().getSerializableExtra("photolist");
        // Without the extra, the screen shows only its title and an empty image area.
        if (photo != null) {
            ImageView ivPhoto = findViewById(R.id.iv_agreement_photo);
            GlideUtils.displayImage(photo.getImage(), ivPhoto);
        }
    }

    @Override
    public int getPageId() {
        return 77;
    }
}
