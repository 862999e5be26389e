/*
 * Handles share requests from the hybrid web layer. It reads title, text, url, images and a JSON
 * array of share types from the event's data map, hides each of the five supported platforms that
 * the array does not name, and opens a OnekeyShare panel. The images value picks one of three
 * image paths. A value without "http" is decoded as base64 into a Bitmap and sent as a pure image
 * on the two WeChat platforms. An http value is used as an image URL, and an empty value falls
 * back to a local drawable. A timestamp field throttles repeated calls.
 */
package com.elrevex.atourlife.hybrid.handle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.hybrid.HandleResult;
import com.elrevex.atourlife.hybrid.Handler;
import com.elrevex.atourlife.hybrid.HandlerMethond;
import com.elrevex.atourlife.hybrid.HybridEvent;
import com.elrevex.atourlife.hybrid.HybridModel;
import com.elrevex.atourlife.utils.FileUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Handler(authority = "share",scheme = "atourlife")
public class ShareActionHandle {

    /**
     * Time of the last accepted share call. Because it starts at 0, the first call always passes
     * the one-second check below.
     */
    private long mCurtimemills = 0;

    @HandlerMethond(path = "/share")
    public HandleResult share(@NonNull HybridEvent hybridEvent) {
        // A call within 1000 ms of the previous accepted one returns CONSUMED and shows nothing.
        // For example, taps at t=5000 and t=5800 open only one panel. The stamp is updated before
        // the null checks, so even an event rejected for a missing context starts a new window.
        if(System.currentTimeMillis() - mCurtimemills <=1000){
            return HandleResult.CONSUMED;
        }
        mCurtimemills = System.currentTimeMillis();
        Context context = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        if (context == null || hybridModel == null) {
            return HandleResult.NOT_CONSUME;
        }
        // getData() is dereferenced without a null check, so the model must carry a data map. Each
        // value is cast to String.
        String title = (String) hybridModel.getData().get("title");
        String text = (String) hybridModel.getData().get("text");
        String url = (String) hybridModel.getData().get("url");
        String images = (String) hybridModel.getData().get("images");
        // shareTypes is a JSON string array such as ["wechat","qq"]. When parsing yields null, the
        // block below is skipped and no platform is hidden.
        String[] shareTypes = GsonUtils.fromJson((String) hybridModel.getData().get("shareTypes"),String[].class);

        /**
         * 提供更多的分享方式：OnekeyShare(分享文字、图文混合、纯图片)。
         */
        OnekeyShare onekeyShare = new OnekeyShare();
        if (shareTypes != null) {
            // The five keys the page may name. Keys in shareTypes outside this list have no effect
            // because only these five are checked.
            ArrayList<String> shareStrList = new ArrayList<String>() {{
                add("wechat");
                add("moments");
                add("weibo");
                add("qq");
                add("qzone");
            }};

            List<String> shareTypelist = Arrays.asList(shareTypes);
            // Example trace: with shareTypes ["wechat","qq"], the loop hides WechatMoments,
            // SinaWeibo and QZone, leaving only Wechat and QQ visible.
            for (String share : shareStrList) {
                switch (share) {
                case "wechat":
                    if (!shareTypelist.contains(share)) {
                        onekeyShare.addHiddenPlatform(Wechat.NAME);
                    }
                    break;
                case "moments":
                    if (!shareTypelist.contains(share)) {
                        onekeyShare.addHiddenPlatform(WechatMoments.NAME);
                    }
                    break;
                case "weibo":
                    if (!shareTypelist.contains(share)) {
                        onekeyShare.addHiddenPlatform(SinaWeibo.NAME);
                    }
                    break;
                case "qq":
                    if (!shareTypelist.contains(share)) {
                        onekeyShare.addHiddenPlatform(QQ.NAME);
                    }
                    break;
                case "qzone":
                    if (!shareTypelist.contains(share)) {
                        onekeyShare.addHiddenPlatform(QZone.NAME);
                    }
                    break;
                }
            }
        }
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setTitle(title);
        onekeyShare.setText(text);
        onekeyShare.setUrl(url);

        /**
         * 分享内容提供者需考虑图片URL、base64图片、无图片时如何处理？
         * 处理方式：
         *   无图片时使用本地默认图片分享。
         */
        if (!StringUtils.isEmpty(images) && !images.contains("http")) {
            // base64图片仅对微信、朋友圈以纯图片方式分享
            String base64_images = images;
            // A value containing a comma, as in a data-URI prefix, is cut from the first comma
            // onward before decoding. A value without a comma is decoded whole.
            if(images.contains(","))
                base64_images = images.substring(images.indexOf(","),images.length());

            // The bitmap is decoded once and captured by the callback below. base64ToBitmap
            // returns null when decoding fails, and that null is then passed as the image data.
            final Bitmap bitmap = base64ToBitmap(base64_images);
            // 重新设置分享内容
            onekeyShare.setShareContentCustomizeCallback((platform, shareParams) -> {
                // Only Wechat and WechatMoments are rewritten to image-only shares: text, title
                // and title URL are cleared and the bitmap becomes the image data. Other platforms
                // keep the title, text and url set above, with no image in this branch.
                if (platform.getName().equalsIgnoreCase(Wechat.NAME)) {
                    shareParams.setText(null);
                    shareParams.setTitle(null);
                    shareParams.setTitleUrl(null);
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    shareParams.setImageData(bitmap);
                } else if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                    shareParams.setText(null);
                    shareParams.setTitle(null);
                    shareParams.setTitleUrl(null);
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    shareParams.setImageData(bitmap);
                }
            });
        } else if (!StringUtils.isEmpty(images)) {
            // Any value containing "http" reaches here and is given to every platform as the image
            // URL.
            onekeyShare.setImageUrl(images);
        } else {
            // With no images value, FileUtils.getLocalImg is given a drawable and a file name. Its
            // returned path is used only when it is non-empty; otherwise the share has no image.
            String image = FileUtils.getLocalImg(hybridEvent.getEventContext(), R.drawable.iv_vip_trump, "shared_magic.png");
            if (!TextUtils.isEmpty(image)) {
                onekeyShare.setImagePath(image);
            }
        }
        onekeyShare.show(hybridEvent.getEventContext());
        return HandleResult.CONSUMED;
    }

    /**
     * Decodes with Base64.DEFAULT and then BitmapFactory. A malformed string makes Base64.decode
     * throw IllegalArgumentException, which is caught and printed, and null is returned.
     * BitmapFactory also returns null when the bytes are not an image.
     */
    private Bitmap base64ToBitmap(String base64_images) {
        Bitmap bitmap = null;
        try{
            byte[] bytes = Base64.decode(base64_images, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }
}
