/*
 * Leaf row of the help list holding one command string. It implements the adapter library's
 * multi-item interface, so a mixed list can tell rows apart by item type.
 */
package com.valledor.xiaorui.model.entity.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One help command, the child row of a HelpOneItem.
 */
public class HelpTwoItem implements MultiItemEntity {

    private String command;

    public HelpTwoItem(String command) {
        this.command = command;
    }

    @Override
    public int getItemType() {
        // Child rows are view type 2; HelpOneItem groups are 1.
        return 2;
    }

    public String getCommand() {
        return command;
    }
}
