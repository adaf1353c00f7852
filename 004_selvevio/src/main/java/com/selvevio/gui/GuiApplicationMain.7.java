package com.selvevio.gui;
import com.selvevio.deviceDataBeans.DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus.DeviceType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Owns the device statistics table and the styled summary label above it, and keeps the table
 * periodically re-sorted.
 */
public class GuiApplicationMain
{
    public GuiLogicAndAdditionalWindows glanw = null;
    public static Color cPastelLightRed;
    
    private StyledText statisticsLabel = null;
    public Table statisticsTable = null;
    
    private ArrayList<String> statsTableHeaders = new ArrayList<String>();
    
    private boolean statsUpdated = false;
    private Timer statisticsTableSortTimer = null;
    private TimerTask statisticsTableSortTimerTask = null;

    /**
     * Fills the statistics table with all devices contained in the selected branch or whole list if selectedTreeNode is null.
     * 
     * @param selectedTreeNode node whose branch is shown; for a device node its parent branch is shown
     * @param force force update; 'false' means update only if the selected branch changed
     */
    public void fillStatsTable(TreeNode selectedTreeNode, boolean force)
    {
        // Does nothing before the table exists or after it has been disposed.
        if (statisticsTable == null)
            return;

        if (statisticsTable.isDisposed())
            return;

        TreeNode prevSelectedNode = (TreeNode) statisticsTable.getData("selectedNode");
        
        // A device node is replaced by its parent, so clicking a device shows its whole branch.
        // Null means the whole device list.
        TreeNode finalTreeNode = (selectedTreeNode != null) ? ((selectedTreeNode.isDevice()) ? selectedTreeNode.getParentTreeNode() : selectedTreeNode) : null;

        // The nodes are compared by reference. If the same branch is selected again and force is
        // false, the rebuild is skipped, but the sort and redraw at the end still run.
        if ((prevSelectedNode != finalTreeNode) || force)
        {
            statisticsTable.setData("selectedNode", finalTreeNode);
            statisticsTable.removeAll();

            ArrayList<TreeNode> childDeviceNodesList = new ArrayList<TreeNode>();
            
            
            int length1 = -1;
            int index1 = -1;

            int length2 = -1;
            int index2 = -1;

            int length3 = -1;
            int index3 = -1;
            
            
            
            
            
            String stat = "";
            
            
            if (finalTreeNode != null)
            {
                finalTreeNode.getChildDeviceNodesList(childDeviceNodesList);
        
        
                stat =  "[" + finalTreeNode.getTreeNodeName() + "] "
                        + childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", "
                        + finalTreeNode.alarmCounter +  " " + glanw.al.bundle.getString("info.txt995") + ".";
                        
                // The three lengths are measured on the same pieces that build stat, so the bold
                // and colour ranges line up with the text. Change them together with stat. For a
                // node named "Core" the first piece is "[Core] " (length 7), so the count piece
                // starts at 7.
                length1 = ("[" + finalTreeNode.getTreeNodeName() + "] ").length();
                index1 = 0;
                
                length2 = (childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", ").length();
                index2 = length1;
                
                length3 = (finalTreeNode.alarmCounter + " " +  glanw.al.bundle.getString("info.txt995") + ".").length();
                index3 = length1 + length2;
            }
            else
            {
                DevicesList.getDevicesListInstance().getLogicTree().getChildDeviceNodesList(childDeviceNodesList);
                
                ArrayList<TreeNode> roots = DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList();
                // In the whole-list view, the alarm count is the sum over all root nodes.
                int alarmCounter = 0;
                 if (roots != null)
                 {
                     for (TreeNode treeNode : roots)
                     {
                         alarmCounter += treeNode.alarmCounter;
                     }
                 }
                 
                 stat = "[" + glanw.al.bundle.getString("info.txt994") + "] "
                         + childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", "
                         + alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".";
                 
                 length1 = ("[" + glanw.al.bundle.getString("info.txt994") + "] ").length();
                 index1 = 0;
                 
                 length2 = (childDeviceNodesList.size() + " " + glanw.al.bundle.getString("scaner.dev") + ", ").length();
                 index2 = length1;
                 
                 length3 = (alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".").length();
                 
                 index3 = length1 + length2;
            }
            
            // The text is set before the style ranges because StyledText rejects a range that
            // falls outside its current text.
            statisticsLabel.setText(stat);
            
            if ((index1 != -1) && (length1 != -1))
            {
                StyleRange styleRange = new StyleRange();
                styleRange.start = index1;
                styleRange.length = length1;
                styleRange.fontStyle = SWT.BOLD;
                statisticsLabel.setStyleRange(styleRange);
            }

            if ((index2 != -1) && (length2 != -1))
            {
                StyleRange styleRange = new StyleRange();
                styleRange.start = index2;
                styleRange.length = length2;
                styleRange.fontStyle = SWT.BOLD;
                styleRange.foreground = statisticsLabel.getDisplay().getSystemColor(SWT.COLOR_BLUE);
                statisticsLabel.setStyleRange(styleRange);
            }

            if ((index2 != -1) && (length2 != -1))
            {
                StyleRange styleRange = new StyleRange();
                styleRange.start = index3;
                styleRange.length = length3;
                styleRange.fontStyle = SWT.BOLD;
                styleRange.foreground = cPastelLightRed;
                statisticsLabel.setStyleRange(styleRange);
            }


            statisticsLabel.pack();
            // The count and node are stored on the label so updateStatsLabel can rebuild the text
            // later without walking the tree again.
            statisticsLabel.setData("grpSize", childDeviceNodesList.size());
            statisticsLabel.setData("grpTreeNode", finalTreeNode);

            for (TreeNode treeDeviceNode : childDeviceNodesList)
            {
                DeviceObject device = treeDeviceNode.getDeviceObject();
                if (device != null)
                {
                    TableItem ti = new TableItem(statisticsTable, SWT.NONE);
                    ti.setData("node", treeDeviceNode);
                    
                    // Column 0 holds only the node's icon, which is why the text loop starts at 1.
                    ti.setImage(0, DevicesGuiTree.getDevicesTreeInstance().getTreeItemImage(treeDeviceNode));

                    for (int i = 1; i < statisticsTable.getColumnCount(); i++)
                    {
                        // Columns are matched by header text, not by position. dataIndex is the
                        // header's place in statsTableHeaders, so the branches below must follow
                        // that list's order. Columns whose header is not in the list stay empty.
                        int dataIndex = statsTableHeaders.indexOf(statisticsTable.getColumn(i).getText());
                        if (dataIndex != -1)
                        {
                            String data = "";
                            if (dataIndex == 0)
                                data = device.getDeviceAddressx();
                            else
                            if (dataIndex == 1)
                                data = device.getDeviceSubnetMask();
                            else
                            if (dataIndex == 2)
                                data = device.getDeviceGatewayAddress();
                            else
                            if (dataIndex == 3)
                                data = device.getDeviceMac();
                            else
                            if (dataIndex == 4)
                                data = device.getDeviceDhcpMode();
                            else
                            if (dataIndex == 5)
                                data = device.getDeviceName();
                            else
                            if (dataIndex == 6)
                                data = (treeDeviceNode.getParentTreeNode() != null) ? treeDeviceNode.getParentTreeNode().getTreeNodeName() : "";
                            else
                            if (dataIndex == 7)
                                data = device.getDeviceLocation();
                            else
                            if (dataIndex == 8)
                                data = device.getDeviceContact();
                            else
                            if (dataIndex == 9)
                                data = device.getDeviceArticleNo();
                            else
                            if (dataIndex == 10)
                                data = device.getDeviceSerialNo();
                            else
                            if (dataIndex == 11)
                                data = device.getDeviceFirmwareVersion();
                            else
                            if (dataIndex == 12)
                                data = device.getDeviceHardwareVersion();
                            else
                            if (dataIndex == 13)
                                data = device.getDeviceInventoryString();
                            else
                            if (dataIndex == 14)
                                data = (device.lastPollTime != null) ? device.lastPollTime : "";
                            else
                            if (dataIndex == 15)
                                data = (device.lastResponseTime != null) ? device.lastResponseTime : "";
                            else
                            if (dataIndex == 16)
                                data = device.getDeviceUptime();
                            else
                            if (dataIndex == 17)
                                data = device.getDeviceHostname();
                            else
                            if (dataIndex == 18)
                                data = device.getDevicePoePoweredDeviceStatus();
                            else
                            if (dataIndex == 19)
                                data = device.getDeviceTemperature();
                            else
                            if (dataIndex == 20)
                            {
                                String valuesTxt[] =  {"5 sec", "15 sec", "30 sec", "1 min", "5 min", "10 min", "15 min", "20 min", "30 min", "45 min", "1 h", "2 h", "3 h", "4 h", "5 h", "6 h", "12 h", "24 h"};
                                // This array runs parallel to valuesTxt. Negative entries pair
                                // with the second labels (-15 gives "15 sec"), and positive ones
                                // are minutes (60 gives "1 h").
                                int valuesMin[] = {-5, -15, -30, 1, 5, 10, 15, 20, 30, 45, 60, 120, 180, 240, 300, 360, 720, 1440};
                                if (ArrayUtils.indexOf(valuesMin, device.getAutoRefreshInterval()) != -1)
                                {
                                    // A valid interval still shows "OFF" when auto refresh is
                                    // disabled.
                                    data = (device.getAutoRefresh()) ? valuesTxt[ArrayUtils.indexOf(valuesMin, device.getAutoRefreshInterval())] : "OFF";
                                }
                                else
                                {
                                    // valuesTxt[5] is "10 min", which matches the value written
                                    // back on the next line.
                                    data = valuesTxt[5];
                                    device.setAutoRefreshInterval(10); // interval not among the allowed values: reset to 10 min
                                }
                            }
                            else
                            if (dataIndex == 21)
                                data = DeviceType.valueOf(device.getDeviceType()).getTypeName();
                            else
                            if (dataIndex == 22)
                            {
                                if (DeviceType.valueOf(device.getDeviceType()) == DeviceType.SWITCH_SELVEVIO_XML)
                                {
                                    if ((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name()) != null) && (device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name()) != null))
                                        data = "Flash " + ((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name()) != null) ? (((Double) device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())).toString() + " MB") : "?") + "\\RAM " + ((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name()) != null) ? (((Double) device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())).toString() + " MB") : "?");
                                    else
                                        data = "";
                                }
                                else
                                    data = "";
                            }
                            else
                            if (dataIndex == 23)
                                data = device.getMgntMode().name();
                                
                                
                            
