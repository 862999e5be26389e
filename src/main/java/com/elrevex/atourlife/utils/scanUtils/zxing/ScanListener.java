/*
 * Callback for a scan: success passes a zxing Result with a Bundle, failure passes the exception.
 */
package com.elrevex.atourlife.utils.scanUtils.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

/**
 * 扫码回调
 */
public interface ScanListener {
    void scanResult(Result result, Bundle bundle);
    void scanError(Exception e);
}
