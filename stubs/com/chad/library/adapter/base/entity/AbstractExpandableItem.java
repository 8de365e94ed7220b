// Stand-in for the recycler adapter library's AbstractExpandableItem: an expandable row with children of type T at a nesting level.
package com.chad.library.adapter.base.entity;

/**
 * Only getLevel is kept here. The library class also holds the sub-item list and the expanded
 * state.
 */
public abstract class AbstractExpandableItem<T> {
    public abstract int getLevel();
}
