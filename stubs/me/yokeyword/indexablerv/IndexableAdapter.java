/*
 * Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry here serves:
 * only the members that the app uses.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Supplies the items of an IndexableLayout and the views of its title and content rows. The
 * layout sorts the items by the pinyin of getFieldIndexBy() and groups them under letters.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    private List<T> mDatas;
    private IndexCallback<T> mCallback;
    private OnItemTitleClickListener mTitleClickListener;
    private OnItemContentClickListener<T> mContentClickListener;
    /** Set by the layout the adapter is attached to. */
    Runnable mObserver;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    /** Sets the items; the callback gets the sorted rows once the layout has grouped them. */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        mDatas = datas;
        mCallback = callback;
        // This sorts at once on the calling thread, so the IndexCallback runs before setDatas
        // returns, whereas the library sorts on a worker thread and calls back later.
        notifyDataSetChanged();
    }

    /** Sorts and shows the items again. */
    public void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }

    public List<T> getItems() {
        return mDatas;
    }

    IndexCallback<T> getIndexCallback() {
        return mCallback;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        mTitleClickListener = listener;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    OnItemTitleClickListener getOnItemTitleClickListener() {
        return mTitleClickListener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return mContentClickListener;
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition position of the entity in the list handed to setDatas
         * @param currentPosition  position of the row in the list as shown
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
