/*
 * Computed once at class load: the heap the VM can still grow into, which is max minus used (total
 * minus free). For example, 256 - (40 - 10) = 226 MB.
 */
package com.elrevex.atourlife.utils.scanUtils.zxing.utils;

/**
 * 应用内存信息
 */
public class AppliationUtil {

    /**
     * 进程启动时虚拟机还可使用的内存（MB）
     */
    public static int FREE_MEMORY = (int) ((Runtime.getRuntime().maxMemory()
            - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory()) / 1024 / 1024);

    private AppliationUtil() {
    }
}
