/*
 * Request body built once with the chart address to send; the field has no getter or setter after
 * construction.
 */
package com.valledor.xiaorui.model.bean;

import com.valledor.xiaorui.model.bean.common.BaseBean;

/**
 * Asks for the single-sign-on address of a chart URL; inherits userId.
 */
public class SsoLoginUrlBean extends BaseBean {
    private String openUrl;

    public SsoLoginUrlBean(String openUrl) {
        this.openUrl = openUrl;
    }
}
