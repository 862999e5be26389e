/*
 * Shows the signed-in user's saved check-in people in a pull-to-refresh list, with the user's own
 * record as a list header. Loading starts in initData and reruns on pull-down, after a successful
 * delete, and when a launched screen returns result code 100 or 129. Long-pressing a row opens a
 * confirmation dialog and then deletes that person on the server. Tapping a row's checkbox makes
 * that person the default. Tapping its info area opens CheckInPeopleActivity to edit the person.
 */
package com.elrevex.atourlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.order.CheckInPeopleActivity;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.CheckInListBean;
import com.elrevex.atourlife.bean.CheckInPersonBean;
import com.elrevex.atourlife.bean.UserSelfEntity;
import com.elrevex.atourlife.fragment.base.BaseFragment;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 我的入住人
 */
public class MyCheckInFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Filled in by MyCheckInFragment_ViewBinding when bound and set back to null when
	 * onDestroyView unbinds.
	 */
	@BindView(R.id.rv_list) RecyclerView rvList;
	@BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
	/**
	 * Holds only the check-in people; the user's own record goes in a header view, so getData()
	 * never includes it.
	 */
	private BaseQuickAdapter<CheckInPersonBean, BaseViewHolder> mAdapter;
	Unbinder unbinder;
	private int type;
	private Intent intent;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_check_in_fragment, container, false);
		// Must run before the listener and adapter setup below, because those use rvList and
		// swipeLayout, which are null until bound.
		unbinder = ButterKnife.bind(this, view);
		intent = getActivity().getIntent();
		swipeLayout.setOnRefreshListener(this);
		rvList.setLayoutManager(new LinearLayoutManager(getContext()));
		swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
		initAdapter();

		return view;
	}


	@Override
	protected void initData() {
		swipeLayout.setRefreshing(true);
		// The spinner is turned on by hand here because a programmatic load does not trigger the
		// pull gesture; onComplete or onError turns it off.
		refreshData();
	}


	private void initAdapter() {
		mAdapter = new BaseQuickAdapter<CheckInPersonBean, BaseViewHolder>(R.layout.my_checkin_item,null) {

			@Override
			protected void convert(BaseViewHolder helper, CheckInPersonBean item) {
				// Guards against a missing mobile so the text view never receives null.
				String mobile = StringUtils.isEmpty(item.getMobile()) ? "" : item.getMobile();
				// The "no mobile" label is visible only when the mobile is empty. The checkbox is
				// checked and shows the default-person text only when checkedstate is 1; any other
				// value shows the set-default text.
				helper.setText(R.id.tv_name, item.getName())
						.setText(R.id.tv_mobile, mobile)
						.setGone(R.id.tv_not_mobile, StringUtils.isEmpty(item.getMobile()))
						.setText(R.id.cb_set_default, item.getCheckedstate() == 1 ? getResources().getString(R.string.default_check_in_person) : getResources().getString(R.string.set_default))
						.setChecked(R.id.cb_set_default, item.getCheckedstate() == 1)
						.addOnClickListener(R.id.layout_info)
						.addOnClickListener(R.id.cb_set_default);
			}

		};
		mAdapter.openLoadAnimation();
		mAdapter.bindToRecyclerView(rvList);

		// One touch listener serves two gestures: long presses, and taps on the child views that
		// convert registered with addOnClickListener.
		rvList.addOnItemTouchListener(new OnItemLongClickListener() {
			@Override
			public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
				CheckInPersonBean item = mAdapter.getItem(position);
				delectcheckinfo(item.getCheckinid());
			}

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				final CheckInPersonBean checkInfo = mAdapter.getItem(position);
				switch (view.getId()) {
					case R.id.cb_set_default:
						setDefault(checkInfo);
					break;
					case R.id.layout_info:
						// Type 3 and the tapped person go to the editor. Request code 100 ties the
						// returned result to onActivityResult.
						intent = new Intent(getActivity(), CheckInPeopleActivity.class);
						type = 3;
						intent.putExtra("type", type);
						intent.putExtra("checkinfo", checkInfo);
						startActivityForResult(intent, 100);
					break;

				}
			}
		});

	}

	private void setDefault(final CheckInPersonBean checkInfo) {
		RetrofitUtils
				.create(PersonService.class)
				.defalutCheckinInfo(checkInfo.getCheckinid())
				.toObservable()
				.compose(IoMainTransformer.<ApiModel>create(MyCheckInFragment.this))
				.subscribe(new Observer<ApiModel>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(ApiModel apiModel) {
						// On success the flags are rewritten only on the local list, with no
						// reload. For example, with ids 5, 7 and 9, tapping 7 sets 7 to 1 and both
						// 5 and 9 to 0.
						if (apiModel.isSuccessful()) {
							List<CheckInPersonBean> data = mAdapter.getData();
							for (CheckInPersonBean item : data) {
								item.setCheckedstate(checkInfo.getCheckinid() == item.getCheckinid() ? 1 : 0);
							}
						} else {
							ToastUtils.show(getContext(), apiModel.getErr_msg());
						}
						// Runs on failure too, so a checkbox the user toggled is redrawn from the
						// unchanged checkedstate.
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onError(Throwable e) {
						ToastUtils.show(getContext(), "设置失败");
						// Same redraw as in onNext, so the toggled checkbox goes back to its old
						// state when the request fails.
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onComplete() {

					}
				});

	}


	private void delectcheckinfo(final int checkinfoid) {
		String btnText = getResources().getString(R.string.cancel);
		String btnText2 = getResources().getString(R.string.delete);
		int btnColor = ContextCompat.getColor(requireContext(), R.color.color_2387fe);
		final NormalDialog dialog = new NormalDialog(getContext());
		dialog.content(getResources().getString(R.string.are_you_sure_to_delete)).style(1).isTitleShow(false).show();
		dialog.btnText(btnText, btnText2);
		dialog.btnTextColor(btnColor, btnColor);
		// The first listener is the cancel button and only closes the dialog; the second deletes
		// and then closes it.
		dialog.setOnBtnClickL(new OnBtnClickL() {
			@Override
			public void onBtnClick() {//cancel
				dialog.dismiss();
			}
		}, new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				delete(checkinfoid);
				dialog.dismiss();
			}
		});
	}

	private void delete(int checkinfoid) {
		RetrofitUtils.create(PersonService.class)
				.deleteCheckinInfo(checkinfoid, 2)
				.compose(IoMainTransformer.create(MyCheckInFragment.this))
				.subscribe(apiModel -> {
					if (apiModel.isSuccessful()) {
						// Reloads the whole list from the server instead of removing the row
						// locally, so the header and the default flag match the server.
						onRefresh();
					} else {
						ToastUtils.show(requireContext(), apiModel.getErr_msg());
					}
				}, throwable -> ToastUtils.show(getContext(), "删除失败"));

	}

	private void refreshData() {
		RetrofitUtils.create(PersonService.class).GetCheckinListV2()
		.compose(IoMainTransformer.<ApiModel<CheckInListBean>>create(MyCheckInFragment.this))
		.subscribe(new Observer<ApiModel<CheckInListBean>>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(ApiModel<CheckInListBean> apiModel) {
				if (apiModel.isSuccessful()) {
					CheckInListBean result = apiModel.getResult();
					final UserSelfEntity userSelf = result.getUserSelf();
					final List<CheckInPersonBean> checkInUsers = result.getCheckInUsers();
					// Replaces the list with the response; a null list clears the rows.
					mAdapter.setNewData(checkInUsers);
					// The empty view is set only when there are no people and no self record,
					// because a header alone already gives the screen content.
					if (checkInUsers == null || checkInUsers.size() == 0) {
						if (userSelf == null) {
							setEmptyView();
						}
					}
					if (userSelf != null) {
						// Inflated with the list's parent as layout parent, so its layout params
						// resolve without attaching the view there.
						View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_self, (ViewGroup) rvList.getParent(), false);
						TextView tvName = (TextView) headView.findViewById(R.id.tv_name);
						TextView tvMoblie = (TextView) headView.findViewById(R.id.tv_mobile);
						tvName.setText(userSelf.getName());
						tvMoblie.setText(userSelf.getMobile());
						mAdapter.setHeaderView(headView);
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				// The null check matters because a response can arrive after onDestroyView has
				// unbound the views and set swipeLayout to null.
				if(swipeLayout != null && swipeLayout.isRefreshing()) {
					swipeLayout.setRefreshing(false);
				}
				// On failure the rows are not cleared, so the empty view shows only if the adapter
				// has no data.
				setEmptyView();
			}

			@Override
			public void onComplete() {
				// Also reached after an unsuccessful response, because that path in onNext stops
				// nothing itself.
				if(swipeLayout != null && swipeLayout.isRefreshing()) {
					swipeLayout.setRefreshing(false);
				}
			}
		});
	}


	/**
	 * 增加一个入住人
	 * 当入住人数小于20 才可以添加
	 * @return boolean
	 */
	public boolean myCheckInCountAddEnable() {
		// The header is not counted: with 19 people this returns true, and with 20 it returns
		// false.
		return mAdapter.getData().size() < 20;
	}

	private void setEmptyView() {
		AtourEmptyView atourEmptyView = new AtourEmptyView(getContext());
		// The icon and message tell a lost connection apart from a simply empty list.
		if (!AtourUtils.isNetworkConnected(getActivity())) {
			atourEmptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
			atourEmptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
		} else {
			atourEmptyView.setErrorIcon(R.drawable.often);
			atourEmptyView.setErrorMsg(getResources().getString(R.string.check_in_null));
		}
		mAdapter.setEmptyView(atourEmptyView);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields; calling it twice throws, because the binding refuses a
		// second unbind.
		unbinder.unbind();
	}

	@Override
	public void onRefresh() {
		refreshData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Tests the result code, not the request code, so either value from any started activity
		// triggers a reload.
		if (resultCode == 100 || resultCode == 129) {
			refreshData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
