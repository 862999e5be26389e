/*
 * Static wrappers that load an image into an ImageView through Glide with one of a few fixed
 * option sets. Each request is started with Glide.with(imageView), so it follows the lifecycle of
 * the view's host screen. Loading into the same view again replaces the earlier request.
 */
package com.elrevex.atourlife.network.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载
 */
public class GlideUtils {

    private GlideUtils() {
    }

    /**
     * 加载图片，model 可为网址、本地路径或 drawable 资源 id
     */
    public static void displayImage(Object model, ImageView imageView) {
        Glide.with(imageView).load(model).into(imageView);
    }

    /**
     * 加载图片，加载中和失败时显示占位图
     */
    public static void displayImage(String url, ImageView imageView, int placeholderRes) {
        // The same resource serves as placeholder and error image, so a failed load looks like one
        // still in progress.
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * 加载圆形图片（头像），加载中和失败时显示占位图
     */
    public static void displayCircleImage(Object model, ImageView imageView, int placeholderRes) {
        // circleCropTransform crops to the largest centered circle, so a non-square image loses
        // its edges.
        Glide.with(imageView)
                .load(model)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param radiusDimenRes 圆角半径的 dimen 资源
     */
    public static void displayRoundImage(String url, ImageView imageView, int radiusDimenRes) {
        // Converts the dimen to whole pixels for the screen density, for example 4dp at density 3
        // gives 12.
        int radius = imageView.getResources().getDimensionPixelSize(radiusDimenRes);
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped bitmap
        // that fills the view; in the other order the crop could cut the rounding away.
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * 加载 gif 动图资源
     */
    public static void displayImageByGif(int drawableRes, ImageView imageView) {
        // asGif makes the load fail when the resource isn't a GIF, instead of showing it as a
        // still image.
        Glide.with(imageView).asGif().load(drawableRes).into(imageView);
    }
}
