package com.selvevio.tools.services.view.service.composites;

/**
 * The active device part of a service view. The device panel takes from it how the ports are entered.
 */
public class ActiveDeviceComposite
{
	/**
	 * Ports chosen from the ports the device reports (COMBO) or typed (TEXT).
	 */
	public enum PortSWTType
	{
		COMBO, TEXT
	}
}
