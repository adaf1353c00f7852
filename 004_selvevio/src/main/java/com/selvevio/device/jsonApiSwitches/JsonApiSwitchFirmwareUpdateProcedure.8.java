package com.selvevio.device.jsonApiSwitches;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import java.util.ArrayList;

public class JsonApiSwitchFirmwareUpdateProcedure {

  private ArrayList<String> ipListFinishedOk;
  private ArrayList<String> ipListFinishedError;

  /**
   * Builds the notification text that reports the outcome of a scheduled firmware update,
   * counting the devices that were updated and listing those that failed, with their names
   * and locations where known.
   */
  public String getNotification() {
    // Any exception while building the text makes this return null instead of a partial message,
    // so callers must handle null.
    try {
      // Each count section is dropped when its list is empty.
      String statInfo = "Scheduled firmware update task has been finished.\n\n"
              + ((ipListFinishedOk.size() != 0) ? (ipListFinishedOk.size() + " devices were updated successfully.\n\n") : ("")) +
              ((ipListFinishedError.size() != 0) ? (ipListFinishedError.size() + " devices were not updated or NMP Server could not check the device status after the firmware update.\n\nPlease check the  following devices:\n") : (""));
      if (ipListFinishedError.size() != 0) {
        for (int i = 0; i < ipListFinishedError.size(); i++)   {
          // Lookup may return null for an unknown address; such entries list only the address.
          DeviceObject tmp_dev = DevicesList.getDevicesListInstance().getDeviceObject(ipListFinishedError.get(i));
          statInfo += " - " + ipListFinishedError.get(i) + ((tmp_dev != null) ? ("(Name: " + tmp_dev.getDeviceName() + ", Location: " + tmp_dev.getDeviceLocation() + ")") : ("")) + "\n";
        }
        return statInfo;
      }
      return statInfo;
    } catch (Exception e) {return null;}
  }
}
