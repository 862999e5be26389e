/*
 * Decodes an image file at reduced resolution. decodeBitmapFromPath reads only the file's size,
 * asks calculateInSampleSize for a down-sampling factor, then decodes for real with that factor.
 * Before working out the factor, the requested size is first shrunk until four bytes per pixel fit
 * in a share of AppliationUtil.FREE_MEMORY.
 */
package com.elrevex.atourlife.utils.scanUtils.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elrevex.atourlife.utils.LogUtils;

public class BitmapUtil {

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;

        // FREE_MEMORY is scaled by 1024*1024 and cut to three quarters, so a value of 100 gives
        // 78,643,200 bytes.
        long free = (((long) AppliationUtil.FREE_MEMORY) * 1024 * 1024 / 4) * 3;//最多占用 3/4 的可用内存
        // Each pass trims 50 from both sides: 5000x5000 against that budget ends at 4400x4400,
        // which needs 77,440,000 bytes.
        while (reqWidth * reqHeight * 4 > free) {
            reqWidth = reqWidth - 50;
            reqHeight = reqHeight - 50;
        }

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。

            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        // A ratio rounds to 0 when a side is under half its target; for example, height 400
        // against 1000 gives 0, so the factor falls back to 1.
        if (inSampleSize == 0) {
            inSampleSize = 1;
        }

        LogUtils.e("inSampleSize=" + inSampleSize);
        return inSampleSize;
    }


    public static Bitmap decodeBitmapFromPath(String pathName, int destWidth, int destHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, destWidth, destHeight);

        options.inJustDecodeBounds = false;
        Bitmap lBitmap = BitmapFactory.decodeFile(pathName, options);
        return lBitmap;
    }
}
