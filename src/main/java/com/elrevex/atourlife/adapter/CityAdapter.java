/*
 * Binds city data to an alphabet-indexed list. The indexablerv base adapter does the grouping and
 * asks this class for title rows, which show each index letter, and for content rows, which show a
 * city's name. Each holder type caches its single TextView, so binding is a single setText call.
 */
package com.elrevex.atourlife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.CityBean;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityAdapter extends IndexableAdapter<CityBean> {
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    
    public CityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }
    
    // 创建IndexViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Passing parent with false applies its layout params without attaching; the RecyclerView
        // attaches the row itself.
        View view = mInflater.inflate(R.layout.index_city_list_item, parent, false);
        return new IndexVH(view);
    }
    
    // 创建ContentItemViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.city_recycle_item, parent, false);
        return new ContentVH(view);
    }
    
    // 绑定Index数据
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast relies on the library pairing holders made by onCreateTitleViewHolder with this
        // method, and content holders with the one below.
        IndexVH vh = ((IndexVH) holder);
        vh.tv.setText(indexTitle);
    }
    
    // 绑定Content数据
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityBean entity) {
        ContentVH vh = ((ContentVH) holder);
        vh.tv.setText(entity.getCityName());
    }
    
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;
        
        IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
        
    }
    
    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tv;
        
        ContentVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_name);
        }
    }
    
}
