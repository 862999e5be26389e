/*
 * Builds a bottom panel of three NumberPicker wheels in code and overlays it on the activity's
 * content view. show and dismiss only add and remove the overlay, and having a parent is what
 * showing means. setPicker stores three nested lists and resets the wheels to the first entries.
 * With linkage, moving wheel one reloads wheels two and three from its index, and moving wheel two
 * reloads wheel three. Confirm reports the three wheel values and dismisses; cancel or a tap on
 * the dimmed backdrop dismisses without reporting.
 */
package com.elrevex.atourlife.viewModel.cityPickView.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elrevex.atourlife.viewModel.cityPickView.listener.OnDismissListener;
import com.elrevex.atourlife.viewModel.cityPickView.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级联动选择器（省、市、区）：从页面底部弹出，三个滚轮分别对应三级，点"确定"回传三个下标。
 * 它盖在页面的内容区上（不是对话框），所以返回键由页面处理：isShowing() 为真时调用 dismiss()。
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Context context;
    private final FrameLayout rootView;
    private final TextView tvTitle;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;

    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage;

    private OnOptionsSelectListener optionsSelectListener;
    private OnDismissListener onDismissListener;

    public OptionsPickerView(Context context) {
        this.context = context;
        // 44 dp in pixels, so at density 3 the bar is 132 px high.
        int barHeight = Math.round(44 * context.getResources().getDisplayMetrics().density);

        // 半透明遮罩，点击遮罩关闭
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        // Clickable, so the backdrop takes taps instead of passing them to the page beneath, and
        // its click dismisses.
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> dismiss());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Clickable, so taps on the white panel stop there and do not reach the backdrop's dismiss
        // listener.
        panel.setClickable(true);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(Color.parseColor("#f5f5f5"));
        TextView btnCancel = createButton("取消");
        btnCancel.setOnClickListener(v -> dismiss());
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(Color.parseColor("#222222"));
        TextView btnSubmit = createButton("确定");
        btnSubmit.setOnClickListener(v -> submit());
        topBar.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(btnSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        panel.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = createWheel();
        wheel2 = createWheel();
        wheel3 = createWheel();
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel3, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // 联动：第一级变化时刷新第二、三级，第二级变化时刷新第三级
        onItemSelected(wheel1, selected -> {
            if (linkage) {
                setWheelItems(wheel2, itemAt(options2Items, selected));
                // A new first-level choice loads the third wheel from that choice's first
                // second-level group; setWheelItems also sets wheel two back to 0.
                setWheelItems(wheel3, itemAt(itemAt(options3Items, selected), 0));
            }
        });
        onItemSelected(wheel2, selected -> {
            if (linkage) {
                // Uses wheel one's current value as the first index; without linkage, neither
                // listener changes anything.
                setWheelItems(wheel3, itemAt(itemAt(options3Items, wheel1.getValue()), selected));
            }
        });
    }

    private void submit() {
        if (optionsSelectListener != null) {
            // The values are indices into the lists given to setPicker; a wheel that shows the
            // blank entry for an empty level reports 0.
            optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue());
        }
        dismiss();
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置三级数据；linkage 为 true 时第二、三级随上一级的选中项变化，否则始终显示第一组
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        setSelectOptions(0, 0, 0);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setWrapSelectorWheel(cyclic1);
        wheel2.setWrapSelectorWheel(cyclic2);
        wheel3.setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // Without linkage, the second and third wheels always load the first group, whatever
        // indices are passed; only the wheel values take them.
        int index1 = linkage ? option1 : 0;
        int index2 = linkage ? option2 : 0;
        setWheelItems(wheel1, options1Items);
        setWheelItems(wheel2, itemAt(options2Items, index1));
        setWheelItems(wheel3, itemAt(itemAt(options3Items, index1), index2));
        // Values are set after the items because setWheelItems resets each wheel to 0. Setting a
        // value in code does not fire the change listeners, which is why the items are loaded here
        // directly. NumberPicker moves an out-of-range value to one end of the range.
        wheel1.setValue(option1);
        wheel2.setValue(option2);
        wheel3.setValue(option3);
    }

    public void show() {
        // A second show is ignored, because the overlay view can have only one parent.
        if (isShowing()) {
            return;
        }
        // The context must be an Activity, or this cast throws ClassCastException.
        ViewGroup content = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        // A dismiss while hidden does nothing and does not call the listener; otherwise the
        // listener runs after removal, for cancel, backdrop and confirm alike.
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    private TextView createButton(String text) {
        TextView button = new TextView(context);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(Color.parseColor("#2387fe"));
        return button;
    }

    private NumberPicker createWheel() {
        NumberPicker wheel = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard, so the wheel can only be scrolled.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    private void onItemSelected(NumberPicker wheel, OnItemSelectedListener listener) {
        // Only the new value is passed on; this fires for user scrolling, not for the setValue
        // calls in this class.
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }

    /**
     * 换一组数据；没有数据的一级显示一个空项
     */
    private void setWheelItems(NumberPicker wheel, List<T> items) {
        // Example: a null or empty list gives one blank entry, so the minimum and maximum are both
        // 0; three items give labels 0 to 2.
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        // The old labels are cleared before the range changes, since the old array may be shorter
        // than the new range and NumberPicker reads from it when a new maximum is applied.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    private static <E> E itemAt(List<E> list, int index) {
        // A null list or an out-of-range index yields null, which setWheelItems shows as a single
        // blank entry.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
