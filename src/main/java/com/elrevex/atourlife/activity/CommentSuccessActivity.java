/*
 * Confirms a published review. It sets the remark_room title, and its back button finishes the
 * screen, returning to whatever screen lies beneath it.
 */
package com.elrevex.atourlife.activity;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;

/**
 * 点评发布成功页：提示点评已发布，返回按钮回到之前的页面
 */
public class CommentSuccessActivity extends BaseActivity {

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.comment_success_activity;
    }

    @Override
    protected void init() {
        setTitle(R.string.remark_room);
        findViewById(R.id.bt_comment_back).setOnClickListener(v -> finish());
    }
}
