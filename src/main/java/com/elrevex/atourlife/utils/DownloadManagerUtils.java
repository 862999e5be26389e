/*
 * Downloads one file over HTTP on a new background thread and reports to a single listener on the
 * main thread. download opens the connection and fails on any status other than 200. It then
 * signals connect, streams the body to savePath while posting whole-percent progress, and posts
 * completion with the File. Any exception posts an error instead. Every callback goes through one
 * main-looper Handler, so callbacks arrive in the order they were posted.
 */
package com.elrevex.atourlife.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 安装包下载：后台线程下载到指定路径，进度与结果在主线程回调
 */
public class DownloadManagerUtils {

    public interface OnDownloadListener {
        void onDownloadConnect(DownloadManagerUtils manager);

        void onDownloadUpdate(DownloadManagerUtils manager, int percent);

        void onDownloadComplete(DownloadManagerUtils manager, Object data);

        void onDownloadError(DownloadManagerUtils manager, Exception e);
    }

    /**
     * Callbacks run on the main thread because they are posted here, whatever thread does the
     * download.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDownloadListener listener;

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    public void download(final String url, final String savePath) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                connection.connect();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // The listener is read when the posted task runs, not when it is posted, so
                // setting or clearing it mid-download affects the callbacks still to come. Inside
                // these lambdas, this is the DownloadManagerUtils instance.
                handler.post(() -> {
                    if (listener != null) {
                        listener.onDownloadConnect(this);
                    }
                });
                // getContentLength returns -1 when the server sends no length, and then no
                // progress updates are posted at all.
                long total = connection.getContentLength();
                File file = new File(savePath);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // Progress is posted only when the integer percent changes. For
                            // example, with total 2,000,000 the first 8192-byte chunk gives 819200
                            // / 2,000,000 = 0, and later updates come once per percent up to 100.
                            int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                handler.post(() -> {
                                    if (listener != null) {
                                        listener.onDownloadUpdate(this, percent);
                                    }
                                });
                            }
                        }
                    }
                }
                handler.post(() -> {
                    if (listener != null) {
                        listener.onDownloadComplete(this, file);
                    }
                });
            } catch (Exception e) {
                handler.post(() -> {
                    if (listener != null) {
                        listener.onDownloadError(this, e);
                    }
                });
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
