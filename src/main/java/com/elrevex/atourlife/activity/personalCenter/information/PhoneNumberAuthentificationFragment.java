/*
 * Changes the bound phone number in two steps inside a host PhoneNumberByEditActivity, through its
 * onNext and onConfirm overrides. Step one sends a code to the number on record and checks it with
 * CheckUserMobile; on success it tells the host and shows the new-number section in place of the
 * current-number section. Step two sends a code to the new number and binds it with
 * ModifyByUserMobile. It then writes the new number into the cached UserInfo and calls the host's
 * onSuccess. The host reference is set in onAttach and cleared in onDetach, and the network
 * callbacks use it.
 */
package com.elrevex.atourlife.activity.personalCenter.information;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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

/**
 * 通过当前手机号验证码修改绑定手机号：第一步校验发到当前手机号的验证码，第二步用新手机号的验证码绑定新手机号。
 * It must be attached to a {@link PhoneNumberByEditActivity}.
 */
public class PhoneNumberAuthentificationFragment extends ModifyPhoneBaseFragment {

    @BindView(R.id.et_current_phone)
    EditText etCurrentPhone;
    @BindView(R.id.et_current_phone_verify_code)
    EditText etCurrentPhoneVerifyCode;
    @BindView(R.id.tv_get_current_verify_code)
    Button tvGetCurrentVerifyCode;
    @BindView(R.id.layout_current_phone)
    LinearLayout layoutCurrentPhone;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_send_verify_code)
    Button tvSendVerifyCode;
    @BindView(R.id.layout_next)
    LinearLayout layoutNext;
    /**
     * Set only when the fragment is attached to a PhoneNumberByEditActivity and null after detach.
     */
    private PhoneNumberByEditActivity mListener;

    public PhoneNumberAuthentificationFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty; the fragment takes everything it needs from LoginHelper and
     * its own fields.
     */
    public static PhoneNumberAuthentificationFragment newInstance() {
        PhoneNumberAuthentificationFragment fragment = new PhoneNumberAuthentificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phone_number_authentification_fragment, container, false);
        // Views must be bound before the current phone text is set below.
        ButterKnife.bind(this, view);
        // 当前手机号取自登录信息，只做展示（中间四位打码）
        etCurrentPhone.setText(StringUtils.replacePhone(LoginHelper.getUserInfo().getPhoneNum()));
        return view;
    }

    /**
     * 验证码发到当前绑定的手机号
     */
    @OnClick(R.id.tv_get_current_verify_code)
    public void getCurrentVerifyCode() {
        // Uses the real number on record, not the masked text in etCurrentPhone, which is only for
        // display.
        onGetVerifyCode(LoginHelper.getUserInfo().getPhoneNum(), tvGetCurrentVerifyCode);
    }

    @OnClick(R.id.tv_send_verify_code)
    public void getVerifyCode() {
        String phone = etNewPhone.getText().toString().trim();
        // The new number is only trimmed here; it goes to onGetVerifyCode as typed.
        onGetVerifyCode(phone, tvSendVerifyCode);
    }

    @OnClick(R.id.tv_contact_hotel_phone)
    public void onContactPhone() {
        // Without a stored contact number the tap does nothing; ACTION_DIAL opens the dialer with
        // the number filled in and does not place the call.
        if (!StringUtils.isEmpty(LoginHelper.getUserInfo().getContactNumber())) {
            Uri uri = Uri.parse("tel:" + LoginHelper.getUserInfo().getContactNumber());
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host makes onAttach throw, so the fragment can only live inside
        // PhoneNumberByEditActivity.
        if (context instanceof PhoneNumberByEditActivity) {
            mListener = (PhoneNumberByEditActivity) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Step one checks the code sent to the phone number on record. On success it tells the host
     * and swaps the current-phone section for the new-phone section.
     */
    @Override
    public void onNext() {
        // The base class's onNext runs before the checks; an empty code then stops here without a
        // request.
        super.onNext();
        String mobile = LoginHelper.getUserInfo().getPhoneNum();
        String verifyCode = etCurrentPhoneVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(getContext(), getResources().getString(R.string.input_code_empty));
            return;
        }
        // The code is checked against the number on record from LoginHelper, not against anything
        // typed into etCurrentPhone.
        RetrofitUtils.create(PersonService.class)
                .CheckUserMobile(mobile, verifyCode)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在操作..."))
                .subscribe((ApiModel model) -> {
                    if (model.isSuccessful()) {
                        // The host is told that step one passed before the new-number section
                        // takes the place of the current-number section.
                        mListener.setPhoneBySuccess(true);
                        layoutCurrentPhone.setVisibility(View.GONE);
                        layoutNext.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show(getContext(), model.getErr_msg());
                    }
                }, throwable -> ToastUtils.show(getContext(), throwable.getMessage()));
    }

    /**
     * Step two binds the new number with the code sent to it, sent the same way as
     * PasswordAuthentificationFragment does.
     */
    @Override
    public void onConfirm() {
        super.onConfirm();
        String verifyCode = etVerifyCode.getText().toString().trim();
        String phone = etNewPhone.getText().toString().trim();
        // The code is checked before the phone, so with both empty only the code message appears.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(getContext(), getResources().getString(R.string.input_code_empty));
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getContext(), getResources().getString(R.string.common_toast_phone_error));
        } else {
            RetrofitUtils.create(PersonService.class)
                    .ModifyByUserMobile(phone, verifyCode, phone)
                    .compose(IoMainTransformer.create(this))
                    .compose(ProgressTransformer.create(this, "正在操作..."))
                    .subscribe(model -> {
                        ToastUtils.show(getContext(), model.getErr_msg());
                        if (model.isSuccessful()) {
                            // After success the cached user is edited in place with the new number
                            // and stored again, so other pages see it without reloading.
                            UserInfo userInfo = LoginHelper.getUserInfo();
                            userInfo.setPhoneNum(phone);
                            LoginHelper.setUserInfo(userInfo);
                            // The host decides what happens after a successful change.
                            mListener.onSuccess();
                        }
                    }, throwable -> ToastUtils.show(getContext(), throwable.getMessage()));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detach; the network
        // callbacks in onNext and onConfirm call this field.
        mListener = null;
    }
}
