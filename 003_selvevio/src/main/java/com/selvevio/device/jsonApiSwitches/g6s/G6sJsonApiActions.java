package com.selvevio.device.jsonApiSwitches.g6s;

import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.deviceDataBeans.DeviceObject;

/**
 * The JSON API actions of the G6s family (device types 113, 114, 116, 117). The actions come from
 * the _meta info of the device's own URLs (G6sStaticJsonApiUrls), and the configuration import
 * of JsonApiActions already takes the G6s file layout for these types.
 */
public class G6sJsonApiActions extends JsonApiActions {

    public G6sJsonApiActions(DeviceObject device) {
        super(device);
    }
}
