/*
 * Shows the list of server environments from EnvironmentHelper and lets the user switch between
 * them. A tap selects an entry. A long press on an editable entry opens InputDialog, which edits
 * the host and reports back through onInput. Both routes end in initEnvironment, which checks one
 * entry, saves the list, logs the user out and resets app config and the API base URL.
 */
package com.elrevex.atourlife.activity.setting;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.bean.EnvironmentBean;
import com.elrevex.atourlife.helper.EnvironmentHelper;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AppConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class EnvChangeActivity extends BaseActivity implements InputDialog.EnvironmentCallBack {

  @BindView(R.id.rv_list)
  RecyclerView mRecyclerView;
  /**
   * The adapter's data holds the same EnvironmentBean objects that initEnvironment mutates and
   * saves.
   */
  private BaseQuickAdapter<EnvironmentBean, BaseViewHolder> mAdapter;

  @Override
  protected int provideRootLayout() {
    return R.layout.env_change_activity;
  }

  @Override
  protected void init() {
    setTitle("环境切换");
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.addItemDecoration(
        new HorizontalDividerItemDecoration.Builder(this).color(ContextCompat.getColor(this, R.color.color_e5e5e5))
            .sizeResId(R.dimen.dp_half)
            .marginResId(R.dimen.dp_10, R.dimen.dp_10)
            .build());
    initAdapter();
    initListener();
  }

  private void initAdapter() {
    mAdapter = new BaseQuickAdapter<EnvironmentBean, BaseViewHolder>(R.layout.env_recycle_item) {
      @Override
      protected void convert(BaseViewHolder helper, EnvironmentBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
            .setText(R.id.tv_host, item.getUrl())
            .setChecked(R.id.cb_selected, item.isChecked());
      }
    };
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setNewData(EnvironmentHelper.getEnvironmentBeans());
  }

  private void initListener() {
    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        EnvironmentBean bean = mAdapter.getItem(position);
        if (bean != null) {
          // initEnvironment then marks the entry with this title as checked whatever the toggle
          // gave, so a tap always selects the tapped entry.
          bean.setChecked(!bean.isChecked());
          initEnvironment(bean);
        }
      }
    });
    mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
      EnvironmentBean bean = mAdapter.getItem(position);
      // Only editable entries open the host dialog. For any other entry the listener returns true,
      // which consumes the long press.
      if (bean != null && bean.isEdit()) {
        InputDialog dialog = new InputDialog(EnvChangeActivity.this, bean);
        dialog.show();
        // analytics tracking of the shown dialog
        boolean tracked;
        // Reports the shown dialog to the GrowingIO analytics agent. Each isRightClass check picks
        // the agent hook for one dialog type, and a later check runs only if no earlier one
        // matched.
        if (VdsAgent.isRightClass("com/elrevex/atourlife/activity/setting/InputDialog", "show", "()V",
            "android/app/Dialog")) {
          VdsAgent.showDialog((Dialog) dialog);
          tracked = true;
        } else {
          tracked = false;
        }
        if (!tracked && VdsAgent.isRightClass("com/elrevex/atourlife/activity/setting/InputDialog", "show", "()V",
            "android/widget/Toast")) {
          VdsAgent.showToast((Toast) (Object) dialog);
          tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/elrevex/atourlife/activity/setting/InputDialog", "show", "()V",
            "android/app/TimePickerDialog")) {
          VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
          tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/elrevex/atourlife/activity/setting/InputDialog", "show", "()V",
            "android/widget/PopupMenu")) {
          VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        return false;
      } else {
        return true;
      }
    });
  }

  /**
   * Selects the entry whose title matches bean's title, ignoring case: that entry takes bean's URL
   * and is checked, and all others are unchecked. Example: with entries 'Test' and 'Prod', a
   * 'prod' bean with a new host checks 'Prod', updates its URL and clears 'Test'. If titles repeat
   * when case is ignored, every match is checked.
   */
  private void initEnvironment(EnvironmentBean bean) {
    List<EnvironmentBean> list = new ArrayList<>();
    for (EnvironmentBean item : mAdapter.getData()) {
      if (item.getTitle().equalsIgnoreCase(bean.getTitle())) {
        item.setUrl(bean.getUrl());
        item.setChecked(true);
      } else {
        item.setChecked(false);
      }
      list.add(item);
    }
    mAdapter.setNewData(list);
    // The list is saved before the logout, config reset and base-URL change, so those run only
    // after the new selection is stored.
    EnvironmentHelper.setEnvironmentBeans(list);

    LoginHelper.logout();
    AppConfig.init();
    RetrofitUtils.changeApiBaseUrl();
  }

  @Override
  public int getPageId() {
    return 0;
  }

  /**
   * InputDialog calls this after a non-blank host is confirmed, and the bean already carries the
   * new URL.
   */
  @Override
  public void onInput(EnvironmentBean bean) {
    initEnvironment(bean);
  }
}
