/*
 * Draws progress along one centred line: a thick reached bar, the "n%" text right after it, and a
 * thin unreached bar that fills the rest. setProgress clamps the value and requests a redraw.
 * onMeasure asks for enough height for the text or the thicker bar, and onDraw works out every
 * position again from the current width on each pass.
 */
package com.elrevex.atourlife.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带百分比数字的横向进度条：已完成部分、百分比文字、未完成部分依次排开，文字随进度移动（下载新版本时使用）
 */
public class NumberProgressBar extends View {

    /**
     * Progress is an integer out of this value, and the text shows it directly as a percent.
     */
    private static final int MAX = 100;

    private final int reachedColor = Color.parseColor("#31639A");
    private final int unreachedColor = Color.parseColor("#E5E5E5");

    private final float reachedBarHeight;
    private final float unreachedBarHeight;
    /** 文字与两侧进度条之间的间距 */
    private final float textOffset;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int progress = 0;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedBarHeight = dp2px(2.5f);
        unreachedBarHeight = dp2px(1f);
        textOffset = dp2px(3f);
        reachedPaint.setColor(reachedColor);
        unreachedPaint.setColor(unreachedColor);
        textPaint.setColor(reachedColor);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f,
                getResources().getDisplayMetrics()));
    }

    /**
     * @param progress 0 到 100，超出范围的取边界值
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the taller of the text's ascent-to-descent span and the thicker bar, plus
        // vertical padding; width asks only for the suggested minimum plus padding, so under
        // wrap_content it stays that narrow.
        int textHeight = (int) (textPaint.descent() - textPaint.ascent());
        int desiredHeight = Math.max(textHeight, (int) Math.max(reachedBarHeight, unreachedBarHeight))
                + getPaddingTop() + getPaddingBottom();
        int desiredWidth = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // 已完成部分的长度按进度占可用长度（去掉文字及其两侧间距）计算
        float reachedEnd = left + (right - left - textWidth - textOffset * 2) * progress / MAX;
        float textStart = left;
        // At zero no reached bar is drawn, and the text starts flush at the left padding with no
        // offset before it.
        if (progress > 0) {
            canvas.drawRect(left, centerY - reachedBarHeight / 2, reachedEnd, centerY + reachedBarHeight / 2, reachedPaint);
            textStart = reachedEnd + textOffset;
        }
        float textEnd = textStart + textWidth;
        // Moving the centre by half of descent plus ascent puts the text's vertical middle on the
        // bars' centre line.
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textStart, baseline, textPaint);

        float unreachedStart = textEnd + textOffset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - unreachedBarHeight / 2, right, centerY + unreachedBarHeight / 2, unreachedPaint);
        }
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
