package com.selvevio.tools.deviceStatusGenerator;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.gui.MsgBox;
import com.selvevio.tools.scheduler.ScheduledTask;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class SwitchDataGenerator extends ScheduledTask {
	private transient Shell toolShell = null;
	private transient ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	private transient GridData exportProgressBarGridData = null;
	private transient ProgressBar exportProgressBar = null;
	private transient Button btExport = null, btSchedule = null, btClose = null;

	/**
	 * One flag per entry of deviceColumns. The device section is drawn only when deviceColumns
	 * also has 9 entries.
	 */
	private boolean[] deviceEnabled = new boolean[9];

	private String[] ipColumns = new String[] {
		al.bundle.getString("info.txt17"), al.bundle.getString("ipReq.ip"), al.bundle.getString("ipReq.mask"), al.bundle.getString("ipReq.gate"), al.bundle.getString("ipReq.mac")
	};
	private boolean[] ipEnabled;

	private String[] vlanColumns;
	private boolean[] vlanEnabled;

	private String[] portColumns;
	private boolean[] portEnabled;

	private String[] poeColumns;
	private boolean[] poeEnabled;

	private String[] cdpColumns;
	private boolean[] cdpEnabled;

	private String[] paccColumns;
	private boolean[] paccEnabled;

	private String[] macTableColumns;
	private boolean[] macTableEnabled;

	private boolean skipUplinksDownlinks, oneMacAddressTablePerLine;

	private transient ArrayList<Button> portButtons = null;
	private transient Button btPortNo = null;

	/**
	 * Not synchronized or volatile. Both fields are written by the export worker thread and read
	 * on the display thread.
	 */
	private transient boolean inProgress, forceStop;

	@Override
	public void createPanel(final Composite parentControl, boolean actionBar) {
		//create Main
		GridLayout rl = new GridLayout(1, true);
		ScrolledComposite sc = new ScrolledComposite(parentControl, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 3, 1));
		final Composite cp = new Composite(sc, SWT.NONE);
		cp.setLayout(rl);

		// Switch informations
		if(deviceColumns.length == deviceEnabled.length) {
			Label l = new Label(cp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt135"));
			Label separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			Composite buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button buttons[] = new Button[deviceColumns.length];
			for(int i = 0; i < deviceColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i] = bt;
				bt.setText(deviceColumns[i]);
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						deviceEnabled[i_final] = bt.getSelection();
					}
				});
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						// Disabled boxes are skipped, so fixed columns such as the always-on IP
						// column keep their state.
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							// A programmatic setSelection does not fire Selection. Firing it by
							// hand runs the box's own handler, which updates the matching
							// enabled[] entry and the port-number coupling.
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		if(ipColumns.length == ipEnabled.length) {
			Label l = new Label(cp, SWT.NONE);
			l.setText("IP/MAC");
			Label separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			Composite buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button buttons[] = new Button[ipColumns.length];
			for(int i = 0; i < ipColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				bt.setText(ipColumns[i]);
				buttons[i] = bt;
				// The IP column is locked on and checked, so every IP/MAC export includes the
				// address. Its ipEnabled entry is not set from this code; it stays at whatever it
				// held before.
				bt.setEnabled(!al.bundle.getString("ipReq.ip").equals(ipColumns[i]));
				bt.setSelection(al.bundle.getString("ipReq.ip").equals(ipColumns[i]));
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						ipEnabled[i_final] = bt.getSelection();
					}
				});
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		// VLANs
		if(vlanColumns.length == vlanEnabled.length) {
			Label l = new Label(cp, SWT.NONE);
			l.setText("VLAN");
			Label separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			Composite buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button buttons[] = new Button[vlanColumns.length];
			for(int i = 0; i < vlanColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				bt.setText(vlanColumns[i]);
				buttons[i] = bt;
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						vlanEnabled[i_final] = bt.getSelection();
					}
				});
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		// Ports
		Label l = new Label(cp, SWT.NONE);
		l.setText("Port");
		Label separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
		separator.setLayoutData(gd);
		Composite buttonsContainer = new Composite(cp, SWT.NONE);
		buttonsContainer.setLayout(new GridLayout(5, false));
		btPortNo = new Button(buttonsContainer, SWT.CHECK);
		btPortNo.setText(portColumns[0]);
		// The port-number box is disabled when its label is the bundle text "info.txt69". Its
		// state is then driven only by the other port-related boxes.
		btPortNo.setEnabled(!al.bundle.getString("info.txt69").equals(portColumns[0]));
		btPortNo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				portEnabled[0] = btPortNo.getSelection();
			}
		});
		// Column 0 is the port number and gets its own button above. Only columns from 1 onward
		// are built here, so buttons has length - 1 entries, and Select All never touches the
		// port-number box.
		if(portColumns.length == portEnabled.length) {
			final Button buttons[] = new Button[portColumns.length - 1];
			for(int i = 1; i < portColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i - 1] = bt;
				bt.setText(portColumns[i]);
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						portEnabled[i_final] = bt.getSelection();
						// Keeps the port-number column in step with every port-related box in
						// portButtons. Checking any of them checks it; clearing the last one
						// clears it. notifyListeners is needed because setSelection does not fire
						// a Selection event, and portEnabled[0] would otherwise go stale.
						if(!bt.getSelection()) {
							boolean anySelection = false;
							// portButtons is shared by the port, PoE (index 2 and up), CDP, PACC
							// and MAC-table boxes, so this scan covers all of them. The field
							// starts as null here and must be assigned before any of these
							// handlers run.
							for(Button button : portButtons) {
								anySelection |= button.getSelection();
								if(anySelection) {
									break;
								}
							}
							if(!anySelection) {
								btPortNo.setSelection(false);
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						} else {
							btPortNo.setSelection(true);
							btPortNo.notifyListeners(SWT.Selection, null);
						}
					}
				});
				// Must be called before any handler fires, because each handler walks portButtons.
				portButtons.add(bt);
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		// PoE
		if(poeColumns.length == poeEnabled.length) {
			l = new Label(cp, SWT.NONE);
			l.setText("PoE");
			separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button buttons[] = new Button[poeColumns.length];
			for(int i = 0; i < poeColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i] = bt;
				bt.setText(poeColumns[i]);
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						poeEnabled[i_final] = bt.getSelection();
						// The first two PoE columns do not depend on the port number. Only columns
						// from index 2 onward are added to portButtons and drive btPortNo.
						if(i_final >= 2) {
							if(!bt.getSelection()) {
								boolean anySelection = false;
								for(Button button : portButtons) {
									anySelection |= button.getSelection();
									if(anySelection) {
										break;
									}
								}
								if(!anySelection) {
									btPortNo.setSelection(false);
									btPortNo.notifyListeners(SWT.Selection, null);
								}
							} else {
								btPortNo.setSelection(true);
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						}
					}
				});
				if(i >= 2) {
					portButtons.add(bt);
				}
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		// CDP/LLDP
		if(cdpColumns.length == cdpEnabled.length) {
			l = new Label(cp, SWT.NONE);
			l.setText("CDP/LLDP");
			separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button buttons[] = new Button[cdpColumns.length];
			for(int i = 0; i < cdpColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i] = bt;
				bt.setText(cdpColumns[i]);
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						cdpEnabled[i_final] = bt.getSelection();
						if(!bt.getSelection()) {
							boolean anySelection = false;
							for(Button button : portButtons) {
								anySelection |= button.getSelection();
								if(anySelection) {
									break;
								}
							}
							if(!anySelection) {
								btPortNo.setSelection(false);
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						} else {
							btPortNo.setSelection(true);
							btPortNo.notifyListeners(SWT.Selection, null);
						}
					}
				});
				portButtons.add(bt);
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		// PACCs
		if(paccColumns.length == paccEnabled.length) {
			l = new Label(cp, SWT.NONE);
			l.setText(al.bundle.getString("popup.dev.txt11"));
			separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			final Button buttons[] = new Button[paccColumns.length];
			for(int i = 0; i < paccColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				buttons[i] = bt;
				bt.setText(paccColumns[i]);
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						paccEnabled[i_final] = bt.getSelection();
						if(!bt.getSelection()) {
							boolean anySelection = false;
							for(Button button : portButtons) {
								anySelection |= button.getSelection();
								if(anySelection) {
									break;
								}
							}
							if(!anySelection) {
								btPortNo.setSelection(false);
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						} else {
							btPortNo.setSelection(true);
							btPortNo.notifyListeners(SWT.Selection, null);
						}
					}
				});
				portButtons.add(bt);
			}
			final Button btSelectAll = new Button(cp, SWT.CHECK);
			btSelectAll.setText(al.bundle.getString("info.txt842"));
			btSelectAll.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btSelectAll.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					for(Button button : buttons) {
						if(button.isEnabled()) {
							button.setSelection(btSelectAll.getSelection());
							button.notifyListeners(SWT.Selection, null);
						}
					}
				}
			});
		}

		// MAC table
		if(macTableColumns.length == macTableEnabled.length) {
			l = new Label(cp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt964"));
			separator = new Label(cp, SWT.SEPARATOR | SWT.HORIZONTAL);
			gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			separator.setLayoutData(gd);
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			for(int i = 0; i < macTableColumns.length; ++i) {
				final int i_final = i;
				final Button bt = new Button(buttonsContainer, SWT.CHECK);
				bt.setText(macTableColumns[i]);
				bt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						macTableEnabled[i_final] = bt.getSelection();
						if(!bt.getSelection()) {
							boolean anySelection = false;
							for(Button button : portButtons) {
								anySelection |= button.getSelection();
								if(anySelection) {
									break;
								}
							}
							if(!anySelection) {
								btPortNo.setSelection(false);
								btPortNo.notifyListeners(SWT.Selection, null);
							}
						} else {
							btPortNo.setSelection(true);
							btPortNo.notifyListeners(SWT.Selection, null);
						}
					}
				});
				portButtons.add(bt);
			}
			// The MAC-table options go in a second row. The labels wrap the two check boxes in
			// parentheses, in the form "( text [ ] text [ ] )".
			buttonsContainer = new Composite(cp, SWT.NONE);
			buttonsContainer.setLayout(new GridLayout(5, false));
			l = new Label(buttonsContainer, SWT.NONE);
			l.setText("(" + al.bundle.getString("info.txt965"));
			final Button btSkipUplinksDownlinksButton = new Button(buttonsContainer, SWT.CHECK);
			btSkipUplinksDownlinksButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					skipUplinksDownlinks = btSkipUplinksDownlinksButton.getSelection();
				}
			});
			l = new Label(buttonsContainer, SWT.NONE);
			l.setText(al.bundle.getString("dataExportTool.oneMacPerLine"));
			final Button btOneMacPerLineButton = new Button(buttonsContainer, SWT.CHECK);
			btOneMacPerLineButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					oneMacAddressTablePerLine = btOneMacPerLineButton.getSelection();
				}
			});
			l = new Label(buttonsContainer, SWT.NONE);
			l.setText(")");
		}

		// The content is packed to its preferred size before being set on the ScrolledComposite,
		// which then scrolls when the content is larger than the view.
		cp.pack();

		sc.setContent(cp);
	}

	/**
	 * Runs export_data on a background thread while showing a busy cursor. Export, schedule and
	 * close are locked for the whole run and restored afterwards. Must be called on the display
	 * thread, since BusyIndicator.showWhile and the event loop below both need it.
	 */
	private void export_job(final String filePath, final String fileName, final boolean overwrite, final DevicesLogicTree.TreeNode selectedNode) {
		Runnable longJob = new Runnable() {
			boolean done = false;
			@Override
			public void run() {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						if(toolShell.isDisposed()) {
							return;
						}
						// syncExec runs on the display thread and blocks this worker until it
						// finishes, so the controls are locked before the export starts. Widgets
						// may only be touched from the display thread.
						toolShell.getDisplay().syncExec(new Runnable() {
							@Override
							public void run() {
								btExport.setEnabled(false);
								btSchedule.setEnabled(false);
								btClose.setText(al.bundle.getString("info.txt205"));
								// Marks the close button as a stop button while the export runs.
								// Its handler can read this flag to decide between stop and close.
								btClose.setData("stopAction", true);
								exportProgressBar.setVisible(true);
								// Excluding the bar from GridLayout removes its space when hidden.
								// layout() and pack() then resize the shell to fit.
								exportProgressBarGridData.exclude = false;
								toolShell.layout();
								toolShell.pack();
							}
						});
						// Set on the worker thread after the controls are locked. forceStop is
						// cleared here so a stop request from an earlier run cannot cancel this
						// one.
						inProgress = true;
						forceStop = false;
						// Runs on the worker thread, not the display thread. A null return means
						// success; any other value is an error text shown to the user.
						final String message = export_data(filePath, fileName, overwrite, selectedNode);
						// The shell may have been closed while export_data ran. Calling
						// getDisplay() on a disposed shell would throw, so the worker stops here.
						if(toolShell.isDisposed()) {
							return;
						}
						toolShell.getDisplay().syncExec(new Runnable() {
							@Override
							public void run() {
								// When the run was stopped by force, no result box is shown, but
								// the controls below are still restored.
								if(!forceStop) {
									exportProgressBar.setSelection(exportProgressBar.getMaximum());
									if(message == null) {
										MsgBox.displayBox(toolShell, SWT.ICON_INFORMATION | SWT.OK, "Status generator", "File " + fileName + " successfully  created.");
									} else {
										MsgBox.displayBox(toolShell, SWT.ICON_ERROR | SWT.OK, "Status generator", "File " + fileName + " not  created.\n\n" + message);
									}
								}
								btExport.setEnabled(true);
								btSchedule.setEnabled(true);
								btClose.setText(al.bundle.getString("global.buttonClose"));
								btClose.setData("stopAction", false);
								exportProgressBar.setVisible(false);
								exportProgressBarGridData.exclude = true;
								toolShell.layout();
								toolShell.pack();
							}
						});
						// Set only after the restoring syncExec has returned, so the event loop
						// never exits while the UI still shows the export state.
						done = true;
						// Wakes the display thread if it is parked in sleep(), so the loop above
						// sees done == true at once instead of waiting for the next OS event.
						toolShell.getDisplay().wake();
						inProgress = false;
						forceStop = false;
					}
				});
				thread.start();
				// The outer runnable pumps the UI event loop itself until the worker sets done, so
				// the window stays responsive while BusyIndicator shows the busy cursor. Without
				// this loop, showWhile would block the display thread, and every syncExec from the
				// worker would deadlock.
				while(!done && !toolShell.getDisplay().isDisposed()) {
					if(!toolShell.getDisplay().readAndDispatch()) {
						toolShell.getDisplay().sleep();
					}
				}
			}
		};
		BusyIndicator.showWhile(toolShell.getDisplay(), longJob);
	}
}
