/*
 * Shows a list of strings in an AdapterView, one TextView row each, using the view-holder pattern.
 * upDataList swaps the list reference and refreshes. getCount treats a null list as empty, so no
 * rows are bound then.
 */
package com.elrevex.atourlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrevex.atourlife.R;

import java.util.ArrayList;

public class MapTrafficInfoAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mDataList;
    /**
     * A single field that is reassigned on every getView call. It only holds the holder of the row
     * being bound at that moment.
     */
    private ViewHolder mViewHolder;

    public MapTrafficInfoAdapter(Context mContext, ArrayList<String> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public void upDataList(ArrayList<String> list){
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 :mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList == null ? null :mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated and its holder is stored in the view's tag. A recycled row gets
        // its holder back from the tag and skips findViewById.
        if(convertView == null){
            mViewHolder = new ViewHolder();
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.map_traffic_info_list_item,null);
            mViewHolder.mText = (TextView) convertView.findViewById(R.id.item_map_traffic_text);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // mDataList is not checked for null here. getCount returns 0 for a null list, so this is
        // not reached then.
        mViewHolder.mText.setText(mDataList.get(position));

        return convertView;
    }

    public class ViewHolder{
        private TextView mText;

    }
}
