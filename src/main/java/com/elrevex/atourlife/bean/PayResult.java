/*
 * Splits the raw payment result on semicolons and keeps only the resultStatus part, with its key={
 * } wrapper stripped; memo and result are skipped.
 */
package com.elrevex.atourlife.bean;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay 返回的结果串，形如 resultStatus={9000};memo={...};result={...}。
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        // Null or empty input returns early, leaving resultStatus null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // When no part starts with resultStatus, the field stays null.
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            }
        }
    }

    /**
     * 取出 key={value} 里花括号中的值。
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // The value runs from after the first key={ to the last }; resultStatus={9000} gives 9000.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * 9000 支付成功，8000 结果确认中，其余为失败。
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
