/*
 * Lazily created singleton; getInstance is synchronized, so concurrent first calls share one
 * instance.
 */
package com.elrevex.atourlife.push;

import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.utils.LogUtils;

/**
 * 推送别名管理：登录用户以 uid 为别名，未登录时清除别名。
 * 推送服务未接入，这里只记录当前应设置的别名。
 */
public class TagAliasOperatorHelper {

    private static TagAliasOperatorHelper instance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * 按当前登录状态设置或清除推送别名
     */
    public void setPushAlias() {
        // A logged-in user gets the uid as a decimal string; null means the alias should be
        // removed, which only changes the log text.
        String alias = LoginHelper.isLogin() ? String.valueOf(LoginHelper.getUserInfo().getUid()) : null;
        LogUtils.d(alias == null ? "删除推送别名" : "设置推送别名：" + alias);
    }
}
