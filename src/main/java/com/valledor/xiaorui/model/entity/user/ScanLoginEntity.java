/*
 * Carries a client type code and an sid for a scan login as two plain mutable strings that start
 * null and are never checked here.
 */
package com.valledor.xiaorui.model.entity.user;

public class ScanLoginEntity {

    private String clientTypeCode;
    private String sid;

    public String getClientTypeCode() {
        return clientTypeCode;
    }

    public void setClientTypeCode(String clientTypeCode) {
        this.clientTypeCode = clientTypeCode;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
