/*
 * Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry here serves:
 * only the members that the app uses.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * A block of rows shown above the letter groups of an IndexableLayout: a title row showing
 * indexTitle (drawn by the main adapter's title views), then one content row per item. Its index
 * appears on the index bar in front of the letters.
 */
public abstract class IndexableHeaderAdapter<T> {

    private final String mIndex;
    private final String mIndexTitle;
    private final List<T> mDatas;
    /** Set by the layout the adapter is added to. */
    Runnable mObserver;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        mIndex = index;
        mIndexTitle = indexTitle;
        mDatas = datas;
    }

    /** The view type of this adapter's content rows. */
    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Shows the items again, e.g. after one of them changed. */
    public void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }

    public String getIndex() {
        return mIndex;
    }

    public String getIndexTitle() {
        return mIndexTitle;
    }

    public List<T> getItems() {
        return mDatas;
    }
}
