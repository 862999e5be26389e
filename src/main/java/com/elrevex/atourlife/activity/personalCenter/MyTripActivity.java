/*
 * Screen with page id 40 that supplies the activity_my_trip layout and does no setup of its own in
 * init.
 */
package com.elrevex.atourlife.activity.personalCenter;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;

public class MyTripActivity extends BaseActivity {
    @Override
    public int getPageId() {
        return 40;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_my_trip;
    }

    @Override
    protected void init() {

    }
}
