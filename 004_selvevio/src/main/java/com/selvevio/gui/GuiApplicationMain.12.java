package com.selvevio.gui;

import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class GuiApplicationMain
{
    public GuiLogicAndAdditionalWindows glanw = null;

    private Shell sShell = null;
    public CTabFolder dataTabFolder = null;
    public CTabItem dataTabItem = null;

    // Font of the channel name
    private Font channelNameFont = null;


    /**
     * Detailed channel view: a row with the name and the Details, Refresh, Edit, Delete and Print
     * buttons, then one box per connection with a Link and a Label. If editedChannelComposite is
     * given, it is emptied and refilled.
     */
    private void channelVisualization_zoom2(final DevicesLogicTree.Channel channel, final Composite channelsComposite, Composite editedChannelComposite, boolean refresh)
    {
        final ArrayList<DevicesLogicTree.ChannelConnection> connections = channel.getConnections();
        // One grid column per connection; the info bar below spans all of them, so the connection
        // boxes form a single row under it. With 3 connections the grid has 3 columns: the info
        // bar fills row one and the boxes fill row two.
        GridLayout glChannel = new GridLayout(connections.size(), false);
        glChannel.marginBottom = 1;
        glChannel.marginTop = 1;
        glChannel.marginLeft = 1;
        glChannel.marginRight = 1;
        glChannel.marginWidth = 1;
        glChannel.marginHeight = 1;
        glChannel.verticalSpacing = 5;
        glChannel.horizontalSpacing = 1;

        // When editedChannelComposite is given, that same composite is rebuilt in place so its
        // position among the other channels is kept. Only a newly created composite gets layout
        // data; a reused one keeps its own.
        final Composite channelComposite = (editedChannelComposite == null) ? new Composite(channelsComposite, SWT.BORDER) : editedChannelComposite;
        channelComposite.setBackground(channelComposite.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        channelComposite.setLayout(glChannel);

        if (editedChannelComposite == null)
            channelComposite.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
        else // Delete all the children so that the channel can be recreated
        {
            // Old children must go before new ones are added, or a rebuild would show the widgets
            // twice.
            Control[] controls = editedChannelComposite.getChildren();
            if (controls != null)
                for (Control control : controls)
                    if (control != null && !control.isDisposed())
                        control.dispose();
        }

        RowLayout rowLayout = new RowLayout(SWT.HORIZONTAL);
        rowLayout.center = true;

        final Composite infoBar = new Composite(channelComposite, SWT.NONE);
        infoBar.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, connections.size(), 1));
        infoBar.setLayout(rowLayout);

        Label lName = new Label(infoBar, SWT.CENTER);
        lName.setFont(channelNameFont);
        // The trailing spaces keep the name apart from the buttons in the row.
        lName.setText(channel.getChannelName() + "   ");

        Button lDetails = new Button(infoBar, SWT.NONE);
        lDetails.setText(glanw.al.bundle.getString("info.txt958"));
        lDetails.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // This opens the same window as Edit, but with false as the last argument.
                new ChannelDefinitionWindow(channelsComposite, channel, channelComposite, false);
            }
        });

        Button lRefresh = new Button(infoBar, SWT.NONE);
        lRefresh.setText(glanw.al.bundle.getString("info.txt1196"));
        lRefresh.addSelectionListener(new SelectionAdapter()
        {

            public void widgetSelected(SelectionEvent e)
            {
                GuiActions.getGuiActionsInstance().refreshChannelData(channel);
            }
        });

        Button lEdit = new Button(infoBar, SWT.NONE);
        lEdit.setText(glanw.al.bundle.getString("main.menu.edit"));
        lEdit.addSelectionListener(new SelectionAdapter()
        {

            public void widgetSelected(SelectionEvent e)
            {
                boolean doIt = false;
                // In client mode both edit rights and an unlocked device list are required at
                // click time. Otherwise the click is always accepted, and admin status is handled
                // only by the button's enabled state.
                doIt = glanw.al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceListEditRights() == true && DevicesList.getDevicesListInstance().isDeviceListLocked() == false) : true;

                if (doIt == true)
                    new ChannelDefinitionWindow(channelsComposite, channel, channelComposite, true);
                else
                {
                    // With edit rights the refusal must be due to the lock, so key 1149 is shown;
                    // without rights, key 1148 is shown.
                    String message = ClientLoginManager.getInstance().getDeviceListEditRights() == true ? glanw.al.bundle.getString("info.txt1149") : glanw.al.bundle.getString("info.txt1148");
                    MsgBox.displayBox(sShell, SWT.ICON_WARNING | SWT.OK, glanw.al.bundle.getString("info.txt1150"), message);
                }
            }
        });
        // The enabled state ignores the lock, so a locked list still leaves the button active and
        // the click handler gives the warning.
        lEdit.setEnabled(glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : glanw.al.getAdminLoggedStatus());

        Button lDelete = new Button(infoBar, SWT.NONE);
        lDelete.setText(glanw.al.bundle.getString("main.menu.del"));
        lDelete.addSelectionListener(new SelectionAdapter()
        {

            public void widgetSelected(SelectionEvent e)
            {
                boolean doIt = false;
                doIt = glanw.al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceListEditRights() == true && DevicesList.getDevicesListInstance().isDeviceListLocked() == false) : true;

                if (doIt == true)
                {
                    int response = MsgBox.displayBox(channelsComposite.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO, "Endo to end provisioning", glanw.al.bundle.getString("etep.channelDeleteQuestion"));
                    if (response == SWT.YES)
                    {
                        // The channel is removed from the logic tree before its composite is
                        // disposed. The parent is then packed so the remaining channels close the
                        // gap.
                        DevicesList.getDevicesListInstance().getLogicTree().deleteChannel(channel);
                        channelComposite.dispose();
                        channelsComposite.pack();
                    }
                }
                else
                {
                    String message = ClientLoginManager.getInstance().getDeviceListEditRights() == true ? glanw.al.bundle.getString("info.txt1149") : glanw.al.bundle.getString("info.txt1148");
                    MsgBox.displayBox(sShell, SWT.ICON_WARNING | SWT.OK, glanw.al.bundle.getString("info.txt1150"), message);
                }
            }
        });
        lDelete.setEnabled(glanw.al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : glanw.al.getAdminLoggedStatus());

        Button lPrint = new Button(infoBar, SWT.NONE);
        lPrint.setText(glanw.al.bundle.getString("info.txt1197"));
        lPrint.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                printChannels(channel);
            }
        });

        for (final DevicesLogicTree.ChannelConnection connection : connections)
        {
            final Composite cConnection = new Composite(channelComposite, SWT.BORDER);
            cConnection.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false, true));
            cConnection.setToolTipText(connection.getNote());
            cConnection.setLayout(new RowLayout(SWT.VERTICAL));
            // Children draw with this composite's background, so a color set on cConnection also
            // shows behind the Link and Label.
            cConnection.setBackgroundMode(SWT.INHERIT_FORCE);
            final Link cLink = new Link(cConnection, SWT.NONE);
            cLink.addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent e)
                {
                    // Selects this connection's device in the tree and switches to the data tab
                    // when both tab references are set.
                    DevicesGuiTree.getDevicesTreeInstance().selectTreeNode(DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()));
                    if (dataTabFolder != null && dataTabItem != null)
                        dataTabFolder.setSelection(dataTabItem);
                }
            });
            // The Link and Label are stored under fixed keys so that code holding only the
            // composite can reach them. The compact view stores neither.
            cConnection.setData("LINK", cLink); //$NON-NLS-1$
            final Label cLabel = new Label(cConnection, SWT.NONE);
            cConnection.setData("LABEL", cLabel); //$NON-NLS-1$

            // With refresh, the status is reset before the control is attached and updated, so the
            // update call below sees the reset value instead of the old one.
            if (refresh)
                connection.connectionStatus = -1;

            // The update call is given only the connection, so the new composite has to be
            // attached to it first.
            connection.setConnectionGuiControl(cConnection);
            updateConnectionControl(connection);

            MenuDetectListener mdl = new MenuDetectListener()
            {
                public void menuDetected(MenuDetectEvent e)
                {
                    // The menu is rebuilt on every right-click so it reflects the current device
                    // list and monitored objects. The previous menu is disposed first so menus do
                    // not pile up.
                    if (cConnection.getMenu() != null && !cConnection.getMenu().isDisposed())
                        cConnection.getMenu().dispose();

                    // A menu is set only if the device is active, present in the device list, of
                    // the same device type, and has a module in this slot whose kind matches
                    // getModuleArt(). If any check fails, no new menu is set.
                    if (connection.isActiveDevice() && connection.getDeviceIp() != null && DevicesList.getDevicesListInstance().containsDevice(connection.getDeviceIp()))
                    {
                        if (DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()) != null && DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getDeviceType() == connection.getDeviceType())
                        {
                            if (DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulesList() != null && DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulesList().containsKey(connection.getModuleNo()))
                            {
                                if (DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulesList().get(connection.getModuleNo()).equals(connection.getModuleArt()))
                                {
                                    final Menu menu = new Menu(cConnection);

                                    HashMap<String, String> possibleOidsList = DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulePortMonitorParameters(connection.getModuleArt(), connection.getModuleNo(), connection.getPortNo());
                                    if (possibleOidsList != null)
                                    {
                                        final ArrayList<String> monitoredOids = connection.getMonitoredObjects();

                                        // HashMap order is undefined, so the names are sorted to
                                        // keep the menu order stable.
                                        final Object oidStrings[] = possibleOidsList.keySet().toArray();
                                        Arrays.sort(oidStrings);

                                        for (final Object key : oidStrings)
                                        {
                                            final MenuItem item = new MenuItem(menu, SWT.CHECK);
                                            // The key is the shown name and the value is the OID.
                                            // Both the check state and the add or remove calls
                                            // below work on the value, not the name.
                                            item.setData("OID", possibleOidsList.get(key));
                                            item.setText((String) key);
                                            item.setSelection((monitoredOids != null && monitoredOids.indexOf(possibleOidsList.get(key)) != -1));
                                            item.addSelectionListener(new SelectionAdapter()
                                            {
                                                public void widgetSelected(SelectionEvent e)
                                                {
                                                    if (item.getSelection() == true)
                                                        connection.addMonitoredObject((String) item.getData("OID"));
                                                    else
                                                        connection.removeMonitoredObject((String) item.getData("OID"));
                                                }
                                            });
                                        }
                                    }
                                    else
                                    {
                                        // With no parameter list, a single checked but disabled
                                        // item shows the message instead of an empty menu.
                                        MenuItem item = new MenuItem(menu, SWT.CHECK);
                                        item.setText(glanw.al.bundle.getString("info.txt104"));
                                        item.setSelection(true);
                                        item.setEnabled(false);
                                    }

                                    cConnection.setMenu(menu);
                                }
                            }
                        }
                    }
                }
            };

            // The listener is added to the composite and to both children, so a right-click on the
            // Link or Label also rebuilds the menu.
            cConnection.addMenuDetectListener(mdl);
            cLink.addMenuDetectListener(mdl);
            cLabel.addMenuDetectListener(mdl);
        }

        // The channel is laid out and packed before its parent, so the parent's pack uses the
        // channel's new size.
        channelComposite.layout();
        channelComposite.pack();
        channelsComposite.pack();
    }

    /**
     * Compact channel view: the name followed by one small box per connection in a single row,
     * with no buttons. The same rules for reusing editedChannelComposite apply as in the detailed
     * view.
     */
    private void channelVisualization_zoom1(final DevicesLogicTree.Channel channel, final Composite channelsComposite, Composite editedChannelComposite, boolean refresh)
    {
        final ArrayList<DevicesLogicTree.ChannelConnection> connections = channel.getConnections();
        // The extra column holds the name label, so the name and all connection boxes sit in one
        // row. With 3 connections the grid has 4 columns.
        GridLayout glChannel = new GridLayout(connections.size() + 1, false);
        glChannel.marginBottom = 1;
        glChannel.marginTop = 1;
        glChannel.marginLeft = 1;
        glChannel.marginRight = 1;
        glChannel.marginWidth = 1;
        glChannel.marginHeight = 1;
        glChannel.verticalSpacing = 5;
        glChannel.horizontalSpacing = 1;

        final Composite channelComposite = (editedChannelComposite == null) ? new Composite(channelsComposite, SWT.BORDER) : editedChannelComposite;
        channelComposite.setBackground(channelComposite.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        channelComposite.setLayout(glChannel);

        if (editedChannelComposite == null)
            channelComposite.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
        else // Delete all the children so that the channel can be recreated
        {
            Control[] controls = editedChannelComposite.getChildren();
            if (controls != null)
                for (Control control : controls)
                    if (control != null && !control.isDisposed())
                        control.dispose();
        }

        Label lName = new Label(channelComposite, SWT.CENTER);
        lName.setFont(channelNameFont);
        lName.setText(channel.getChannelName() + "   ");

        lName.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));

        for (final DevicesLogicTree.ChannelConnection connection : connections)
        {
            GridData connectionGd = new GridData(SWT.BEGINNING, SWT.FILL, false, true);
            // Each connection is shown as a fixed 20 by 20 box with no Link or Label; only the
            // tooltip and right-click menu carry details.
            connectionGd.widthHint = 20;
            connectionGd.heightHint = 20;

            final Composite cConnection = new Composite(channelComposite, SWT.BORDER);
            cConnection.setLayoutData(connectionGd);
            cConnection.setToolTipText(connection.getNote());
            cConnection.setBackgroundMode(SWT.INHERIT_FORCE);

            if (refresh)
                connection.connectionStatus = -1;

            connection.setConnectionGuiControl(cConnection);
            updateConnectionControl(connection);

            MenuDetectListener mdl = new MenuDetectListener()
            {
                public void menuDetected(MenuDetectEvent e)
                {
                    if (cConnection.getMenu() != null && !cConnection.getMenu().isDisposed())
                        cConnection.getMenu().dispose();

                    if (connection.isActiveDevice() && connection.getDeviceIp() != null && DevicesList.getDevicesListInstance().containsDevice(connection.getDeviceIp()))
                    {
                        if (DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()) != null && DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getDeviceType() == connection.getDeviceType())
                        {
                            if (DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulesList() != null && DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulesList().containsKey(connection.getModuleNo()))
                            {
                                if (DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulesList().get(connection.getModuleNo()).equals(connection.getModuleArt()))
                                {
                                    final Menu menu = new Menu(cConnection);

                                    HashMap<String, String> possibleOidsList = DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getModulePortMonitorParameters(connection.getModuleArt(), connection.getModuleNo(), connection.getPortNo());
                                    if (possibleOidsList != null)
                                    {
                                        final ArrayList<String> monitoredOids = connection.getMonitoredObjects();

                                        final Object oidStrings[] = possibleOidsList.keySet().toArray();
                                        Arrays.sort(oidStrings);

                                        for (final Object key : oidStrings)
                                        {
                                            final MenuItem item = new MenuItem(menu, SWT.CHECK);
                                            item.setData("OID", possibleOidsList.get(key));
                                            item.setText((String) key);
                                            item.setSelection((monitoredOids != null && monitoredOids.indexOf(possibleOidsList.get(key)) != -1));
                                            item.addSelectionListener(new SelectionAdapter()
                                            {
                                                public void widgetSelected(SelectionEvent e)
                                                {
                                                    if (item.getSelection() == true)
                                                        connection.addMonitoredObject((String) item.getData("OID"));
                                                    else
                                                        connection.removeMonitoredObject((String) item.getData("OID"));
                                                }
                                            });
                                        }
                                    }
                                    else
                                    {
                                        MenuItem item = new MenuItem(menu, SWT.CHECK);
                                        item.setText(glanw.al.bundle.getString("info.txt104"));
                                        item.setSelection(true);
                                        item.setEnabled(false);
                                    }

                                    cConnection.setMenu(menu);
                                }
                            }
                        }
                    }
                }
            };

            cConnection.addMenuDetectListener(mdl);
        }

        channelComposite.layout();
        channelComposite.pack();
        channelsComposite.pack();
    }

}
