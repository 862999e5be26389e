/*
 * Lets a user change their nickname. onSave validates the trimmed input, then sends it with the
 * stored true name to PersonService.ModifyUserInfo. On success it writes the new nickname into the
 * user info kept by LoginHelper and closes. The request is composed with the IO-to-main and
 * progress transformers given this fragment, and results arrive in an anonymous Observer.
 */
package com.elrevex.atourlife.activity.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.UserInfo;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 修改昵称的对话框
 */
public class NickNameDialog extends RxDialogFragment {
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nickname_dialog, container, false);
        // Views are bound to the inflated root before it is returned, so the fields are set by the
        // time onSave can run.
        ButterKnife.bind(this, view);
        return view;
    }


    @OnClick(R.id.tv_confirm)
    public void onSave() {
        // Trimming first means an all-space entry counts as empty.
        String nickname = etNickname.getText().toString().trim();
        // Checks run in order, emptiness first and then the nickname format rule. Each failure
        // shows its own message and sends nothing.
        if (StringUtils.isEmpty(nickname)){
            ToastUtils.show(getContext(), getResources().getString(R.string.input_nick));
            return;
        }
        if (!StringUtils.checkNickName(nickname)){
            ToastUtils.show(getContext(), getResources().getString(R.string.nickname_error));
            return;
        }
        // When not logged in, an empty true name is sent, and the remaining four arguments are
        // passed as null.
        String trueName = LoginHelper.isLogin() ? LoginHelper.getUserInfo().getTrueName() : "";
        RetrofitUtils.create(PersonService.class).ModifyUserInfo(nickname, trueName, null, null, null, null)
                .compose(IoMainTransformer.<ApiModel<UserInfo>>create(this))
                .compose(ProgressTransformer.<ApiModel<UserInfo>>create(this, "正在操作..."))
                .subscribe(new Observer<ApiModel<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiModel<UserInfo> userInfoApiModel) {
                        // The server's message is shown whether or not the update succeeded.
                        ToastUtils.show(getContext(),userInfoApiModel.getErr_msg());
                        if (userInfoApiModel.isSuccessful()){
                            // Only after success is the cached user info updated: it is read, its
                            // nickname changed, and stored back.
                            UserInfo mUserInfo = LoginHelper.getUserInfo();
                            mUserInfo.setNickName(nickname);
                            LoginHelper.setUserInfo(mUserInfo);
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures show the generic save-failure string and
                        // keep the dialog open.
                        String save_fail = getResources().getString(R.string.save_fail);
                        ToastUtils.show(getContext(), save_fail);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }
}
