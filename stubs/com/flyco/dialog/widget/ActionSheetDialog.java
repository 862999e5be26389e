/*
 * Stand-in for FlycoDialog (com.flyco.dialog), which no registry here serves:
 * only the members that the app uses.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BottomBaseDialog;

/**
 * A sheet at the bottom of the screen: an optional title over a list of items, and a separate
 * cancel button below. A click on an item calls the OnOperItemClickL with the item's index (the
 * sheet stays open: callers dismiss it); cancel dismisses.
 */
public class ActionSheetDialog extends BottomBaseDialog<ActionSheetDialog> {
    private static final int BG_COLOR = 0xDDFFFFFF;
    private static final int LINE_COLOR = 0xFFD7D7D9;
    private static final int ITEM_TEXT_COLOR = 0xFF44A2FF;

    private final String[] mItems;
    private String mTitle = "提示";
    private boolean mIsTitleShow = true;
    private float mTitleTextSize = 17.5f;
    private String mCancelText = "取消";
    private LayoutAnimationController mLac;
    private OnOperItemClickL mOnOperItemClickL;

    private TextView mTvTitle;
    private View mVLineTitle;
    private ListView mLv;
    private TextView mTvCancel;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, animateView);
        mItems = items == null ? new String[0] : items;
    }

    public ActionSheetDialog title(String title) {
        mTitle = title;
        refresh();
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        refresh();
        return this;
    }

    /** Title size in sp. */
    public ActionSheetDialog titleTextSize_SP(float titleTextSize) {
        mTitleTextSize = titleTextSize;
        refresh();
        return this;
    }

    public ActionSheetDialog cancelText(String cancelText) {
        mCancelText = cancelText;
        refresh();
        return this;
    }

    /** Animation of the items as the list lays out (null = none). */
    public ActionSheetDialog layoutAnimation(LayoutAnimationController lac) {
        mLac = lac;
        refresh();
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp2px(5), dp2px(5), dp2px(5), dp2px(5));
        float radius = dp2px(5);

        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(CornerUtils.cornerDrawable(BG_COLOR, radius));
        mTvTitle = new TextView(getContext());
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextColor(0xFF8F8F8F);
        mTvTitle.setPadding(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        sheet.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mVLineTitle = new View(getContext());
        mVLineTitle.setBackgroundColor(LINE_COLOR);
        sheet.addView(mVLineTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mLv = new ListView(getContext());
        mLv.setDivider(new ColorDrawable(LINE_COLOR));
        mLv.setDividerHeight(1);
        mLv.setCacheColorHint(0);
        mLv.setAdapter(new ItemAdapter());
        mLv.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnOperItemClickL != null) {
                mOnOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        sheet.addView(mLv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvCancel = new TextView(getContext());
        mTvCancel.setGravity(Gravity.CENTER);
        mTvCancel.setTextColor(ITEM_TEXT_COLOR);
        mTvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        mTvCancel.setBackground(CornerUtils.btnSelector(radius, BG_COLOR, 0xFFE3E3E3, -2));
        mTvCancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48));
        cancelParams.topMargin = dp2px(7);
        root.addView(mTvCancel, cancelParams);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setText(mTitle);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mVLineTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvCancel.setText(mCancelText);
        mLv.setLayoutAnimation(mLac);
    }

    private void refresh() {
        if (mTvTitle != null) {
            setUiBeforShow();
        }
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public Object getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = (TextView) convertView;
            if (item == null) {
                item = new TextView(parent.getContext());
                item.setGravity(Gravity.CENTER);
                item.setMinHeight(dp2px(48));
                item.setPadding(dp2px(10), 0, dp2px(10), 0);
                item.setTextColor(ITEM_TEXT_COLOR);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
            }
            item.setText(mItems[position]);
            return item;
        }
    }
}
