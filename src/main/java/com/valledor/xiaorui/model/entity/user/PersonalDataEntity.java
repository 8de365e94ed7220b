/*
 * Holds a person's identity card number and residence address as two mutable strings, which stay
 * null until set; nothing here validates them.
 */
package com.valledor.xiaorui.model.entity.user;

/**
 * 个人资料实体
 */

public class PersonalDataEntity {
    // 身份证
    private String personalId;
    // 住所地址
    private String serviceAddress;

    public String getPersonalId() {
        return personalId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }
}
