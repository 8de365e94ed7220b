/*
 * Generic holder for a reply's list field; T is the collection type the caller deserializes into.
 */
package com.valledor.xiaorui.model.entity.common;

/**
 * A reply that wraps a list.
 */
public class ListEntity<T> {
    private T list;

    public T getList() {
        return list;
    }
}
