/*
 * Holds one software code string, preset to a fixed default that setAppSoftwareCode can replace.
 */
package com.valledor.xiaorui.model.bean;

/**
 * 获取升级信息bean
 */
public class UpdateBean {

	private String appSoftwareCode = "XiaoRui_Android_APP";

	public String getAppSoftwareCode() 
	{
		return appSoftwareCode;
	}

	public void setAppSoftwareCode(String appSoftwareCode) 
	{
		this.appSoftwareCode = appSoftwareCode;
	}
}
