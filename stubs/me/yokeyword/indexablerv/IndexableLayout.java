/*
 * Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry here serves:
 * only the members that the app uses.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A list sorted and grouped by the pinyin initial of its items: header blocks first, then one
 * group per letter A–Z ('#' for everything else, last), each under a title row. An index bar on
 * the right scrolls the list to the touched group and, with an overlay style set, shows the
 * touched entry large in the middle.
 */
public class IndexableLayout extends FrameLayout {

    /** Groups by the initial only; items keep their given order inside a group. */
    public static final int MODE_FAST = 0;
    /** Sorts the items of a group by their whole pinyin. */
    public static final int MODE_ALL_LETTERS = 1;

    private static final String INDEX_SIGN = "#";

    /**
     * Unlike the library, which pins the current group's title over the top of the list as it
     * scrolls, this stub draws no floating title; titles only scroll past as ordinary rows.
     */
    private final RecyclerView mRecy;
    private final IndexBar mIndexBar;
    private TextView mOverlay;

    private final RealAdapter mRealAdapter = new RealAdapter();
    private IndexableAdapter<?> mAdapter;
    /** In display order: the adapter added last comes first. */
    private final List<IndexableHeaderAdapter<?>> mHeaderAdapters = new ArrayList<>();
    /** The sorted title and content rows of the main adapter. */
    private List<EntityWrapper<?>> mGroupRows = new ArrayList<>();
    /** All rows as shown. */
    private final List<EntityWrapper<?>> mRows = new ArrayList<>();
    /** First row of each index bar entry that has rows. */
    private final Map<String, Integer> mIndexPositions = new LinkedHashMap<>();

    private boolean mShowAllLetter = true;
    private int mCompareMode = MODE_FAST;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecy = new RecyclerView(context);
        mRecy.setLayoutManager(new LinearLayoutManager(context));
        mRecy.setAdapter(mRealAdapter);
        addView(mRecy, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecy.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return mRecy;
    }

    public <T extends IndexableEntity> void setAdapter(final IndexableAdapter<T> adapter) {
        if (mAdapter != null) {
            mAdapter.mObserver = null;
        }
        mAdapter = adapter;
        adapter.mObserver = () -> {
            mGroupRows = sort(adapter);
            rebuildRows();
        };
        mGroupRows = sort(adapter);
        rebuildRows();
    }

