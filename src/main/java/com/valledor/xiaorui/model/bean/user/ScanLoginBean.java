/*
 * Request holder for a scan login, carrying a client type code, a sid and a cover flag besides the
 * inherited user id.
 */
package com.valledor.xiaorui.model.bean.user;

import com.valledor.xiaorui.model.bean.common.BaseBean;

public class ScanLoginBean extends BaseBean {
    private String clientTypeCode;
    private String sid;
    /**
     * Boxed Boolean defaulting to false; setCover(null) stores null, which getCover then returns,
     * and unboxing that result would throw NullPointerException.
     */
    private Boolean isCover = false;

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

    public Boolean getCover() {
        return isCover;
    }

    public void setCover(Boolean cover) {
        isCover = cover;
    }
}
