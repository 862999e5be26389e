/*
 * Screen for composing a free-shoot post. The user types text, picks a mood in a radio group,
 * attaches images through the inherited photo picker and chooses a check-in chain location. init
 * wires the toolbar, the image grid and the listeners, then asks the server for the user's current
 * chain to prefill the location. Publishing checks the text, location, mood and nickname in that
 * order. If images are selected they are uploaded first and onUpdataFinish then calls onCommit;
 * otherwise onCommit runs directly, and a successful commit returns the created item with result
 * code 110 and closes.
 */
package com.elrevex.atourlife.activity.freeShoot;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BasePhotoActivity;
import com.elrevex.atourlife.activity.dialog.NickNameDialog;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.adapter.GridImageAdapter;
import com.elrevex.atourlife.api.FreeShootService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.CheckInChainBean;
import com.elrevex.atourlife.bean.freeshoot.FreeShootListBean;
import com.elrevex.atourlife.enums.QNDirectory;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 发布-评论页面
 */
public class PublishFreeShootActivity extends BasePhotoActivity {

    @BindView(R.id.et_content)
    EditText etContent;//评论内容

    @BindView(R.id.rv_image)
    RecyclerView rvImage;//照片集合

    @BindView(R.id.tv_location_tip)
    TextView tvLocationTip;//位置提示

    @BindView(R.id.select_img_current_city_text)
    TextView selectImgCurrentCityText;//显示当前定位文本

    @BindView(R.id.rgp_state)
    RadioGroup rgpState;//心情状态

    private GridImageAdapter adapter;
    /**
     * Grid adapter callback. Type 0 opens the picker dialog. Type 1 removes the image at position
     * from getSelectMedia() and tells the adapter that row is gone. Any other type is ignored.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = (v, position) -> {
        switch (v) {
            case 0:
                showDialog();
                break;
            case 1:
                getSelectMedia().remove(position);
                adapter.notifyItemRemoved(position);
                break;
        }
    };

    /**
     * Stays -1 until a mood button is checked. While -1 it blocks publish, and together with blank
     * text and no images it lets ConfirmExit close without asking.
     */
    private int goodOrBad = -1;//0 好 1 不好
    /**
     * Starts as an empty bean, so publish passes its null check even before the server answers. It
     * is replaced by the server result, which can be null, or by the location picker's result.
     */
    private CheckInChainBean locationHotel = new CheckInChainBean();

    /**
     * initAdapter must run before initListener, because initListener registers an item click
     * listener on adapter.
     */
    @Override
    protected void init() {
        setTextMenu(R.string.publish, v -> publish());
        setNavigation(v -> ConfirmExit());
        //适配器
        initAdapter();
        //事件监听
        initListener();
        //当前用户入住连锁
        getCheckInChainByUser();

    }

