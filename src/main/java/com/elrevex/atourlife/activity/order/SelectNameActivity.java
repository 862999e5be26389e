/*
 * Lets the user pick guests for a booking from a contact list loaded from the server, plus an
 * optional "self" row, and returns the picks to the calling screen. The number of rooms passed in
 * the intent caps how many can be picked. Contacts are tracked by adapter position in checkInIds,
 * and the self row by the isSelectedUserSelf flag. Adding or editing a contact opens
 * CheckInPeopleActivity with request code 100, and onActivityResult then either reloads the list
 * or patches it in place. Pressing confirm turns the picks into UserSelfEntity objects and
 * finishes with result code 111.
 */
package com.elrevex.atourlife.activity.order;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.CheckInListBean;
import com.elrevex.atourlife.bean.CheckInPersonBean;
import com.elrevex.atourlife.bean.UserSelfEntity;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 选择常用联系人
 */

public class SelectNameActivity extends BaseActivity {

    @BindView(R.id.select_name_add_text)
    TextView selectNameAddText;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_icheckin)
    TextView tvIcheckin;
    @BindView(R.id.cb_selected)
    CheckBox cbSelected;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_not_mobile)
    TextView tvNotMobile;
    @BindView(R.id.layout_icheckin)
    RelativeLayout layoutIcheckin;
    private BaseQuickAdapter<CheckInPersonBean, BaseViewHolder> mAdapter;
    /**
     * Set from each successful loadData response; it stays null until then, or when the server
     * sends no self entry, and select() appends it when the self row is checked.
     */
    private UserSelfEntity userSelfEntity = null;
    /**
     * Flipped only by tapping the self row; it counts as one extra guest in every cap check.
     */
    private boolean isSelectedUserSelf = false;
    /**
     * Holds adapter positions, not checkin ids, so it is cleared whenever the list is rebuilt
     * after a delete or an add.
     */
    private HashSet<Integer> checkInIds = new HashSet<>();
    private ArrayList<String> checkInPersons = new ArrayList<String>();
    /**
     * Upper bound on picked guests; it defaults to 1 when the caller passes no extra.
     */
    private int roomNum = 1; // 间房

    @Override
    protected int provideRootLayout() {
        return R.layout.select_name_activity;
    }

    @Override
    public int getPageId() {
        return 28;
    }

    @Override
    protected void init() {
        setTitle(R.string.commonly_person);
        Intent intent = getIntent();
        roomNum = intent.getIntExtra("roomNum", 1);
        checkInPersons = intent.getStringArrayListExtra("list");
        initAdapter();
        initListener();

        setTextMenu(R.string.affirm, v -> {
            // Example: roomNum 2 with the self row and one contact picked gives number 2, so 2 <=
            // 2 confirms at once; with only one guest a reminder dialog appears instead.
            int number = isSelectedUserSelf ? (checkInIds.size() + 1) : checkInIds.size(); // 判断是否选择本人
            if (roomNum <= number) {
                select();
            } else {
                // The first listener passed confirms anyway through select(); the second does
                // nothing and leaves the screen open.
                new OperationDialog(this)
                        .setMessage(R.string.dialog_select_checkin_remind)
                        .setPositiveButton(R.string.cancel)
                        .setNegativeButton(R.string.continue_choose)
                        .setOnBtnClickListener(v1 -> select(), v1 -> {
                        });
            }
        });

        loadData();
    }

    /**
     * Walks every adapter position, copying name and mobile into a fresh UserSelfEntity for each
     * position in checkInIds, so contacts keep list order and self is appended last.
     */
    private void select() {
        //点击确定作业
        ArrayList<UserSelfEntity> list = new ArrayList<>();
        List<CheckInPersonBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (checkInIds.contains(i)) {
                UserSelfEntity checkInEntity = new UserSelfEntity();
                checkInEntity.setMobile(mAdapter.getData().get(i).getMobile());
                checkInEntity.setName(mAdapter.getData().get(i).getName());
                list.add(checkInEntity);
            }
        }
        if (isSelectedUserSelf) {
            list.add(userSelfEntity);
        }
        Intent intent1 = new Intent();
        // The result key is the simple class name, which the caller must read with the same key.
        intent1.putExtra(UserSelfEntity.class.getSimpleName(), list);
        setResult(111, intent1);
        finish();
    }

    private void initAdapter() {
        // Starts with no data; loadData fills it through setNewData.
        mAdapter = new BaseQuickAdapter<CheckInPersonBean, BaseViewHolder>(R.layout.select_name_recycle_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, CheckInPersonBean item) {
                // The checkbox state is read from checkInIds by layout position, and the no-mobile
                // hint shows only when the mobile is empty, matching the self row.
                helper.setChecked(R.id.cb_selected, checkInIds.contains(helper.getLayoutPosition()))
                        .setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_mobile, item.getMobile())
                        .setGone(R.id.tv_not_mobile, StringUtils.isEmpty(item.getMobile()))
                        .addOnClickListener(R.id.iv_edit);
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        rvList.setAdapter(mAdapter);

        // Hairline divider, inset on both sides.
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_e5e5e5))
                .sizeResId(R.dimen.dp_half)
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
    }

    private void initListener() {
        layoutIcheckin.setOnClickListener(v -> {
            // Only picked contacts are counted here. Example: roomNum 1 with one contact picked
            // shows the toast and leaves the self box unchanged.
            if (roomNum <= checkInIds.size()) {
                ToastUtils.show(this, ("1间房填写1位入住人姓名"));
            } else {
                isSelectedUserSelf = !isSelectedUserSelf;
                cbSelected.setChecked(isSelectedUserSelf);
            }
        });

        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long press offers to delete that contact on the server.
                CheckInPersonBean checkInPersonBean = mAdapter.getItem(position);
                showDialogDelete(checkInPersonBean.getCheckinid(), checkInPersonBean.getName());
                //长按弹框
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unpicking is always allowed; only new picks are checked against the cap.
                if (checkInIds.contains(position)) {
                    // The set has no remove by index, so the position is boxed and removed as a
                    // value.
                    checkInIds.remove(position);
                } else {

                    // Example: roomNum 2, self checked and one contact picked gives number 2, so a
                    // third pick is refused with a toast.
                    int number = isSelectedUserSelf ? (checkInIds.size() + 1) : checkInIds.size(); // 判断是否选择本人
                    if (roomNum <= number) {
                        ToastUtils.show(SelectNameActivity.this, ("1间房填写1位入住人姓名"));
                    } else {
                        checkInIds.add(position);
                    }
                }
                // A full refresh rebinds every row so each checkbox matches checkInIds again.
                mAdapter.notifyDataSetChanged();
            }
        });

        rvList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CheckInPersonBean checkInPersonBean = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_edit:
                        //跳转联系人编辑
                        Intent intent = new Intent(SelectNameActivity.this, CheckInPeopleActivity.class);
                        // Type 3 opens the editor on an existing contact; results return under
                        // request 100.
                        intent.putExtra("type", 3);
                        intent.putExtra("checkinfo", checkInPersonBean);
                        startActivityForResult(intent, 100);
                        break;
                    default:
                        break;
                }
            }
        });

        selectNameAddText.setOnClickListener(v -> {
            //增加常用入住人
            Intent intent = new Intent(SelectNameActivity.this, CheckInPeopleActivity.class);
            // Type 1 opens the editor empty to add a contact; a 114 result makes onActivityResult
            // reload.
            intent.putExtra("type", 1);
            startActivityForResult(intent, 100);
        });
    }

    /**
     * 获取列表数据
     */
    private void loadData() {
        // Fetches the whole list in one request and binds it to this activity's lifecycle. A
        // response that is not successful leaves the list and the self row unchanged.
        RetrofitUtils.create(PersonService.class)
                .GetCheckinListV2()
                .compose(IoMainTransformer.create(this))
                .compose(bindToLifecycle())
                .subscribe(new Observer<ApiModel<CheckInListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //入住人列表一次性取全部 ，不分页
                    }

                    @Override
                    public void onNext(ApiModel<CheckInListBean> apiModel) {
                        if (apiModel.isSuccessful()) {
                            CheckInListBean resultBean = apiModel.getResult();

                            userSelfEntity = resultBean.getUserSelf();

                            List<CheckInPersonBean> list = resultBean.getCheckInUsers();
                            // Replaces the rows; the positions in checkInIds are not reset here,
                            // so callers clear them before reloading when order may change.
                            mAdapter.setNewData(list);

                            // The self row and its header are shown only when the server returned
                            // a self entry.
                            if (userSelfEntity != null) {
                                tvName.setText(userSelfEntity.getName());
                                tvMobile.setText(userSelfEntity.getMobile());
                                tvNotMobile.setVisibility(StringUtils.isEmpty(userSelfEntity.getMobile()) ? View
                                        .VISIBLE : View.GONE);
                                tvIcheckin.setVisibility(View.VISIBLE);
                                layoutIcheckin.setVisibility(View.VISIBLE);
                            } else {
                                tvIcheckin.setVisibility(View.GONE);
                                layoutIcheckin.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The empty view is built on both error and completion; the adapter shows
                        // it only while it has no rows.
                        setEmptyView();
                    }

                    @Override
                    public void onComplete() {
                        setEmptyView();
                    }
                });
    }

    /**
     * Confirming deletes the contact and then reloads. A failed delete is ignored and keeps the
     * current list and selections.
     */
    private void showDialogDelete(int checkinId, String name) {

        new OperationDialog(this)
                .setMessage(R.string.confirm_delete_contact)
                .setOnBtnClickListener(v -> RetrofitUtils.create(PersonService.class)
                        .deleteCheckinInfo(checkinId, 2)
                        .compose(IoMainTransformer.create(this))
                        .compose(ProgressTransformer.create(this, "正在删除..."))
                        .subscribe(objectApiModel -> {
                            // checkInIds holds positions, which the deletion shifts, so the
                            // selections are cleared before reloading.
                            checkInIds.clear();
                            loadData();
                        }, throwable -> {
                        }), v -> {
                });
    }

    /**
     * Chooses the icon and message by connectivity: a network message when offline, otherwise an
     * empty-list message.
     */
    private void setEmptyView() {
        AtourEmptyView emptyView = new AtourEmptyView(this);
        if (!AtourUtils.isNetworkConnected(this)) {
            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
        } else {
            emptyView.setErrorIcon(R.drawable.often);
            emptyView.setErrorMsg(getResources().getString(R.string.check_in_null));
        }
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // 114 means the contact list changed, so selections by position are dropped and the
            // list refetched.
            if (resultCode == 114) {
                checkInIds.clear();
                loadData();
            } else if (resultCode == 129) {
                //更新编辑文本
                CheckInPersonBean intentCheckInfo = (CheckInPersonBean) data.getSerializableExtra("checkinfo");
                List<CheckInPersonBean> list = mAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    CheckInPersonBean checkInPersonBean = list.get(i);
                    if (checkInPersonBean.getCheckinid() == intentCheckInfo.getCheckinid()) {
                        mAdapter.getData().set(i, intentCheckInfo);
                    }
                }
                // Refresh after the loop so each replaced row shows its new name and mobile.
                mAdapter.notifyDataSetChanged();

            }

        }

    }
}
