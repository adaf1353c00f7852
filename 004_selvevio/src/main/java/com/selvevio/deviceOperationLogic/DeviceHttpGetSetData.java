package com.selvevio.deviceOperationLogic;

public class DeviceHttpGetSetData {
}
