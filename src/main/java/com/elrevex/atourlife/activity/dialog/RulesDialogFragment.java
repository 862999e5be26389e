/*
 * Shows a title, a block of rule text and a close button in a dialog at 85 percent of screen
 * width. onCreateView reads both strings from the arguments, so the fragment must be created
 * through newInstance. Because the text sits in the arguments, it comes back when the dialog is
 * recreated.
 */
package com.elrevex.atourlife.activity.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.elrevex.atourlife.R;

/**
 * 规则说明弹窗：标题、规则内容和关闭按钮（积分规则、优惠券使用规则）
 */
public class RulesDialogFragment extends DialogFragment {

    private static final String TITLE = "title";
    private static final String CONTENT = "content";

    public static RulesDialogFragment newInstance(String title, String content) {
        RulesDialogFragment fragment = new RulesDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Removes the dialog's title bar so that only the custom layout shows.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_rules, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_rules_title);
        TextView tvContent = view.findViewById(R.id.tv_rules_content);
        tvTitle.setText(getArguments().getString(TITLE));
        tvContent.setText(getArguments().getString(CONTENT));
        view.findViewById(R.id.tv_rules_close).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 弹窗宽度撑满屏幕的 85%
        Window window = getDialog().getWindow();
        if (window != null) {
            // Example: a screen 1080 pixels wide gives a 918-pixel dialog, and the height wraps
            // the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
