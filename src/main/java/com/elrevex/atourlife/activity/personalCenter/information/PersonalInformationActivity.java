/*
 * Profile screen that shows the logged-in user's details from the UserInfo cached in LoginHelper
 * and opens an editor for each section. initView fills each view only when its value is present,
 * masks the middle of the phone number and picks the WeChat icon from the bind flag. Every editor
 * is started with request code 100; onActivityResult uses the result code to choose between a full
 * re-read (117 or 130), updating one password label (115 or 116), and applying WeChat bind, avatar
 * and nickname extras (139).
 */
package com.elrevex.atourlife.activity.personalCenter.information;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.ThirdPartyAuthorizationActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.bean.UserInfo;
import com.elrevex.atourlife.bean.WxUserBean;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * 个人信息
 *
 */

public class PersonalInformationActivity extends BaseActivity {


    @BindView(R.id.view_information_head_img)
    ImageView viewInformationHeadImg;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_set_password)
    TextView tvSetPassword;
    @BindView(R.id.tv_payment_password)
    TextView tvPaymentPassword;
    @BindView(R.id.wechat)
    ImageView wechat;

    @BindView(R.id.tv_nickname)
    EmojiconTextView tvNickname;
    @BindView(R.id.layout_card_id)
    LinearLayout llCardId;
    @BindView(R.id.tv_label)
    TextView tvLabel;

    @Override
    public int getPageId() {
        return 8;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.personal_information_activity;
    }

    @Override
    protected void init() {
        // Sets the title, then fills the views from the cache.
        setTitle(R.string.activity_personal_information);
        initView();
    }

    private void initView() {
        // When nobody is logged in nothing is filled, and the layout's default texts remain.
        if (LoginHelper.isLogin()) {
            UserInfo userInfo = LoginHelper.getUserInfo();
            // The avatar is loaded only when an image path exists; otherwise the view keeps
            // whatever it shows.
            if (!StringUtils.isEmpty(userInfo.getImagePath()))
                GlideUtils.displayCircleImage(userInfo.getImagePath(), viewInformationHeadImg, R.drawable.image_mask_black);

            // Without card info, both the card row and its label are hidden, not just emptied.
            if (!StringUtils.isEmpty(userInfo.getCardInfo())) {
                tvCardId.setText(userInfo.getCardInfo());
            } else {
                llCardId.setVisibility(View.GONE);
                tvLabel.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(userInfo.getNickName()))
                tvNickname.setText(userInfo.getNickName());

            if (!StringUtils.isEmpty(userInfo.getTrueName()))
                tvName.setText(userInfo.getTrueName());

            // 1 shows 男 and any other positive value shows 女; 0 or a negative value leaves the
            // view unchanged.
            if (userInfo.getSex() > 0)
                tvSex.setText(userInfo.getSex() == 1 ? "男" : "女");

            if (!StringUtils.isEmpty(userInfo.getEmail()))
                tvEmail.setText(userInfo.getEmail());

            if (!StringUtils.isEmpty(userInfo.getBirthday()))
                tvBirthday.setText(userInfo.getBirthday());

            if (!StringUtils.isEmpty(userInfo.getPhoneNum())) {
                String phone = userInfo.getPhoneNum();
                // Keeps the first three and last four of eleven digits: 13812345678 becomes
                // 138****5678. A number with fewer than eleven consecutive digits doesn't match
                // and is shown as is.
                String regex = "(\\d{3})\\d{4}(\\d{4})";
                String replacement = "$1****$2";
                phone = phone.replaceAll(regex, replacement);
                tvMobile.setText(phone);
            }
            // Both flags can only switch the label to "set"; a false flag leaves the current text.
            if (userInfo.isLoginPasswordFlag()) {
                tvSetPassword.setText(getResources().getString(R.string.have_set));
            }
            if (userInfo.isPayPasswordFlag()) {
                tvPaymentPassword.setText(getResources().getString(R.string.have_set));
            }
            // 1 shows the coloured WeChat icon and 0 the grey one; any other value leaves the icon
            // unchanged.
            if (userInfo.getBindWx() == 1) {
                wechat.setImageResource(R.drawable.wechat);
            } else if (userInfo.getBindWx() == 0) {
                wechat.setImageResource(R.drawable.wechat_g);
            }
        }
    }

    /**
     * One handler serves all five rows; every launch uses request code 100, which onActivityResult
     * checks.
     */
    @OnClick({R.id.ll_edit, R.id.layout_mobile, R.id.layout_password, R.id.layout_payment_password, R.id.layout_bind_account})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the switch runs.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_edit:
                startActivityForResult(new Intent(this, PersonalInformationEditActivity.class), 100);
                break;
            case R.id.layout_mobile:
                startActivityForResult(new Intent(this, PhoneNumberByEditActivity.class), 100);
                break;
            case R.id.layout_password:
                startActivityForResult(new Intent(this, SetLoginPasswordActivity.class), 100);
                break;
            case R.id.layout_payment_password:
                startActivityForResult(new Intent(this, SetPaymntPasswordActivity.class), 100);
                break;
            case R.id.layout_bind_account:
                UserInfo userInfo = LoginHelper.getUserInfo();
                Intent intent = new Intent(this, ThirdPartyAuthorizationActivity.class);
                // The current WeChat bind flag is passed under this class's simple name as the
                // extra key.
                intent.putExtra(PersonalInformationActivity.class.getSimpleName(), userInfo.getBindWx());
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled, and the result code tells which change came back.
        if (requestCode == 100) {
            if (resultCode == 117) {
                // Re-reads the whole cached UserInfo instead of applying a single field.
                initView();
            } else if (resultCode == 130) {
                initView();
            } else if (resultCode == 115) {
                // 115 and 116 update only their password label, without re-reading the cache.
                tvSetPassword.setText(getResources().getString(R.string.have_set));
            } else if (resultCode == 116) {
                tvPaymentPassword.setText(getResources().getString(R.string.have_set));
            } else if (resultCode == 139) {
                /**
                 * 绑定的微信号
                 */
                if (data.getStringExtra(ThirdPartyAuthorizationActivity.class.getSimpleName()) != null && !data.getStringExtra(ThirdPartyAuthorizationActivity.class.getSimpleName()).equals("")) {
                    // The returned text is compared with the no_bind and bind string resources;
                    // any other text leaves the icon unchanged.
                    String bind = data.getStringExtra(ThirdPartyAuthorizationActivity.class.getSimpleName());
                    if (bind.equals(getResources().getText(R.string.no_bind))) {
                        wechat.setImageResource(R.drawable.wechat_g);
                    } else if (bind.equals(getResources().getText(R.string.bind))) {
                        wechat.setImageResource(R.drawable.wechat);
                    }
                }
                /**
                 * 头像 和 昵称
                 */
                if (data.getSerializableExtra("WxUserBean") != null && !data.getSerializableExtra("WxUserBean").equals("")) {
                    // Only the avatar and nickname views change here; this method does not write
                    // the WeChat data into LoginHelper's cached UserInfo.
                    WxUserBean wxUserBean = (WxUserBean) data.getSerializableExtra("WxUserBean");
                    GlideUtils.displayCircleImage(wxUserBean.getHeadicon(), viewInformationHeadImg, R.drawable.image_mask_black);
                    tvNickname.setText(wxUserBean.getNickname());
                }
            }
        }
    }
}
