/*
 * Binds each free-shoot post to a list row: author, content, time, an optional delete button, the
 * hotel name with an optional like or complaint icon, the like count, the avatar, the pictures and
 * the comment thread. Pictures are shown either as one large image or as a three-column grid with
 * its own inner adapter, and tapping either opens ImageBrowseActivity with the post's full image
 * list. Comments are bound through a second inner adapter built on each bind. A touch listener on
 * that list hands replies to FreeShootClickListener together with this adapter and the post's data
 * index. The reply, like and delete views are registered as child-click targets, so the owner of
 * this adapter handles those taps.
 */
package com.elrevex.atourlife.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.ImageBrowseActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.freeShoot.FreeShootClickListener;
import com.elrevex.atourlife.bean.ImageBean;
import com.elrevex.atourlife.bean.freeshoot.FreeShootCommentListBean;
import com.elrevex.atourlife.bean.freeshoot.FreeShootListBean;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.DataFormatUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.io.Serializable;

/**
 * 随手拍列表适配器
 */
public class FreeShootAdapter extends BaseQuickAdapter<FreeShootListBean, BaseViewHolder> {

    /**
     * Always this instance; it is handed to FreeShootClickListener so a reply can act on this
     * list.
     */
    private FreeShootAdapter adapter;

    /**
     * Activity used to load drawables and colors and to start the image browser.
     */
    private BaseActivity cxt;

    /**
     * Number of columns in the picture grid.
     */
    protected int spanCount = 3;

