/*
 * Request body that holds only the enterprise code, fixed at construction and read back through
 * getCode.
 */
package com.valledor.xiaorui.model.bean.user;

/**
 * The enterprise code sent to the company lookup; sent before login, so no userId.
 */
public class IdentifyBean {
    private String code;

    public IdentifyBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
