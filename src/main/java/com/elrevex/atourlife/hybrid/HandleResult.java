/*
 * Outcome values a hybrid handler returns, each with a fixed int code from 0 to 2.
 */
package com.elrevex.atourlife.hybrid;

/**
 * Hybrid 调用结果
 */
public enum HandleResult {
    NOT_CONSUME(0),
    CONSUMED(1),
    CONSUMING(2),
    ;
    private int mValue;

    HandleResult(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

}
