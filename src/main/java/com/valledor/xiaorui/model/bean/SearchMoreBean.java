/*
 * Request holder pairing a command text with a client label, on top of the user id inherited from
 * BaseBean.
 */
package com.valledor.xiaorui.model.bean;

import com.valledor.xiaorui.model.bean.common.BaseBean;

public class SearchMoreBean extends BaseBean {
    private String commandContent;
    /**
     * Defaults to "APP" unless a caller replaces it through setClient.
     */
    private String client = "APP";
    public String getCommandContent() {
        return commandContent;
    }

    public void setCommandContent(String commandContent) {
        this.commandContent = commandContent;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }




}
