/*
 * Takes the user id, sid and ticket from the UserInfoEntity singleton once, at construction; with
 * no accessors, only reflection-based code can read them.
 */
package com.valledor.xiaorui.model.bean.common;

import com.valledor.xiaorui.model.entity.user.UserInfoEntity;

public class HtmlBean {
    private String uid = UserInfoEntity.getInstance().getUserId();
    private String sid = UserInfoEntity.getInstance().getSid();
    private String ticket = UserInfoEntity.getInstance().getTicket();
}
