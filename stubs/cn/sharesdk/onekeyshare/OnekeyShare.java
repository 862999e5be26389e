/*
 * Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service that is not rebuilt here:
 * only the members that the app uses.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The share sheet: show() lists the platforms that are not hidden; picking one builds the share
 * parameters, lets the customize callback adjust them and shares through the platform, whose
 * result is shown as a toast.
 */
public class OnekeyShare {

    private static final String[] NAMES = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QQ.NAME, QZone.NAME};
    private static final String[] LABELS = {"微信", "微信朋友圈", "新浪微博", "QQ", "QQ空间"};

    private final Set<String> mHidden = new HashSet<>();
    private String mTitle;
    private String mTitleUrl;
    private String mText;
    private String mUrl;
    private String mImageUrl;
    private String mImagePath;
    private ShareContentCustomizeCallback mCustomizeCallback;

    /**
     * Empty body, so this call changes nothing in this stub; in OnekeyShare, it makes
     * authorization skip the platform's client app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void addHiddenPlatform(String platform) {
        mHidden.add(platform);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void show(final Context context) {
        final List<String> names = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            if (!mHidden.contains(NAMES[i])) {
                names.add(NAMES[i]);
                labels.add(LABELS[i]);
            }
        }
        // A plain list dialog of the visible platform labels stands in for the library's own share
        // panel.
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(labels.toArray(new String[0]), (dialog, which) -> share(context, ShareSDK.getPlatform(names.get(which))))
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(Context context, Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(mTitle);
        params.setTitleUrl(mTitleUrl);
        params.setText(mText);
        params.setUrl(mUrl);
        params.setImageUrl(mImageUrl);
        params.setImagePath(mImagePath);
        boolean hasImage = !TextUtils.isEmpty(mImageUrl) || !TextUtils.isEmpty(mImagePath);
        params.setShareType(!TextUtils.isEmpty(mUrl) ? Platform.SHARE_WEBPAGE
                : hasImage ? Platform.SHARE_IMAGE : Platform.SHARE_TEXT);
        if (mCustomizeCallback != null) {
            mCustomizeCallback.onShare(platform, params);
        }
        final Context appContext = context.getApplicationContext();
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                Toast.makeText(appContext, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                Toast.makeText(appContext, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform p, int action) {
                Toast.makeText(appContext, "分享已取消", Toast.LENGTH_SHORT).show();
            }
        });
        platform.share(params);
    }
}
