/*
 * Holds a single URL string, null until setOpenUrl is called.
 */
package com.valledor.xiaorui.model.entity;

public class SsoLoginUrlEntity {
    private String openUrl;//登录时sso注解地址

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
