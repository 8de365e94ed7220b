/*
 * Serializable card option with an id, a name, an owning card id, a name header and a sequence
 * number; instances sort by that sequence through compareTo.
 */
package com.valledor.xiaorui.model.entity.main;

import java.io.Serializable;

public class CardOptionEntity implements Serializable, Comparable<CardOptionEntity> {
    private String optionItemId;//选项主题主键
    private String optionItemName;//选项主题名称
    private String cardId;//卡片id-关联字段

    private String itemNameHeader;//选项主题名称header

    private Integer optionSeq;

    public String getOptionItemId() {
        return optionItemId;
    }

    public void setOptionItemId(String optionItemId) {
        this.optionItemId = optionItemId;
    }

    public String getOptionItemName() {
        return optionItemName;
    }

    public void setOptionItemName(String optionItemName) {
        this.optionItemName = optionItemName;
    }

    public Integer getOptionSeq() {
        return optionSeq;
    }

    public void setOptionSeq(Integer optionSeq) {
        this.optionSeq = optionSeq;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getItemNameHeader() {
        return itemNameHeader;
    }

    public void setItemNameHeader(String itemNameHeader) {
        this.itemNameHeader = itemNameHeader;
    }

    /**
     * Orders ascending by optionSeq by subtracting the two values, e.g. seq 3 against seq 5 gives
     * -2, so 3 sorts first; equal sequences give 0, and a null optionSeq on either side throws
     * NullPointerException on unboxing.
     */
    @Override
    public int compareTo(CardOptionEntity o) {
        return this.getOptionSeq() - o.getOptionSeq();
    }
}