                            // Getters may return null, and TableItem.setText throws on a null
                            // string.
                            if (data == null)
                                data = "";
    
                            ti.setText(i, data);
                        }
                    }
                    
                    // The node keeps its row so later updates can reach that row directly.
                    treeDeviceNode.setNodeTableItem(ti);
                }
            }

            // Columns are packed after all rows exist, so the widths fit the longest cell.
            TableColumn[] tc = statisticsTable.getColumns();
            if (tc != null)
            {
                for (TableColumn tableColumn : tc)
                {
                    if ((tableColumn != null) && (!tableColumn.isDisposed()))
                        tableColumn.pack();
                }
            }


            // Each rebuild cancels the previous task and schedules a new one, so only one periodic
            // sort stays active. A TimerTask cannot be scheduled twice, so a fresh instance is
            // needed each time.
            if (statisticsTableSortTimerTask != null)
                statisticsTableSortTimerTask.cancel();

            statisticsTableSortTimerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    // The sort runs only when statsUpdated has been set. The flag is cleared
                    // before sorting, so a change that arrives during the sort triggers the next
                    // run. This code runs on the Timer's background thread.
                    if (statsUpdated)
                    {
                        statsUpdated = false;
                        
                        fireStatisticsTableSort();
                    }
                }
            };

            int period = 60*1000; // 60 сек
            // Small lists are re-sorted every 5 s and larger ones every 60 s: 200 devices gives 5
            // s, 201 gives 60 s.
            if (childDeviceNodesList.size() <= 200)
                period = 5*1000; // 5 сек
                        
            // statisticsTableSortTimer must be non-null by the time a rebuild happens. The first
            // run comes 10 s after scheduling.
            statisticsTableSortTimer.schedule(statisticsTableSortTimerTask, 10 * 1000, period); // initial delay 10 sec
            
        }

        // This runs on every call, even when the rows were not rebuilt.
        fireStatisticsTableSort();
        statisticsTable.redraw();
    }

    /**
     * Refreshes the statistics label text from the stored group size and group tree node.
     */
    private void updateStatsLabel()
    {
        int length1 = -1;
        int index1 = -1;

        int length2 = -1;
        int index2 = -1;

        int length3 = -1;
        int index3 = -1;
        
        
        
        
        
        String stat = "";
        
        
        // The device count comes from the value stored by the last fillStatsTable, while alarm
        // counters are read fresh. Before any fill, grpSize is null and the text shows "null".
        TreeNode finalTreeNode = (TreeNode) statisticsLabel.getData("grpTreeNode");
        if (finalTreeNode != null)
        {
            stat =    "[" + finalTreeNode.getTreeNodeName() + "] "
                    + statisticsLabel.getData("grpSize") + " " + glanw.al.bundle.getString("scaner.dev") + ", "
                    + finalTreeNode.alarmCounter + " " +  glanw.al.bundle.getString("info.txt995") + ".";
                    
            // These offsets follow the same rule as in fillStatsTable and must stay in step with
            // stat.
            length1 = ("[" + finalTreeNode.getTreeNodeName() + "] ").length();
            index1 = 0;
            
            length2 = (statisticsLabel.getData("grpSize") + " " +  glanw.al.bundle.getString("scaner.dev") + ", ").length();
            index2 = length1;
            
            length3 = (finalTreeNode.alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".").length();
            index3 = length1 + length2;
        }
        else
        {
            ArrayList<TreeNode> roots = DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList();
            int alarmCounter = 0;
             if (roots != null)
             {
                 // The loop runs over a copy, so changes to the root list during the sum do not
                 // break the iteration.
                 ArrayList<TreeNode> localRoots = new ArrayList<TreeNode>(roots);
                 Iterator<TreeNode> itr = localRoots.iterator();
                 TreeNode treeNode;
                 while (itr.hasNext())
                 {
                     treeNode = itr.next();
                     alarmCounter += treeNode.alarmCounter;
                 }
             }
             
             stat = "[" + glanw.al.bundle.getString("info.txt994") + "] "
                     + statisticsLabel.getData("grpSize") + " " + glanw.al.bundle.getString("scaner.dev") + ", "
                     + alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".";
             
             length1 = ("[" + glanw.al.bundle.getString("info.txt994") + "] ").length();
             index1 = 0;
             
             length2 = (statisticsLabel.getData("grpSize") + " " + glanw.al.bundle.getString("scaner.dev") + ", ").length();
             index2 = length1;
             
             length3 = (alarmCounter + " " + glanw.al.bundle.getString("info.txt995") + ".").length();
             
             index3 = length1 + length2;
        }
        
        statisticsLabel.setText(stat);
        if ((index1 != -1) && (length1 != -1))
        {
            StyleRange styleRange = new StyleRange();
            styleRange.start = index1;
            styleRange.length = length1;
            styleRange.fontStyle = SWT.BOLD;
            statisticsLabel.setStyleRange(styleRange);
        }

        if ((index2 != -1) && (length2 != -1))
        {
            StyleRange styleRange = new StyleRange();
            styleRange.start = index2;
            styleRange.length = length2;
            styleRange.fontStyle = SWT.BOLD;
            styleRange.foreground = statisticsLabel.getDisplay().getSystemColor(SWT.COLOR_BLUE);
            statisticsLabel.setStyleRange(styleRange);
        }

        if ((index2 != -1) && (length2 != -1))
        {
            StyleRange styleRange = new StyleRange();
            styleRange.start = index3;
            styleRange.length = length3;
            styleRange.fontStyle = SWT.BOLD;
            styleRange.foreground = cPastelLightRed;
            statisticsLabel.setStyleRange(styleRange);
        }
        
        statisticsLabel.pack();
    }
}
