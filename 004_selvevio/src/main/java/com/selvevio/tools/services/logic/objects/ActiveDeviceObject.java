package com.selvevio.tools.services.logic.objects;

import java.io.Serializable;

/**
 * An active device of a service: the managed device (IP address, article number, module for chassis devices), the
 * ports the service enters and leaves it on, and whether the last check of the service found it in order (with the
 * reason if not).
 */
public class ActiveDeviceObject implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private String articleNo;
	private String moduleDetials;
	private String portLeftSide;
	private String portRightSide;
	private boolean status = true;
	private String errorMsg = null;

	public String getIpAddress() { return ipAddress; }

	public void setIpAdress(String ipAddress) { this.ipAddress = ipAddress; }

	public String getArticleNo() { return articleNo; }

	public void setArticleNo(String articleNo) { this.articleNo = articleNo; }

	public String getModuleDetials() { return moduleDetials; }

	public void setModuleDetials(String moduleDetials) { this.moduleDetials = moduleDetials; }

	public String getPortLeftSide() { return portLeftSide; }

	public void setPortLeftSide(String portLeftSide) { this.portLeftSide = portLeftSide; }

	public String getPortRightSide() { return portRightSide; }

	public void setPortRightSide(String portRightSide) { this.portRightSide = portRightSide; }

	public boolean getStatus() { return status; }

	public String getErrorMsg() { return errorMsg; }

	public void setStatus(boolean status, String errorMsg) { this.status = status; this.errorMsg = errorMsg; }
}
