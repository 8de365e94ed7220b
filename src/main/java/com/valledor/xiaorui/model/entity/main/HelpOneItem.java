/*
 * Top-level, expandable row for a help list: it reports item type 1 and level 0 to the adapter
 * library and turns its stored command strings into HelpTwoItem children.
 */
package com.valledor.xiaorui.model.entity.main;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HelpOneItem extends AbstractExpandableItem<HelpTwoItem> implements MultiItemEntity {

    private String type;//类型
    private String typeIcon;//类型图标url


    private List<String> helpCommand;

    private Integer typeCode;

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    /**
     * Builds a fresh list on every call, wrapping each stored string in a HelpTwoItem in order;
     * null or empty storage yields an empty list, and edits to the returned list are not kept.
     */
    public List<HelpTwoItem> getHelpCommand() {
        List<HelpTwoItem> list = new ArrayList<>();
        if (helpCommand!=null&&helpCommand.size()!=0){
            for (String s : helpCommand) {
                list.add(new HelpTwoItem(s));
            }
        }
        return list;
    }

    public Integer getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Integer typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * Takes raw strings while the getter returns HelpTwoItem objects, so a getter result cannot be
     * passed straight back into this setter.
     */
    public void setHelpCommand(List<String> helpCommand) {
        this.helpCommand = helpCommand;
    }

}
