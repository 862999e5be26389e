/*
 * Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service that is not rebuilt here:
 * only the members that the app uses.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
