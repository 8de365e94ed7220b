/*
 * Pairs an id with a keyword string; NetHotKeyEntity fills both through the two-argument
 * constructor, while the empty constructor leaves both null for later setters.
 */
package com.valledor.xiaorui.model.entity.db;

public class HotKey {

    private String id;

    private String hotKey;

    public HotKey(String id, String hotKey) {
        this.id = id;
        this.hotKey = hotKey;
    }

    public HotKey() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHotKey() {
        return hotKey;
    }

    public void setHotKey(String hotKey) {
        this.hotKey = hotKey;
    }
}
