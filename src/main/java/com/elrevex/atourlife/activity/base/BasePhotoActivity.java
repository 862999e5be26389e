/*
 * Lets a subclass activity pick images from the camera or gallery through an action sheet and
 * PictureSelector, then upload each selected image's compressed file to Qiniu storage one at a
 * time. The flow is showDialog, then showCamera or showPhoto, then onActivityResult, which stores
 * the selection and calls an abstract hook. The subclass then calls onUploadImage, which fetches
 * an upload token. uploadImage chains itself from each upload callback and ends in onUpdataFinish.
 * Results build up in three parallel lists that the subclass reads as comma-joined strings;
 * clearData resets them before the next batch.
 */
package com.elrevex.atourlife.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.api.FreeShootService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.ImageBean;
import com.elrevex.atourlife.bean.QiniuTokenBean;
import com.elrevex.atourlife.enums.QNDirectory;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AppConfig;
import com.elrevex.atourlife.utils.ToastUtils;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public abstract class BasePhotoActivity extends BaseActivity {

    /**
     * images, widths and heights are parallel lists: entry i in each describes the same uploaded
     * image, appended in upload order and stored as strings so the getters can join them.
     */
    private ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> widths = new ArrayList<>();
    private ArrayList<String> heights = new ArrayList<>();

    //已选的图片
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private String uploadToken;
    private UploadManager uploadManager;
    /**
     * Index into selectMedia of the next image to upload; it only advances after a successful
     * upload and is reset only by clearData.
     */
    private int postion = 0;

    /**
     * Supplies the storage key, through getFileUrl, for every upload in the chain.
     */
    private QNDirectory qnDirectory;
    //最大选择数量
    private int maxSelectNum = 9;
    //单选或多选 SelectMode
    private int selectMode = 2;
    //是否裁剪
    private boolean enableCrop = false;
    //是否圆形裁剪
    private boolean isCircularCut = false;

    /**
     * The progress handler does nothing and the cancellation signal always returns false, so
     * uploads are never cancelled from here.
     */
    private UploadOptions uploadOptions = new UploadOptions(null, null, false,
            (key, percent) -> {

            }, () -> false);

    /**
     * The order of R.array.selectImage decides the action: position 0 opens the camera, 1 opens
     * the gallery, and any other position only dismisses the sheet.
     */
    protected void showDialog() {
        String[] stringItems = getResources().getStringArray(R.array.selectImage);
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).layoutAnimation(null).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            dialog.dismiss();
            switch (position) {
                case 0://拍照
                    showCamera();
                    break;

                case 1://照片
                    showPhoto();
                    break;
            }
        });
    }

    /**
     * Request code 909 is matched in onActivityResult; passing selectMedia makes the current
     * selection show as preselected.
     */
    private void showCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)//是否压缩
                .isCamera(false)//是否显示拍摄按钮
                .selectionMedia(selectMedia)
                .maxSelectNum(maxSelectNum)
                .selectionMode(selectMode)
                .enableCrop(enableCrop)
                .circleDimmedLayer(isCircularCut)
                .forResult(909);
    }

    /**
     * Same options as showCamera but opens the gallery with request code 188.
     */
    private void showPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)//是否压缩
                .isCamera(false)//是否显示拍摄按钮
                .selectionMedia(selectMedia)
                .maxSelectNum(maxSelectNum)
                .selectionMode(selectMode)
                .enableCrop(enableCrop)
                .circleDimmedLayer(isCircularCut)
                .forResult(188);
    }

    /**
     * A null directory does nothing: no token is requested and no upload starts.
     */
    protected void onUploadImage(QNDirectory qnDirectory) {
        if (qnDirectory != null) {
            setQnDirectory(qnDirectory);
            getToken();
        }
    }

    /**
     * On a successful response the token is stored and the upload chain starts at the current
     * postion; an unsuccessful response or error only shows a toast.
     */
    private void getToken() {
        RetrofitUtils.create(FreeShootService.class).GetQiniuToken()
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this))
                .subscribe(new Observer<ApiModel<QiniuTokenBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<QiniuTokenBean> qiniuTokenBean) {
                        if (qiniuTokenBean.isSuccessful()) {
                            uploadToken = qiniuTokenBean.getResult().getToken();
                            uploadImage();
                        } else {
                            ToastUtils.show(BasePhotoActivity.this, qiniuTokenBean.getErr_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(BasePhotoActivity.this, "提交失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Needs uploadManager from onStart, a token, and postion below the selection size. For three
     * images, postion goes 0, 1, 2, 3; at 3 it equals sum and onUpdataFinish runs after the third
     * upload. If an upload is not OK or its response lacks "key", the chain stops there without
     * calling onUpdataFinish.
     */
    private void uploadImage() {
        File imageFile = new File(getSelectMedia().get(postion).getCompressPath());
        uploadManager.put(imageFile, getQnDirectory().getFileUrl(),
                uploadToken, (k, info, response) -> {
                    if (info.isOK()) {
                        try {
                            int sum = getSelectMedia().size();
                            int width = getImageInfo(getSelectMedia().get(postion).getCompressPath()).getWidth();
                            int height = getImageInfo(getSelectMedia().get(postion).getCompressPath()).getHeight();
                            images.add(response.getString("key"));
                            widths.add(String.valueOf(width));
                            heights.add(String.valueOf(height));
                            // The pre-increment moves postion past the image just stored before
                            // comparing, so the check means that image was the last one.
                            if (++postion == sum) {
                                onUpdataFinish();
                            } else {
                                uploadImage();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, uploadOptions);
    }

    /**
     * Called once, after the last selected image has uploaded; the joined keys and sizes are ready
     * through the getters.
     */
    public abstract void onUpdataFinish();

    /**
     * Receives the selection list for request code 188.
     */
    public abstract void onCamera(List<LocalMedia> selectList);

    /**
     * Called for request code 909; the selection is available through getSelectMedia.
     */
    public abstract void onPhoto();

    /**
     * The selection replaces selectMedia before the hook runs, so the hook and a later upload see
     * the new list; a result other than RESULT_OK keeps the previous selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            setSelectMedia(selectList);
            switch (requestCode) {
                case 188:
                    //照片
                    onCamera(selectList);
                    break;
                case 909:
                    //拍照
                    onPhoto();
                    break;
            }
        }
    }

    /**
     * inJustDecodeBounds reads only the header, so no bitmap is allocated; if the file can't be
     * decoded, Android sets outWidth and outHeight to -1 and those values are recorded.
     */
    private ImageBean getImageInfo(String path) {
        ImageBean bean = new ImageBean();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            bean.setWidth(imageWidth);
            bean.setHeight(imageHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public List<LocalMedia> getSelectMedia() {
        return selectMedia;
    }

    /**
     * Stores the reference as given, so clearData later empties this same list.
     */
    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia;
    }


    /**
     * Without this reset, a new batch would append its keys to the old ones and start uploading at
     * a stale postion.
     */
    protected void clearData() {
        images.clear();
        widths.clear();
        heights.clear();
        selectMedia.clear();
        postion = 0;
    }

    /**
     * For keys "a" and "b" this returns "a,b"; with nothing uploaded it returns an empty string.
     */
    public String getImages() {
        return TextUtils.join(",", images);
    }

    public String getWidths() {
        return TextUtils.join(",", widths);
    }

    public String getHeights() {
        return TextUtils.join(",", heights);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new UploadManager is created on every onStart. uploadImage depends on it, so uploads
        // require the activity to have been started. It uploads to the checked environment's host.
        uploadManager = new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{AppConfig.UPLOAD_HOST})).build());
    }

    public QNDirectory getQnDirectory() {
        return qnDirectory;
    }

    public void setQnDirectory(QNDirectory qnDirectory) {
        this.qnDirectory = qnDirectory;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public void setCircularCut(boolean circularCut) {
        isCircularCut = circularCut;
    }
}
