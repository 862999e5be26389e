/*
 * EditText with a clear icon in the right compound-drawable slot. The icon is shown only while the
 * text is non-empty, and a tap released over it empties the field. init takes the icon from XML or
 * a default, offsets its bounds and registers the view as its own TextWatcher. onTextChanged then
 * swaps the kept mClearDrawable in or out of the slot.
 */
package com.elrevex.atourlife.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.utils.ScreenUtils;

/**
 * desc: 带叉号的EditText
 */

public class ClearEditText extends AppCompatEditText implements TextWatcher {

  private Drawable mClearDrawable;

  public ClearEditText(Context context) {
    super(context);
    init(context);
  }

  public ClearEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    int paddingStart = ScreenUtils.dip2px(context, 6f);
    int paddingBottom = ScreenUtils.dip2px(context, 4f);
    // The array order is left, top, right, bottom, so index 2 is the right drawable set in XML.
    mClearDrawable = getCompoundDrawables()[2];
    if (mClearDrawable == null) {
      mClearDrawable = getResources().getDrawable(R.drawable.clear_text_icon);
    }
    // The bounds are shifted left by paddingStart and down by paddingBottom. With 18 and 12, a
    // 48x48 icon gets bounds (-18, 12, 30, 60).
    mClearDrawable.setBounds(-paddingStart, paddingBottom, mClearDrawable.getIntrinsicWidth() - paddingStart, mClearDrawable.getIntrinsicHeight() + paddingBottom);
    setClearIconVisible(false);
    addTextChangedListener(this);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (getCompoundDrawables()[2] != null) {
        // getTotalPaddingRight includes the drawable, so the hit zone is the drawable strip. For
        // example, width 600, total 80 and padding 20 accept x from 521 to 579.
        boolean touchable = event.getX() > getWidth() - getTotalPaddingRight() && (event.getX() < (getWidth() - getPaddingRight()));
        if (touchable) {
          // Emptying the text fires onTextChanged with length 0, which hides the icon again.
          this.setText("");
        }
      }
    }
    // The event still goes to the superclass, so cursor and focus handling keep working.
    return super.onTouchEvent(event);
  }

  private void setClearIconVisible(boolean visible) {
    Drawable right = visible ? mClearDrawable : null;
    // The other three drawables are passed back unchanged.
    setCompoundDrawables(getCompoundDrawables()[0],
      getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    setClearIconVisible(s.length() > 0);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
