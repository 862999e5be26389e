/*
 * Saves a drawable resource as a PNG under the app's external pictures directory and returns its
 * path, reusing the file if it is already there.
 */
package com.elrevex.atourlife.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 把 drawable 图片保存为本地 PNG 文件（已存在则直接使用），返回文件路径；保存失败返回 null
     */
    public static String getLocalImg(Context context, int drawableRes, String fileName) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        // Once the file exists it is returned as is, so a different drawable for an existing
        // fileName has no effect until that file is deleted.
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return file.getAbsolutePath();
    }
}
