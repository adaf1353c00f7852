/*
 * Holds two string-keyed maps of changes, one for device components and one for the device table;
 * Lombok derives equals, hashCode and toString from both maps.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device.data;

import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode

@ToString
public class DeviceChanges
{
  /**
   * Stays null until its setter runs, and the setter stores the caller's map itself, so later
   * edits to that map show here.
   */
  private Map<String, Object> deviceComponentsChanges;
  private Map<String, Object> deviceTableChanges;
  
  public Map<String, Object> getDeviceComponentsChanges()
  {
    return this.deviceComponentsChanges;
  }
  
  public Map<String, Object> getDeviceTableChanges()
  {
    return this.deviceTableChanges;
  }
  
  public void setDeviceComponentsChanges(Map<String, Object> deviceComponentsChanges)
  {
    this.deviceComponentsChanges = deviceComponentsChanges;
  }
  
  public void setDeviceTableChanges(Map<String, Object> deviceTableChanges)
  {
    this.deviceTableChanges = deviceTableChanges;
  }
}
