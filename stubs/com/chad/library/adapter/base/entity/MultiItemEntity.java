/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves:
 * only the members that the app uses.
 */
package com.chad.library.adapter.base.entity;

/** An item whose row layout is chosen by its type. */
public interface MultiItemEntity {
    int getItemType();
}