    private void initListener() {
        rgpState.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbtn_like://好
                    goodOrBad = 0;
                    break;
                case R.id.rbtn_shits://不好
                    goodOrBad = 1;
                    break;
            }
        });

        // Tapping an image opens the preview at that position over the whole current selection.
        adapter.setOnItemClickListener((position, v) -> PictureSelector.create(PublishFreeShootActivity.this)
                .externalPicturePreview(position, getSelectMedia()));
    }

    private void initAdapter() {
        // The span count 3 here must match the one given to GridSpacingItemDecoration below, or
        // the spacing is computed for the wrong column count.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        rvImage.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 2), false));
        adapter.setList(getSelectMedia());
        // Limits how many images the grid lets the user add to the base class's maximum.
        adapter.setSelectMax(getMaxSelectNum());
        rvImage.setAdapter(adapter);
    }

    /**
     * 定位
     */
    private void getCheckInChainByUser() {
        RetrofitUtils
                .create(FreeShootService.class)
                .GetCheckInChainByUser()
                .compose(IoMainTransformer.create(this))
                .subscribe(model -> {
                    // Only a successful response touches locationHotel. On failure or a network
                    // error the empty default stays and the labels keep their text. A successful
                    // null result sets locationHotel to null, which later makes publish ask the
                    // user to pick a location.
                    if (model.isSuccessful()) {
                        locationHotel = model.getResult();
                        if (locationHotel != null) {
                            selectImgCurrentCityText.setText(model.getResult().getName());
                            tvLocationTip.setText("朵儿已为您选好位置啦");
                        }
                    }
                }, throwable -> {
                });
    }

    /**
     * 发布评论
     */
    private void publish() {
        //判断内容是否为空
        if (StringUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.show(getApplicationContext(), "请输入评论内容");
            return;
        }
        // Reached when the server's result was null and no location was picked since.
        if (locationHotel == null) {
            ToastUtils.show(getApplicationContext(), "请您选择一下位置吧~");
            return;
        }
        if (goodOrBad < 0) {
            ToastUtils.show(getApplicationContext(), "为您的随手拍加个心情状态吧~");
            return;
        }
        //判断用户名是否合法
        if (!StringUtils.checkNickName()) {
            // An invalid nickname opens the nickname dialog and stops here, so the user has to tap
            // publish again afterwards.
            NickNameDialog dialog = new NickNameDialog();
            dialog.show(getSupportFragmentManager(), PublishFreeShootActivity.class.getSimpleName());
            return;
        }
        //判断图片是否为空
        if (getSelectMedia() != null && getSelectMedia().size() > 0) {
            // Images go up first; onUpdataFinish commits once the upload reports completion.
            onUploadImage(QNDirectory.FEED_INFO);
        } else {
            onCommit();
        }
    }

    @OnClick({R.id.select_img_location_linear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_img_location_linear:
                //定位
                Intent intent = new Intent();
                // Hands the current location to the picker; its answer comes back in
                // onActivityResult under request code 100.
                intent.putExtra(CheckInChainBean.class.getSimpleName(), locationHotel);
                intent.setClass(this, CurrentLocationActivity.class);
                startActivityForResult(intent, 100);
                break;

        }
    }

    /**
     * Refreshes the grid only when the camera returned at least one item; a null or empty list
     * leaves it unchanged.
     */
    @Override
    public void onCamera(List<LocalMedia> selectList) {
        //拍照选择回调
        if (selectList != null && selectList.size() > 0) {
            adapter.setList(getSelectMedia());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPhoto() {
        //相册返回回调
        adapter.setList(getSelectMedia());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdataFinish() {
        //图片上传成功回调
        onCommit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                //当前位置
                if (resultCode == 109) {
                    // Result code 109 replaces locationHotel with the chosen chain and shows its
                    // name. The location tip text set earlier is not changed.
                    locationHotel = (CheckInChainBean) data.getSerializableExtra(CheckInChainBean.class.getSimpleName());
                    selectImgCurrentCityText.setText(locationHotel.getName());
                } else if (resultCode == 135) {
                    // Result code 135 ends by refreshing the grid from the current selection
                    // through onPhoto.
                    data.getStringArrayListExtra("picker_result");
                    onPhoto();
                }
                break;
        }
    }

    @Override
    public int getPageId() {
        return 54;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.publish_free_shoot_activity;
    }

    /**
     * 确认退出
     */
    private void ConfirmExit() {
        // Closes at once only when nothing was entered: blank text, no mood and no images.
        // Otherwise it shows a dialog whose confirm button finishes and whose other button does
        // nothing.
        if (StringUtils.isEmpty(etContent.getText().toString().trim())
                && goodOrBad == -1 && getSelectMedia().size() == 0) {
            finish();
        } else {
            new OperationDialog(this)
                    .setMessage(R.string.are_you_sure_to_free_shoot_exit)
                    .setOnBtnClickListener(v -> finish(), v -> {
                    });
        }
    }

    /**
     * 提交评论
     */
    private void onCommit() {
        // Sends the chain id, the mood, the image data from getImages, getWidths and getHeights,
        // and the trimmed text. The progress transformer shows a loading dialog while the request
        // runs.
        RetrofitUtils.create(FreeShootService.class)
                .CommitByFeed(locationHotel.getChainId(),
                        goodOrBad,
                        getImages(),
                        getWidths(),
                        getHeights(),
                        etContent.getText().toString().trim())
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this))//加载框
                .subscribe(new Observer<ApiModel<FreeShootListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<FreeShootListBean> model) {
                        // On success the created FreeShootListBean goes back to the caller under
                        // result code 110 and the screen closes. The server's err_msg is shown as
                        // a toast in both branches.
                        if (model.isSuccessful()) {
                            ToastUtils.show(PublishFreeShootActivity.this, model.getErr_msg());
                            Intent intent = new Intent();
                            intent.putExtra(FreeShootListBean.class.getSimpleName(), model.getResult());
                            setResult(110, intent);
                            finish();
                        } else {
                            ToastUtils.show(PublishFreeShootActivity.this, model.getErr_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error shows a generic failure toast and keeps the
                        // screen open, so the user can try again.
                        ToastUtils.show(PublishFreeShootActivity.this, "提交失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
