/*
 * Shows a non-cancelable ProgressDialog when the stream is subscribed and dismisses it on
 * complete, error or dispose. Factories take an Activity, or a Fragment resolved through
 * requireActivity. The message defaults to "正在加载中...". An isShow flag of false returns the
 * upstream untouched. The activity is held weakly. The dialog field always holds the dialog
 * created by the latest subscription.
 */
package com.elrevex.atourlife.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.lang.ref.WeakReference;

public class ProgressTransformer<T> implements ObservableTransformer<T, T> {

    private ProgressDialog progressDialog;

    private WeakReference<Activity> reference;

    private String message;

    private boolean isShow;

    public static <T> ProgressTransformer<T> create(Activity activity) {
        return create(activity, "正在加载中...");
    }

    public static <T> ProgressTransformer<T> create(Fragment fragment) {
        return create(fragment, "正在加载中...");
    }

    public static <T> ProgressTransformer<T> create(Fragment fragment, String message) {
        return create(fragment, message, true);
    }

    public static <T> ProgressTransformer<T> create(Fragment fragment, String message, boolean isShow) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return new ProgressTransformer<>(fragment.requireActivity(), message, isShow);
    }

    public static <T> ProgressTransformer<T> create(Activity activity, String message) {
        return create(activity, message, true);
    }

    public static <T> ProgressTransformer<T> create(Activity activity, boolean isShow) {
        return create(activity, "正在加载中...", isShow);
    }

    public static <T> ProgressTransformer<T> create(Activity activity, String message, boolean isShow) {
        return new ProgressTransformer<>(activity, message, isShow);
    }

    private ProgressTransformer(Activity activity, String message, boolean isShow) {
        reference = new WeakReference<>(activity);
        this.message = message;
        this.isShow = isShow;
    }

    /**
     * Exceptions from dismiss are caught and printed. The field is reset to null, so a second end
     * event finds nothing to dismiss.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showDialog(Context context) {
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setMessage(message);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        // show is skipped when the activity is already finishing, so no dialog window is added to
        // an activity that is closing.
        if (!this.progressDialog.isShowing() && !reference.get().isFinishing())
            this.progressDialog.show();
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Dismissal is hooked to complete, error and dispose, so the dialog closes however the
        // stream ends. A stream that emits items but never terminates keeps the dialog showing.
        return isShow ? upstream.doOnSubscribe(disposable -> showDialog(this.reference.get())).
                doOnComplete(this::dismissDialog).doOnError(throwable -> dismissDialog())
                .doOnDispose(this::dismissDialog) : upstream;

    }
}
