/*
 * Wraps a list of HotKeyEntity under the name userword; the getter returns whatever was set,
 * including null.
 */
package com.valledor.xiaorui.model.entity.main;

import java.util.List;

public class DictNameEntity {

    private List<HotKeyEntity> userword;

    public List<HotKeyEntity> getUserword() {
        return userword;
    }

    public void setUserword(List<HotKeyEntity> userword) {
        this.userword = userword;
    }
}
