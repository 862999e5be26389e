/*
 * Draws green L-shaped corner marks, 18 dp long and 5 dp wide, over the image at each of the
 * view's four corners. Each mark is two lines that meet at a corner, and sizes are converted from
 * dp to pixels on every draw.
 */
package com.elrevex.atourlife.utils.scanUtils.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.elrevex.atourlife.utils.ScreenUtils;

public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context) {
        super(context);
    }

    // 重写的onDraw方法,可以一边绘制一边绘图
    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the corner marks appear on top of it.
        super.onDraw(canvas);
        // 获取控件的宽高
        int width = this.getWidth();
        // Size is read on each draw, so the marks follow any resize.
        int height = this.getHeight();
        // 创建画笔
        Paint paint = new Paint();
        // 设置画笔颜色
        paint.setColor(Color.rgb(9, 187, 7));
        // 抗锯齿
        paint.setAntiAlias(true);
        // 设置画笔宽度
        paint.setStrokeWidth(toPx(5));
        // 绘制的直线
        canvas.drawLine(0,0,0,toPx(18),paint);
        canvas.drawLine(0,0,toPx(18),0,paint);

        // Bottom-left corner: one vertical and one horizontal line meeting at (0, height).
        canvas.drawLine(0,height-toPx(18),0, height,paint);
        canvas.drawLine(0,height,toPx(18), height,paint);

        // Top-right corner, meeting at (width, 0).
        canvas.drawLine(width-toPx(18),0,width,0,paint);
        canvas.drawLine(width,0,width,toPx(18),paint);

        // Bottom-right corner, meeting at (width, height).
        canvas.drawLine(width,height-toPx(18),width, height,paint);
        canvas.drawLine(width-toPx(18),height,width, height,paint);

    }

    /**
     * Converts dp to pixels for this view's context through ScreenUtils.
     */
    public int toPx(float dip){
        return ScreenUtils.dip2px(getContext(), dip);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring is left to the parent class unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
