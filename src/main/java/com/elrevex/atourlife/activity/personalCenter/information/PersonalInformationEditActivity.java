/*
 * Edits the logged-in user's nickname, real name, sex, email and birthday. init fills the form
 * from the cached UserInfo, and the date picker writes the birthday into its text view as
 * yyyy-MM-dd. onSave checks the nickname, collects all the fields and sends them through
 * PersonService.ModifyUserInfo. On a successful reply it stores the returned user as the cached
 * one, sets result code 117 and finishes the page.
 */
package com.elrevex.atourlife.activity.personalCenter.information;

import android.app.DatePickerDialog;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.UserInfo;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Locale;

/**
 * 编辑资料：昵称、姓名、性别、邮箱、生日，保存成功后以结果码 117 返回，个人信息页据此刷新
 */
public class PersonalInformationEditActivity extends BaseActivity {

    private EditText etNickname;
    private EditText etTrueName;
    private RadioGroup rgSex;
    private EditText etEmail;
    private TextView tvBirthday;

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.personal_information_edit_activity;
    }

    @Override
    protected void init() {
        setTitle("编辑资料");
        // The save action is a text menu item in the title bar rather than a button in the layout.
        setTextMenu(R.string.save, v -> onSave());
        etNickname = findViewById(R.id.et_edit_nickname);
        etTrueName = findViewById(R.id.et_edit_true_name);
        rgSex = findViewById(R.id.rg_edit_sex);
        etEmail = findViewById(R.id.et_edit_email);
        tvBirthday = findViewById(R.id.tv_edit_birthday);
        tvBirthday.setOnClickListener(v -> showBirthdayPicker());
        initView();
    }

    /**
     * Fills the fields from the cached user.
     */
    private void initView() {
        // The form is filled from LoginHelper's cached user, not from a network call, so it shows
        // whatever was stored last.
        UserInfo userInfo = LoginHelper.getUserInfo();
        etNickname.setText(userInfo.getNickName());
        etTrueName.setText(userInfo.getTrueName());
        // 1 男 2 女，其余不选
        if (userInfo.getSex() == 1) {
            rgSex.check(R.id.rb_edit_male);
        } else if (userInfo.getSex() == 2) {
            rgSex.check(R.id.rb_edit_female);
        }
        etEmail.setText(userInfo.getEmail());
        // The birthday is shown as stored; showBirthdayPicker parses this same text back when the
        // picker opens.
        tvBirthday.setText(userInfo.getBirthday());
    }

    /**
     * 生日格式 yyyy-MM-dd；已有生日时从该日开始选
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        String birthday = tvBirthday.getText().toString();
        // Only text made of a four-digit year and one- or two-digit month and day is parsed; any
        // other text leaves the picker on today.
        if (birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            String[] parts = birthday.split("-");
            // Calendar months start at 0, so "1990-5-3" sets year 1990, month index 4 and day 3.
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) ->
                tvBirthday.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The latest date the picker allows is now, so no future birthday can be chosen.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void onSave() {
        String nickname = etNickname.getText().toString().trim();
        // 昵称的校验与修改昵称对话框相同
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.show(this, getResources().getString(R.string.input_nick));
            return;
        }
        // An empty nickname and an invalid one each show their own message and stop before any
        // request is sent.
        if (!StringUtils.checkNickName(nickname)) {
            ToastUtils.show(this, getResources().getString(R.string.nickname_error));
            return;
        }
        String trueName = etTrueName.getText().toString().trim();
        // sex stays null when neither button is checked, and that null is sent in the request as
        // it is; 1 is male and 2 is female.
        Integer sex = null;
        if (rgSex.getCheckedRadioButtonId() == R.id.rb_edit_male) {
            sex = 1;
        } else if (rgSex.getCheckedRadioButtonId() == R.id.rb_edit_female) {
            sex = 2;
        }
        String email = etEmail.getText().toString().trim();
        // The birthday text is sent untrimmed, exactly as shown, including text that was never set
        // through the picker.
        String birthday = tvBirthday.getText().toString();
        // The request chain is composed with the project's IoMainTransformer and
        // ProgressTransformer, each given this activity and the second also a progress message,
        // before the observer subscribes.
        RetrofitUtils.create(PersonService.class)
                .ModifyUserInfo(nickname, trueName, sex, birthday, email, null)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在操作..."))
                .subscribe(new Observer<ApiModel<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiModel<UserInfo> model) {
                        // The server's message is shown whether or not the reply reports success;
                        // a failed reply leaves the page open for another try.
                        ToastUtils.show(PersonalInformationEditActivity.this, model.getErr_msg());
                        if (model.isSuccessful()) {
                            // The reply carries the updated user, which replaces the cached one.
                            LoginHelper.setUserInfo(model.getResult());
                            setResult(117);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the request show a general save-failed message rather
                        // than the error's own text.
                        ToastUtils.show(PersonalInformationEditActivity.this, getResources().getString(R.string.save_fail));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
