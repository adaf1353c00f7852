package com.selvevio.deviceDataBeans;

public class ModBusDeviceObject {
}
