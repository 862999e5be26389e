/*
 * Loading indicator view. Every constructor calls init, which inflates a layout resource into this
 * frame and keeps a reference to the progress bar found in it.
 */
package com.elrevex.atourlife.hybrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elrevex.atourlife.R;

public class AppProgressView extends FrameLayout {

    private ImageView icon;
    private ProgressBar progressBar;

    public AppProgressView(Context context) {
        super(context);
        init();
    }

    public AppProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This runs after the super constructor, so getContext() is already set. Inflating with this
     * view as root attaches the layout's views as children of this frame.
     */
    private void init() {
        inflate(getContext(), R.layout.app_progress_view_tyre, this);
        progressBar = (ProgressBar) findViewById(R.id.app_progress_bar);
    }

}
