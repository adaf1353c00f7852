package com.selvevio.applicationLogic.model.accessLevel;

/**
 * What an access level may do on an application page.
 */
public enum ReadWritePermission
{
	READ,
	READ_WRITE
}
