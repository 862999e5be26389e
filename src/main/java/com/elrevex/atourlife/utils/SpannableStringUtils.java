/*
 * Builds styled text one segment at a time. The Builder holds a pending segment and its styles.
 * append and create flush it through applyLast, which appends the text, adds one span per style
 * that was set, and clears the pending state. For example,
 * getBuilder("A").setBold().append("BC").setProportion(0.8f).create() gives "ABC" with bold on A
 * only and 0.8 size on BC only.
 */
package com.elrevex.atourlife.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * 分段设置样式的文本构建：每个 set 方法作用于最近一次 getBuilder/append 的那段文字
 */
public class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        private boolean hasForegroundColor;
        /**
         * -1 means no size was set, so explicitly setting -1 adds no size span.
         */
        private float proportion = -1;
        private boolean isBold;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            this.hasForegroundColor = true;
            return this;
        }

        /**
         * 字体相对大小
         */
        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        public Builder setBold() {
            this.isBold = true;
            return this;
        }

        public Builder append(CharSequence text) {
            applyLast();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            applyLast();
            // Returns the internal builder itself. A second create adds nothing, because the
            // pending text is already cleared.
            return builder;
        }

        private void applyLast() {
            if (text == null) {
                // With no pending text, as after append(null), the styles set so far are kept and
                // apply to the next appended segment.
                return;
            }
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            // Exclusive on both ends, so text later inserted right at a segment's edge does not
            // take its style.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            if (proportion != -1) {
                builder.setSpan(new RelativeSizeSpan(proportion), start, end, flag);
            }
            if (isBold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            text = null;
            hasForegroundColor = false;
            proportion = -1;
            isBold = false;
        }
    }
}
