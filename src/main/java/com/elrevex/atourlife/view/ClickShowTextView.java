/*
 * TextView that darkens itself while pressed. After the normal drawing from MultiStyleTextView, it
 * paints a colour over what was drawn, and each change to the drawable state forces a redraw.
 */
package com.elrevex.atourlife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.elrevex.atourlife.R;

/**
 * 处理点击后有状态的TextView
 */
public class ClickShowTextView extends MultiStyleTextView {
  public ClickShowTextView(Context context) {
    super(context);
  }

  public ClickShowTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ClickShowTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void drawSuper(Canvas canvas) {
    super.drawSuper(canvas);
    if (isPressed()) {
      // SRC_ATOP only colours pixels that are already drawn, so transparent areas stay
      // transparent.
      canvas.drawColor(
        getContext().getResources().getColor(R.color.color_000000_33),
        PorterDuff.Mode.SRC_ATOP);
    }
  }

  @Override
  public void refreshDrawableState() {
    super.refreshDrawableState();
    // Without this invalidate, pressing and releasing would not redraw, and the overlay would not
    // appear or clear.
    invalidate();
  }

}
