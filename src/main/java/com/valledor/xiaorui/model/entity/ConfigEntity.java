/*
 * Holds two configuration codes, the user management mode and the password encryption type, as
 * plain strings with no defaults, so each reads null until set.
 */
package com.valledor.xiaorui.model.entity;

public class ConfigEntity {
    private String userManageMode;//用户管理方式代码
    private String userPasswordEncryptType;//用户密码加密方式代码

    public String getUserManageMode() {
        return userManageMode;
    }

    public void setUserManageMode(String userManageMode) {
        this.userManageMode = userManageMode;
    }

    public String getUserPasswordEncryptType() {
        return userPasswordEncryptType;
    }

    public void setUserPasswordEncryptType(String userPasswordEncryptType) {
        this.userPasswordEncryptType = userPasswordEncryptType;
    }
}
