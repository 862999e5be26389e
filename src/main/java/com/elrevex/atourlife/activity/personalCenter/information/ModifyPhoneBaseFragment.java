/*
 * Base fragment for the phone-number change screens that sends the verification-code request and
 * runs the resend countdown. onGetVerifyCode rejects an empty number, builds a fresh countdown
 * timer for the given button, then posts the number through LoginService as AES-built JSON. The
 * response arrives on the main thread with a progress indicator shown, and only a successful
 * response disables the button and starts the timer. onNext and onConfirm are empty hooks that
 * subclasses override for their own steps.
 */
package com.elrevex.atourlife.activity.personalCenter.information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;

import com.elrevex.atourlife.api.LoginService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AESUtil;
import com.elrevex.atourlife.utils.MyCountDownTimer;
import com.elrevex.atourlife.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ModifyPhoneBaseFragment extends RxFragment {

    /**
     * Replaced on every code request, so only the timer from the latest call is started, and only
     * from the success callback below.
     */
    private MyCountDownTimer myCount;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onGetVerifyCode(String phone, Button btnSendVerifyCode) {
        // An empty number shows a toast and returns before any timer is built or request is sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getContext(), "手机号不能为空");
            return;
        }

        // Built before the request so the success callback can start it; 60000 ms in 1000 ms steps
        // gives 60 one-second ticks.
        myCount = new MyCountDownTimer(getContext(), btnSendVerifyCode, 60000L, 1000L);
        // The second argument to AESUtil.createJson is passed as the literal 5; IoMainTransformer
        // is composed before ProgressTransformer, and both take this fragment.
        RetrofitUtils.create(LoginService.class)
                .getVerifyCodeByType(AESUtil.createJson(phone, 5))
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this))
                .subscribe(new Observer<ApiModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel model) {
                        if (model.isSuccessful()) {
                            // The button is disabled before the timer starts, so it can't fire a
                            // second request while the countdown runs.
                            btnSendVerifyCode.setEnabled(false);
                            myCount.start();
                        } else {
                            // A server-side failure shows the server's own err_msg instead of a
                            // fixed text.
                            ToastUtils.show(getContext(), model.getErr_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing error shows one fixed text, and the throwable's
                        // message is discarded.
                        ToastUtils.show(getContext(), "获取失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Empty hook for the "next" step; the subclass overrides it and calls super first.
     */
    public void onNext() {
    }

    /**
     * Empty hook for the final confirm step, overridden the same way as onNext.
     */
    public void onConfirm() {
    }

}
