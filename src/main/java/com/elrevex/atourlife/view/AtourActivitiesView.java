/*
 * Shows one to four activity banners, stacked vertically. init clears the old rows, then picks a
 * row layout from the list size: one single row, one double row, a single above a double, or two
 * doubles. handleActivity loads each banner image and makes it clickable only when it has a link.
 * An empty list hides the view; any other size outside one to four leaves the view visible but
 * empty.
 */
package com.elrevex.atourlife.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.dbeen.IndexData;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.UrlDisposeUtils;

import java.util.List;

/**
 * 首页活动
 */

public class AtourActivitiesView extends LinearLayout {
  public AtourActivitiesView(Context context) {
    super(context);
  }

  public AtourActivitiesView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public AtourActivitiesView(Context context, @Nullable AttributeSet attrs, int
    defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public AtourActivitiesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Images load for every bean, but a banner whose link is empty gets no click listener.
   */
  private void handleActivity(ImageView ivActivity, final IndexData.ActivityListBean bean) {
    GlideUtils.displayImage(bean.getImage(), ivActivity);
    if (!StringUtils.isEmpty(bean.getLinkUrl())) {
      ivActivity.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent();
          // A fresh, empty Intent is built for each tap; UrlDisposeUtils decides what to open from
          // the title and link.
          UrlDisposeUtils.schemeUrl(getContext(), intent, bean.getTitle(), bean.getLinkUrl());
        }
      });
    }
  }

  public void init(List<IndexData.ActivityListBean> list) {
    // Clearing first stops repeated calls from stacking rows on top of each other.
    removeAllViews();
    if (list.isEmpty()) {
      // A later non-empty call sets visibility back to VISIBLE.
      setVisibility(View.GONE);
      return;
    }
    setVisibility(View.VISIBLE);
    setOrientation(VERTICAL);
    switch (list.size()) {
      case 1: {
        // Inflating with this as the root attaches the layout and returns this view, so the id
        // lookup searches every child.
        ImageView ivActivity1 = (ImageView)
          LayoutInflater
            .from(getContext())
            .inflate(R.layout.layout_single_activities, this)
            .findViewById(R.id.iv_ad);
        handleActivity(ivActivity1, list.get(0));
        break;
      }
      case 2: {
        View doubleActivitiesView = LayoutInflater
          .from(getContext())
          .inflate(R.layout.layout_double_activities, this);
        ImageView ivActivity1 = doubleActivitiesView.findViewById(R.id.iv_ad1);
        ImageView ivActivity2 = doubleActivitiesView.findViewById(R.id.iv_ad2);
        handleActivity(ivActivity1, list.get(0));
        handleActivity(ivActivity2, list.get(1));
        break;
      }
      case 3: {
        ImageView ivSingleActivity1 = (ImageView)
          LayoutInflater
            .from(getContext())
            .inflate(R.layout.layout_single_activities, this)
            .findViewById(R.id.iv_ad);
        handleActivity(ivSingleActivity1, list.get(0));

        // The single layout uses iv_ad and the double layout uses iv_ad1 and iv_ad2, so searching
        // this whole view finds each image without a clash.
        View doubleActivitiesView = LayoutInflater
          .from(getContext())
          .inflate(R.layout.layout_double_activities, this);
        ImageView ivDoubleAtivity1 = doubleActivitiesView.findViewById(R.id.iv_ad1);
        ImageView ivDoubleAtivity2 = doubleActivitiesView.findViewById(R.id.iv_ad2);
        handleActivity(ivDoubleAtivity1, list.get(1));
        handleActivity(ivDoubleAtivity2, list.get(2));
        break;
      }
      case 4: {
        // Both double rows share the same ids, so each is inflated without a parent and searched
        // on its own; a lookup on this view would return the first row's images twice. With no
        // parent, the root's layout_ attributes from the XML are not applied.
        View doubleActivitiesView1 = LayoutInflater
          .from(getContext())
          .inflate(R.layout.layout_double_activities, null);
        addView(doubleActivitiesView1);
        ImageView ivActivity1 = doubleActivitiesView1.findViewById(R.id.iv_ad1);
        ImageView ivActivity2 = doubleActivitiesView1.findViewById(R.id.iv_ad2);
        handleActivity(ivActivity1, list.get(0));
        handleActivity(ivActivity2, list.get(1));

        View doubleActivitiesView2 = LayoutInflater
          .from(getContext())
          .inflate(R.layout.layout_double_activities, null);
        addView(doubleActivitiesView2);
        ImageView ivActivity3 = doubleActivitiesView2.findViewById(R.id.iv_ad1);
        ImageView ivActivity4 = doubleActivitiesView2.findViewById(R.id.iv_ad2);
        handleActivity(ivActivity3, list.get(2));
        handleActivity(ivActivity4, list.get(3));
        break;
      }
    }
  }

}
