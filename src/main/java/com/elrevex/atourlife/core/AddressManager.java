/*
 * Shows a delete confirmation for an address and sends delete and set-default requests, reporting
 * outcomes through the AddressReqCallback given at construction. The public delete opens a
 * two-button dialog whose second button calls the private delete with the address id, while
 * setDefault calls its service directly. Both requests show toasts through the weakly held Context
 * and read strings from Resources captured once in the constructor.
 */
package com.elrevex.atourlife.core;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.api.AddressService;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.Address;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.flyco.dialog.widget.NormalDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class AddressManager {
    /**
     * Held weakly so this manager does not keep the Context alive; the dialog and every toast read
     * it again with get().
     */
    private WeakReference<Context> cxt;
    /**
     * Captured once while the Context is known to exist, so string lookups in later callbacks do
     * not go through the weak reference.
     */
    private Resources res;
    private AddressReqCallback callback;

    /**
     * Receives request results; deleteSuccess fires only when the server reports success, and
     * setDefaultSuccess receives the id of the address that became default.
     */
    public interface AddressReqCallback {
        void deleteSuccess();

        void setDefaultSuccess(int id);

        void setDefaultError();
    }

    public AddressManager(Context cxt, AddressReqCallback callback) {
        this.cxt = new WeakReference<>(cxt);
        this.res = cxt.getResources();
        this.callback = callback;
    }

    public void delete(final Address bean) {
        // A null address shows no dialog and sends nothing.
        if (bean == null) {
            return;
        }
        String cancel = res.getString(R.string.cancel);
        String delete = res.getString(R.string.delete);
        int mColor = ContextCompat.getColor(cxt.get(), R.color.color_2387fe);
        final NormalDialog dialog1 = new NormalDialog(cxt.get());
        dialog1.content(res.getString(R.string.are_you_sure_to_delete)).style(1).isTitleShow(false).show();
        dialog1.btnText(cancel, delete);
        dialog1.btnTextColor(mColor, mColor);
        // The first listener belongs to the cancel button and only closes the dialog; the second
        // belongs to the delete button and starts the request before dismissing.
        dialog1.setOnBtnClickL(
                () -> {
                    dialog1.dismiss();
                },
                () -> {
                    delete(bean.getId());
                    dialog1.dismiss();
                });
    }

    /**
     * Overload taking the raw id; the dialog's delete button is its only caller here.
     */
    private void delete(int id) {
        RetrofitUtils.create(AddressService.class)
                .DeleteAddressList(id, 0)
                .toObservable()
                .compose(IoMainTransformer.create())
                .subscribe(new Observer<ApiModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiModel apiModel) {
                        // The server's message is shown whether or not the delete succeeded, but
                        // the callback runs only on success.
                        ToastUtils.show(cxt.get(), apiModel.getErr_msg());
                        if (apiModel.isSuccessful()) {
                            callback.deleteSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing failure only shows a generic toast; the callback
                        // is not told.
                        ToastUtils.show(cxt.get(), res.getString(R.string.request_failed));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void setDefault(final Address address) {
        // Kept final so the observer can hand the same id back to setDefaultSuccess.
        final int id = address.getId();
        RetrofitUtils.create(PersonService.class)
                .defaultAddressInfo(id)
                .toObservable()
                .compose(IoMainTransformer.create())
                .subscribe(new Observer<ApiModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiModel apiModel) {
                        // Unlike delete, a successful response shows no toast; a rejected one both
                        // notifies the callback and shows the server's message.
                        if (apiModel.isSuccessful()) {
                            callback.setDefaultSuccess(id);
                        } else {
                            callback.setDefaultError();
                            ToastUtils.show(cxt.get(), apiModel.getErr_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(cxt.get(), res.getString(R.string.request_failed));
                        // Both failure paths call setDefaultError, so a caller hears about every
                        // failed attempt, whether the server rejected it or the request itself
                        // failed.
                        callback.setDefaultError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
