/*
 * Keyword entry with a delete flag string, declared beside the DELETED and NORMAL constants, that
 * converts itself into a HotKey record.
 */
package com.valledor.xiaorui.model.entity.main;

import com.valledor.xiaorui.model.entity.db.HotKey;

import java.util.UUID;

public class NetHotKeyEntity {
    public static final String DELETED = "DELETED";
    public static final String NORMAL = "NORMAL";
    private String deleteFlag = "";
    private String keyword = "";

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Each call makes a new HotKey whose id is a fresh random UUID with its hyphens removed,
     * leaving 32 hex characters, so two calls for one keyword give different ids.
     */
    public HotKey getHotKeyObject(){
        return new HotKey(UUID.randomUUID().toString().replaceAll("-",""),keyword);
    }
}
