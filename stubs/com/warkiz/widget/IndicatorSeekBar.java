/*
 * Stand-in for IndicatorSeekBar (com.warkiz.widget), which no registry here serves:
 * only the members that the app uses.
 */
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.SeekBar;

/**
 * A seek bar built in code by {@link Builder}, running from min to max. Discrete types (2, 3) move
 * in tickNum - 1 equal steps and draw the ticks (tick type 0 none, 1 dots, 2 squares); continuous
 * types (0, 1) move in 100 steps. While the thumb is dragged an indicator above it shows the value
 * (indicator type 1 square corners, 2 round, others rounded corners). Tick texts (types 1 and 3)
 * are not drawn: the app uses type 2, which has none.
 */
public class IndicatorSeekBar extends SeekBar {
    private final Builder p;
    private final int mSteps;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Path mArrow = new Path();
    private final int mIndicatorHeight;
    private final int mArrowHeight;
    private OnSeekBarChangeListener mListener;
    private boolean mTracking;

    public interface OnSeekBarChangeListener {
        /** progress is the value rounded to an int; progressFloat the exact value. */
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);

        /** Discrete types only: the thumb moved onto tick thumbPosOnTick (0-based). */
        void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch);

        void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }

    private IndicatorSeekBar(Builder builder) {
        super(builder.context);
        p = builder;
        boolean discrete = p.seekBarType >= 2;
        // Continuous types here move in 100 whole steps, so progressFloat can only land on that
        // grid. The library's continuous bar takes its value from the touch position, so it can
        // fall anywhere between min and max.
        mSteps = discrete ? Math.max(1, p.tickNum - 1) : 100;
        setMax(mSteps);
        setProgress(Math.round((p.progress - p.min) / (p.max - p.min) * mSteps));

        int bgSize = dp(p.backgroundTrackSize);
        int progressSize = dp(p.progressTrackSize);
        LayerDrawable track = new LayerDrawable(new Drawable[]{
                roundRect(p.backgroundTrackColor, bgSize),
                new ClipDrawable(roundRect(p.progressTrackColor, progressSize), Gravity.START, ClipDrawable.HORIZONTAL)});
        track.setId(0, android.R.id.background);
        track.setId(1, android.R.id.progress);
        track.setLayerHeight(0, bgSize);
        track.setLayerHeight(1, progressSize);
        track.setLayerGravity(0, Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        track.setLayerGravity(1, Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        setProgressDrawable(track);
        setProgressTintList(null);
        setProgressBackgroundTintList(null);

        int thumbSize = dp(p.thumbWidth);
        Drawable thumb;
        if (p.thumbDrawableId != 0) {
            LayerDrawable sized = new LayerDrawable(new Drawable[]{getContext().getDrawable(p.thumbDrawableId)});
            sized.setLayerSize(0, thumbSize, thumbSize);
            thumb = sized;
        } else {
            GradientDrawable oval = new GradientDrawable();
            oval.setShape(GradientDrawable.OVAL);
            oval.setColor(p.progressTrackColor);
            oval.setSize(thumbSize, thumbSize);
            thumb = oval;
        }
        setThumb(thumb);
        setThumbTintList(null);
        setSplitTrack(false);

        if (discrete && p.tickType != 0) {
            GradientDrawable tick = new GradientDrawable();
            tick.setShape(p.tickType == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            tick.setColor(p.tickColor);
            int tickSize = dp(4);
            tick.setSize(tickSize, tickSize);
            setTickMark(tick);
            setTickMarkTintList(null);
        }

        mIndicatorPaint.setColor(p.indicatorColor);
        mIndicatorTextPaint.setColor(p.indicatorTextColor);
        mIndicatorTextPaint.setTextAlign(Paint.Align.CENTER);
        mIndicatorTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                p.indicatorTextSize, getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = mIndicatorTextPaint.getFontMetrics();
        mArrowHeight = dp(5);
        mIndicatorHeight = (int) (fm.descent - fm.ascent) + dp(8) + mArrowHeight;
        float widest = Math.max(mIndicatorTextPaint.measureText(valueText(p.min)),
                mIndicatorTextPaint.measureText(valueText(p.max))) + dp(16);
        int side = Math.max(thumbSize / 2, (int) Math.ceil(Math.max(widest, mIndicatorHeight - mArrowHeight) / 2));
        setPadding(side, p.showIndicator ? mIndicatorHeight + dp(4) : dp(4), side, dp(4));

        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                invalidate();
                if (mListener == null) {
                    return;
                }
                float value = valueAt(position);
                mListener.onProgressChanged(IndicatorSeekBar.this, Math.round(value), value, fromUser);
                if (p.seekBarType >= 2) {
                    mListener.onSectionChanged(IndicatorSeekBar.this, position, valueText(value), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
                invalidate();
                if (mListener != null) {
                    mListener.onStartTrackingTouch(IndicatorSeekBar.this, getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                invalidate();
                if (mListener != null) {
                    mListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    private float valueAt(int position) {
        return p.min + (p.max - p.min) * position / mSteps;
    }

    private static String valueText(float value) {
        return String.valueOf(Math.round(value));
    }

    private GradientDrawable roundRect(int color, int height) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(height / 2f);
        return shape;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!p.showIndicator || !mTracking || getThumb() == null) {
            return;
        }
        String text = valueText(valueAt(getProgress()));
        float centerX = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().exactCenterX();
        float bubbleHeight = mIndicatorHeight - mArrowHeight;
        float width = Math.max(mIndicatorTextPaint.measureText(text) + dp(16), bubbleHeight);
        mRect.set(centerX - width / 2, 0, centerX + width / 2, bubbleHeight);
        float radius = p.indicatorType == 1 ? 0 : p.indicatorType == 2 ? bubbleHeight / 2 : dp(3);
        canvas.drawRoundRect(mRect, radius, radius, mIndicatorPaint);
        mArrow.reset();
        mArrow.moveTo(centerX - mArrowHeight, bubbleHeight);
        mArrow.lineTo(centerX + mArrowHeight, bubbleHeight);
        mArrow.lineTo(centerX, mIndicatorHeight);
        mArrow.close();
        canvas.drawPath(mArrow, mIndicatorPaint);
        Paint.FontMetrics fm = mIndicatorTextPaint.getFontMetrics();
        canvas.drawText(text, centerX, mRect.centerY() - (fm.ascent + fm.descent) / 2, mIndicatorTextPaint);
    }

    /** Collects the settings of an IndicatorSeekBar; sizes are in dp, text sizes in sp. */
    public static class Builder {
        private final Context context;
        private int seekBarType;
        private int tickType = 1;
        private int thumbDrawableId;
        private int thumbWidth = 14;
        private int tickColor = 0xFFFF4081;
        private int tickNum = 5;
        /**
         * This stub stores textSize and textColor but never reads them, because it draws no tick
         * texts. The library uses both for the texts below the ticks.
         */
        private int textSize = 13;
        private int textColor = 0xFF000000;
        private int backgroundTrackColor = 0xFFD7D7D7;
        private int progressTrackColor = 0xFFFF4081;
        private int progressTrackSize = 2;
        private int backgroundTrackSize = 2;
        private boolean showIndicator = true;
        private float max = 100;
        private float min;
        private float progress;
        private int indicatorType;
        private int indicatorColor = 0xFFFF4081;
        private int indicatorTextSize = 13;
        private int indicatorTextColor = 0xFFFFFFFF;

        public Builder(Context context) {
            this.context = context;
        }

        /** 0/1 continuous, 2/3 discrete (moves from tick to tick). */
        public Builder setSeekBarType(int seekBarType) {
            this.seekBarType = seekBarType;
            return this;
        }

        /** 0 no ticks, 1 dots, 2 squares. */
        public Builder setTickType(int tickType) {
            this.tickType = tickType;
            return this;
        }

        public Builder setThumbDrawable(int thumbDrawableId) {
            this.thumbDrawableId = thumbDrawableId;
            return this;
        }

        public Builder setThumbWidth(int thumbWidth) {
            this.thumbWidth = thumbWidth;
            return this;
        }

        public Builder setTickColor(int tickColor) {
            this.tickColor = tickColor;
            return this;
        }

        public Builder setTickNum(int tickNum) {
            this.tickNum = tickNum;
            return this;
        }

        /** Size of the texts below the ticks (types 1 and 3). */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /** Colour of the texts below the ticks (types 1 and 3). */
        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBackgroundTrackColor(int backgroundTrackColor) {
            this.backgroundTrackColor = backgroundTrackColor;
            return this;
        }

        public Builder setProgressTrackColor(int progressTrackColor) {
            this.progressTrackColor = progressTrackColor;
            return this;
        }

        public Builder setProgressTrackSize(int progressTrackSize) {
            this.progressTrackSize = progressTrackSize;
            return this;
        }

        public Builder setBackgroundTrackSize(int backgroundTrackSize) {
            this.backgroundTrackSize = backgroundTrackSize;
            return this;
        }

        public Builder showIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        public Builder setMax(float max) {
            this.max = max;
            return this;
        }

        public Builder setMin(float min) {
            this.min = min;
            return this;
        }

        public Builder setProgress(float progress) {
            this.progress = progress;
            return this;
        }

        public Builder setIndicatorType(int indicatorType) {
            this.indicatorType = indicatorType;
            return this;
        }

        public Builder setIndicatorColor(int indicatorColor) {
            this.indicatorColor = indicatorColor;
            return this;
        }

        public Builder setIndicatorTextSize(int indicatorTextSize) {
            this.indicatorTextSize = indicatorTextSize;
            return this;
        }

        public Builder setIndicatorTextColor(int indicatorTextColor) {
            this.indicatorTextColor = indicatorTextColor;
            return this;
        }

        public IndicatorSeekBar build() {
            return new IndicatorSeekBar(this);
        }
    }
}
