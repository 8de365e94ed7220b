/*
 * Request body with one password field, filled through its setter after construction; the caller
 * passes the value already encoded.
 */
package com.valledor.xiaorui.model.bean.user;

import com.valledor.xiaorui.model.bean.common.BaseBean;

/**
 * The (encoded) password to verify or to set; inherits userId.
 */
public class ResetPWDBean extends BaseBean {
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
