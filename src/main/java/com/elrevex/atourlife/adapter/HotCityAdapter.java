/*
 * Header adapter for an indexable city list, showing hot cities as rows of up to three names each.
 * Each CityThreeBean supplies one row through its list. A tap on a name passes that CityBean to
 * SelectCityActivity.onItemClick, so the context given to the constructor must be that activity or
 * the click fails on the cast.
 */
package com.elrevex.atourlife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.city.SelectCityActivity;
import com.elrevex.atourlife.bean.CityBean;
import com.elrevex.atourlife.bean.CityThreeBean;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class HotCityAdapter extends IndexableHeaderAdapter<CityThreeBean> {

    /**
     * View type returned for every row of this header.
     */
    private static final int TYPE = 1;

    private Context context;

    private LayoutInflater mInflater;

    public HotCityAdapter(Context context, String index, String indexTitle, List<CityThreeBean> datas) {
        super(index, indexTitle, datas);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Each row inflates the three-name layout.
        View view = mInflater.inflate(R.layout.hot_city_list_item, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityThreeBean entity) {
        ContentVH vh = (ContentVH) holder;
        List<CityBean> data = entity.getList();
        // Every slot is hidden and detached first, so a row with fewer than three cities does not
        // keep the state of a recycled view. Cities beyond the third are not shown.
        vh.tv1.setVisibility(View.INVISIBLE);
        vh.tv1.setOnClickListener(null);
        vh.tv2.setVisibility(View.INVISIBLE);
        vh.tv2.setOnClickListener(null);
        vh.tv3.setVisibility(View.INVISIBLE);
        vh.tv3.setOnClickListener(null);
        if (data != null) {
            if (data.size() >= 1) {
                vh.tv1.setVisibility(View.VISIBLE);
                vh.tv1.setText(data.get(0).getCityName());
                // The lambda captures the bound row's list, so a tap reports the city shown at
                // that moment.
                vh.tv1.setOnClickListener(v -> ((SelectCityActivity) context).onItemClick(data.get(0)));
            }
            if (data.size() >= 2) {
                vh.tv2.setVisibility(View.VISIBLE);
                vh.tv2.setText(data.get(1).getCityName());
                vh.tv2.setOnClickListener(v -> ((SelectCityActivity) context).onItemClick(data.get(1)));
            }
            if (data.size() >= 3) {
                vh.tv3.setVisibility(View.VISIBLE);
                vh.tv3.setText(data.get(2).getCityName());
                vh.tv3.setOnClickListener(v -> ((SelectCityActivity) context).onItemClick(data.get(2)));
            }
        }
    }

    @Override
    public int getItemViewType() {
        // The same constant type is reported for all rows.
        return TYPE;
    }

    /**
     * Holds the three name slots of one row, filled left to right by list index.
     */
    private class ContentVH extends RecyclerView.ViewHolder {

        TextView tv1, tv2, tv3;


        public ContentVH(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv_name1);
            tv2 = itemView.findViewById(R.id.tv_name2);
            tv3 = itemView.findViewById(R.id.tv_name3);
        }
    }
}
