/*
 * Serializable card holding follow-up question texts, card options, a title and a card type code
 * that decides whether the card offers more.
 */
package com.valledor.xiaorui.model.entity.main;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoreAskEntity implements Serializable {
    private List<String> ashNameList;//更多问的问句,前端userd即可
    private List<CardOptionEntity> tCardOptionList;//卡片选项
    private String cardTitle;//卡片标题
    private String cardTypeCode;//卡片类型编号：  OPTION_CARD-一般选项，KI_RAPID_LOCATE_OPTION_CARD-KI快速定位选项
    private String optionCardSerialStyleCode;



    public String getOptionCardSerialStyleCode() {
        return optionCardSerialStyleCode;
    }

    /**
     * True only when the type code is exactly KI_RAPID_LOCATE_OPTION_CARD; calling equals on the
     * constant returns false for a null code instead of throwing.
     */
    public Boolean isHasMore(){
        return "KI_RAPID_LOCATE_OPTION_CARD".equals(cardTypeCode);
    }

    public void setOptionCardSerialStyleCode(String optionCardSerialStyleCode) {
        this.optionCardSerialStyleCode = optionCardSerialStyleCode;
    }

    /**
     * Presets the type to OPTION_CARD, so isHasMore is false until setCardTypeCode changes it.
     */
    public MoreAskEntity() {
        cardTypeCode = "OPTION_CARD";
    }

    /**
     * Creates and stores an empty list on first read when none was set, so callers never get null
     * and items they add are kept.
     */
    public List<String> getAshNameList() {
        if (ashNameList==null){
            ashNameList = new ArrayList<>();
        }
        return ashNameList;
    }

    public void setAshNameList(List<String> ashNameList) {
        this.ashNameList = ashNameList;
    }

    public List<CardOptionEntity> gettCardOptionList() {
        return tCardOptionList;
    }

    public void settCardOptionList(List<CardOptionEntity> tCardOptionList) {
        this.tCardOptionList = tCardOptionList;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }
}
