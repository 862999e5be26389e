/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * up file lengths through every subfolder and formats the sum. clearAllCache deletes everything
 * inside both directories but keeps the directories themselves. A null or missing external cache
 * directory counts as zero and is skipped.
 */
package com.elrevex.atourlife.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部与外部缓存目录）的统计与清理
 */
public class DataCleanManagerUtil {

    private DataCleanManagerUtil() {
    }

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for unreadable folders, which then count as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Emptied first because File.delete fails on a non-empty directory; a failed
                // delete is ignored and leaves the file in place.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * 不足 1K 显示 "0K"，其余显示 KB/MB/GB，保留两位小数
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // For example 1023 bytes gives 0K, 1536 bytes gives 1.50KB and 3145728 bytes gives
            // 3.00MB.
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        return scale(gigaByte) + "GB";
    }

    private static String scale(double value) {
        // Rounds half up to two decimals; toPlainString avoids exponent notation, so 1.5 prints as
        // 1.50.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
