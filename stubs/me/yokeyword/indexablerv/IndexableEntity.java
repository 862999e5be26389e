/*
 * Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry here serves:
 * only the members that the app uses.
 */
package me.yokeyword.indexablerv;

/** An entity that the indexable list sorts and groups by the pinyin of one of its fields. */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyin(String pinyin);
}
