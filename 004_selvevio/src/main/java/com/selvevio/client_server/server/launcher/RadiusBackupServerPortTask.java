/*
 * Runnable that puts a property change's new value into the launcher's RADIUS backup port field,
 * normalized by integer parsing ("01813" shows "1813"), or 1812 when it isn't an integer.
 */
package com.selvevio.client_server.server.launcher;

import java.beans.PropertyChangeEvent;

class RadiusBackupServerPortTask implements Runnable {
  final Launcher launcher;
  private final PropertyChangeEvent event;

  RadiusBackupServerPortTask(Launcher launcher, PropertyChangeEvent event) {
    this.launcher = launcher;
    this.event = event;
  }

  @Override
  public void run() {
    try {
      int x = Integer.parseInt((String) event.getNewValue());
      launcher.txtRadiusBackupServerPort.setText(Integer.toString(x));
    } catch (
        NumberFormatException e) {
      launcher.txtRadiusBackupServerPort.setText("1812");
    }
  }
}
