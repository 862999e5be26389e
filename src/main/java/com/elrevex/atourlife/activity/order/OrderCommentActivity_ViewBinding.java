/*
 * Fills the view fields of an OrderCommentActivity from its inflated layout, then clears them
 * again on unbind. It is a pure lookup-and-assign binder with no listeners: one constructor finds
 * each view by id and writes it straight into the activity's fields, and unbind sets those same
 * fields back to null. The base binder handles any fields that the parent activity class declares.
 */
package com.elrevex.atourlife.activity.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OrderCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity being bound until unbind runs; a null value here means the bindings were
   * already cleared.
   */
  private OrderCommentActivity target;

  @UiThread
  public OrderCommentActivity_ViewBinding(OrderCommentActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCommentActivity_ViewBinding(OrderCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required. A missing id or a view of another type stops binding with an error
    // naming the field, rather than leaving a null field.
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.commentFacilitiesRatingBar = Utils.findRequiredViewAsType(source, R.id.comment_facilities_rating_bar, "field 'commentFacilitiesRatingBar'", RatingBar.class);
    target.commentHealthRatingBar = Utils.findRequiredViewAsType(source, R.id.comment_health_rating_bar, "field 'commentHealthRatingBar'", RatingBar.class);
    target.commentServerRatingBar = Utils.findRequiredViewAsType(source, R.id.comment_server_rating_bar, "field 'commentServerRatingBar'", RatingBar.class);
    target.commentNetRatingBar = Utils.findRequiredViewAsType(source, R.id.comment_net_rating_bar, "field 'commentNetRatingBar'", RatingBar.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.comment_flow_layout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.commentThinkSayEdit = Utils.findRequiredViewAsType(source, R.id.comment_think_say_edit, "field 'commentThinkSayEdit'", EditText.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvRecommendRating = Utils.findRequiredViewAsType(source, R.id.tv_recommend_rating, "field 'tvRecommendRating'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderCommentActivity target = this.target;
    // Setting target to null before clearing makes a second unbind call fail here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRating = null;
    target.commentFacilitiesRatingBar = null;
    target.commentHealthRatingBar = null;
    target.commentServerRatingBar = null;
    target.commentNetRatingBar = null;
    target.mFlowLayout = null;
    target.commentThinkSayEdit = null;
    target.rvImage = null;
    target.tvRecommend = null;
    target.tvRecommendRating = null;

    // Subclass fields are cleared first, then the base binder releases its own, mirroring the
    // constructor's super-first order.
    super.unbind();
  }
}
