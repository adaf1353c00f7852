package com.selvevio.client_server.server.restApi.model.nmp.device;

/**
 * Kind of a MIB file: the main file of a device library, a file it imports, or one shipped with the
 * product.
 */
public enum MibFileType {
	MainDeviceLibrary, AdditionalDeviceLibrary, PredefinedDeviceLibrary
}
