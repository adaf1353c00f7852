package com.selvevio.gui;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.FtpOperations;
import com.selvevio.network.TelnetOperations;

import java.io.File;
import java.io.OutputStream;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Builds and runs a modal progress dialog for firmware updates, talking to each device over telnet
 * and then FTP.
 */
public class GuiActions {

  private ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

  /*
   * Runs a firmware update across the given devices while showing progress in a dialog.
   */
  public void updateSnmpAgentFirmware(final Shell sShell, final DeviceObject[] devicesTab, final String filePath) {

    GridData gridData;

    GridLayout glShell = new GridLayout();
    glShell.makeColumnsEqualWidth = true;
    glShell.numColumns = 1;
    glShell.marginHeight = 5;
    glShell.marginWidth = 5;

    GridData gridDataShell;

    // Modal with title trim but no close box, so the dialog closes only through the Close button.
    final Shell progresShell = new Shell(sShell, SWT.APPLICATION_MODAL | SWT.TITLE);
    progresShell.setText(al.bundle.getString("popup.dev.txt22"));
    // Centres the 450-wide dialog on the parent, 50 px below its top. A parent at x=100 with width
    // 1000 gives x = 100 + 500 - 225 = 375.
    progresShell.setBounds(sShell.getLocation().x + sShell.getSize().x / 2 - 225, sShell.getLocation().y + 50, 450, 550);
    progresShell.setLayout(glShell);

    gridDataShell = new GridData();
    gridDataShell.grabExcessHorizontalSpace = true;
    gridDataShell.verticalAlignment = GridData.FILL;
    gridDataShell.grabExcessVerticalSpace = true;
    gridDataShell.horizontalAlignment = GridData.FILL;
    Group grp = new Group(progresShell, SWT.NONE);
    grp.setText(al.bundle.getString("info.txt114"));
    grp.setLayoutData(gridDataShell);
    grp.setLayout(new FillLayout());
    final Table tableInfo = new Table(grp, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
    tableInfo.setHeaderVisible(false);
    tableInfo.setLinesVisible(false);

    gridDataShell = new GridData();
    gridDataShell.grabExcessHorizontalSpace = true;
    gridDataShell.verticalAlignment = GridData.CENTER;
    gridDataShell.grabExcessVerticalSpace = false;
    gridDataShell.horizontalAlignment = GridData.FILL;
    grp = new Group(progresShell, SWT.NONE);
    grp.setText(al.bundle.getString("global.progres"));
    grp.setLayoutData(gridDataShell);

    GridLayout gridLayout = new GridLayout();
    gridLayout.horizontalSpacing = 1;
    gridLayout.marginWidth = 5;
    gridLayout.marginHeight = 5;
    gridLayout.verticalSpacing = 5;
    grp.setLayout(gridLayout);

    gridData = new GridData();
    gridData.grabExcessHorizontalSpace = true;
    gridData.horizontalAlignment = GridData.BEGINNING;
    final Label lCurrent = new Label(grp, SWT.NONE);
    lCurrent.setText(al.bundle.getString("main.menu.currentDev") + ": ");
    lCurrent.setLayoutData(gridData);

    gridData = new GridData();
    gridData.grabExcessHorizontalSpace = true;
    gridData.verticalAlignment = GridData.CENTER;
    gridData.grabExcessVerticalSpace = true;
    gridData.horizontalAlignment = GridData.FILL;
    final ProgressBar bar = new ProgressBar(grp, SWT.SMOOTH | SWT.HORIZONTAL);
    bar.setLayoutData(gridData);

    // One-element arrays let the anonymous classes capture these widgets as final while they are
    // created only for multi-device runs. With one device they stay null.
    final ProgressBar barTotal[] = new ProgressBar[1];
    final Button btStop[] = new Button[1];
    // A single device gets no total bar, no stop button and no status table.
    if (devicesTab.length > 1) {
      // total progress over all devices

      gridData = new GridData();
      gridData.grabExcessHorizontalSpace = true;
      gridData.horizontalAlignment = GridData.BEGINNING;
      Label lTotal = new Label(grp, SWT.NONE);
      lTotal.setText(al.bundle.getString("info.txt811"));
      lTotal.setLayoutData(gridData);

      gridData = new GridData();
      gridData.grabExcessHorizontalSpace = true;
      gridData.verticalAlignment = GridData.CENTER;
      gridData.grabExcessVerticalSpace = true;
      gridData.horizontalAlignment = GridData.FILL;
      barTotal[0] = new ProgressBar(grp, SWT.SMOOTH | SWT.HORIZONTAL);
      barTotal[0].setLayoutData(gridData);

      gridData = new GridData();
      gridData.grabExcessHorizontalSpace = true;
      gridData.verticalAlignment = GridData.CENTER;
      gridData.grabExcessVerticalSpace = false;
      gridData.horizontalAlignment = GridData.FILL;
      btStop[0] = new Button(grp, SWT.PUSH);
      btStop[0].setText(al.bundle.getString("info.txt205"));
      btStop[0].setLayoutData(gridData);

    }

    // The status table exists only for multi-device runs, so its users check tableStatus[0] for
    // null.
    final Table tableStatus[] = new Table[1];
    if (devicesTab.length > 1) {
      gridDataShell = new GridData();
      gridDataShell.grabExcessHorizontalSpace = true;
      gridDataShell.verticalAlignment = GridData.CENTER;
      gridDataShell.grabExcessVerticalSpace = false;
      gridDataShell.horizontalAlignment = GridData.FILL;
      gridDataShell.heightHint = 100;
      grp = new Group(progresShell, SWT.NONE);
      grp.setLayoutData(gridDataShell);
      grp.setLayout(new FillLayout());
      tableStatus[0] = new Table(grp, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
      tableStatus[0].setHeaderVisible(true);
      tableStatus[0].setLinesVisible(false);
      TableColumn col = new TableColumn(tableStatus[0], SWT.NONE);
      // Spaces around the captions widen the packed columns; the status column gets a fixed 200 px
      // instead.
      col.setText("   " + al.bundle.getString("ipReq.ip") + "   ");
      col.pack();
      col = new TableColumn(tableStatus[0], SWT.NONE);
      col.setText("     " + al.bundle.getString("info.txt992") + "     ");
      col.pack();
      col = new TableColumn(tableStatus[0], SWT.NONE);
      col.setText("     " + al.bundle.getString("info.txt993") + "     ");
      col.pack();
      col = new TableColumn(tableStatus[0], SWT.NONE);
      col.setText("   " + al.bundle.getString("global.status") + "   ");
      col.setWidth(200);
    }
    gridDataShell = new GridData();
    gridDataShell.grabExcessHorizontalSpace = true;
    gridDataShell.verticalAlignment = GridData.CENTER;
    gridDataShell.grabExcessVerticalSpace = false;
    gridDataShell.horizontalAlignment = GridData.FILL;
    final Button bt = new Button(progresShell, SWT.PUSH);
    bt.setText(al.bundle.getString("global.buttonClose"));
    // Close stays disabled until the last device finishes, the worker ends, or Stop is pressed.
    bt.setEnabled(false);
    bt.setLayoutData(gridDataShell);

    progresShell.open();

    // All device work runs off the UI thread; widgets are touched only inside syncExec.
    final Thread thread = new Thread() {
      @Override
      public void run() {
        for (int ile = 0; ile < devicesTab.length; ile++) {
          final int finI = ile;
          // Total-bar units are file size divided by 512. A 1,048,576-byte file gives 2048 units
          // per device, so three devices give a total maximum of 6144. A missing or empty file
          // gives 0.
          final int barMax = (int) (new File(filePath).length() / 512);
          GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
            @Override
            public void run() {
              if (devicesTab.length > 1) {
                // Recomputed on every device, from the file length read at that moment.
                barTotal[0].setMaximum(barMax * devicesTab.length);
                barTotal[0].setMinimum(0);
              }
            }
          });
          // Only device types 2, 3, 14, 28, 30 and 31 are updated. Any other type gets a red line
          // and an event, and its share of the total bar is filled immediately.
          if ((devicesTab[ile].getDeviceType() != 2) && (devicesTab[ile].getDeviceType() != 3) && (devicesTab[ile].getDeviceType() != 14) && (devicesTab[ile].getDeviceType() != 28) && (devicesTab[ile].getDeviceType() != 30) && (devicesTab[ile].getDeviceType() != 31)) {
            GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
              @Override
              public void run() {
                TableItem ti = new TableItem(tableInfo, SWT.NONE);
                ti.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
                ti.setText(devicesTab[finI].getDeviceAddress() + ": " + al.bundle.getString("msg.txt22_2") + " !");
                tableInfo.showItem(ti);
                if (devicesTab.length > 1) {
                  // Fills this device's full share so the total bar still reaches its maximum when
                  // devices are skipped.
                  barTotal[0].setSelection(barTotal[0].getSelection() + barMax);
                }
                EventManager.getEventManager().deviceEvent(devicesTab[finI], 5, al.bundle.getString("msg.txt22_2"), true);

                // ------------------------------------------OUTTAB----------------------------------
                if (tableStatus[0] != null) {
                  ti = new TableItem(tableStatus[0], SWT.NONE);
                  ti.setForeground(ti.getDisplay().getSystemColor(SWT.COLOR_RED));
                  // The two middle columns get dashes because a skipped device has no transfer
                  // data.
                  ti.setText(new String[] { devicesTab[finI].getDeviceAddress(), " - ", " - ", al.bundle.getString("msg.txt22_2") });
                  tableStatus[0].showItem(ti);
                }
              }
            });
          } else {
            CopyStreamAdapter cpLis = new CopyStreamAdapter() {
              @Override
              public void bytesTransferred(final long totalBytesTransferred, int bytesTransferred, long streamSize) {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                  @Override
                  public void run() {
                    bar.setMaximum((int) streamSize);
                    bar.setMinimum(0);
                    bar.setSelection((int) totalBytesTransferred);
                    if (devicesTab.length > 1) {
                      // Each transfer callback adds a flat 10 units to the total bar, whatever the
                      // chunk size. Only skipped devices add their full barMax share at once.
                      barTotal[0].setSelection(barTotal[0].getSelection() + 10);
                    }

                    // Success, status 4 and the last-device button handling depend on the
                    // transferred count reaching exactly streamSize.
                    if (totalBytesTransferred == streamSize) {
                      TableItem ti = new TableItem(tableInfo, SWT.NONE);
                      ti.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_DARK_GREEN));
                      ti.setText(devicesTab[finI].getDeviceAddress() + ": " + al.bundle.getString("msg.txt13"));
                      EventManager.getEventManager().deviceEvent(devicesTab[finI], 13, al.bundle.getString("msg.txt13"), true);
                      tableInfo.showItem(ti);

                      ti = new TableItem(tableInfo, SWT.NONE);
                      ti.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_DARK_BLUE));
                      ti.setText(al.bundle.getString("info.txt115"));
                      tableInfo.showItem(ti);

                      // Status 4 is set here on the UI thread, but the worker then reaches line
                      // 465 and sets status 3 for every device that went through the upload path.
                      devicesTab[finI].setDeviceStatus(4, true);
                      // Only the last device in the array enables Close; earlier devices leave it
                      // disabled.
                      if (finI == (devicesTab.length - 1)) {
                        bt.setEnabled(true);
                        if (btStop[0] != null) {
                          btStop[0].setEnabled(false);
                        }
                      }
                    }
                  }
                });
              }
            };
            try {
              boolean connectionTest = false;
              // Status 5 marks the device as in progress before any connection attempt.
              devicesTab[finI].setDeviceStatus(5, true);
              String prompt = ">>";
              GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                @Override
                public void run() {
                  lCurrent.setText(al.bundle.getString("main.menu.currentDev") + ": " + devicesTab[finI].getDeviceAddress());
                  lCurrent.pack();
                  lCurrent.getParent().layout();
                  bar.setSelection(0);
                  TableItem ti = new TableItem(tableInfo, SWT.NONE);
                  ti.setText(devicesTab[finI].getDeviceAddress() + ": " + al.bundle.getString("info.txt116"));
                  tableInfo.showItem(ti);
                }
              });
              final TelnetOperations telnet = new TelnetOperations();
              telnet.connect(devicesTab[finI].getDeviceAddress());
              if (telnet.getConnection()) {
                telnet.setTelnetPrompt(">>");
                // The telnet login reuses the device's FTP credentials.
                boolean loginTest = telnet.loginUserAgent(devicesTab[finI].getFtpLogin(), devicesTab[finI].getFtpPass(), al.bundle.getString("info.txt117"));
                if (loginTest) {
                  // Types below 30 (2, 3, 14, 28) take menu command "4"; types 30 and 31 take "3".
                  if (devicesTab[finI].getDeviceType() < 30) {
                    telnet.sendCommand("4");
                  } else {
                    telnet.sendCommand("3");
                  }
                  // Sent with write rather than sendCommand, directly after the menu command.
                  telnet.write("y");
                  final FtpOperations ftp = new FtpOperations();
                  int tryCount = 0;
                  GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                    @Override
                    public void run() {
                      // Adds an empty row that the retry loop below appends dots to. It must exist
                      // before the loop, because the loop always edits the last row.
                      new TableItem(tableInfo, SWT.NONE);
                    }
                  });

                  // retry the FTP login every 2 s, appending a dot per attempt
                  do {
                    // Connects on port 21 with the same credentials used for the telnet login.
                    connectionTest = ftp.connectAndLogin(devicesTab[finI].getDeviceAddress(), 21, devicesTab[finI].getFtpLogin(), devicesTab[finI].getFtpPass());
                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                      @Override
                      public void run() {
                        // Assumes nothing else adds rows to tableInfo while the loop runs; this
                        // worker is the only writer at this point.
                        tableInfo.getItem(tableInfo.getItemCount() - 1).setText(tableInfo.getItem(tableInfo.getItemCount() - 1).getText() + ".");
                      }
                    });
                    // The 2 s sleep also runs after a successful attempt, so every login costs at
                    // least 2 s.
                    Thread.sleep(2000);
                    tryCount++;
                  } while ((connectionTest != true) && (tryCount <= 30));

                  if (connectionTest) {
                    String[] str = ftp.getReplyStrings();
                    if (str != null) {
                      for (int i = 0; i < str.length; i++) {
                        final int j = i;
                        if (str[j] != null) {
                          GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                            @Override
                            public void run() {
                              TableItem ti = new TableItem(tableInfo, SWT.NONE);
                              // Line breaks in server replies are flattened to spaces so each
                              // reply fits in one table row.
                              ti.setText(devicesTab[finI].getDeviceAddress() + ": " + str[j].replace('\n', ' ').replace('\r', ' '));
                              EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), devicesTab[finI], 12, str[j].replace('\n', ' ').replace('\r', ' '), true);
                              tableInfo.showItem(ti);
                            }
                          });
                        }
                      }
                    }
                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                      @Override
                      public void run() {
                        TableItem ti = new TableItem(tableInfo, SWT.NONE);
                        ti.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_DARK_GREEN));
                        ti.setText(devicesTab[finI].getDeviceAddress() + ": " + al.bundle.getString("msg.txt14"));
                        tableInfo.showItem(ti);
                      }
                    });
                    try {
                      ftp.setPassiveMode(false);
                      ftp.binary();
                      GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                        @Override
                        public void run() {
                          TableItem ti = new TableItem(tableInfo, SWT.NONE);
                          ti.setText(devicesTab[finI].getDeviceAddress() + ": " + al.bundle.getString("info.txt118"));
                          tableInfo.showItem(ti);
                        }
                      });
                      final OutputStream out = ftp.storeFileStream("/");
                      GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                        @Override
                        public void run() {
                          TableItem ti = new TableItem(tableInfo, SWT.NONE);
                          ti.setText(devicesTab[finI].getDeviceAddress() + ": " + ftp.getReplyString().replace('\n', ' ').replace('\r', ' '));
                          tableInfo.showItem(ti);
                        }
                      });
                      // storeFileStream must leave a 1xx preliminary reply. Any other reply marks
                      // the device failed, and the stream is never written.
                      if (!FTPReply.isPositivePreliminary(ftp.getReplyCode())) {
                        GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                          @Override
                          public void run() {
                            TableItem ti = new TableItem(tableInfo, SWT.NONE);
                            ti.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
                            ti.setText(devicesTab[finI].getDeviceAddress() + ": " + al.bundle.getString("msg.txt15"));
                            EventManager.getEventManager().deviceEvent(devicesTab[finI], 14, al.bundle.getString("msg.txt15"), true);
                            tableInfo.showItem(ti);
                          }
                        });
                        // Status 3 is also set here for a rejected store; line 465 sets it again.
                        devicesTab[finI].setDeviceStatus(3, true);

                      } else {
                        GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                          @Override
                          public void run() {
                            TableItem ti = new TableItem(tableInfo, SWT.NONE);
                            ti.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_DARK_GREEN));
                            ti.setText(devicesTab[finI].getDeviceAddress() + ": " + al.bundle.getString("msg.txt4"));
                            tableInfo.showItem(ti);
                            EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), devicesTab[finI], 12, al.bundle.getString("msg.txt4"), true);
                          }
                        });
                        // Progress callbacks go through syncExec, so the upload waits for the UI
                        // thread on every chunk.
                        ftp.uploadFile(filePath, out, cpLis);
                      }
                    }
                    catch (final Exception ftpe) {
                      GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                        @Override
                        public void run() {
                          TableItem ti = new TableItem(tableInfo, SWT.NONE);
                          ti.setText(ftpe.getMessage());
                          tableInfo.showItem(ti);
                          devicesTab[finI].setDeviceStatus(3, true);
                          if (finI == (devicesTab.length - 1)) {
                            bt.setEnabled(true);
                            if (btStop[0] != null) {
                              btStop[0].setEnabled(false);
                            }
                          }
                          EventManager.getEventManager().deviceEvent(devicesTab[finI], 14, ftpe.getMessage(), true);
                        }
                      });
                    }
                  } else {
                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                      @Override
                      public void run() {
                        TableItem ti = new TableItem(tableInfo, SWT.NONE);
                        ti.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
                        ti.setText(devicesTab[finI].getDeviceAddress() + ": " + al.bundle.getString("msg.txt16"));
                        tableInfo.showItem(ti);
                        ti = new TableItem(tableInfo, SWT.NONE);
                        ti.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
                        ti.setText(devicesTab[finI].getDeviceAddress() + ": " + al.bundle.getString("msg.txt17"));
                        EventManager.getEventManager().deviceEvent(devicesTab[finI], 14, al.bundle.getString("msg.txt16") + ", " + al.bundle.getString("msg.txt17"), true);
                        tableInfo.showItem(ti);
                        if (finI == (devicesTab.length - 1)) {
                          bt.setEnabled(true);
                          if (btStop[0] != null) {
                            btStop[0].setEnabled(false);
                          }

                        }
                      }
                    });
                    // Login failure after all retries: the device is marked 3 and firmware
                    // verification is skipped.
                    devicesTab[finI].setDeviceStatus(3, true);
                  }
                } else {
                  GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                    @Override
                    public void run() {
                      TableItem ti = new TableItem(tableInfo, SWT.NONE);
                      ti.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
                      ti.setText(devicesTab[finI].getDeviceAddress() + ": " + al.bundle.getString("msg.txt16"));
                      tableInfo.showItem(ti);

                      ti = new TableItem(tableInfo, SWT.NONE);
                      ti.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
                      ti.setText(devicesTab[finI].getDeviceAddress() + ": " + al.bundle.getString("msg.txt17"));
                      EventManager.getEventManager().deviceEvent(devicesTab[finI], 14, al.bundle.getString("msg.txt16") + ", " + al.bundle.getString("msg.txt17"), true);
                      tableInfo.showItem(ti);

                      if (finI == (devicesTab.length - 1)) {
                        bt.setEnabled(true);
                        if (btStop[0] != null) {
                          btStop[0].setEnabled(false);
                        }
                      }

                    }
                  });
                  // Telnet login failure: no FTP attempt is made.
                  devicesTab[finI].setDeviceStatus(3, true);
                }
              } else {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                  @Override
                  public void run() {
                    TableItem ti = new TableItem(tableInfo, SWT.NONE);
                    ti.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
                    ti.setText(devicesTab[finI].getDeviceAddress() + ": " + al.bundle.getString("msg.txt16"));
                    EventManager.getEventManager().deviceEvent(devicesTab[finI], 13, al.bundle.getString("msg.txt16"), true);
                    tableInfo.showItem(ti);

                    if (finI == (devicesTab.length - 1)) {
                      bt.setEnabled(true);
                      if (btStop[0] != null) {
                        btStop[0].setEnabled(false);
                      }
                    }
                  }
                });
                // Telnet connect failure: no login or FTP attempt is made.
                devicesTab[finI].setDeviceStatus(3, true);
              }
              // The firmware status check runs only after a successful FTP login, even if the
              // store later failed.
              boolean test = false;
              if (connectionTest) {
                test = devicesTab[finI].deviceCheckFirmwareUpdateStatus();
              }

              if (test) {
                EventManager.getEventManager().deviceEvent(devicesTab[finI], 13, al.bundle.getString("msg.txt18"), true);
              } else {
                EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), devicesTab[finI], 12, al.bundle.getString("msg.txt19"), true);
              }

              // Every device that reaches this point ends with status 3, whatever happened above.
              devicesTab[finI].setDeviceStatus(3, true);

            }
            catch (Exception e) {
              NmpLogManager.getLogManager().debugLog(e);
              GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                @Override
                public void run() {
                  // Checks disposal first, because the dialog may already have been closed when
                  // this runs.
                  if ((tableInfo != null) && (tableInfo.isDisposed() == false)){
                    TableItem ti = new TableItem(tableInfo, SWT.NONE);
                    ti.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
                    ti.setText(devicesTab[finI].getDeviceAddress() + ": " + e.getMessage());
                    tableInfo.showItem(ti);
                    if (finI == (devicesTab.length - 1)) {
                      bt.setEnabled(true);
                      if (btStop[0] != null) {
                        btStop[0].setEnabled(false);
                      }
                    }
                    EventManager.getEventManager().deviceEvent(devicesTab[finI], 14, e.getMessage(), true);
                  }
                }
              });
              devicesTab[finI].setDeviceStatus(3, true);
            }
          }
        }
        // Runs after all devices, so Close is always enabled at the end. This matters because the
        // skip path for unsupported types never enables it.
        GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
          @Override
          public void run() {
            if ((btStop[0] != null) && (btStop[0].isDisposed() == false)) {
              btStop[0].setEnabled(false);
            }
            if ((bt != null) && (bt.isDisposed() == false)) {
              bt.setEnabled(true);
            }
          }
        });
      }
    };

    bt.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // Closing disposes the dialog, which ends the event loop below and returns from the
        // method.
        progresShell.close();
      }
    });

    // btStop[0] is non-null only when there is more than one device, so this check mirrors line
    // 99.
    if ((devicesTab.length > 1) && (btStop[0] != null)) {
      btStop[0].addSelectionListener(new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent e) {
          // Stops the worker mid-device, then resets every device in the array to status 0 and
          // requests a poll, including devices that already finished.
          thread.stop();
          bt.setEnabled(true);
          for (int i = 0; i < devicesTab.length; i++) {
            devicesTab[i].setDeviceStatus(0, true);
            devicePollRequest(devicesTab[i], true, false);
          }
        }
      });
    }

    thread.start();
    // Nested event loop: the method returns only after the dialog is disposed. The worker's
    // syncExec calls depend on this loop dispatching them.
    while (!progresShell.isDisposed()) {
      if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
        GuiDisplay.getDisplayInstance().sleep();
      }
    }
  }


}
