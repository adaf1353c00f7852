package com.selvevio.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.device.modularSystem.crossbar.CrossbarAlarmSettingsWindow;
import com.selvevio.device.modularSystem.crossbar.CrossbarDeviceInfoWindow;
import com.selvevio.device.modularSystem.crossbar.CrossbarOperationModeSettingsWindow;
import com.selvevio.device.modularSystem.crossbar.CrossbarRetimerSettingsWindow;
import com.selvevio.device.modularSystem.geam.GeamSettingsWindow;
import com.selvevio.deviceDataBeans.DeviceObject;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Builds the module information dialogs opened from the main shell, including the configuration
 * buttons for crossbar and GEAM modules.
 */
public class GuiLogicAndAdditionalWindows {

	/**
	 * Must be set before the method is called. It provides the text bundle, the client mode flag
	 * and the admin login status.
	 */
	public ApplicationLogic al;

    /**
     * Shows a modal information dialog for one module slot, or for the slots sN and sN + 1 when
     * tdm is set. deviceData holds values under keys of the form name + "." + index, e.g.
     * "artNo.3" for slot 3. A missing key is shown as a placeholder text or left blank. When tdm
     * is false and deviceData is null, or the article number is missing or "unknown", nothing is
     * shown. The method returns only after the dialog is closed.
     */
    protected void displayModuleInformationWindow(final Shell sShell, String deviceAddress, final DeviceObject device, final HashMap<String, String> deviceData, int sN, boolean tdm) {

        // Holds the slot number as passed in. sN may be set to 0 further down, and the anonymous
        // listeners need a final value. Windows opened from the buttons therefore always get the
        // real slot.
        final int slotNoFin = sN;

        if (!tdm && (deviceData != null) && (deviceData.get("artNo." + sN) != null) && !deviceData.get("artNo." + sN).equals("unknown")) {
                GridLayout gl = new GridLayout();
                gl.numColumns = 1;
                gl.makeColumnsEqualWidth = true;
                gl.marginHeight = 3;
                gl.marginWidth = 3;
                // Application modal: the rest of the application takes no input while this dialog
                // is open.
                final Shell moduleInfoShell = new Shell(sShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
                moduleInfoShell.setText(al.bundle.getString("info.txt119") + " - slot: " + sN);
                // Places the dialog 150 px left of the parent's horizontal centre, 20 px from the
                // top of the screen. For a parent at x = 100 with width 800 the dialog starts at x
                // = 350.
                moduleInfoShell.setLocation(sShell.getLocation().x + sShell.getSize().x / 2 - 150, 20);
                moduleInfoShell.setImage(sShell.getImage());
                moduleInfoShell.setLayout(gl);

                Group grp;
                Label l;
                GridData gd = new GridData();
                gd.grabExcessHorizontalSpace = true;
                gd.horizontalAlignment = GridData.FILL;
                GridLayout glGeneralInfo = new GridLayout();
                glGeneralInfo.numColumns = 2;
                glGeneralInfo.makeColumnsEqualWidth = false;
                glGeneralInfo.marginHeight = 10;
                glGeneralInfo.marginWidth = 10;
                glGeneralInfo.horizontalSpacing = 25;

                grp = new Group(moduleInfoShell, SWT.NONE);
                grp.setText(al.bundle.getString("info.txt1"));
                grp.setLayoutData(gd);
                grp.setLayout(glGeneralInfo);

                // Parallel to keysGeneral. The loop counts keysGeneral and indexes labels with the
                // same i, so both must keep the same length and order.
                String[] labels = {al.bundle.getString("ipReq.art"),
                                   al.bundle.getString("ipReq.ser"),
                                   al.bundle.getString("config.txt16")};
                String[] keysGeneral = {"artNo.",
                                        "serNo.",
                                        "description."};

                GridData gdGeneralInfo;
                for (int i = 0; i < keysGeneral.length; i++) {
                    l = new Label(grp, SWT.NONE);
                    l.setText(labels[i]);
                    l.pack();
                    gdGeneralInfo = new GridData();
                    // Pins the caption column to the packed text width so the caption is not
                    // truncated.
                    gdGeneralInfo.widthHint = l.getSize().x;
                    gdGeneralInfo.horizontalAlignment = GridData.FILL;
                    l.setLayoutData(gdGeneralInfo);

                    l = new Label(grp, SWT.NONE);
                    if (deviceData.get(keysGeneral[i] + sN) != null) {
                        l.setText(deviceData.get(keysGeneral[i] + sN));
                    } else {
                        l.setText(al.bundle.getString("info.txt68"));
                    }
                    l.pack();
                    gdGeneralInfo = new GridData();
                    // The value column is at least 200 px wide. A 120 px text gets 200, a 260 px
                    // text keeps 260.
                    gdGeneralInfo.widthHint = Math.max(l.getSize().x, 200);
                    gdGeneralInfo.horizontalAlignment = GridData.BEGINNING;
                    l.setLayoutData(gdGeneralInfo);
                }

                // An article gets the alternative content group only on an exact match, not a
                // prefix match, so variants like "MS416020-B" must be listed one by one. Every
                // entry here also appears in agents, power, fan or modems, which pick the rows
                // shown. An article added only here gets the fallback rows.
                String[] exceptions = {"MS416020",
                                       "MS416020-B",
                                       "MS416004M",
                                       "MS416005M",
                                       "MS416005M-24",
                                       "MS416050",
                                       "MS416051",
                                       "MS416040M"};

                // Matched by prefix, so every article starting with this string is caught. For
                // such modules neither content branch below runs, and the middle group stays empty
                // and untitled.
                String[] noSupport = {"MS41522"};

                // Matched by prefix. This flag only allows the configuration section. Buttons
                // appear only for exactly "MS416453MR" or a prefix of "MS416195M".
                String[] configurable = {"MS416195M",
                                         "MS416453MR"};

                String[] agents = {"MS416020",
                                   "MS416020-B"};

                String[] modems = {"MS416050",
                                   "MS416051"};

                String[] power = {"MS416004M",
                                  "MS416005M",
                                  "MS416005M-24"};

                String[] fan = { "MS416040M" };

                boolean exception = false;

                boolean support = true;

                boolean config = false;

                for (String article : exceptions) {
                    if (deviceData.get("artNo." + sN) != null && deviceData.get("artNo." + sN).equals(article)) {
                        exception = true;
                        break;
                    }
                }

                for (String article : noSupport) {
                    if (deviceData.get("artNo." + sN) != null && deviceData.get("artNo." + sN).startsWith(article)) {
                        support = false;
                        break;
                    }
                }

                for (String article : configurable) {
                    if (deviceData.get("artNo." + sN) != null && deviceData.get("artNo." + sN).startsWith(article)) {
                        config = true;
                        break;
                    }
                }

                // Each control gets its own GridData, because SWT layout data must not be shared
                // between controls.
                gd = new GridData();
                gd.grabExcessHorizontalSpace = true;
                gd.horizontalAlignment = GridData.FILL;
                GridLayout glPortAddInfo = new GridLayout();
                glPortAddInfo.numColumns = 2;
                glPortAddInfo.makeColumnsEqualWidth = false;
                glPortAddInfo.marginHeight = 10;
                glPortAddInfo.marginWidth = 10;
                glPortAddInfo.horizontalSpacing = 25;

                grp = new Group(moduleInfoShell, SWT.NONE);
                grp.setLayoutData(gd);
                grp.setLayout(glPortAddInfo);

                GridData gdPortAddInfo;
                // Without support neither branch runs and this group stays empty.
                if (!exception && support) {
                    grp.setText(al.bundle.getString("info.txt120"));

                    // Uses indexOf, so "MS416195" anywhere in the article number selects the GEAM
                    // channel view instead of the link/port pairs. A missing article number takes
                    // the link/port path.
                    if (deviceData.get("artNo." + sN) == null || deviceData.get("artNo." + sN).indexOf("MS416195") == -1) {
                        // Parallel halves: key i (link status) pairs with key i + 4 (port type).
                        // For example tpLink2 at index 2 pairs with tpPort2 at index 6.
                        String[] keysPort = {"tpLink1.",
                                             "fbLink1.",
                                             "tpLink2.",
                                             "fbLink2.",
                                             "tpPort1.",
                                             "fbPort1.",
                                             "tpPort2.",
                                             "fbPort2."};

                        String link = null;
                        String port = null;

                        int count = 1;
                        for (int i = 0; i < 4; i++) {
                            link= deviceData.get(keysPort[i] + sN);
                            port = deviceData.get(keysPort[i + 4] + sN);
                            // A pair is shown only when both values exist and neither is "-255".
                            // count rises only for shown pairs, so numbering stays gapless: if
                            // pair 1 is skipped, pair 2 is labelled 1.
                            if (link != null && port != null && !link.equals("-255") && !port.equals("-255")) {
                                l = new Label(grp, SWT.NONE);
                                l.setText(al.bundle.getString("info.txt104") + " " + count + ":");
                                l.pack();
                                gdPortAddInfo = new GridData();
                                gdPortAddInfo.widthHint = l.getSize().x;
                                gdPortAddInfo.horizontalAlignment = GridData.FILL;
                                l.setLayoutData(gdPortAddInfo);

                                l = new Label(grp, SWT.NONE);
                                // "0" is shown in red and "1" in dark green. Other values keep the
                                // default colour but are still resolved to text.
                                if (link.equals("0")) {
                                    l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_RED));
                                } else if (link.equals("1")) {
                                    l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
                                }
                                l.setText(SelvevioMibDataResolver.linkStatusResolver(link));
                                l.pack();
                                gdPortAddInfo = new GridData();
                                gdPortAddInfo.widthHint = Math.max(l.getSize().x, 200);
                                gdPortAddInfo.horizontalAlignment = GridData.BEGINNING;
                                l.setLayoutData(gdPortAddInfo);

                                l = new Label(grp, SWT.NONE);
                                l.setText(al.bundle.getString("info.txt151") + " " + count + ":");
                                l.pack();
                                gdPortAddInfo = new GridData();
                                gdPortAddInfo.widthHint = l.getSize().x;
                                gdPortAddInfo.horizontalAlignment = GridData.FILL;
                                l.setLayoutData(gdPortAddInfo);

                                l = new Label(grp, SWT.NONE);
                                if (deviceData.get("artNo." + sN) != null && !deviceData.get("artNo." + sN).equals("MS416453MR")) {
                                    // The second argument is true for the tp keys only (i = 0 and
                                    // i = 2) and false for the fb keys. "MS416453MR" always shows
                                    // the fixed text "SFP".
                                    l.setText(SelvevioMibDataResolver.portResolver(port, ((i == 0) || (i == 2))));
                                } else {
                                    l.setText("SFP");
                                }

                                l.pack();
                                gdPortAddInfo = new GridData();
                                gdPortAddInfo.widthHint = Math.max(l.getSize().x, 200);
                                gdPortAddInfo.horizontalAlignment = GridData.BEGINNING;
                                l.setLayoutData(gdPortAddInfo);

                                count++;
                            }
                        }
                    } else {
                        // Entry 1 of the channel table is the sign that GEAM channel data was
                        // loaded. Without it no channel rows are shown.
                        if (deviceData.containsKey("geamChannelSlotId.1")) {
                            String slotId;
                            ArrayList<String> indexList = new ArrayList<String>();

                            // Scans the fixed range 1 to 84 and keeps the indices whose slot id
                            // equals this slot as text. A slot id of "05" would therefore not
                            // match slot 5, and channels above 84 are ignored.
                            for (int i = 1; i <= 84; i++) {
                                slotId = deviceData.get("geamChannelSlotId." + i);
                                if (slotId != null && slotId.equals("" + sN)) {
                                    indexList.add("" + i);
                                }
                            }

                            String fxLink;
                            String txLink;

                            if (indexList.size() > 0) {
                                int count = 1;
                                for (int i = 0; i < indexList.size(); i++) {
                                    // A channel is listed only when both FX and TX status exist.
                                    // count numbers the listed channels only.
                                    if (deviceData.containsKey("geamChannelFxLink." + indexList.get(i)) && deviceData.containsKey("geamChannelTxLink." + indexList.get(i))) {
                                        fxLink = deviceData.get("geamChannelFxLink." + indexList.get(i));
                                        txLink = deviceData.get("geamChannelTxLink." + indexList.get(i));

                                        l = new Label(grp, SWT.NONE);
                                        l.setText(al.bundle.getString("info.txt924") + " " + count + " FX Link:");
                                        l.pack();
                                        gdPortAddInfo = new GridData();
                                        gdPortAddInfo.grabExcessHorizontalSpace = false;
                                        gdPortAddInfo.horizontalAlignment = GridData.FILL;
                                        l.setLayoutData(gdPortAddInfo);

                                        l = new Label(grp, SWT.NONE);
                                        // "2" is shown as off in red and "1" as on in green. Any
                                        // other value leaves the label empty.
                                        if (fxLink.equals("2")) {
                                            l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_RED));
                                            l.setText("off");
                                        } else if (fxLink.equals("1")) {
                                            l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
                                            l.setText("on");
                                        }
                                        l.pack();
                                        gdPortAddInfo = new GridData();
                                        gdPortAddInfo.grabExcessHorizontalSpace = true;
                                        gdPortAddInfo.horizontalAlignment = GridData.BEGINNING;
                                        l.setLayoutData(gdPortAddInfo);

                                        l = new Label(grp, SWT.NONE);
                                        l.setText(al.bundle.getString("info.txt924") + " " + count + " TX Link:");
                                        l.pack();
                                        gdPortAddInfo = new GridData();
                                        gdPortAddInfo.grabExcessHorizontalSpace = false;
                                        gdPortAddInfo.horizontalAlignment = GridData.FILL;
                                        l.setLayoutData(gdPortAddInfo);

                                        l = new Label(grp, SWT.NONE);
                                        if (txLink.equals("2")) {
                                            l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_RED));
                                            l.setText("off");
                                        } else if (txLink.equals("1")) {
                                            l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
                                            l.setText("on");
                                        }
                                        l.pack();
                                        gdPortAddInfo = new GridData();
                                        gdPortAddInfo.grabExcessHorizontalSpace = true;
                                        gdPortAddInfo.horizontalAlignment = GridData.BEGINNING;
                                        l.setLayoutData(gdPortAddInfo);

                                        count++;
                                    }
                                }
                            }
                        }
                    }

                    // Same scan as for GEAM channels, but over the fixed range 1 to 112 of
                    // external ports. Ports are matched to the slot by comparing text.
                    if (deviceData.containsKey("extPortSlotId.1")) {
                        String slotId;
                        ArrayList<String> indexList = new ArrayList<String>();
                        for (int i = 1; i <= 112; i++) {
                            slotId = deviceData.get("extPortSlotId." + i);
                            if (slotId != null && slotId.equals("" + sN)) {
                                indexList.add("" + i);
                            }
                        }

                        if (indexList.size() > 0) {
                            gd = new GridData();
                            gd.grabExcessHorizontalSpace = true;
                            gd.horizontalAlignment = GridData.FILL;
                            GridLayout glSfpInfo = new GridLayout();
                            // One label column plus one column per matching port. With 2 ports the
                            // grid has 3 columns, and each row holds a caption followed by the
                            // value for each port.
                            glSfpInfo.numColumns = indexList.size() + 1;
                            glSfpInfo.makeColumnsEqualWidth = false;
                            glSfpInfo.marginHeight = 10;
                            glSfpInfo.marginWidth = 10;
                            glSfpInfo.horizontalSpacing = 15;

                            grp = new Group(moduleInfoShell, SWT.NONE);
                            grp.setText("SFP " + al.bundle.getString("info.txt225"));
                            grp.setLayoutData(gd);
                            grp.setLayout(glSfpInfo);

                            // Parallel to keysSfp; both arrays must keep the same length and
                            // order.
                            String[] labelsSfp = {al.bundle.getString("info.txt69"),
                                                  al.bundle.getString("ipReq.art"),
                                                  al.bundle.getString("ipReq.ser"),
                                                  al.bundle.getString("info.txt122"),
                                                  al.bundle.getString("info.txt85"),
                                                  "TX-" + al.bundle.getString("info.txt110") + " [dBm]:",
                                                  "RX-" + al.bundle.getString("info.txt110") + " [dBm]:",
                                                  al.bundle.getString("info.txt123"),
                                                  al.bundle.getString("info.txt124")};
                            String[] keysSfp = {"extPortNumber.",
                                                "extPortArticleNumber.",
                                                "extPortSerialNumber.",
                                                "extPortWaveLength.",
                                                "extPortLaserCurrent.",
                                                "extPortTransmittedPower.",
                                                "extPortReceivedPower.",
                                                "extPortLaserTemperature.",
                                                "extPortModuleVoltage."};

                            GridData gdSfp;
                            for (int i = 0; i < labelsSfp.length; i++) {
                                gdSfp = new GridData();
                                gdSfp.grabExcessHorizontalSpace = false;
                                gdSfp.horizontalAlignment = GridData.BEGINNING;

                                l = new Label(grp, SWT.NONE);
                                l.setText(labelsSfp[i]);
                                l.setLayoutData(gdSfp);

                                for (int j = 0; j < indexList.size(); j++) {
                                    gdSfp = new GridData();
                                    gdSfp.grabExcessHorizontalSpace = false;
                                    gdSfp.horizontalAlignment = GridData.BEGINNING;

                                    l = new Label(grp, SWT.NONE);
                                    // The label is created even when the value is missing, so
                                    // every row keeps its column count. Otherwise the following
                                    // cells would shift into the wrong columns. "-255" is shown as
                                    // a placeholder text.
                                    if (deviceData.get(keysSfp[i] + indexList.get(j)) != null) {
                                        if (deviceData.get(keysSfp[i] + indexList.get(j)).equals("-255")) {
                                            l.setText(al.bundle.getString("info.txt67"));
                                        } else {
                                            l.setText(deviceData.get(keysSfp[i] + indexList.get(j)));
                                        }
                                    }
                                    l.setLayoutData(gdSfp);
                                }
                            }
                        }
                    } else if (deviceData.get("artNo." + sN) != null && deviceData.get("artNo." + sN).equals("MS416453MR") && !deviceData.containsKey("ocbIndex.1")) {
                        MessageBox mb = new MessageBox(moduleInfoShell, SWT.ICON_ERROR);
                        mb.setText(al.bundle.getString("info.txt125"));
                        mb.setMessage(al.bundle.getString("info.txt126") +
                                "\n\n" + al.bundle.getString("info.txt139") +
                                "\n" + al.bundle.getString("info.txt140"));
                        mb.open();
                    }
                } else if (exception && support) {
                    grp.setText(al.bundle.getString("stock.txt4"));
                    String[] labelsAgent = {al.bundle.getString("info.txt37"),
                                            al.bundle.getString("info.txt105"),
                                            "GSM " + al.bundle.getString("info.txt103"),
                                            "GSM " + al.bundle.getString("info.txt128"),
                                            "GSM " + al.bundle.getString("info.txt129")};
                    // Parallel to labelsAgent, row for row.
                    String[] keysAgent = {"agentVersion.",
                                          "agentSpeed.",
                                          "agentGsmMode.",
                                          "agentGsmLocalPhone.",
                                          "agentGsmRemotePhone."};
                    String[] labelsPower = {al.bundle.getString("info.txt130"),
                                            al.bundle.getString("info.txt131"),
                                            al.bundle.getString("info.txt132")};
                    String[] keysPower = {"modulePower.",
                                          "modulePowerLoad.",
                                          "modulePowerStat."};
                    String[] labelsOther = {al.bundle.getString("info.txt133")};
                    // With an empty key the lookup key is the bare slot number, e.g. "5" for slot
                    // 5.
                    String[] keysOther = {""};

                    String[] labelsAdd = {""};
                    String[] keysAdd = {""};

                    // match starts false, so the first loop always runs. The checks go agents,
                    // power, fan, modems, and the first hit wins.
                    boolean match = false;

                    if (!match) {
                        for (String article : agents) {
                            if (deviceData.get("artNo." + sN) != null && deviceData.get("artNo." + sN).equals(article)) {
                                match = true;
                                labelsAdd = labelsAgent;
                                keysAdd = keysAgent;
                                // From here on every lookup in this method uses the suffix 0
                                // instead of the slot number: the agent rows below, the
                                // diagnostics group and the article checks of the configuration
                                // section. Agent data is read as "agentVersion.0" and so on. The
                                // later power, fan and modem loops are skipped because match is
                                // already true. The button listeners use slotNoFin, so they still
                                // get the original slot.
                                sN = 0;
                                break;
                            }
                        }
                    }

                    if (!match) {
                        for (String article : power) {
                            if (deviceData.get("artNo." + sN) != null && deviceData.get("artNo." + sN).equals(article)) {
                                match = true;
                                labelsAdd = labelsPower;
                                keysAdd = keysPower;
                                break;
                            }
                        }
                    }

                    if (!match) {
                        for (String article : fan) {
                            if (deviceData.get("artNo." + sN) != null && deviceData.get("artNo." + sN).equals(article)) {
                                match = true;
                                labelsAdd = labelsOther;
                                keysAdd = keysOther;
                                break;
                            }
                        }
                    }

                    if (!match) {
                        for (String article : modems) {
                            if (deviceData.get("artNo." + sN) != null && deviceData.get("artNo." + sN).equals(article)) {
                                match = true;
                                labelsAdd = labelsOther;
                                keysAdd = keysOther;
                                break;
                            }
                        }
                    }

                    // Fallback for an exceptions entry not listed in any subgroup. The entries
                    // currently listed all belong to one.
                    if (!match) {
                        labelsAdd = labelsOther;
                        keysAdd = keysOther;
                    }

                    // Rows are added in caption/value pairs to fill the two-column layout.
                    for (int i = 0; i < labelsAdd.length; i++) {
                        l = new Label(grp, SWT.NONE);
                        l.setText(labelsAdd[i]);
                        gdPortAddInfo = new GridData();
                        gdPortAddInfo.grabExcessHorizontalSpace = true;
                        gdPortAddInfo.horizontalAlignment = GridData.FILL;
                        l.setLayoutData(gdPortAddInfo);
                        l.pack();
                        gdPortAddInfo = new GridData();
                        gdPortAddInfo.horizontalAlignment = GridData.BEGINNING;

                        l = new Label(grp, SWT.NONE);
                        if (deviceData.get(keysAdd[i] + sN) != null ) {
                            // Compares array identity, not contents. This works because keysAdd is
                            // assigned the keysPower or keysAgent array itself. Copying those
                            // arrays would stop the power status colouring and the GSM mode
                            // resolving.
                            if (keysAdd == keysPower && keysAdd[i].equals("modulePowerStat.")) {
                                if (deviceData.get(keysAdd[i] + sN).equals("0")) {
                                    l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_RED));
                                } else if (deviceData.get(keysAdd[i] + sN).equals("1")) {
                                    l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
                                }
                                l.setText(SelvevioMibDataResolver.powerStatusResolver(deviceData.get(keysAdd[i] + sN)));
                            } else if (keysAdd == keysAgent && keysAdd[i].equals("agentGsmMode.")) {
                                l.setText(SelvevioMibDataResolver.gsmModeResolver(deviceData.get(keysAdd[i] + sN)));
                            } else {
                                l.setText(deviceData.get(keysAdd[i] + sN));
                            }
                            gdPortAddInfo.widthHint = Math.max(l.getSize().x, 200);
                        } else {
                            l.setText("");
                            gdPortAddInfo.widthHint = l.getSize().x;
                        }
                        l.pack();
                        l.setLayoutData(gdPortAddInfo);
                    }
                }

                gd = new GridData();
                gd.grabExcessHorizontalSpace = true;
                gd.horizontalAlignment = GridData.FILL;
                GridLayout glDiagInfo = new GridLayout();
                glDiagInfo.numColumns = 2;
                glDiagInfo.makeColumnsEqualWidth = false;
                glDiagInfo.marginHeight = 10;
                glDiagInfo.marginWidth = 10;
                glDiagInfo.horizontalSpacing = 25;

                grp = new Group(moduleInfoShell, SWT.NONE);
                grp.setText(al.bundle.getString("info.txt134"));
                grp.setLayoutData(gd);
                grp.setLayout(glGeneralInfo);

                String[] labelsDiag = {al.bundle.getString("info.txt40"),
                                       al.bundle.getString("global.status")};

                String[] keysDiag = {"moduleTemp.",
                                     "moduleAlarm."};

                for (int i = 0; i < keysDiag.length; i++) {
                    l = new Label(grp, SWT.NONE);
                    l.setText(labelsDiag[i]);
                    l.pack();
                    gdGeneralInfo = new GridData();
                    gdGeneralInfo.widthHint = l.getSize().x;
                    gdGeneralInfo.horizontalAlignment = GridData.FILL;
                    l.setLayoutData(gdGeneralInfo);

                    l = new Label(grp, SWT.NONE);
                    if (deviceData.get(keysDiag[i] + sN) != null) {
                        // Index 1 is moduleAlarm. Here "0" is green, "1" red and "2" dark yellow,
                        // so the meaning of 0 and 1 is the reverse of the link status colours.
                        if (i == 1) {
                            String infoAlarm = SelvevioMibDataResolver.alarmResolver(deviceData.get(keysDiag[i] + sN));
                            if (deviceData.get(keysDiag[i] + sN).equals("0")) {
                                l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
                            } else if (deviceData.get(keysDiag[i] + sN).equals("1")) {
                                l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_RED));
                            } else if (deviceData.get(keysDiag[i] + sN).equals("2")) {
                                l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW));
                            }
                            l.setText(infoAlarm);
                        } else {
                            l.setText(deviceData.get(keysDiag[i] + sN));
                        }
                    } else {
                        l.setText(al.bundle.getString("info.txt68"));
                    }
                    l.pack();
                    gdGeneralInfo = new GridData();
                    gdGeneralInfo.widthHint = Math.max(l.getSize().x, 200);
                    gdGeneralInfo.horizontalAlignment = GridData.BEGINNING;
                    l.setLayoutData(gdGeneralInfo);
                }

                // Configuration buttons need both a configurable article and edit rights. In
                // client mode the rights come from the login manager; otherwise the local admin
                // login status decides.
                if (config && (al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus())) {
                    gd = new GridData();
                    gd.grabExcessHorizontalSpace = true;
                    gd.horizontalAlignment = GridData.FILL;

                    // Exact match only. The four crossbar buttons sit in two equal columns, giving
                    // a 2 x 2 grid.
                    if (deviceData.get("artNo." + sN) != null && deviceData.get("artNo." + sN).equals("MS416453MR")) {
                        GridLayout glDiagAction = new GridLayout();
                        glDiagAction.numColumns = 2;
                        glDiagAction.makeColumnsEqualWidth = true;
                        glDiagAction.marginHeight = 5;
                        glDiagAction.marginWidth = 5;

                        grp = new Group(moduleInfoShell, SWT.NONE);
                        grp.setLayoutData(gd);
                        grp.setText(al.bundle.getString("popup.dev.txt2"));
                        grp.setLayout(glDiagAction);

                        GridData gdConf = new GridData();
                        gdConf.grabExcessHorizontalSpace = true;
                        gdConf.horizontalAlignment = GridData.FILL;
                        final Button bt1 = new Button(grp, SWT.PUSH);
                        bt1.setText(al.bundle.getString("info.txt135"));
                        bt1.setLayoutData(gdConf);

                        gdConf = new GridData();
                        gdConf.grabExcessHorizontalSpace = true;
                        gdConf.horizontalAlignment = GridData.FILL;
                        final Button bt3 = new Button(grp, SWT.PUSH);
                        bt3.setText(al.bundle.getString("info.txt136"));
                        bt3.setLayoutData(gdConf);

                        gdConf = new GridData();
                        gdConf.grabExcessHorizontalSpace = true;
                        gdConf.horizontalAlignment = GridData.FILL;
                        final Button bt4 = new Button(grp, SWT.PUSH);
                        bt4.setText(al.bundle.getString("info.txt137"));
                        bt4.setLayoutData(gdConf);

                        gdConf = new GridData();
                        gdConf.grabExcessHorizontalSpace = true;
                        gdConf.horizontalAlignment = GridData.FILL;
                        final Button bt5 = new Button(grp, SWT.PUSH);
                        bt5.setText(al.bundle.getString("info.txt138"));
                        bt5.setLayoutData(gdConf);

                        bt1.addSelectionListener(new SelectionAdapter() {
                            public void widgetSelected(SelectionEvent e) {
                                // The crossbar tables are checked when the button is clicked, not
                                // when the dialog is built. Entry 1 of ocbIndex, ocbPortIndex and
                                // ocbAlarmIndex must all be present; otherwise an error box is
                                // shown instead of the settings window.
                                if (deviceData.get("ocbIndex.1") != null && deviceData.get("ocbPortIndex.1") != null && deviceData.get("ocbAlarmIndex.1") != null) {
                                    new CrossbarDeviceInfoWindow().crossbarDeviceInfoWindow(moduleInfoShell, slotNoFin, deviceData);
                                } else {
                                    MessageBox mb = new MessageBox(moduleInfoShell, SWT.ICON_ERROR);
                                    mb.setText(al.bundle.getString("info.txt125"));
                                    mb.setMessage(al.bundle.getString("info.txt139") + "\n" + al.bundle.getString("info.txt140"));
                                    mb.open();
                                }
                            }
                        });
                        bt3.addSelectionListener(new SelectionAdapter() {
                            public void widgetSelected(SelectionEvent e) {
                                if (deviceData.get("ocbIndex.1") != null && deviceData.get("ocbPortIndex.1") != null && deviceData.get("ocbAlarmIndex.1") != null) {
                                    new CrossbarOperationModeSettingsWindow().crossbarOperationModeWindow(moduleInfoShell, slotNoFin, device, deviceData);
                                } else {
                                    MessageBox mb = new MessageBox(moduleInfoShell, SWT.ICON_ERROR);
                                    mb.setText(al.bundle.getString("info.txt125"));
                                    mb.setMessage(al.bundle.getString("info.txt139") + "\n" + al.bundle.getString("info.txt140"));
                                    mb.open();
                                }
                            }
                        });
                        bt4.addSelectionListener(new SelectionAdapter() {
                            public void widgetSelected(SelectionEvent e) {
                                if (deviceData.get("ocbIndex.1") != null && deviceData.get("ocbPortIndex.1") != null && deviceData.get("ocbAlarmIndex.1") != null) {
                                    new CrossbarAlarmSettingsWindow().crossbarAlarmSettingsWindow(moduleInfoShell, slotNoFin, device, deviceData);
                                } else {
                                    MessageBox mb = new MessageBox(moduleInfoShell, SWT.ICON_ERROR);
                                    mb.setText(al.bundle.getString("info.txt125"));
                                    mb.setMessage(al.bundle.getString("info.txt139") + "\n" + al.bundle.getString("info.txt140"));
                                    mb.open();
                                }
                            }
                        });
                        bt5.addSelectionListener(new SelectionAdapter() {
                            public void widgetSelected(SelectionEvent e) {
                                if (deviceData.get("ocbIndex.1") != null && deviceData.get("ocbPortIndex.1") != null && deviceData.get("ocbAlarmIndex.1") != null) {
                                    new CrossbarRetimerSettingsWindow().crossbarRetimerSettingsWindow(moduleInfoShell, slotNoFin, device, deviceData);
                                } else {
                                    MessageBox mb = new MessageBox(moduleInfoShell, SWT.ICON_ERROR);
                                    mb.setText(al.bundle.getString("info.txt125"));
                                    mb.setMessage(al.bundle.getString("info.txt139") + "\n" + al.bundle.getString("info.txt140"));
                                    mb.open();
                                }
                            }
                        });
                    } else if (deviceData.get("artNo." + sN) != null &&
                            deviceData.get("artNo." + sN).startsWith("MS416195M")) {
                        GridLayout glDiagAction = new GridLayout();
                        glDiagAction.numColumns = 1;
                        glDiagAction.makeColumnsEqualWidth = true;
                        glDiagAction.marginHeight = 5;
                        glDiagAction.marginWidth = 5;

                        grp = new Group(moduleInfoShell, SWT.NONE);
                        grp.setLayoutData(gd);
                        grp.setText(al.bundle.getString("popup.dev.txt2"));
                        grp.setLayout(glDiagAction);

                        GridData gdConf = new GridData();
                        gdConf.grabExcessHorizontalSpace = true;
                        gdConf.horizontalAlignment = GridData.FILL;
                        final Button bt1 = new Button(grp, SWT.PUSH);
                        bt1.setText(al.bundle.getString("main.menu.devConfig"));
                        bt1.setLayoutData(gdConf);

                        bt1.addSelectionListener(new SelectionAdapter() {
                            public void widgetSelected(SelectionEvent e) {
                                new GeamSettingsWindow().settingsWindow(moduleInfoShell, slotNoFin, device, deviceData);
                            }
                        });

                        // Without GEAM channel data the configuration button stays visible but
                        // disabled. Unlike the crossbar buttons, no error box explains why.
                        if (deviceData.get("geamChannelIndex.1") == null) {
                            bt1.setEnabled(false);
                        }
                    }
                }

                gd = new GridData();
                gd.grabExcessHorizontalSpace = true;
                gd.horizontalAlignment = GridData.FILL;
                GridLayout glDiagAction = new GridLayout();
                glDiagAction.numColumns = 1;
                glDiagAction.makeColumnsEqualWidth = false;
                glDiagAction.marginHeight = 5;
                glDiagAction.marginWidth = 5;

                grp = new Group(moduleInfoShell, SWT.NONE);
                grp.setLayoutData(gd);
                grp.setLayout(glDiagAction);

                GridData gdA = new GridData();
                gdA.horizontalAlignment = GridData.FILL;
                gdA.grabExcessHorizontalSpace = true;
                final Button btClose = new Button(grp, SWT.PUSH);
                btClose.setText(al.bundle.getString("global.buttonClose"));
                btClose.addSelectionListener(new SelectionAdapter() {
                    public void widgetSelected(SelectionEvent e) {
                        moduleInfoShell.close();
                    }
                });
                btClose.setLayoutData(gdA);

                moduleInfoShell.pack();
                moduleInfoShell.open();

                // Runs a nested event loop, so the caller stays blocked until the dialog is
                // disposed by its close button or the window trim.
                while(!moduleInfoShell.isDisposed()) {
                    if(!GuiDisplay.getDisplayInstance().readAndDispatch()) {
                        GuiDisplay.getDisplayInstance().sleep();
                    }
                }
                // Leaves once the dialog is closed. The two-slot branch below needs tdm to be
                // true, which this branch rules out.
                return;
        }

        // Two-slot view: one column per slot, upper slot sN and lower slot sN + 1. No size check
        // is made on the article number here. A slot whose article is missing or "unknown" is left
        // out, so the dialog may hold only the close button.
        if (tdm) {
            GridLayout gl = new GridLayout();
            gl.numColumns = 2;
            gl.makeColumnsEqualWidth = false;
                gl.marginHeight = 3;
            gl.marginWidth = 3;
            final Shell moduleInfoShell = new Shell(sShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
            // The title lists both slots. sN = 3 gives "slots: 3 & 4".
            moduleInfoShell.setText(al.bundle.getString("info.txt119") + " - slots: " + sN + " & " + (sN + 1));
            moduleInfoShell.setImage(sShell.getImage());
            moduleInfoShell.setLayout(gl);

            for (int slNo = 0; slNo < 2; slNo++) {
                // The parentheses around sN + slNo matter. Without them the two numbers are joined
                // as text: sN = 3 and slNo = 1 would give "artNo.31" instead of "artNo.4". The
                // same holds for every lookup in this loop.
                if (deviceData.get("artNo." + (sN + slNo)) != null && !deviceData.get("artNo." + (sN + slNo)).equals("unknown")) {
                    Group grp;
                    GridData shellGd = new GridData();
                    shellGd.grabExcessHorizontalSpace = true;
                    shellGd.horizontalAlignment = GridData.FILL;
                    GridLayout glMainGrp = new GridLayout();
                    glMainGrp.numColumns = 1;
                    glMainGrp.makeColumnsEqualWidth = false;

                    Group mainGrp = new Group(moduleInfoShell, SWT.NONE);
                    mainGrp.setText(slNo == 0 ? "Upper Slot" : "Lower Slot");
                    mainGrp.setLayoutData(shellGd);
                    mainGrp.setLayout(glMainGrp);

                    Label l;
                    GridData gdPortAddInfo;

                    GridLayout glGeneralInfo = new GridLayout();
                    glGeneralInfo.numColumns = 2;
                    glGeneralInfo.makeColumnsEqualWidth = false;
                    glGeneralInfo.marginHeight = 10;
                    glGeneralInfo.marginWidth = 10;
                    glGeneralInfo.horizontalSpacing = 25;

                    GridData gd = new GridData();
                    gd.grabExcessHorizontalSpace = true;
                    gd.horizontalAlignment = GridData.FILL;

                    grp = new Group(mainGrp, SWT.NONE);
                    grp.setText(al.bundle.getString("info.txt1"));
                    grp.setLayoutData(gd);
                    grp.setLayout(glGeneralInfo);

                    String[] labels = {al.bundle.getString("ipReq.art"),
                                       al.bundle.getString("ipReq.ser"),
                                       al.bundle.getString("config.txt16")};
                    String[] keysGeneral = {"artNo.",
                                            "serNo.",
                                            "description."};
                    for (int i = 0; i < keysGeneral.length; i++) {
                        l = new Label(grp, SWT.NONE);
                        l.setText(labels[i]);
                        l.pack();
                        GridData gdGeneralInfo = new GridData();
                        gdGeneralInfo.horizontalAlignment = GridData.FILL;
                        l.setLayoutData(gdGeneralInfo);

                        l = new Label(grp, SWT.NONE);
                        if (deviceData.get(keysGeneral[i] + (sN + slNo)) != null) {
                            l.setText(deviceData.get(keysGeneral[i] + (sN + slNo)));
                        } else {
                            l.setText(al.bundle.getString("info.txt68"));
                        }
                        l.pack();
                        gdGeneralInfo = new GridData();
                        gdGeneralInfo.horizontalAlignment = GridData.BEGINNING;
                        l.setLayoutData(gdGeneralInfo);
                    }

                    gd = new GridData();
                    gd.grabExcessHorizontalSpace = true;
                    gd.horizontalAlignment = GridData.FILL;
                    GridLayout glPortAddInfo = new GridLayout();
                    glPortAddInfo.numColumns = 2;
                    glPortAddInfo.makeColumnsEqualWidth = true;

                    grp = new Group(mainGrp, SWT.NONE);
                    grp.setLayoutData(gd);
                    grp.setLayout(glPortAddInfo);
                    grp.setText(al.bundle.getString("info.txt120"));

                    String[] keysPort = {"tpLink1.",
                                         "fbLink1.",
                                         "tpLink2."};

                    String link;

                    int count = 1;
                    // All three links are always listed, even when the value is missing. The
                    // captions are fixed by position: tpLink1 is the line link, fbLink1 and
                    // tpLink2 are the local GBE links.
                    for (int i = 0; i < 3; i++) {
                        link= deviceData.get(keysPort[i] + (sN + slNo));

                        l = new Label(grp, SWT.NONE);
                        if (count == 1)
                            l.setText("Line link:");
                        if (count == 2)
                            l.setText("Local GBE1 link:");
                        if (count == 3)
                            l.setText("Local GBE2 link:");
                        l.pack();
                        gdPortAddInfo = new GridData();
                        gdPortAddInfo.grabExcessHorizontalSpace = true;
                        gdPortAddInfo.horizontalAlignment = GridData.FILL;
                        l.setLayoutData(gdPortAddInfo);

                        l = new Label(grp, SWT.NONE);
                        if (link != null) {
                            if (link.equals("0")) {
                                l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_RED));
                            } else if (link.equals("1")) {
                                l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
                            }
                        }
                        l.setText(SelvevioMibDataResolver.linkStatusResolver(link));
                        l.pack();
                        gdPortAddInfo = new GridData();
                        gdPortAddInfo.grabExcessHorizontalSpace = true;
                        gdPortAddInfo.horizontalAlignment = GridData.BEGINNING;
                        l.setLayoutData(gdPortAddInfo);

                        count++;
                    }

                    if (deviceData.containsKey("extPortSlotId.1")) {
                        String slotId;
                        ArrayList<String> indexList = new ArrayList<String>();
                        for (int i = 1; i <= 112; i++) {
                            slotId = deviceData.get("extPortSlotId." + i);
                            // Matches the external ports to the current slot of the pair, compared
                            // as text.
                            if (slotId != null && slotId.equals("" + (sN + slNo))) {
                                indexList.add("" + i);
                            }
                        }

                        if (indexList.size() > 0) {
                            gd = new GridData();
                            gd.grabExcessHorizontalSpace = true;
                            gd.horizontalAlignment = GridData.FILL;
                            GridLayout glSfpInfo = new GridLayout();
                            glSfpInfo.numColumns = indexList.size() + 1;
                            glSfpInfo.makeColumnsEqualWidth = false;
                            glSfpInfo.marginHeight = 10;
                            glSfpInfo.marginWidth = 10;
                            glSfpInfo.horizontalSpacing = 15;

                            grp = new Group(mainGrp, SWT.NONE);
                            grp.setText("SFP " + al.bundle.getString("info.txt225"));
                            grp.setLayoutData(gd);
                            grp.setLayout(glSfpInfo);

                            String[] labelsSfp = {al.bundle.getString("info.txt69"),
                                                  al.bundle.getString("ipReq.art"),
                                                  al.bundle.getString("ipReq.ser"),
                                                  al.bundle.getString("info.txt122"),
                                                  al.bundle.getString("info.txt85"),
                                                  "TX-" + al.bundle.getString("info.txt110") + " [dBm]:",
                                                  "RX-" + al.bundle.getString("info.txt110") + " [dBm]:",
                                                  al.bundle.getString("info.txt123"),
                                                  al.bundle.getString("info.txt124")};
                            String[] keysSfp = {"extPortNumber.",
                                                "extPortArticleNumber.",
                                                "extPortSerialNumber.",
                                                "extPortWaveLength.",
                                                "extPortLaserCurrent.",
                                                "extPortTransmittedPower.",
                                                "extPortReceivedPower.",
                                                "extPortLaserTemperature.",
                                                "extPortModuleVoltage."};

                            GridData gdSfp;
                            for (int i = 0; i < labelsSfp.length; i++) {
                                gdSfp = new GridData();
                                gdSfp.grabExcessHorizontalSpace = false;
                                gdSfp.horizontalAlignment = GridData.BEGINNING;

                                l = new Label(grp, SWT.NONE);
                                l.setText(labelsSfp[i]);
                                l.setLayoutData(gdSfp);

                                for (int j = 0; j < indexList.size(); j++) {
                                    gdSfp = new GridData();
                                    gdSfp.grabExcessHorizontalSpace = false;
                                    gdSfp.horizontalAlignment = GridData.BEGINNING;

                                    l = new Label(grp, SWT.NONE);
                                    if (deviceData.get(keysSfp[i] + indexList.get(j)) != null) {
                                        if (deviceData.get(keysSfp[i] + indexList.get(j)).equals("-255")) {
                                            l.setText(al.bundle.getString("info.txt67"));
                                        } else {
                                            l.setText(deviceData.get(keysSfp[i] + indexList.get(j)));
                                        }
                                    }
                                    l.setLayoutData(gdSfp);
                                }
                            }
                        }
                    }

                    gd = new GridData();
                    gd.grabExcessHorizontalSpace = true;
                    gd.horizontalAlignment = GridData.FILL;
                    GridLayout glDiagInfo = new GridLayout();
                    glDiagInfo.numColumns = 2;
                    glDiagInfo.makeColumnsEqualWidth = true;

                    grp = new Group(mainGrp, SWT.NONE);
                    grp.setText(al.bundle.getString("info.txt134"));
                    grp.setLayoutData(gd);
                    grp.setLayout(glGeneralInfo);

                    String[] labelsDiag = {al.bundle.getString("info.txt40"),
                                           al.bundle.getString("global.status")};

                    String[] keysDiag = {"moduleTemp.",
                                         "moduleAlarm."};

                    for (int i = 0; i < keysDiag.length; i++) {
                        l = new Label(grp, SWT.NONE);
                        l.setText(labelsDiag[i]);
                        l.pack();
                        GridData gdGeneralInfo = new GridData();
                        gdGeneralInfo.grabExcessHorizontalSpace = true;
                        gdGeneralInfo.horizontalAlignment = GridData.FILL;
                        l.setLayoutData(gdGeneralInfo);

                        l = new Label(grp, SWT.NONE);
                        if (deviceData.get(keysDiag[i] + (sN + slNo)) != null) {
                            if (i == 1) {
                                String infoAlarm = SelvevioMibDataResolver.alarmResolver(deviceData.get(keysDiag[i] + (sN + slNo)));
                                if (deviceData.get(keysDiag[i] + (sN + slNo)).equals("0")) {
                                    l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
                                } else if (deviceData.get(keysDiag[i] + (sN + slNo)).equals("1")) {
                                    l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_RED));
                                } else if (deviceData.get(keysDiag[i] + (sN + slNo)).equals("2")) {
                                    l.setForeground(sShell.getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW));
                                }
                                l.setText(infoAlarm);
                            } else {
                                l.setText(deviceData.get(keysDiag[i] + (sN + slNo)));
                            }
                        } else {
                            l.setText(al.bundle.getString("info.txt68"));
                        }
                        l.pack();
                        gdGeneralInfo = new GridData();
                        gdGeneralInfo.grabExcessHorizontalSpace = true;
                        gdGeneralInfo.horizontalAlignment = GridData.BEGINNING;
                        l.setLayoutData(gdGeneralInfo);
                    }
                }
            }

            GridData gd = new GridData();
            gd.grabExcessHorizontalSpace = true;
            gd.horizontalAlignment = GridData.FILL;
            // Spans both slot columns so the close button runs under the whole dialog.
            gd.horizontalSpan = 2;
            GridLayout glDiagAction = new GridLayout();
            glDiagAction.numColumns = 1;
            glDiagAction.makeColumnsEqualWidth = false;
            glDiagAction.marginHeight = 5;
            glDiagAction.marginWidth = 5;

            Group grp = new Group(moduleInfoShell, SWT.NONE);
            grp.setLayoutData(gd);
            grp.setLayout(glDiagAction);

            GridData gdA = new GridData();
            gdA.horizontalAlignment = GridData.FILL;
            gdA.grabExcessHorizontalSpace = true;
            final Button btClose = new Button(grp, SWT.PUSH);
            btClose.setText(al.bundle.getString("global.buttonClose"));
            btClose.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    moduleInfoShell.close();
                }
            });
            btClose.setLayoutData(gdA);

            moduleInfoShell.pack();
            moduleInfoShell.open();

            while(!moduleInfoShell.isDisposed()) {
                if(!GuiDisplay.getDisplayInstance().readAndDispatch()) {
                    GuiDisplay.getDisplayInstance().sleep();
                }
            }
        }

    }
}