    /** Adds a header block in front of the blocks added before. */
    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        adapter.mObserver = this::rebuildRows;
        mHeaderAdapters.add(0, adapter);
        rebuildRows();
    }

    /** true: the bar shows A–Z and '#' all the time; false: only the letters that have items. */
    public void showAllLetter(boolean show) {
        mShowAllLetter = show;
        rebuildRows();
    }

    public void setCompareMode(int mode) {
        mCompareMode = mode;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the touched index entry in a round badge of the given colour in the middle. */
    public void setOverlayStyle_MaterialDesign(int color) {
        if (mOverlay == null) {
            mOverlay = new TextView(getContext());
            mOverlay.setGravity(Gravity.CENTER);
            mOverlay.setTextColor(Color.WHITE);
            mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            mOverlay.setVisibility(GONE);
            int size = dp(72);
            addView(mOverlay, new LayoutParams(size, size, Gravity.CENTER));
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        mOverlay.setBackground(background);
    }

    /**
     * Sorting runs on the calling thread, so a large list holds up that thread. The library does
     * this work on a worker thread and posts the rows back.
     */
    private <T extends IndexableEntity> List<EntityWrapper<?>> sort(IndexableAdapter<T> adapter) {
        List<EntityWrapper<?>> rows = new ArrayList<>();
        List<T> datas = adapter.getItems();
        if (datas == null) {
            return rows;
        }
        TreeMap<String, List<EntityWrapper<T>>> groups = new TreeMap<>((a, b) -> {
            if (a.equals(b)) {
                return 0;
            }
            if (INDEX_SIGN.equals(a)) {
                return 1;
            }
            if (INDEX_SIGN.equals(b)) {
                return -1;
            }
            return a.compareTo(b);
        });
        for (int i = 0; i < datas.size(); i++) {
            T entity = datas.get(i);
            String indexBy = entity.getFieldIndexBy();
            String pinyin = indexBy == null ? "" : Pinyin.toPinyin(indexBy, "").toLowerCase();
            entity.setFieldPinyin(pinyin);
            String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : INDEX_SIGN;
            if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
                letter = INDEX_SIGN;
            }
            List<EntityWrapper<T>> group = groups.get(letter);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(letter, group);
            }
            group.add(new EntityWrapper<>(letter, letter, pinyin, entity, i, EntityWrapper.TYPE_CONTENT, null));
        }
        List<EntityWrapper<T>> sorted = new ArrayList<>();
        for (Map.Entry<String, List<EntityWrapper<T>>> group : groups.entrySet()) {
            List<EntityWrapper<T>> items = group.getValue();
            if (mCompareMode == MODE_ALL_LETTERS) {
                Collections.sort(items, (a, b) -> a.getPinyin().compareTo(b.getPinyin()));
            }
            sorted.add(new EntityWrapper<>(group.getKey(), group.getKey(), null, null, -1, EntityWrapper.TYPE_TITLE, null));
            sorted.addAll(items);
        }
        rows.addAll(sorted);
        // The callback therefore fires synchronously, before setDatas or notifyDataSetChanged
        // returns. In the library it comes later, once the background sort is done.
        if (adapter.getIndexCallback() != null) {
            adapter.getIndexCallback().onFinished(sorted);
        }
        return rows;
    }

    private void rebuildRows() {
        mRows.clear();
        mIndexPositions.clear();
        List<String> barEntries = new ArrayList<>();
        for (IndexableHeaderAdapter<?> header : mHeaderAdapters) {
            addHeaderRows(header);
            if (!barEntries.contains(header.getIndex())) {
                barEntries.add(header.getIndex());
            }
        }
        for (EntityWrapper<?> row : mGroupRows) {
            if (row.isTitle()) {
                mIndexPositions.put(row.getIndex(), mRows.size());
                if (!mShowAllLetter) {
                    barEntries.add(row.getIndex());
                }
            }
            mRows.add(row);
        }
        if (mShowAllLetter) {
            for (char c = 'A'; c <= 'Z'; c++) {
                barEntries.add(String.valueOf(c));
            }
            barEntries.add(INDEX_SIGN);
        }
        mIndexBar.setEntries(barEntries);
        mRealAdapter.notifyDataSetChanged();
    }

    private <T> void addHeaderRows(IndexableHeaderAdapter<T> header) {
        List<T> items = header.getItems();
        int start = mRows.size();
        if (header.getIndexTitle() != null) {
            mRows.add(new EntityWrapper<T>(header.getIndex(), header.getIndexTitle(), null, null, -1,
                    EntityWrapper.TYPE_TITLE, null));
        }
        if (items != null) {
            for (T item : items) {
                mRows.add(new EntityWrapper<>(header.getIndex(), header.getIndexTitle(), null, item, -1,
                        header.getItemViewType(), header));
            }
        }
        if (mRows.size() > start && !mIndexPositions.containsKey(header.getIndex())) {
            mIndexPositions.put(header.getIndex(), start);
        }
    }

    private void onIndexTouched(String entry) {
        if (mOverlay != null) {
            mOverlay.setText(entry);
            mOverlay.setVisibility(VISIBLE);
        }
        Integer position = mIndexPositions.get(entry);
        if (position == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecy.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            mRecy.scrollToPosition(position);
        }
    }

    private void onIndexReleased() {
        if (mOverlay != null) {
            mOverlay.setVisibility(GONE);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Shows the rows, building their views through the main and header adapters. */
    private class RealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            EntityWrapper<?> row = mRows.get(position);
            if (row.isTitle()) {
                return EntityWrapper.TYPE_TITLE;
            }
            return row.headerAdapter != null ? row.headerAdapter.getItemViewType() : EntityWrapper.TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder;
            if (viewType == EntityWrapper.TYPE_TITLE) {
                holder = mAdapter.onCreateTitleViewHolder(parent);
            } else if (viewType == EntityWrapper.TYPE_CONTENT) {
                holder = mAdapter.onCreateContentViewHolder(parent);
            } else {
                IndexableHeaderAdapter<?> header = null;
                for (IndexableHeaderAdapter<?> h : mHeaderAdapters) {
                    if (h.getItemViewType() == viewType) {
                        header = h;
                        break;
                    }
                }
                return header.onCreateContentViewHolder(parent);
            }
            holder.itemView.setOnClickListener(v -> onRowClick(v, holder.getAdapterPosition()));
            return holder;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EntityWrapper row = mRows.get(position);
            if (row.isTitle()) {
                mAdapter.onBindTitleViewHolder(holder, row.getIndexTitle());
            } else if (row.headerAdapter != null) {
                row.headerAdapter.onBindContentViewHolder(holder, row.getData());
            } else {
                ((IndexableAdapter) mAdapter).onBindContentViewHolder(holder, (IndexableEntity) row.getData());
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void onRowClick(View v, int position) {
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            EntityWrapper row = mRows.get(position);
            if (row.isTitle()) {
                IndexableAdapter.OnItemTitleClickListener listener = mAdapter.getOnItemTitleClickListener();
                if (listener != null) {
                    listener.onItemClick(v, position, row.getIndexTitle());
                }
            } else {
                IndexableAdapter.OnItemContentClickListener listener = mAdapter.getOnItemContentClickListener();
                if (listener != null) {
                    listener.onItemClick(v, row.getOriginalPosition(), position, row.getData());
                }
            }
        }
    }

    /** The column of index entries on the right. */
    private class IndexBar extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mItemHeight;
        private List<String> mEntries = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            mPaint.setColor(0xFF616161);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    context.getResources().getDisplayMetrics()));
            mItemHeight = dp(16);
            int padding = dp(4);
            setPadding(padding, padding, padding, padding);
        }

        void setEntries(List<String> entries) {
            mEntries = entries;
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = getPaddingLeft() + getPaddingRight() + dp(16);
            int height = getPaddingTop() + getPaddingBottom() + (int) (mItemHeight * mEntries.size());
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            for (int i = 0; i < mEntries.size(); i++) {
                float centerY = getPaddingTop() + mItemHeight * i + mItemHeight / 2f;
                canvas.drawText(mEntries.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (!mEntries.isEmpty()) {
                        int i = (int) ((event.getY() - getPaddingTop()) / mItemHeight);
                        i = Math.max(0, Math.min(mEntries.size() - 1, i));
                        onIndexTouched(mEntries.get(i));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onIndexReleased();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
