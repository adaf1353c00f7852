package com.selvevio.deviceList;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * A named view of the devices list given to users: the access mode on a tree node (on the whole tree if the node is
 * null), on its devices and, with applyToSubGroups, on all groups below it. A higher mode wins where views overlap.
 */
public class AclView implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final int ACCESS_MODE_NO_ACCESS = 0;
	public static final int ACCESS_MODE_READ_ONLY = 1;
	public static final int ACCESS_MODE_READ_WRITE = 2;

	private String viewName;
	private int accessMode = ACCESS_MODE_NO_ACCESS;
	@JsonIgnore
	private DevicesLogicTree.TreeNode treeNode;
	private boolean applyToSubGroups;

	public AclView()
	{
	}

	public AclView(String viewName, int accessMode, DevicesLogicTree.TreeNode treeNode, boolean applyToSubGroups)
	{
		this.viewName = viewName;
		this.accessMode = accessMode;
		this.treeNode = treeNode;
		this.applyToSubGroups = applyToSubGroups;
	}

	public String getViewName()
	{
		return viewName;
	}

	public void setViewName(String viewName)
	{
		this.viewName = viewName;
	}

	public int getAccessMode()
	{
		return accessMode;
	}

	public void setAccessMode(int accessMode)
	{
		this.accessMode = accessMode;
	}

	@JsonIgnore
	public DevicesLogicTree.TreeNode getTreeNode()
	{
		return treeNode;
	}

	@JsonIgnore
	public void setTreeNode(DevicesLogicTree.TreeNode treeNode)
	{
		this.treeNode = treeNode;
	}

	public boolean isApplyToSubGroups()
	{
		return applyToSubGroups;
	}

	public void setApplyToSubGroups(boolean applyToSubGroups)
	{
		this.applyToSubGroups = applyToSubGroups;
	}
}