    public FreeShootAdapter(BaseActivity cxt) {
        super(R.layout.free_recycle_item);
        this.cxt = cxt;
        this.adapter = this;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FreeShootListBean item) {
        // 设置用户名
        helper.setText(R.id.adapter_free_shoot_nick_name, item.getNickname())
                // 设置发布内容
                .setText(R.id.adapter_free_shoot_publish_content, item.getContent())
                .setText(R.id.free_shoot_time, DataFormatUtils.formatDataForDisplay(item.getCreateTime()))
                .setGone(R.id.tv_delete, LoginHelper.isLogin() && item.getUid() == LoginHelper.getUserInfo().getUid())
                .addOnClickListener(R.id.free_shoot_reply)
                .addOnClickListener(R.id.free_shoot_hotel_like_count)
                .addOnClickListener(R.id.tv_delete);


        // goodOrBad 0 picks the like badge and any other value picks the complaint badge; -1 later
        // suppresses the badge.
        Drawable leftDrawable = ContextCompat.getDrawable(cxt, item.getGoodOrBad() == 0 ? R.drawable.icon_freefoot_like_status_focus : R.drawable.icon_freefoot_tucao_status_focus);

        // The badge's size is reused for the like icon below, so both icons are drawn at the same
        // size.
        int width = leftDrawable.getMinimumWidth();

        int higth = leftDrawable.getMinimumHeight();

        // setCompoundDrawables draws nothing useful without bounds, so each drawable gets explicit
        // bounds first.
        leftDrawable.setBounds(0, 0, width, higth);

        TextView shootAddress = (TextView) helper.getView(R.id.free_shoot_address);
        // 设置酒店名称
        shootAddress.setText(item.getChainName());
        // 图标放在左边
        shootAddress.setCompoundDrawables(item.getGoodOrBad() == -1 ? null : leftDrawable, null, null, null);


        // good == 1 means the current post is already liked and shows the highlighted icon.
        Drawable goodDrawable = ContextCompat.getDrawable(cxt, item.getGood() == 1 ? R.drawable.icon_freefoot_like_focus : R.drawable.icon_freefoot_like);
        goodDrawable.setBounds(0, 0, width, higth);
        TextView likeCount = (TextView) helper.getView(R.id.free_shoot_hotel_like_count);
        likeCount.setText(String.valueOf(item.getGoodCount()));
        // The like icon is placed to the right of the count text.
        likeCount.setCompoundDrawables(null, null, goodDrawable, null);


        // 用户头像
        ImageView userHeadImageView = helper.getView(R.id.free_shoot_photo);
        // The small mask drawable is passed as the placeholder shown while the avatar loads.
        GlideUtils.displayCircleImage(item.getAvatar(), userHeadImageView, R.drawable.icon_mask_small);

        // 多张图片的九宫格
        final RecyclerView sdvShowPicture = (RecyclerView) helper.getView(R.id.free_shoot_no_scroll_gridview);
        // When the thumbnail list is null the grid's adapter is cleared, and the grid is still
        // shown below unless there is exactly one image.
        if (item.getThumbImageList() != null) {
            // 九宫格图片适配器
            final BaseQuickAdapter<ImageBean, BaseViewHolder> picGrideAdapter = new BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.free_shoot_no_scroll_recycle_item) {
                // The grid binds thumbnail URLs only; the full-size list is passed on when an
                // image is tapped.
                @Override
                protected void convert(final BaseViewHolder helper, final ImageBean item) {
                    ImageView img = helper.getView(R.id.adapter_free_shoot_no_scroll_image_view);
                    GlideUtils.displayImage(item.getImage(), img);
                }
            };

            // Grid cells come from the inner adapter's item layout, and the grid is marked as
            // fixed size.
            sdvShowPicture.setHasFixedSize(true);
            sdvShowPicture.setLayoutManager(new GridLayoutManager(cxt, spanCount));
            picGrideAdapter.setNewData(item.getThumbImageList());
            sdvShowPicture.setAdapter(picGrideAdapter);
            // The tapped index and the full image list (not the thumbnails) are passed under the
            // ImageBean simple name, so the browser opens on the same picture.
            picGrideAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(cxt, ImageBrowseActivity.class);
                intent.putExtra("position", position);
                intent.putExtra(ImageBean.class.getSimpleName(), (Serializable) item.getImageList());
                cxt.startActivity(intent);
            });
        } else {
            // Clearing the adapter stops a recycled row from showing the previous post's pictures.
            sdvShowPicture.setAdapter(null);
        }


        // 只有1张图片时单独显示
        final ImageView shootPhoto = helper.getView(R.id.sdv_one);
        // The single-image view always opens the browser at index 0.
        shootPhoto.setOnClickListener(v -> {
            Intent intent = new Intent(cxt, ImageBrowseActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra(ImageBean.class.getSimpleName(), (Serializable) item.getImageList());
            cxt.startActivity(intent);
        });
        // With exactly one image the large view replaces the grid; otherwise the grid is shown and
        // the large view hidden.
        if (item.getImageList().size() == 1) {
            GlideUtils.displayImage(item.getThumbImageList().get(0).getImage(), shootPhoto);
            shootPhoto.setVisibility(View.VISIBLE);
            sdvShowPicture.setVisibility(View.GONE);
        } else {
            shootPhoto.setVisibility(View.GONE);
            sdvShowPicture.setVisibility(View.VISIBLE);
        }
        // Subtracts header rows so pos indexes the data list. For example, layout position 4 with
        // one header gives 3. The reply handler receives this value.
        int pos = helper.getLayoutPosition() - getHeaderLayoutCount();

        // 用户的评论列表
        final RecyclerView subCommentList = helper.getView(R.id.free_shoot_no_scroll_listview);
        if (item.getCommentList() != null) {
            final BaseQuickAdapter<FreeShootCommentListBean, BaseViewHolder> subCommentAdapter = new BaseQuickAdapter<FreeShootCommentListBean, BaseViewHolder>(R.layout.free_shoot_comment_recycle_item) {
                @Override
                protected void convert(final BaseViewHolder helper, final FreeShootCommentListBean item) {
                    // Empty sender or target names fall back to the anonymous label; the target
                    // form already carries the trailing colon.
                    String fromNickNameTmp = StringUtils.isEmpty(item.getFromNickName()) ? "匿名" : item.getFromNickName();
                    String toNickNameTmp = StringUtils.isEmpty(item.getToNickName()) ? "匿名：" : item.getToNickName() + "：";
                    // With toType > 0 the line reads "sender回复target：comment", otherwise
                    // "sender：comment". The color calls follow the name segments.
                    CharSequence replyCommentStr = SpannableStringUtils.getBuilder(fromNickNameTmp).setForegroundColor(ContextCompat.getColor(cxt, R.color.color_31639a))
                            .append(item.getToType() != null && item.getToType() > 0 ? "回复" : "")
                            .append(item.getToType() != null && item.getToType() > 0 ? toNickNameTmp : "：").setForegroundColor(ContextCompat.getColor(cxt, R.color.color_31639a))
                            .append(item.getComment()).create();
                    // Registers the text as a child-click target so the touch listener below
                    // receives the tap.
                    helper.addOnClickListener(R.id.free_shoot_reply_text_view)
                            .setText(R.id.free_shoot_reply_text_view, replyCommentStr);
                }
            };

            subCommentList.setLayoutManager(new LinearLayoutManager(cxt));
            subCommentAdapter.setNewData(item.getCommentList());
            subCommentList.setAdapter(subCommentAdapter);

            // 评论列表监听事件
            OnItemChildClickListener commentClickListener = new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                    // Clicks are ignored when the comment is missing, the user is not logged in,
                    // or the comment was written by the current user.
                    FreeShootCommentListBean commentListSubItem = (FreeShootCommentListBean) adapter.getItem(position);
                    if (commentListSubItem == null || !LoginHelper.isLogin()) {
                        return;
                    }
                    if (LoginHelper.getUserInfo().getUid() == commentListSubItem.getFromId()) {
                        return;
                    }
                    switch (view.getId()) {
                        // 评论内容的点击监听处理
                        case R.id.free_shoot_reply_text_view:
                            // Passes the post, the tapped comment and the post's data index to the
                            // reply flow.
                            new FreeShootClickListener(cxt, FreeShootAdapter.this.adapter).replyContent(item, commentListSubItem, pos);
                            break;
                    }
                }
            };
            // Rows are recycled, so the listener added on an earlier bind is kept in a view tag
            // and removed here. Without this, listeners would pile up and one tap would start
            // several replies.
            Object previousListener = subCommentList.getTag(R.id.free_shoot_no_scroll_listview);
            if (previousListener instanceof RecyclerView.OnItemTouchListener) {
                subCommentList.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) previousListener);
            }
            subCommentList.setTag(R.id.free_shoot_no_scroll_listview, commentClickListener);
            subCommentList.addOnItemTouchListener(commentClickListener);
        }
        // 有评论时才显示评论区
        helper.setGone(R.id.layout_comment, (item.getCommentList() == null || item.getCommentList().size() <= 0) ? false : true);
    }


}
