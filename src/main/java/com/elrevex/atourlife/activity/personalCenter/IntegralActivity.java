/*
 * Shows the user's points total and a paged history of points gained and spent, with
 * pull-to-refresh, load-more and a dialog for the points rules. init sets up the menu, the refresh
 * layout and the adapter, then loads the first page. The shared page field drives every request: a
 * refresh sets it to 1 so results replace the list, and load more raises it so results are
 * appended. A failed later page lowers page again so the same page is asked for next time. Each
 * successful response is kept in integralBean, which the rules menu reads.
 */
package com.elrevex.atourlife.activity.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.adapter.CustomLoadMoreView;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.IntegralBean;
import com.elrevex.atourlife.fragment.AllSingleDialogFragment;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class IntegralActivity extends BaseActivity implements
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.tv_integral_detail) TextView tvIntegralDetail;
  @BindView(R.id.rv_list) RecyclerView rvList;
  @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
  @BindView(R.id.vip_Integral_layout) LinearLayout vipIntegralLayout;
  @BindView(R.id.vip_Integral_total_text_view) TextView vipIntegralTotalTextView;
  /**
   * One-based page number sent with each request of ten rows; 1 means the list is replaced.
   */
  protected int page = 1;
  private Intent intent;

  /**
   * Total points from the latest successful response, shown in the header.
   */
  private int sumPoint;//总积分

  /**
   * Built in init and set on the adapter only after a first page arrives.
   */
  private AtourEmptyView emptyView = null;

  @Override protected void init() {
    intent = getIntent();
    setTitle(getResources().getString(R.string.integral_detail));
    // The rules menu does nothing until a successful response has set integralBean, or when that
    // response has no rule text.
    setTextMenu(R.string.integral_rule, (View v) -> {
      if (null == integralBean) {
        return;
      }
      String ponitRule = integralBean.getPonitRule();
      if (StringUtils.isEmpty(ponitRule)) {
        return;
      }
      Bundle arguments = new Bundle();
      arguments.putString("dialog_title", "积分规则");
      arguments.putString("dialog_message", ponitRule);
      arguments.putString("dialog_button", "确认");
      AllSingleDialogFragment dialogFragment = new AllSingleDialogFragment();
      dialogFragment.setArguments(arguments);
      // The dialog's single button only dismisses it.
      dialogFragment.setOnClickDialogListener(DialogFragment::dismiss);
      FragmentManager fragmentManager = getSupportFragmentManager();
      dialogFragment.show(fragmentManager, "");
      // After the dialog is shown, VdsAgent is also handed the dialog when its class check passes.
      if (VdsAgent.isRightClass("com/elrevex/atourlife/fragment/AllSingleDialogFragment", "show",
          "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
          "android/support/v4/app/DialogFragment")) {
        VdsAgent.showDialogFragment((DialogFragment) dialogFragment, fragmentManager, "");
      }
    });
    swipeLayout.setOnRefreshListener(this);
    swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
    emptyView = new AtourEmptyView(this);
    // The adapter must exist before the first request, because the response handler writes into
    // mAdapter.
    initAdapter();
    refreshData();
  }

  private BaseQuickAdapter<IntegralBean.MebPointDTOListBean, BaseViewHolder> mAdapter;

  private void initAdapter() {
    // Starts with no data; rows come from setNewData or addData in the response handler.
    mAdapter = new BaseQuickAdapter<IntegralBean.MebPointDTOListBean, BaseViewHolder>
        (R.layout.holder_vip_integral_recycle_item, null) {

      @Override protected void convert(BaseViewHolder helper, IntegralBean.MebPointDTOListBean item) {
        helper.setText(R.id.integral_item_address_text_view, item.getChainName());
        // A value of 2 gets the obtain-time label; any other value, not just 1, gets the
        // consume-time label.
        helper.setText(R.id.integral_item_time_text_view,
            item.getDebOrCre() == 2 ? (getResources().getText(R.string.obtain_time) + item.getCreateTime())
                : (getResources().getText(R.string.comsume_time) + item.getCreateTime()));
        TextView integralItemAmountTextView =
            (TextView) helper.getView(R.id.integral_item_amount_text_view);
        TextView validDateTagTextView = (TextView) helper.getView(R.id.integral_validDateTag);
        TextView expiredPointTextView = (TextView) helper.getView(R.id.integral_expiredPoint);
        // Reset on every bind because rows are recycled; only a credit row with expired points
        // shows it again. INVISIBLE keeps its space in the row.
        expiredPointTextView.setVisibility(View.INVISIBLE);

        // Spent points are shown without a sign, in green, with no validity tag.
        if (item.getDebOrCre() == 1) { //支出
          validDateTagTextView.setVisibility(View.GONE);
          integralItemAmountTextView.setText(StringUtils.convertPrice(item.getPoint()));
          integralItemAmountTextView.setTextColor(
              ContextCompat.getColor(IntegralActivity.this, R.color.color_008d2b));
        } else if (item.getDebOrCre() == 2) { //获得
          // When the tag is empty, the tag view is hidden so a recycled row does not show an
          // older tag.
          if (!StringUtils.isEmpty(item.getValidDateTag())) {
            validDateTagTextView.setVisibility(View.VISIBLE);
            validDateTagTextView.setText(item.getValidDateTag());
          } else {
            validDateTagTextView.setVisibility(View.GONE);
          }
          if (item.getExpiredPoint() > 0) {//有过期积分
            expiredPointTextView.setVisibility(View.VISIBLE);
            expiredPointTextView.setText(getResources().getText(R.string.expired) +":"+
                item.getExpiredPoint());
          }
          // Earned points get a leading plus and are shown in red, for example point 100 shows as
          // a plus followed by convertPrice of 100.
          integralItemAmountTextView.setText("+" + StringUtils.convertPrice(item.getPoint()));
          integralItemAmountTextView.setTextColor(
              ContextCompat.getColor(IntegralActivity.this, R.color.color_d10000));
        }
      }
    };
    // The load-more listener is tied to rvList, so it fires when the list is scrolled to its end.
    mAdapter.openLoadAnimation();
    rvList.setAdapter(mAdapter);
    rvList.setLayoutManager(new LinearLayoutManager(this));
    rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(
        ContextCompat.getColor(this, R.color.color_e5e5e5))
        .sizeResId(R.dimen.dp_half)
        .marginResId(R.dimen.dp_10, R.dimen.dp_10)
        .build());
    mAdapter.setOnLoadMoreListener(this, rvList);
    // This view shows the given end-of-list text once loadMoreEnd is called.
    mAdapter.setLoadMoreView(new CustomLoadMoreView("没有更多明细啦"));
  }

  /**
   * Going back to page 1 makes the response replace the list and re-apply the empty view.
   */
  @Override public void onRefresh() {
    page = 1;
    refreshData();
  }

  @Override public void onLoadMoreRequested() {
    // Pull to refresh is turned off while more rows load, so a refresh cannot set page to 1 while
    // a later page is still coming. It is turned back on once the response or error arrives.
    swipeLayout.setEnabled(false);
    // The page is raised before the request. If the request fails it is lowered again, so the
    // next load more asks for that page once more.
    page++;
    refreshData();
  }

  /**
   * 刷新数据
   */
  private void refreshData() {
    // Requests the current page with ten rows per page; the callbacks read page as it is when the
    // response arrives.
    RetrofitUtils.create(PersonService.class)
        .GetMebPointList(page, 10)
        .compose(IoMainTransformer.create(this))
        .subscribe(new Observer<ApiModel<IntegralBean>>() {
          @Override public void onSubscribe(Disposable d) {

          }

          // A successful response updates the total and the list; an unsuccessful one only
          // re-enables refresh and rolls back a later page.
          @Override public void onNext(ApiModel<IntegralBean> value) {
            if (value.isSuccessful()) {
              integralBean = value.getResult();
              sumPoint = value.getResult().getSumPoint();
              vipIntegralTotalTextView.setText(String.valueOf(sumPoint));
              List<IntegralBean.MebPointDTOListBean> list =
                  value.getResult().getMebPointDTOList();
              // Visibility follows the list of the page just received, so an empty later page also
              // hides the header and detail title.
              if (null != list && list.size() > 0) {
                vipIntegralLayout.setVisibility(View.VISIBLE);
                tvIntegralDetail.setVisibility(View.VISIBLE);
              } else {
                vipIntegralLayout.setVisibility(View.GONE);
                tvIntegralDetail.setVisibility(View.GONE);
              }
              // Page 1 replaces the list, later pages append to it.
              if (page == 1) {
                mAdapter.setNewData(list);
              } else {
                mAdapter.addData(list);
              }
              // Pull to refresh is turned back on here after a load more.
              swipeLayout.setEnabled(true);
              mAdapter.loadMoreComplete();
              // With totalPage 3, loading page 3 gives 3 <= 3 and ends load more; with totalPage
              // 0, page 1 ends it at once.
              if (value.getPage().getTotalPage() <= page) {
                mAdapter.loadMoreEnd();
              }

              // The empty view is shown when the first page has no rows; its icon and text depend
              // on whether the network is connected when the response arrives.
              if (page == 1) {
                mAdapter.setEmptyView(emptyView);
                if (!AtourUtils.isNetworkConnected(IntegralActivity.this)) {
                  emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                  emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                } else {
                  emptyView.setErrorIcon(R.drawable.integral);
                  emptyView.setErrorMsg(getResources().getString(R.string.intergal_null));
                }
              }
            } else {
              // For example a failed page 3 sets page back to 2, so the next load more asks for
              // page 3 again.
              swipeLayout.setEnabled(true);
              if (page > 1) {
                page--;
                mAdapter.loadMoreFail();
              }
            }
          }

          // Errors stop the refresh spinner and turn pull to refresh back on. A failed load more
          // lowers the page number again and marks the load more as failed.
          @Override public void onError(Throwable e) {
            // swipeLayout is checked for null because the callback may arrive after the views are
            // unbound.
            if (swipeLayout != null && swipeLayout.isRefreshing()) {
              swipeLayout.setRefreshing(false);
            }
            if (swipeLayout != null) {
              swipeLayout.setEnabled(true);
            }
            if (page > 1) {
              page--;
              mAdapter.loadMoreFail();
            }
          }

          // Only the refresh spinner is stopped here; adapter state was already updated in onNext.
          @Override public void onComplete() {
            if (swipeLayout != null && swipeLayout.isRefreshing()) {
              swipeLayout.setRefreshing(false);
            }
          }
        });
  }

  @Override public int getPageId() {
    return 19;
  }

  @Override protected int provideRootLayout() {
    return R.layout.integral_activity;
  }

  /**
   * Last successful result; null until the first success, so the rules menu does nothing before
   * then.
   */
  private IntegralBean integralBean;
}
