/*
 * Shows the member's A-plus service quota, lists the available instructions for selection, and
 * submits the chosen ids through AplusService.addFolioInstruction. The constructor fills the two
 * header texts from the MabInstructionBean and builds the adapter. It relies on BaseDialog's
 * constructor having already bound the views. Callers must call setPair before confirm is pressed,
 * because the pair's two values are the first arguments of the submit request. An optional
 * listener receives the adapter's data after a successful save.
 */
package com.elrevex.atourlife.activity.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.order.OrderDetailActivity;
import com.elrevex.atourlife.adapter.AplusWelfareSelectAdapter;
import com.elrevex.atourlife.api.AplusService;
import com.elrevex.atourlife.bean.MabInstructionBean;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.ListUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AplusWelfareSelectDialog extends BaseDialog {

  @BindView(R.id.tv_member_privilege_introduce)
  TextView tvMemberPrivilegeIntroduce;
  @BindView(R.id.rv_privilege)
  RecyclerView rvPrivilege;
  @BindView(R.id.tv_upgrade_explain)
  TextView tvUpgradeExplain;

  private AplusWelfareSelectAdapter quickAdapter;

  public AplusWelfareSelectDialog(Context context, MabInstructionBean bean) {
    // super binds the @BindView fields through BaseDialog.initStyle, so the text views and list
    // below can be used only after this call.
    super(context);
    // Builds "您是<grade>，可免费体验<N>项Aplus专属服务", where the grade comes from the logged-in user and N
    // from getCurrentMaxSelectCount.
    tvMemberPrivilegeIntroduce.setText(SpannableStringUtils.getBuilder("您是")
        .append(LoginHelper.getUserInfo().getVipGrade())
        .append("，可免费体验")
        .setForegroundColor(getContext().getResources().getColor(R.color.color_3c3c3c))
        .append(String.valueOf(bean.getCurrentMaxSelectCount()))
        .setProportion(1.16f).setBold()
        .append("项Aplus专属服务")
        .create());
    // With an upgrade quota of 0 the upgrade line is hidden. Otherwise, with an upgrade count of 3
    // and 5 nights needed, it reads "升级<grade>可享3项服务，距离升级还差5间夜".
    if(bean.getUpgradeMaxSelectCount()==0) {
      tvUpgradeExplain.setVisibility(View.GONE);
    }else {
      tvUpgradeExplain.setText(SpannableStringUtils.getBuilder("升级")
              .append(bean.getUpgradeVipGrade())
              .append("可享")
              .setForegroundColor(getContext().getResources().getColor(R.color.color_3c3c3c))
              .append(String.valueOf(bean.getUpgradeMaxSelectCount()))
              .setProportion(1.5f)
              .setForegroundColor(getContext().getResources().getColor(R.color.color_7c7358))
              .append("项服务，距离升级还差")
              .setForegroundColor(getContext().getResources().getColor(R.color.color_3c3c3c))
              .append(String.valueOf(bean.getNeedNightCount()))
              .setProportion(1.5f)
              .setForegroundColor(getContext().getResources().getColor(R.color.color_7c7358))
              .append("间夜")
              .create());
    }
      // TypeToken keeps the generic element type that erasure would drop, so parsing yields
      // InstructionsBean items.
      Type type = new TypeToken<List<MabInstructionBean.InstructionsBean>>(){}.getType();
    // Serializes the instructions to JSON and parses them back as a typed list for the adapter.
    List<MabInstructionBean.InstructionsBean> list = GsonUtils.fromJson(GsonUtils.toJson(bean.getInstructions()),type);
    // The adapter receives the current max select count along with the list.
    quickAdapter = new AplusWelfareSelectAdapter(bean.getCurrentMaxSelectCount(), list);
    rvPrivilege.setLayoutManager(new LinearLayoutManager(getContext()));
    // The layout manager is set before binding so the adapter's items can be laid out.
    quickAdapter.bindToRecyclerView(rvPrivilege);
  }

  @Override
  protected void init() {
  }

  @Override
  protected int provideRootLayout() {
    return R.layout.dialog_aplus_welfare_select;
  }

  /**
   * Handles both the confirm and close buttons. Confirm submits only the items whose selected flag
   * is set, and close just dismisses.
   */
  @OnClick({R.id.bt_confirm, R.id.fl_close})
  public void onViewClicked(View view) {
    List<MabInstructionBean.InstructionsBean> list;
    switch (view.getId()) {
      case R.id.bt_confirm:
        list = ListUtils.filter(quickAdapter.getData(), MabInstructionBean.InstructionsBean::isSelected);
          addFolioInstruction(list);
        break;
      case R.id.fl_close:
        dismiss();
        break;
      default:
        break;
    }
  }

  /**
   * Two ints passed as the first two arguments of addFolioInstruction; they must be set through
   * setPair before confirm is tapped.
   */
  private Pair<Integer, Integer> pair;

  public void setPair(Pair<Integer, Integer> pair) {
    this.pair = pair;
  }

  /**
   * 提交保存定制列表
   */
  private void addFolioInstruction(List<MabInstructionBean.InstructionsBean> list) {
    // Joins the selected ids with commas. Ids 3, 7 and 12 give "3,7,12,", and the trailing comma
    // is then removed to give "3,7,12". An empty selection sends an empty string.
    StringBuilder builder = new StringBuilder();
    for (MabInstructionBean.InstructionsBean bean : list) {
      builder.append(bean.getId()).append(",");
    }
    if (builder.length() > 1) {
      builder.deleteCharAt(builder.length() - 1);
    }

      // The request runs through the IO-to-main transformer and a progress transformer bound to
      // the owner activity, which BaseDialog set from the context.
      RetrofitUtils.create(AplusService.class).addFolioInstruction(pair.first, pair.second,builder.toString())
          .compose(IoMainTransformer.create())
          .compose(ProgressTransformer.create(getOwnerActivity()))
          .subscribe(iModel->{
            if(iModel.isSuccessful()){
              if (onSelectListener != null) {
                // On success the listener receives every adapter item, selected or not, rather
                // than the filtered list.
                onSelectListener.onSelect(quickAdapter.getData());
              }
              ToastUtils.show(getContext(),"定制成功");
              // Sets a static flag on OrderDetailActivity before dismissing.
              OrderDetailActivity.showed = true;
              dismiss();
            }else {
              // A non-success response shows the server's error message and leaves the dialog
              // open.
              ToastUtils.show(getContext(),iModel.getErr_msg());
            }
          }, throwable -> ToastUtils.show(getContext(),"提交失败"));
  }

  public void setOnSelectListener(OnSelectListener onSelectListener) {
    this.onSelectListener = onSelectListener;
  }

  /**
   * Callback fired after a successful save.
   */
  public interface OnSelectListener {

    void onSelect(List<MabInstructionBean.InstructionsBean> list);
  }

  private OnSelectListener onSelectListener;
}
