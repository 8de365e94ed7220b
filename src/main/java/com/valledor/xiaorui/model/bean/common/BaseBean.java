/*
 * Base for request beans: userId is read from the UserInfoEntity singleton when each instance is
 * built, so a later change there does not reach objects that already exist.
 */
package com.valledor.xiaorui.model.bean.common;

import com.valledor.xiaorui.model.entity.user.UserInfoEntity;

public class BaseBean {
	private String userId = UserInfoEntity.getInstance().getUserId();

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
