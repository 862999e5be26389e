/*
 * Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service that is not rebuilt here:
 * only the members that the app uses.
 */
package cn.sharesdk.wechat.utils;

/** A message from WeChat. */
public class WXMediaMessage {

    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
