/*
 * Changes the user's phone number in two steps, the first checked by the login password. onNext
 * sends the cached phone number and the typed password to CheckUserMobile; on success it tells the
 * host activity and swaps the password section for the new-phone section. onConfirm checks the
 * code, new phone and password fields, calls ModifyByUserMobile, writes the new number into the
 * cached UserInfo and calls the host's onSuccess. The host must be a PhoneNumberByEditActivity,
 * held from onAttach until onDetach, and the "send code" button goes through the base class's
 * onGetVerifyCode.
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
import butterknife.Unbinder;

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
 * A simple fragment subclass.
 * It must be attached to a {@link PhoneNumberByEditActivity}.
 * Use the {@link PasswordAuthentificationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PasswordAuthentificationFragment extends ModifyPhoneBaseFragment {

    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.tv_send_verify_code)
    Button btnSendVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.layout_next)
    LinearLayout layoutNext;
    @BindView(R.id.layout_login_password)
    LinearLayout layoutLoginPassword;
    /**
     * Host activity, set in onAttach and cleared in onDetach; both network success handlers call
     * into it.
     */
    private PhoneNumberByEditActivity mListener;
    Unbinder unbinder;

    public PasswordAuthentificationFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty Bundle, so getArguments() returns a non-null value.
     */
    public static PasswordAuthentificationFragment newInstance() {
        PasswordAuthentificationFragment fragment = new PasswordAuthentificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.password_authentification_fragment, container, false);
        // Fills the @BindView fields and wires the @OnClick handlers through the generated
        // PasswordAuthentificationFragment_ViewBinding.
        ButterKnife.bind(this, view);
        btnSendVerifyCode = (Button) view.findViewById(R.id.tv_send_verify_code);
        return view;
    }

    @OnClick(R.id.tv_send_verify_code)
    public void getVerifyCode() {
        // The number is trimmed here, so a field holding only spaces counts as empty in the base
        // check.
        String phone = etNewPhone.getText().toString().trim();
        onGetVerifyCode(phone, btnSendVerifyCode);
    }

    @OnClick(R.id.tv_contact_hotel_phone)
    public void onContactPhone() {
        // Opens the dialer with the contact number filled in (ACTION_DIAL places no call); with no
        // stored number the tap does nothing.
        if (!StringUtils.isEmpty(LoginHelper.getUserInfo().getContactNumber())) {
            Uri uri = Uri.parse("tel:" + LoginHelper.getUserInfo().getContactNumber());
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host throws at attach time, so every later mListener call can rely on this
        // type.
        if (context instanceof PhoneNumberByEditActivity) {
            mListener = (PhoneNumberByEditActivity) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onNext() {
        super.onNext();
        // The number being verified comes from the cached login info, not from a field; the
        // password is read untrimmed.
        String mobile = LoginHelper.getUserInfo().getPhoneNum();
        String passWord = etLoginPassword.getText().toString();
        // An empty password only shows a prompt, and no request is sent.
        if (TextUtils.isEmpty(passWord)) {
            ToastUtils.show(getContext(), getResources().getString(R.string.please_input_login_passWord));
            return;
        } else {
            // A network error is shown as a toast through the error callback.
            RetrofitUtils.create(PersonService.class)
                    .CheckUserMobile(mobile, "", passWord)
                    .compose(IoMainTransformer.create(this))
                    .compose(ProgressTransformer.create(this, "正在操作..."))
                    .subscribe((ApiModel model) -> {
                        if (model.isSuccessful()) {
                            // Success moves to step two: the host records the passed check, the
                            // password section is hidden and the next section is shown.
                            mListener.setPasswordBySuccess(true);
                            layoutLoginPassword.setVisibility(View.GONE);
                            layoutNext.setVisibility(View.VISIBLE);
                        }else {
                            // A rejected password or other server failure leaves the password
                            // section on screen and shows the server's message.
                            ToastUtils.show(getContext(), model.getErr_msg());
                        }
                    }, throwable -> ToastUtils.show(getContext(), throwable.getMessage()));
        }
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // The entered code sits in passNew; the fields are checked in this order and the first
        // empty one shows its toast, e.g. an empty code with an empty phone shows only the code
        // message.
        String pass = etLoginPassword.getText().toString();
        String passNew = etVerifyCode.getText().toString();
        String phone = etNewPhone.getText().toString();
        if (TextUtils.isEmpty(passNew)) {
            ToastUtils.show(getContext(), getResources().getString(R.string.input_code_empty));
            return;
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getContext(), getResources().getString(R.string.common_toast_phone_error));
            return;
        } else if (TextUtils.isEmpty(pass)) {
            // The last empty-field branch needs no return, because the request is in the else
            // branch.
            ToastUtils.show(getContext(), getResources().getString(R.string.common_toast_confirm_new_password));
        } else {
            // The new number is passed as both the first and third arguments, with the entered
            // code as the second.
            RetrofitUtils.create(PersonService.class)
                    .ModifyByUserMobile(phone, passNew, phone)
                    .compose(IoMainTransformer.create(this))
                    .compose(ProgressTransformer.create(this, "正在操作..."))
                    .subscribe(model -> {
                        // The server's message is shown for success and failure alike.
                        ToastUtils.show(getContext(), model.getErr_msg());
                        if (model.isSuccessful()) {
                            // The cached UserInfo gets the new number, so screens that read
                            // LoginHelper later (such as the profile page's masked number) show
                            // it.
                            UserInfo userInfo = LoginHelper.getUserInfo();
                            userInfo.setPhoneNum(phone);
                            LoginHelper.setUserInfo(userInfo);
                            mListener.onSuccess();
                        }
                    }, throwable -> ToastUtils.show(getContext(), throwable.getMessage()));
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the fragment no longer points at a host it has left.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
