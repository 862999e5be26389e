/*
 * Every draw of this text view goes through drawSuper. A subclass can override drawSuper, call the
 * plain TextView drawing and paint extra effects on top, without replacing onDraw.
 */
package com.elrevex.atourlife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView 基类：绘制统一经过 drawSuper，子类覆盖 drawSuper 在普通文字之上叠加自己的效果。
 */
public class MultiStyleTextView extends AppCompatTextView {

    public MultiStyleTextView(Context context) {
        super(context);
    }

    public MultiStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSuper(canvas);
    }

    /**
     * 按普通 TextView 绘制
     */
    public void drawSuper(Canvas canvas) {
        // A subclass that overrides drawSuper must call this, or its text is not drawn at all.
        super.onDraw(canvas);
    }
}
