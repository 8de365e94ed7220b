/*
 * Write-only request body for login, filled through setters before sending. cover defaults to
 * false, so a plain login does not ask to end another session.
 */
package com.valledor.xiaorui.model.bean.user;

/**
 * Login request; cover asks the server to end a session open elsewhere.
 */
public class LoginBean {
    private String phone;
    private String password;
    private boolean cover;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }
}
