/*
 * Carries a single update-time string, set through the two-argument constructor or the setter; the
 * no-argument constructor leaves it null.
 */
package com.valledor.xiaorui.model.bean;

public class GetHotKeyBean {
    private String updateTime;

    public GetHotKeyBean(String updateTime) {
        this.updateTime = updateTime;
    }

    public GetHotKeyBean() {
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
