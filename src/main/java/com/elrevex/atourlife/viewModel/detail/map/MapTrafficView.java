/*
 * A collapsible panel that lists traffic information, one row for each line of a text string.
 * initView inflates the layout into this LinearLayout and binds an adapter to the shared
 * mDataList. It also makes the header layout the only click target. setData refills that list from
 * newline-separated text and hands it to the adapter. onClick toggles the list between visible and
 * gone and swaps the arrow image. setData needs the adapter, which is created in initView during
 * construction.
 */
package com.elrevex.atourlife.viewModel.detail.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.adapter.MapTrafficInfoAdapter;
import com.elrevex.atourlife.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapTrafficView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout mLayout;

    private ImageView mUpImg;

    private ListView mListView;

    /**
     * Backing list given to the adapter at construction and refilled in place by setData, so the
     * adapter and this view share the same instance.
     */
    private ArrayList<String> mDataList = new ArrayList<>();

    private MapTrafficInfoAdapter mMapTrafficInfoAdapter;

    public MapTrafficView(Context context) {
        super(context);
        initView();
    }

    public MapTrafficView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MapTrafficView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Splits the text on newlines, so "A\nB" gives two rows, "A" and "B". When StringUtils.isEmpty
     * reports the text empty, the list is only cleared and the adapter is not called.
     */
    public void setData(String data) {

        if (mDataList != null && mDataList.size() > 0) {
            mDataList.clear();
        }
        if (!StringUtils.isEmpty(data)) {

            List ss = Arrays.asList(data.split("\n"));
            mDataList.addAll(ss);
            mMapTrafficInfoAdapter.upDataList(mDataList);
        }


    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_map_traffic_info_view, this, true);
        mLayout = (RelativeLayout) view.findViewById(R.id.map_traffic_info_layout);
        mUpImg = (ImageView) view.findViewById(R.id.map_traffic_info_up_img);

        mListView = (ListView) view.findViewById(R.id.map_traffic_info_listview);

        mMapTrafficInfoAdapter = new MapTrafficInfoAdapter(getContext(), mDataList);
        mListView.setAdapter(mMapTrafficInfoAdapter);

        mLayout.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A visible list is hidden and the up arrow shown; a hidden list is shown with the down
        // image.
        if (v.getId() == R.id.map_traffic_info_layout) {
            if (mListView.getVisibility() == View.VISIBLE) {
                mListView.setVisibility(GONE);
                mUpImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_map_up_arrow));
            } else {
                mUpImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.map_traffic_info_down_img));
                mListView.setVisibility(VISIBLE);
            }


        }
    }
}
