/*
 * createBadge attaches a QBadgeView to the top end corner of the target, with the offset, text
 * size and padding given in dp and no shadow. It starts at number 0, and callers change it through
 * the returned Badge.
 */
package com.elrevex.atourlife.utils;

import android.view.Gravity;
import android.view.View;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 角标：在目标控件右上角显示数字，数字为 0 时隐藏
 */
public class BadgeUtils {

    private BadgeUtils() {
    }

    public static Badge createBadge(View target) {
        return new QBadgeView(target.getContext())
                .bindTarget(target)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(0, 0, true)
                .setBadgeTextSize(10, true)
                .setBadgePadding(3, true)
                .setShowShadow(false)
                .setBadgeNumber(0);
    }
}
