/*
 * Lets the user enter or edit a check-in person's name, phone and default flag, then saves that
 * person through PersonService. init reads the launch extras (type, person_type and an optional
 * CheckInPersonBean), prefills the fields through initData, and wires the save menu and back
 * navigation. checkedState mirrors the switch and is the value every save sends. When type is 3,
 * the bean is updated in place and sent as a field map; otherwise a new entry is added from the
 * raw field values. On success, the activity sets a result code for its caller and finishes.
 */
package com.elrevex.atourlife.activity.order;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.CheckInPersonBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CheckInPeopleActivity extends BaseActivity {

    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;

    private Intent intent;

    /**
     * Holds 1 or 0 to match switchDefault. It is set from the bean in initData and from the switch
     * listener afterwards.
     */
    private int checkedState = 0;
    private int person_type;
    private CheckInPersonBean checkInfo;
    private int type;
    @BindView(R.id.switch_default)
    SwitchCompat switchDefault;

    @Override
    protected int provideRootLayout() {
        return R.layout.check_in_people_activity;
    }

    @Override
    public int getPageId() {
        // Returns 27 when the activity was opened with an existing person and 26 when adding a new
        // one.
        return (checkInfo != null) ? 27 : 26;
    }

    @Override
    protected void init() {
        intent = getIntent();
        // Missing extras default to 0. A type of 3 selects the edit branch in both exit and save.
        type = intent.getIntExtra("type",0);
        person_type = intent.getIntExtra("person_type",0);
        checkInfo = (CheckInPersonBean) intent.getSerializableExtra("checkinfo");
        initData(checkInfo);
        setTitle((checkInfo != null)
                ? R.string.edit_check_in_people
                : R.string.add_check_in_people);
        setTextMenu(R.string.save, v -> save());
        setNavigation(v -> exit());
        initListener();
    }

    private void initListener() {
        // Keeps checkedState in step with the switch, storing 1 for on and 0 for off.
        switchDefault.setOnCheckedChangeListener((buttonView, isChecked) -> checkedState = isChecked ? 1 : 0);
    }

    /**
     * Decides whether leaving would lose input. For type 3 with a bean, any difference between the
     * trimmed fields or checkedState and the bean counts as a change. Otherwise any non-empty
     * field or the switch being on counts. For example, adding with both fields blank and the
     * switch off finishes at once, while typing only a phone number opens the dialog.
     */
    private void exit() {
        String name = editName.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        boolean flag;
        if (type == 3 && checkInfo != null) {
            flag = !(checkInfo.getName().equals(name)
                    && phone.equals(checkInfo.getMobile())
                    && checkedState == checkInfo.getCheckedstate());
        } else {
            flag = !(StringUtils.isEmpty(name) && StringUtils.isEmpty(phone))
                    || checkedState == 1;
        }
        if (flag) {
            String message = getResources().getString(R.string.format_update_exit_tips);
            String deleteTarget = getResources().getString(R.string.person_check_in);
            // The two listeners are finish and save. The first closes without saving; the second
            // runs save, which still validates the input before sending.
            new OperationDialog(this)
                    .setMessage(String.format(message, deleteTarget))
                    .setPositiveButton(R.string.no)
                    .setNegativeButton(R.string.yes)
                    .setOnBtnClickListener(view -> finish(),
                            view -> save())
                    .setCancelable(true);
        } else {
            finish();
        }
    }

    private void initData(CheckInPersonBean checkInfo) {
        // Prefills only when a bean is given and its name is non-empty; otherwise the fields keep
        // their layout defaults.
        if (checkInfo != null && !checkInfo.getName().equals("")) {
            editName.setText(checkInfo.getName());

            editPhone.setText( checkInfo.getMobile());
            // Set directly because the switch listener is attached later in init, so the
            // setChecked call below does not reach checkedState.
            checkedState = checkInfo.getCheckedstate();
            switchDefault.setChecked(checkInfo.getCheckedstate() == 1);
        }
    }

    /**
     * The name is required. The phone is optional, but when present it must pass
     * StringUtils.isMobileNO. Either failure shows a toast and sends no request.
     */
    private void save() {
        String phone = editPhone.getText().toString().trim();
        String name = editName.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, "名字不能为空");
            return;
        }

        //手机号可不填，填写时需校验格式
        if (!TextUtils.isEmpty(phone)) {
            if (!StringUtils.isMobileNO(phone)) {
                ToastUtils.show(this, "请输入正确的手机号");
                return;
            }
        }

        // Edit branch: writes the edited values, checkedState and a state of 1 into the bean that
        // was passed in, then sends it as a map.
        if (type == 3) {
            checkInfo.setName(editName.getText().toString().trim());
            checkInfo.setMobile(editPhone.getText().toString().trim());
            checkInfo.setCheckedstate(checkedState);
            checkInfo.setState(1);
            // The request runs through IoMainTransformer and ProgressTransformer, which shows a
            // saving message. The server's err_msg is toasted on both success and failure.
            RetrofitUtils.create(PersonService.class)
                    .updateCheckinInfo(updateCheckinInfo(checkInfo))
                    .compose(IoMainTransformer.create(this))
                    .compose(ProgressTransformer.create(this, "正在保存..."))
                    .subscribe(child -> {
                        if (child.isSuccessful()) {
                            // Result code 129 is returned together with the activity's own launch
                            // intent.
                            setResult(129, intent);
                            finish();
                            ToastUtils.show(this,child.getErr_msg());
                        } else {
                            ToastUtils.show(this, child.getErr_msg());
                        }
                    });

        } else {
            // Add branch: sends checkedState, name and phone as separate arguments, and the phone
            // may be empty.
            RetrofitUtils.create(PersonService.class)
                    .AddCheckinInfo(checkedState,name,phone)
                    .compose(IoMainTransformer.create(this))
                    .compose(ProgressTransformer.create(this, "正在保存..."))
                    .subscribe(child -> {
                        if (child.isSuccessful()) {
                            // With type 1, success answers 114. Otherwise, only a person_type of 2
                            // answers 129, using a fresh empty intent.
                            if (type == 1) {
                                setResult(114, intent);
                                finish();
                                ToastUtils.show(this,child.getErr_msg());
                            } else {
                                if (person_type == 2) {
                                    Intent intent2 = new Intent();
                                    setResult(129, intent2);
                                    finish();
                                    ToastUtils.show(this, child.getErr_msg());
                                }
                            }
                        } else {
                            ToastUtils.show(this, child.getErr_msg());
                        }
                    });
        }
    }

    /**
     * Builds the update form. The id comes from getCheckinid, and checkedState and state become
     * decimal strings; for example, a checkedState of 1 is sent as "1".
     */
    private Map<String,String> updateCheckinInfo(CheckInPersonBean checkInfo) {
        Map<String,String> params = new HashMap<>();
        params.put("id", String.valueOf(checkInfo.getCheckinid()));
        params.put("name", checkInfo.getName());
        params.put("mobile", checkInfo.getMobile());
        params.put("checkedState", String.valueOf(checkInfo.getCheckedstate()));
        params.put("state", String.valueOf(checkInfo.getState()));
        return params;
    }
}
