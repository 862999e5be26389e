/*
 * Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry here serves:
 * only the members that the app uses.
 */
package me.yokeyword.indexablerv;

/** One row of an indexable list: a title row of a group or a content row holding one item. */
public class EntityWrapper<T> {

    static final int TYPE_TITLE = Integer.MAX_VALUE;
    static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final String index;
    private final String indexTitle;
    private final String pinyin;
    private final T data;
    private final int originalPosition;
    private final int itemType;
    /** The header adapter that shows this row, or null for the rows of the main adapter. */
    final IndexableHeaderAdapter<T> headerAdapter;

    EntityWrapper(String index, String indexTitle, String pinyin, T data, int originalPosition, int itemType,
                  IndexableHeaderAdapter<T> headerAdapter) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.pinyin = pinyin;
        this.data = data;
        this.originalPosition = originalPosition;
        this.itemType = itemType;
        this.headerAdapter = headerAdapter;
    }

    /** The entry of the index bar this row belongs to ("A".."Z", "#" or a header's index). */
    public String getIndex() {
        return index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    public String getPinyin() {
        return pinyin;
    }

    public T getData() {
        return data;
    }

    /** Position of the item in the list handed to setDatas, -1 for title and header rows. */
    public int getOriginalPosition() {
        return originalPosition;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isTitle() {
        return itemType == TYPE_TITLE;
    }
}
