/*
 * Shows a message with a left and a right text button, configured through a Builder that collects
 * texts, colour resources and listeners until build(). The private constructor copies these onto
 * the bound views. The buttons do not dismiss on their own; what a tap does depends only on the
 * supplied listeners.
 */
package com.elrevex.atourlife.activity.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;

public class SelectDialog extends BaseDialog {

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private SelectDialog(@NonNull Builder builder) {
        super(builder.context);
        init(builder);
    }

    private void init(Builder builder) {
        tvMessage.setText(builder.message);
        // Zero means no colour was chosen, because valid resource ids are nonzero, so the layout's
        // own colour is kept.
        if (builder.messageColor != 0) {
            tvMessage.setTextColor(ContextCompat.getColor(builder.context,builder.messageColor));
        }
        tvLeft.setText(builder.leftBtText);
        tvRight.setText(builder.RightBtText);
        if (builder.leftBtColor != 0){
            tvLeft.setTextColor(ContextCompat.getColor(builder.context,builder.leftBtColor));
        }
        if (builder.RightBtColor != 0){
            tvRight.setTextColor(ContextCompat.getColor(builder.context,builder.RightBtColor));
        }
        // A button without a listener gets no click handler, so tapping it does nothing. Both
        // listeners receive this dialog and which = 0, so a shared listener cannot tell the
        // buttons apart by that argument and must call dismiss itself to close.
        if (builder.leftBtOnClickListener != null) {
            tvLeft.setOnClickListener(v -> builder.leftBtOnClickListener.onClick(this, 0));
        }
        if (builder.RightBtOnClickListener != null) {
            tvRight.setOnClickListener(v -> builder.RightBtOnClickListener.onClick(this, 0));
        }

    }

    @Override
    protected int provideRootLayout() {
        return R.layout.dialog_select;
    }

    @Override
    protected void init() {
    }

    public static class Builder {

        Context context;
        CharSequence leftBtText;
        CharSequence RightBtText;
        CharSequence message;

        /**
         * The colour fields hold resource ids, not colour values; the dialog resolves them with
         * ContextCompat.getColor.
         */
        @ColorRes
        int messageColor;
        @ColorRes
        int leftBtColor;
        @ColorRes
        int RightBtColor;

        DialogInterface.OnClickListener leftBtOnClickListener;
        DialogInterface.OnClickListener RightBtOnClickListener;


        /**
         * Package-private, so code outside this package gets a Builder through newBuilder.
         */
        Builder(Context context) {
            this.context = context;
        }

        public Builder setLeftBtColor(@ColorRes int leftBtColor) {
            this.leftBtColor = leftBtColor;
            return this;
        }

        public Builder setLeftBtOnClickListener(DialogInterface.OnClickListener leftBtOnClickListener) {
            this.leftBtOnClickListener = leftBtOnClickListener;
            return this;
        }

        public Builder setLeftBtText(CharSequence leftBtText) {
            this.leftBtText = leftBtText;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setRightBtColor(@ColorRes int rightBtColor) {
            RightBtColor = rightBtColor;
            return this;
        }

        public Builder setMessageColor(@ColorRes int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        public Builder setRightBtOnClickListener(DialogInterface.OnClickListener rightBtOnClickListener) {
            RightBtOnClickListener = rightBtOnClickListener;
            return this;
        }

        public Builder setRightBtText(CharSequence rightBtText) {
            RightBtText = rightBtText;
            return this;
        }

        public SelectDialog build() {
            return new SelectDialog(this);
        }
    }
}
