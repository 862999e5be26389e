/*
 * Renders a picker grid where each selected LocalMedia takes one cell. While fewer than selectMax
 * are chosen, one extra trailing cell acts as the add button. Cell type depends only on position:
 * the index equal to the list size is the add cell. The adapter holds the caller's list by
 * reference, so the caller changes it and then notifies the adapter. Add and delete taps are
 * reported through onAddPicClickListener with a type code, and taps on a photo go to the optional
 * OnItemClickListener.
 */
package com.elrevex.atourlife.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图九宫格：已选的照片（可删除、可点开预览），未选满时最后一格为添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /** 添加按钮 */
    private static final int TYPE_CAMERA = 1;
    /** 照片 */
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to nine. With 8 photos the count is 9 (8 photos plus add); with 9 photos it is also
     * 9, because the add cell is gone.
     */
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * 点击添加按钮时 type 为 0，点击照片的删除按钮时 type 为 1，position 为所点格子的位置
     */
    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * 直接使用传入的列表：调用方对它的增删即是对九宫格的增删
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // 未选满时多出一格添加按钮
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only while the grid is below selectMax, so when it is full
        // every position maps to a photo.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both cell types share one layout, and onBindViewHolder switches child visibility instead
        // of inflating different views.
        return new ViewHolder(mInflater.inflate(R.layout.grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.ivImage.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
            // The item click listener is replaced on every bind because recycled holders move
            // between add and photo cells.
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick(0, holder.getAdapterPosition()));
        } else {
            holder.tvAdd.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.VISIBLE);
            LocalMedia media = list.get(position);
            // 有压缩图时显示压缩图，即将上传的那一张
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            GlideUtils.displayImage(path, holder.ivImage);
            // 位置在点击时读取：前面的照片被删除后，本格的位置已经前移
            holder.tvDelete.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                // NO_POSITION means the holder is being removed, so the tap is dropped instead of
                // reporting a stale index.
                if (index != RecyclerView.NO_POSITION) {
                    mOnAddPicClickListener.onAddPicClick(1, index);
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        TextView tvAdd;
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_grid_image);
            tvAdd = view.findViewById(R.id.tv_grid_add);
            tvDelete = view.findViewById(R.id.tv_grid_delete);
        }
    }
}
