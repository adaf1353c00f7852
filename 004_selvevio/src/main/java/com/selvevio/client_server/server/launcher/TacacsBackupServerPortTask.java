/*
 * Runnable that shows a property change's new value in the launcher's TACACS backup port field,
 * reparsed as an integer ("0049" shows "49"), and shows 49 for non-numeric input.
 */
package com.selvevio.client_server.server.launcher;

import java.beans.PropertyChangeEvent;

class TacacsBackupServerPortTask implements Runnable {
  final Launcher launcher;
  private final PropertyChangeEvent event;

  TacacsBackupServerPortTask(Launcher launcher, PropertyChangeEvent event) {
    this.launcher = launcher;
    this.event = event;
  }

  @Override
  public void run() {
    try {
      final int x = Integer.parseInt((String) event.getNewValue());
      launcher.txtTacacsBackupServerPort.setText(Integer.toString(x));
    } catch (final NumberFormatException e) {
      launcher.txtTacacsBackupServerPort.setText("49");
    }
  }
}
