/*
 * Deserialized holder for one keyword string, exposed read-only.
 */
package com.valledor.xiaorui.model.entity.main;

/**
 * One user word of a DictNameEntity.
 */
public class HotKeyEntity {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
