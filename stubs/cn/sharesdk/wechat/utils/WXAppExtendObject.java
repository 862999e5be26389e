/*
 * Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service that is not rebuilt here:
 * only the members that the app uses.
 */
package cn.sharesdk.wechat.utils;

/** App data carried by a WeChat message. */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
