/*
 * Read-only holder of the update check's reply, filled by deserialization. versionNo is a version
 * name string, so comparing it with the installed version is up to the caller.
 */
package com.valledor.xiaorui.model.entity.user;

/**
 * The update check's answer: the newest version name, its description and the APK URL.
 */
public class UpdateEntity {
    private String versionNo;
    private String updateDesc;
    private String updateUrl;

    public String getVersionNo() {
        return versionNo;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
