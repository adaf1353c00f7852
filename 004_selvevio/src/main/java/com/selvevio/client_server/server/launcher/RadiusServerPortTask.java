/*
 * Writes a property change's new value into the launcher's RADIUS port field after integer
 * parsing; a null or non-numeric value shows 1812 instead, since parseInt throws for both.
 */
package com.selvevio.client_server.server.launcher;

import java.beans.PropertyChangeEvent;

class RadiusServerPortTask implements Runnable {
  final Launcher launcher;
  private final PropertyChangeEvent event;

  RadiusServerPortTask(Launcher launcher, PropertyChangeEvent event) {
    this.launcher = launcher;
    this.event = event;
  }

  @Override
  public void run() {
    try {
      int x = Integer.parseInt((String) event.getNewValue());
      launcher.txtRadiusServerPort.setText(Integer.toString(x));
    } catch (
        NumberFormatException e) {
      launcher.txtRadiusServerPort.setText("1812");
    }
  }
}
