/*
 * Shows a non-cancelable notice of last year's membership upgrade or retention result, filled from
 * a user-center bean and the logged-in user's info. The private constructor sets the texts, picks
 * a card image from the member type and wires the confirm button. Confirming sends the upgrade id
 * through PersonService; on success it posts RefreshUserCenterEvent and closes. Instances come
 * from newBuilder(...).build().
 */
package com.elrevex.atourlife.activity.dialog;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.PersonalBean;
import com.elrevex.atourlife.event.RefreshUserCenterEvent;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;

public class RiseOrFallDialog extends BaseDialog {

    @BindView(R.id.tv_rise_or_fail)
    TextView tvRiseOrFail;
    @BindView(R.id.tv_rise_or_fail_message)
    TextView tvRiseOrFailMessage;
    @BindView(R.id.tv_rise_or_fail_detail)
    TextView tvRiseOrFailDetail;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    /**
     * The views are used as soon as super returns, so they must already be bound by then.
     */
    private RiseOrFallDialog(Builder builder) {
        super(builder.context);
        init(builder);
    }

    private void init(Builder builder) {
        // With no bean the dialog stays blank. The confirm button then only dismisses the dialog.
        if (builder.bean == null) {
            btConfirm.setOnClickListener(v -> dismiss());
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        //保级失败 1 保级成功 2 升级失败 3 升级成功 4
        switch (builder.bean.getUpGradeStatus()) {
            case 1:
                tvRiseOrFail.setText("很遗憾");
                tvRiseOrFailMessage.setText("上一年度保级失败");
                stringBuffer.append("降级为");
                break;
            case 2:
                tvRiseOrFail.setText("恭喜您");
                tvRiseOrFailMessage.setText("上一年度保级成功");
                stringBuffer.append("保级为");
                break;
            case 3:
                tvRiseOrFail.setText("很遗憾");
                tvRiseOrFailMessage.setText("上一年度升级失败");
                stringBuffer.append("保级为");
                break;
            case 4:
                tvRiseOrFail.setText("恭喜您");
                tvRiseOrFailMessage.setText("上一年度升级成功");
                stringBuffer.append("升级为");
                break;
            default:
                break;
        }
        // The grade comes from LoginHelper's stored user info, not from the bean.
        stringBuffer.append(LoginHelper.getUserInfo().getVipGrade());
        tvRiseOrFailDetail.setText(stringBuffer);
        // Platinum is the fallback for any member type other than 1 or 2.
        int cardId = R.drawable.platinum_card;
        switch (LoginHelper.getUserInfo().getMebType()) {
            case 1:
                // 1=银卡
                cardId = R.drawable.silver_card;
                break;
            case 2:
                // 2=金卡
                cardId = R.drawable.gold_card;
                break;
            default:
                // 其余=白金卡
                break;
        }
        tvMessage.setText(builder.bean.getUpGradeTips());
        ivBackground.setImageResource(cardId);
        // The upgrade id is read from the builder's bean at click time and sent with the request.
        btConfirm.setOnClickListener(v -> updateAppPageFirstAccess(builder.bean.getUpGradeId()));
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.dialog_rise_or_fail;
    }

    /**
     * Blocks back-button and outside-touch dismissal, so only the confirm button can close a
     * dialog that has a bean.
     */
    @Override
    protected void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A response that is not successful leaves the dialog open so the user can tap confirm again.
     * A failed request closes it without posting the refresh event.
     */
    private void updateAppPageFirstAccess(int gradeId){
        RetrofitUtils.create(PersonService.class)
                .updateAppPageFirstAccess(1, gradeId)
                .compose(IoMainTransformer.<ApiModel>create())
                .subscribe(apiModel -> {
                    if (apiModel.isSuccessful()){
                        EventBus.getDefault().post(new RefreshUserCenterEvent());
                        dismiss();
                    }
                }, throwable -> dismiss());
    }

    public static Builder newBuilder(Context context,PersonalBean.UserCenterInfoBean bean) {
        return new RiseOrFallDialog.Builder(context,bean);
    }

    /**
     * Carries the context and the bean into the private constructor; the bean may be null.
     */
    public static class Builder {

        Context context;
        @DrawableRes
        int background;
        PersonalBean.UserCenterInfoBean bean;

        public Builder(Context context,PersonalBean.UserCenterInfoBean bean) {
            this.bean = bean;
            this.context = context;
        }

        public RiseOrFallDialog build() {
            return new RiseOrFallDialog(this);
        }

        public Builder setBackground(@DrawableRes int resId) {
            this.background = resId;
            return this;
        }
    }
}
