/*
 * Runs a QR scan round trip that starts from a web page. A bridge call in the page makes the web
 * activity start the scanner for a result, and the scan type is carried from the bridge payload
 * into the scanner intent. A Robolectric camera then delivers one synthetic preview frame holding
 * a QR code. The scanner finishes with RESULT_SCAN, and the decoded text returns to the page as
 * the callback of that same bridge call.
 */
package com.elrevex.atourlife.activity.scan;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.web.WebPage;
import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanQRActivityTest {

    @Rule
    public ApiRule api = new ApiRule();

    @Test
    public void aCodeSeenByTheCameraGoesBackToThePage() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.LINK_URL, "https://m.example.com/checkin");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebPage page = new WebPage(web);
        // The tapped bridge link carries a JSON argument with the scan type, and the web activity
        // answers by starting the scanner for a result.
        page.tap(WebPage.bridge("atourlife://qrcode/scan", "{\"scanType\":\"checkin\"}"));
        Intent scanIntent = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals("checkin", scanIntent.getStringExtra("scanType"));

        // a phone with a camera that the user lets the app use
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanQRActivity scan = Robolectric.buildActivity(ScanQRActivity.class, scanIntent).setup().get();
        SurfaceView preview = scan.findViewById(R.id.sv_scan_preview);
        SurfaceHolder holder = preview.getHolder();
        // Each callback registered on the fake holder is told the surface now exists, and the
        // scanner's private camera is read only after this step.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(scan, "mCamera");
        // The frame is built at the preview size the camera was configured with, so its buffer
        // matches what the preview callback would receive.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame("ROOM-8102", size.width, size.height));
        api.await(scan::isFinishing);

        assertEquals(ScanQRActivity.RESULT_SCAN, shadowOf(scan).getResultCode());
        // Hands the scanner's result code and intent back to the web activity, as the system would
        // on return.
        shadowOf(web).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The page's callback reports the call id, status 1, and the decoded text under
        // data.scanResult.
        JsonObject answer = page.answer("onCallbackDone");
        assertEquals("qrcode/scan", answer.get("callId").getAsString());
        assertEquals(1, answer.get("status").getAsInt());
        assertEquals("ROOM-8102", answer.getAsJsonObject("data").get("scanResult").getAsString());
    }

    /** A camera preview frame (NV21) of a white scene with the QR code of the text in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code square is half the shorter side. For a 640x480 preview, side is 240, the buffer
        // holds 640*480*3/2 = 460800 bytes, and the square starts at left 200, top 120. The whole
        // buffer is first set to 128 so the chroma planes after the first width*height bytes stay
        // neutral. Luma bytes are then 0 on dark modules and 255 everywhere else.
        int side = Math.min(width, height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && code.get(x - left, y - top);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
