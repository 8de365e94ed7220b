/*
 * Adds one string field, searchMoreList, to the user id from BaseBean, read and written through a
 * plain getter and setter.
 */
package com.valledor.xiaorui.model.bean;

import com.valledor.xiaorui.model.bean.common.BaseBean;

public class SearchMoreListBean extends BaseBean {
    private String searchMoreList;

    public String getSearchMoreList() {
        return searchMoreList;
    }

    public void setSearchMoreList(String searchMoreList) {
        this.searchMoreList = searchMoreList;
    }
}
