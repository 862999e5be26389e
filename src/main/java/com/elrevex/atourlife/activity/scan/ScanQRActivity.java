/*
 * Reads a QR or other zxing code either from camera preview frames or from a picture picked in the
 * gallery, and returns its text as the activity result. Frames are pulled one at a time with
 * one-shot preview callbacks, and each frame's centre square goes to a single-thread executor.
 * Results are posted back to the main thread, which either finishes with the text or asks for the
 * next frame. The camera is opened in onResume or after permission is granted, but preview only
 * starts once the surface exists, and it is released in onPause. The shared MultiFormatReader is
 * used only on the executor thread, by both the camera and the gallery paths. The scanned flag
 * makes sure a result is delivered only once.
 */
package com.elrevex.atourlife.activity.scan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.PermissionDialog;
import com.elrevex.atourlife.utils.LogUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.utils.scanUtils.zxing.ScanListener;
import com.elrevex.atourlife.utils.scanUtils.zxing.utils.BitmapUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 扫一扫：相机预览帧交给 zxing 识别，也可从相册选一张二维码图片识别。
 * 识别成功后以结果码 136 返回，文字放在 String.class.getSimpleName() 下。
 * 没有摄像头（或打不开）时只能从相册选图。
 */
public class ScanQRActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback,
        ScanListener, EasyPermissions.PermissionCallbacks {

    /**
     * The result code used when a code was read; the text goes into the String.class simple-name
     * extra.
     */
    public static final int RESULT_SCAN = 136;
    /**
     * Request code for the camera permission; the openCamera annotation uses it, so
     * EasyPermissions calls openCamera again once this request is granted.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 401;
    private static final int REQUEST_ALBUM = 402;
    /**
     * 相册图片解码的目标尺寸
     */
    private static final int ALBUM_DECODE_SIZE = 800;

    private SurfaceView svPreview;
    private View ivFrame;
    private TextView tvHint;

    private Camera mCamera;
    /**
     * Set between surfaceCreated and surfaceDestroyed; startPreview does nothing while it is
     * false.
     */
    private boolean surfaceReady;
    /**
     * True while a frame is on the decode thread; it is set and cleared only on the main thread,
     * so frames arriving meanwhile are dropped.
     */
    private boolean decoding;
    /**
     * Set once by scanResult; after that no more frames are requested and later results are
     * ignored.
     */
    private boolean scanned;

    /**
     * The reader is used only inside decode, which runs only on decodeExecutor, so it is never
     * used by two threads at once.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * A single thread runs frame decodes and gallery decodes one after another in the order they
     * were submitted.
     */
    private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int provideRootLayout() {
        return R.layout.scan_qr_activity;
    }

    @Override
    public int getPageId() {
        return 75;
    }

    @Override
    protected void init() {
        setTitle(R.string.scan_title);
        setTextMenu(R.string.scan_album, v -> openAlbum());
        svPreview = findViewById(R.id.sv_scan_preview);
        ivFrame = findViewById(R.id.iv_scan_frame);
        tvHint = findViewById(R.id.tv_scan_hint);
        svPreview.getHolder().addCallback(this);

        // The hints tell zxing to read text as UTF-8 and to spend more effort on each image.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);

        // Without any camera only the hint changes, and the gallery menu still works; with a
        // camera but no permission, EasyPermissions asks for it.
        if (!hasCamera()) {
            showNoCamera();
        } else if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, getString(R.string.scan_camera_permission),
                    REQUEST_CAMERA_PERMISSION, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume opens the camera again after each onPause has released it, provided permission
        // is held.
        if (hasCamera() && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause so another app can use it while this page is
        // in the background.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a running decode and drops queued ones, and removing the
        // handler's callbacks stops any posted result from reaching a destroyed page.
        decodeExecutor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 相机
    ///////////////////////////////////////////////////////////////////////////

    private boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    @AfterPermissionGranted(REQUEST_CAMERA_PERMISSION)
    private void openCamera() {
        // Both onResume and the permission callback can call this method, and the guard stops a
        // second Camera.open.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open opens the first back-facing camera and returns null if there is none,
            // which is handled below the same way as a thrown error.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            LogUtils.e("open camera failed: " + e.getMessage());
            mCamera = null;
        }
        if (mCamera == null) {
            showNoCamera();
            return;
        }
        // If the surface is not ready yet, startPreview returns and surfaceCreated starts the
        // preview later.
        startPreview();
    }

    private void startPreview() {
        // The preview needs both an open camera and a live surface; whichever of openCamera and
        // surfaceCreated comes last starts it.
        if (mCamera == null || !surfaceReady) {
            return;
        }
        try {
            // Rotates the landscape sensor image by 90 degrees so it appears upright in portrait;
            // the frame data itself stays landscape.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when the camera lists it as supported; otherwise the
            // camera's default focus mode is kept.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.setPreviewDisplay(svPreview.getHolder());
            mCamera.startPreview();
            requestFrame();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("start preview failed: " + e.getMessage());
            // Any failure while setting up the preview releases the camera and falls back to the
            // no-camera hint.
            releaseCamera();
            showNoCamera();
        }
    }

    private void requestFrame() {
        if (mCamera != null && !scanned) {
            // A one-shot callback delivers only the next frame, so every frame has to be requested
            // again.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before the preview stops so no frame arrives for a released
            // camera.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void showNoCamera() {
        tvHint.setText(R.string.scan_no_camera);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceReady is set before startPreview runs, because startPreview returns at once while
        // it is false.
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera itself is released in onPause.
        surfaceReady = false;
    }

    /**
     * 每次取一帧，识别完（无论成败）再取下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame that arrives while another is decoding, after a result, or with no data is
        // dropped and no new frame is requested.
        if (decoding || scanned || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // 预览帧是横向的，竖屏显示时帧的短边对应屏幕宽度：按扫描框占屏幕宽度的比例裁出帧中间的正方形
        int side = Math.min(width, height);
        if (svPreview.getWidth() > 0 && ivFrame.getWidth() > 0) {
            // For example, a 1920x1080 frame gives side 1080; with a 1080-pixel preview and a
            // 600-pixel scan frame it becomes 1080*600/1080*6/5 = 720, so the square is a fifth
            // larger than the frame's share of the width.
            side = Math.min(side, side * ivFrame.getWidth() / svPreview.getWidth() * 6 / 5);
        }
        // Continuing the example, left is (1920-720)/2 = 600 and top is (1080-720)/2 = 180, which
        // centres the square in the frame.
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, side, side, false);
        // Set before the task is submitted so any frame that arrives before the result is posted
        // back is ignored.
        decoding = true;
        decodeExecutor.execute(() -> {
            Result result = decode(source);
            mainHandler.post(() -> {
                // Cleared on the main thread before the outcome is handled; a miss requests a new
                // frame, so scanning runs as a loop of decode and request.
                decoding = false;
                if (result != null) {
                    scanResult(result, new Bundle());
                } else {
                    requestFrame();
                }
            });
        });
    }

    private Result decode(LuminanceSource source) {
        try {
            // decodeWithState uses the hints set in init; a failed read comes back as null instead
            // of an exception.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return null;
        } finally {
            // reset runs after every attempt, found or not, so no state is carried from one image
            // into the next.
            reader.reset();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 相册
    ///////////////////////////////////////////////////////////////////////////

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing Intent or a result with no Uri is ignored without any
        // message.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            decodeExecutor.execute(() -> {
                Result result = null;
                Exception error = null;
                try {
                    // 选中的图片先复制到缓存目录，再按路径缩放解码
                    File file = copyToCache(uri);
                    // The picture is read back from the cache copy at about the decode size.
                    Bitmap bitmap = BitmapUtil.decodeBitmapFromPath(file.getAbsolutePath(), ALBUM_DECODE_SIZE, ALBUM_DECODE_SIZE);
                    if (bitmap == null) {
                        throw new IOException("image decode failed: " + uri);
                    }
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // The ARGB pixels are copied into an array because RGBLuminanceSource takes an
                    // int[] rather than a Bitmap.
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    result = decode(new RGBLuminanceSource(width, height, pixels));
                    if (result == null) {
                        // An image with no readable code is reported the same way as a read error,
                        // through scanError.
                        error = NotFoundException.getNotFoundInstance();
                    }
                } catch (Exception e) {
                    error = e;
                }
                // Effectively final copies, because the lambda posted to the main handler cannot
                // capture the changed locals.
                Result found = result;
                Exception failure = error;
                mainHandler.post(() -> {
                    if (found != null) {
                        scanResult(found, new Bundle());
                    } else {
                        scanError(failure);
                    }
                });
            });
        }
    }

    private File copyToCache(Uri uri) throws IOException {
        // The file name is fixed, so each pick replaces the previous copy in the cache directory.
        File file = new File(getCacheDir(), "scan_album_image");
        // try-with-resources closes both streams even when the null check below throws.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, and that is turned into an IOException that the
            // caller reports through scanError.
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return file;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 结果
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void scanResult(Result result, Bundle bundle) {
        // Both the camera path and the gallery path can reach this method, but only the first
        // result sets the result and finishes the page.
        if (scanned) {
            return;
        }
        scanned = true;
        Intent intent = new Intent();
        intent.putExtra(String.class.getSimpleName(), result.getText());
        setResult(RESULT_SCAN, intent);
        finish();
    }

    @Override
    public void scanError(Exception e) {
        LogUtils.e("scan failed: " + e);
        // The exception is only logged; the user sees a single not-found message whatever the
        // cause.
        ToastUtils.show(this, getString(R.string.scan_not_found));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 权限
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on lets EasyPermissions call openCamera (through its annotation) on a
        // grant, or onPermissionsDenied on a refusal.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showNoCamera();
        // When the user has chosen not to be asked again, PermissionDialog is shown for the denied
        // permissions, since a new request would no longer show the system prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new PermissionDialog(this, perms).show();
        }
    }
}
