/*
 * Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service that is not rebuilt here:
 * only the members that the app uses.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

/**
 * A share and sign-in platform. There is no platform app to talk to here: signing in ends as if
 * the user approved at once, with a local account of this device (the same account every time),
 * and sharing is recorded in the log; either way the listener hears onComplete on the main thread.
 */
public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final String TAG = "ShareSDK";

    private final String mName;
    private final String mDisplayName;
    private final PlatformDb mDb;
    private PlatformActionListener mListener;

    protected Platform(String name, String displayName) {
        mName = name;
        mDisplayName = displayName;
        mDb = new PlatformDb(name);
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public boolean isAuthValid() {
        return mDb.isValid();
    }

    /**
     * removeCookie is ignored in this stub and only the stored account is cleared; in ShareSDK,
     * true also clears the platform's web cookies.
     */
    public void removeAccount(boolean removeCookie) {
        mDb.removeAccount();
    }

    /**
     * Empty body, so the setting has no effect in this stub; in ShareSDK, true disables signing in
     * through the platform's client app and uses web authorization.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /** Signs in if needed and reports the user's profile through ACTION_USER_INFOR. */
    public void showUser(String account) {
        // account is ignored here, and the signed-in user's profile is always reported; in
        // ShareSDK, a non-null account asks for that user's profile.
        signIn(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        Log.i(TAG, mName + " share: type=" + params.getShareType() + " title=" + params.title + " text=" + params.text
                + " url=" + params.url + " titleUrl=" + params.titleUrl + " imageUrl=" + params.imageUrl
                + " imagePath=" + params.imagePath + " imageData=" + (params.imageData != null)
                + " wxMiniProgramType=" + params.wxMiniProgramType + " wxUserName=" + params.wxUserName + " wxPath=" + params.wxPath);
        complete(ACTION_SHARE, new HashMap<>());
    }

    private void signIn(int action) {
        if (!mDb.isValid()) {
            SharedPreferences accounts = MobSDK.getContext().getSharedPreferences("mob_local_accounts", Context.MODE_PRIVATE);
            String userId = accounts.getString(mName, null);
            if (userId == null) {
                userId = "local_" + UUID.randomUUID().toString().replace("-", "");
                accounts.edit().putString(mName, userId).apply();
            }
            mDb.put("userID", userId);
            mDb.put("unionid", userId);
            mDb.put("nickname", mDisplayName + "用户");
            mDb.put("icon", "");
            mDb.put("token", UUID.randomUUID().toString().replace("-", ""));
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("openid", mDb.getUserId());
        res.put("unionid", mDb.get("unionid"));
        res.put("nickname", mDb.getUserName());
        res.put("headimgurl", mDb.getUserIcon());
        complete(action, res);
    }

    private void complete(int action, HashMap<String, Object> res) {
        final PlatformActionListener listener = mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this, action, res));
        }
    }

    /** What to share, filled by OnekeyShare and adjusted by its customize callback. */
    public static class ShareParams {

        String title;
        String titleUrl;
        String text;
        String url;
        String imageUrl;
        String imagePath;
        Bitmap imageData;
        String wxUserName;
        String wxPath;
        int wxMiniProgramType;
        private int shareType;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }
    }
}
