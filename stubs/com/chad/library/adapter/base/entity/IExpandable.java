/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves:
 * only the members that the app uses.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub-items the adapter shows below it when it is expanded. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
