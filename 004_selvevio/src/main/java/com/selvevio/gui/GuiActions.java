/*
 * Polls managed devices and hosts the device dialogs of the main window. startDevicesTimer starts
 * a Timer that scans the device list on each tick and hands due devices to a priority thread pool;
 * each pool task runs devicePollAction, which polls the device itself or, in client mode, asks the
 * remote server device for accumulated data. The address set queuedAddresses keeps more than one
 * task per device from waiting at once, and refreshNodes carries client-mode results back to the
 * timer, which refreshes their tree nodes in batches. Nothing is polled until startDevicesTimer
 * has built the pool and set isRunning. The remaining methods build modal SWT dialogs (add device,
 * communication parameters, rename, firmware update) and compute window sizes that fit the screen.
 */
package com.selvevio.gui;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.log.NmpLogManager;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import com.selvevio.ReleaseInfo;
import com.selvevio.client_server.beans.ServerDevice;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.lmmpProcessor.Lmmp;
import com.selvevio.lmmpProcessor.LmmpProcessor;
import com.selvevio.smartOffice.controller.SmartOfficeController;
import com.selvevio.tools.services.logic.VerifyServiceDevice;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TreeItem;
import com.selvevio.deviceList.DevicesLogicTree.Channel;
import com.selvevio.deviceList.DevicesLogicTree.ChannelConnection;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import java.util.Random;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceList.AclView;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.network.SnmpTrapReceiver;
import org.apache.commons.lang.ArrayUtils;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import com.selvevio.network.FtpOperations;
import com.selvevio.network.TelnetOperations;
import java.io.File;
import java.io.OutputStream;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import com.selvevio.device.converter.ConverterUpdateFirmwareProcedure_New;
import com.selvevio.device.jsonApiSwitches.JsonApiSwitchFirmwareUpdateProcedure;
import com.selvevio.device.msSwitches.SwitchUpdateFirmwareProcedure;
import com.selvevio.device.xmlG6Switches.gui.G6SwitchUpdateFirmwareProcedure;
import com.selvevio.tools.services.logic.deviceSupport.DeviceService;
import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.jsonApiSwitches.StaticJsonApiUrls;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Tree;

public class GuiActions {

	
	/**
	 * Orders the pool's work queue by ascending priority. Each priority is the device's
	 * advancedCounter when its task was made, so a task due at 1000 runs before one due at 2000.
	 * The -2 set by devicePollRequest and the -1 of devices without auto refresh sort ahead of
	 * every real timestamp. Only RunWithPriority tasks are handed to the pool in this class, and
	 * the comparator relies on that.
	 */
	private class ComparePriority<T extends RunWithPriority> implements Comparator<T> {

		@Override
		public int compare(T o1, T o2) {

			// Long.compareTo returns a negative value when o1 is smaller, so the task with the
			// smaller (earlier) value is taken first.
			return o1.getPriority().compareTo(o2.getPriority());
		}

	}

	/**
	 * A Runnable that carries the ordering key read by ComparePriority; subclasses supply run().
	 */
	private abstract class RunWithPriority implements Runnable {

		/**
		 * The -1 default is always replaced by the constructor value.
		 */
		private Long priority = -1L;

		public RunWithPriority(Long priority) {
			this.priority = priority;
		}

		/**
		 * Unboxes and boxes again, so callers get a Long that compareTo can use.
		 */
		public Long getPriority() {
			return priority.longValue();
		}

	}

	/**
	 * Created on the first call to getGuiActionsInstance and then shared by every caller.
	 */
	private static GuiActions guiActionsInstance = null;

	private GuiActions() {}

	public static GuiActions getGuiActionsInstance() {

		if (guiActionsInstance == null)
			guiActionsInstance = new GuiActions();
		return guiActionsInstance;
	}

	/**
	 * Read once when the instance is built; later client-mode checks in this class go through this
	 * reference.
	 */
	private ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/**
	 * Only a starting value; startDevicesTimer reads it again from the configuration and clamps it
	 * before sizing the pool.
	 */
	private int maxThreadsNonUser = al.nmpClientMode ? 10 : 200;
	public boolean isSuspended = false;
	public int runnningThreadsNonUser = 0;
	/**
	 * Counts tasks that are inside run at this moment; it is only reported through queueInfo.
	 */
	private int currentInProgress = 0;
	/**
	 * Total of finished poll tasks since the instance was made; nothing resets it.
	 */
	private long alreadyProcessed = 0;
	private TimerTask devicesTimerTask = null;
	private Timer devicesTimer = null;
	private ThreadPoolExecutor threadPool = null;
	/**
	 * Work queue of threadPool; made in startDevicesTimer and set to null by shutDown.
	 */
	private PriorityBlockingQueue<Runnable> queue = null;
	/**
	 * Holds the address of every device whose task is queued or running. createPollTask adds the
	 * address, and the task removes it when the poll ends, so a device can be queued again only
	 * after its last poll finished.
	 */
	private LinkedBlockingQueue<String> queuedAddresses = null;

	/**
	 * In client mode devicePollAction adds each device it has processed here; the timer takes up
	 * to 200 per refresh tick and redraws their tree nodes on the display thread. The same device
	 * can be added more than once.
	 */
	private ConcurrentLinkedQueue<DeviceObject> refreshNodes = new ConcurrentLinkedQueue<DeviceObject>();

	/**
	 * Set true by startDevicesTimer and false by stopDevicesTimer and shutDown; the timer,
	 * createPollTask and each task return early while it is false.
	 */
	private boolean isRunning = false;

	private long guiRefreshDelay = 10 * 1000;
	/**
	 * Client-mode tick alternation. The counter starts at 5000 and grows by 5000 per tick: tick 1
	 * sees 5000 < 10000 and scans for due devices, leaving 10000; tick 2 sees 10000, refreshes the
	 * GUI and resets to 0 then 5000; tick 3 scans again. So scans and refreshes take turns, one
	 * per tick.
	 */
	private long guiRefreshCounter = 5000;

	int counter = 0;

	// start devices timer to refresh regular devices
	public void startDevicesTimer() {
		// Only the first call after construction or after stopDevicesTimer does anything, so
		// repeated calls never start a second timer or pool.
		if (devicesTimerTask == null) {
			try {
				// A missing or non-numeric "maxPollThread" value throws here and the catch uses 10
				// in client mode or 150 otherwise.
				maxThreadsNonUser = Integer
						.parseInt(al.getApplicationConfigData().get("maxPollThread"));
				// Clamping example: client mode 25 becomes 10. Standalone 180 stays 180, but 250
				// becomes 150, not 200. A value of 0 or below is not clamped and reaches the
				// ThreadPoolExecutor constructor, which rejects it with IllegalArgumentException.
				if (al.nmpClientMode && maxThreadsNonUser > 10)
					maxThreadsNonUser = 10;

				else if (!al.nmpClientMode && maxThreadsNonUser > 200)
					maxThreadsNonUser = 150;
			} catch (Exception e) {
				maxThreadsNonUser = al.nmpClientMode ? 10 : 150;
			}

			// PriorityBlockingQueue is unbounded; 20 is only the starting capacity. So execute
			// never rejects a task for a full queue, and the pool never grows beyond its core
			// size.
			queue = new PriorityBlockingQueue<Runnable>(20, new ComparePriority());
			queuedAddresses = new LinkedBlockingQueue<String>();
			// Core and maximum size are equal, so the 5-second keep-alive only applies to threads
			// above the core and no thread times out.
			threadPool = new ThreadPoolExecutor(maxThreadsNonUser, maxThreadsNonUser, 5, TimeUnit.SECONDS, queue);

			// Both flags are set before the task is scheduled, because the first run happens at
			// once (delay 0) and returns early while suspended or not running.
			isRunning = true;
			isSuspended = false;
			devicesTimerTask = new TimerTask() {
				@Override
				public void run() {

					// While suspended or stopped the tick does nothing, and guiRefreshCounter does
					// not advance either.
					if (isSuspended || !isRunning)
						return;

					// Takes a copy of the keys so the device list may change during the scan; each
					// key is looked up again below and may then give null for a removed device.
					Object[] keySet = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().keySet()
							.toArray();
					// Read as (client mode and counter below delay) or not client mode: standalone
					// mode scans on every tick, client mode only on the scan half of the
					// alternation.
					if (al.nmpClientMode && guiRefreshCounter < guiRefreshDelay
							|| !al.nmpClientMode) {
						for (int i = 0; i < keySet.length; i++) {

							DeviceObject dev = DevicesList.getDevicesListInstance().getLogicTree()
									.getDevicesList().get(keySet[i]);

							// poll the device once its scheduled poll time has come
							if (!isSuspended && isRunning && dev != null && (dev.getAutoRefresh() || dev.advancedCounter == -2)
									&& queuedAddresses != null && !isSuspended && isRunning
									&& dev.advancedCounter <= System.currentTimeMillis()
									&& !queuedAddresses.contains(dev.getDeviceAddressx())) {

								// The device is taken when auto refresh is on or a request left
								// advancedCounter at -2, its due time has passed (-1 and -2 are
								// always in the past), and its address is not already queued.
								// createPollTask can still return null if another thread queued it
								// in between.
								Runnable task = createPollTask(dev, false, false);
								if (!isSuspended && isRunning && task != null)
									runTask(task);
							}

							// Standalone only: for types 110 and 115 whose status is not 2, keeps
							// a repeating HTTP login running from the timer thread.
							if (!al.nmpClientMode && dev != null
									&& (dev.getDeviceType() == 110 || dev.getDeviceType() == 115)
									&& dev.getDeviceStatus() != 2) {
								// A counter of 0 means no login was scheduled yet; the first pass
								// only schedules one, and the login itself happens on a later tick
								// once that time has passed.
								if (dev.loginStatusCounter == 0) {
									dev.setG6NextLoginUpdate();
								} else if (dev.loginStatusCounter <= System.currentTimeMillis()) {
									// Runs on the timer thread, so the scan waits until this login
									// returns before it reaches the next device.
									new DeviceHttpGetSetData(dev).login();
									dev.setG6NextLoginUpdate();
								}
							}

						}
					} else {
						// Refresh half of the client-mode cycle: takes at most 200 devices from
						// refreshNodes, and the rest wait for the next refresh tick. The queue's
						// iterator tolerates the removals made while it runs.
						Iterator<DeviceObject> iterator = refreshNodes.iterator();
						ArrayList<DeviceObject> tmp = new ArrayList<DeviceObject>();
						for (int counter = 0; iterator.hasNext() && counter < 200; counter++) {
							DeviceObject device = iterator.next();
							if (device != null)
								tmp.add(device);

							refreshNodes.remove(device);
						}
						// Blocks the timer thread until the display thread has redrawn these
						// devices.
						updateDeviceGuiElements(tmp);
						guiRefreshCounter = 0;
					}

					// Runs after both branches, so after a refresh the counter goes from 0 to 5000
					// and the next tick scans.
					guiRefreshCounter = guiRefreshCounter + 5 * 1000;

				}

			};

			// Timer(String) makes a non-daemon thread named for the poll timer. It ticks every
			// 1000 ms in client mode and every 100 ms otherwise, starting at once.
			devicesTimer = new Timer("DevicePoll - Timer");
			devicesTimer.schedule(devicesTimerTask, 0,
					al.nmpClientMode ? 1000 : 100);
		}

	}

	public void stopDevicesTimer() {

		// The flags are cleared first so that the timer and any task still starting return at once
		// while the pool is torn down.
		isRunning = false;
		isSuspended = false;

		try {
			// Empties the queues and interrupts the pool threads before the timer is cancelled.
			this.shutDown();

			if (devicesTimerTask != null) {
				devicesTimerTask.cancel();
				devicesTimer.cancel();
			}
			// Setting both to null lets a later startDevicesTimer build a new timer and pool.
			devicesTimerTask = null;
			devicesTimer = null;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}

	}

	public int getMaxThreadsNonUser() {
		return maxThreadsNonUser;
	}

	/**
	 * Changes the pool size at run time without the clamping that startDevicesTimer applies; the
	 * next startDevicesTimer overwrites it from the configuration.
	 */
	public void setMaxThreadsNonUser(int maxThreadsNonUser) {
		this.maxThreadsNonUser = maxThreadsNonUser;

		if (threadPool != null) {
			// ThreadPoolExecutor requires core <= maximum, so the order depends on direction:
			// growing 10 to 20 raises the maximum first, shrinking 20 to 10 lowers the core first.
			// The other order would throw IllegalArgumentException in the middle.
			if (threadPool.getMaximumPoolSize() < maxThreadsNonUser) {
				threadPool.setMaximumPoolSize(maxThreadsNonUser);
				threadPool.setCorePoolSize(maxThreadsNonUser);
			} else {
				threadPool.setCorePoolSize(maxThreadsNonUser);
				threadPool.setMaximumPoolSize(maxThreadsNonUser);
			}
		}

	}

	/**
	 * Leaves the timer alive; its ticks return early because isRunning is false. Because
	 * startDevicesTimer rebuilds the pool only when devicesTimerTask is null, polling after
	 * shutDown needs stopDevicesTimer and then startDevicesTimer.
	 */
	public void shutDown() {

		isRunning = false;

		// Pending tasks are dropped first, so none of them starts after the flag change.
		if (queue != null) {
			queue.clear();
			queue = null;
		}

		if (queuedAddresses != null) {
			queuedAddresses.clear();
			queuedAddresses = null;
		}
		if (threadPool != null) {
			// shutdownNow interrupts running workers and returns no further queued work; the
			// reference is dropped so runTask fails into its catch instead of using a closed pool.
			threadPool.shutdownNow();
			threadPool = null;
		}

	}
	
	/**
	 * Builds the pool task for one device and marks its address as queued at the same moment. The
	 * priority is the device's advancedCounter now, so a forced request (-2) is taken before
	 * scheduled ones. Returns null when polling is off, the address is null, or a task for it
	 * already exists.
	 */
	private Runnable createPollTask(DeviceObject device, boolean forcePoll, boolean groupPoll) {
		try {

			String deviceAddress = device.getDeviceAddressx();

			// Also rejects a device whose address is still present from an earlier task, which is
			// how a device gets only one waiting task at a time.
			if (isSuspended || !isRunning || queuedAddresses == null || deviceAddress == null
					|| queuedAddresses.contains(deviceAddress))
				return null;
			// The address is marked before the task exists, so a second call during creation
			// already sees it as queued.
			queuedAddresses.add(deviceAddress);

			Runnable task = new RunWithPriority(device.advancedCounter) {

				@Override
				public void run() {

					// A task taken from the queue after suspend or shutdown skips the poll
					// entirely.
					if (!isRunning || isSuspended)
						return;

					// The counters are plain fields changed by several pool threads; they only
					// feed the text of queueInfo.
					currentInProgress++;

					if (device != null)
						devicePollAction(device, forcePoll, groupPoll);

					// Removed after the poll so the timer may queue the device again. The set can
					// be null here if shutDown ran during the poll.
					if (queuedAddresses != null)
						queuedAddresses.remove(deviceAddress);

					currentInProgress--;
					alreadyProcessed++;
				}

			};

			return task;
		} catch (Exception e) {
			// Any failure while building the task is logged and reported as null, which every
			// caller treats as nothing to run.
			NmpLogManager.getLogManager().debugLog(e);
		}

		return null;
	}

	/**
	 * Hands a task to the pool unless polling is suspended.
	 */
	private void runTask(Runnable task) {
		try {

			if (isSuspended)
				return;

			// After shutDown the pool is null, and after shutdownNow it rejects work; both
			// exceptions land in the catch and the task is dropped.
			threadPool.execute(task);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}



    /**
     * Polls the device and updates its status, alarms and tree node.<br>
     * In Nmp client mode the data is requested from and fetched through the remote server device.<br>
     */
    public void devicePollAction(DeviceObject device, boolean forcePoll, boolean groupPoll)
    {
        // A null device is ignored without any state change.
        if (device != null)
        {
            String deviceAddress = device.getDeviceAddress();

            // Only devices still in the device list, not virtual and not at the broadcast address
            // are polled; for the others nothing changes, not even the next due time.
            boolean pollAction = DevicesList.getDevicesListInstance().containsDevice(deviceAddress)
                    && !device.virtualDevice
                    && !device.getDeviceAddress().equals("255.255.255.255");

            if (pollAction)
            {
                // Cleared before every poll; the failure branches below set it again, and
                // updateDeviceGuiElements adds flagged devices to the alarm list.
                device.setAlarmIndicator(false);

                // standard mode - no Nmp Client
                if (!al.nmpClientMode)
                {
                    // Standalone poll. Whichever way it ends, the next due time is then set from
                    // the auto-refresh interval N: a positive N gives N*60000 ms plus 0 to 60000
                    // ms in steps of 10000 (N = 5 gives 300000 to 360000 ms); zero or negative N
                    // gives -N seconds; with auto refresh off it becomes -1, which the timer
                    // skips.
                    if (!device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.NONE))
                    {
                        // Determines type and status before any branch below reads them.
                        device.checkDeviceType();

                        // With the display disposed no events or tree updates are made, but the
                        // due time below is still set.
                        if (!GuiDisplay.getDisplayInstance().isDisposed())
                        {
                            // An unknown type (-1) or status 2 counts as a failed poll: the event
                            // code is 0 when deviceAccessible is set, otherwise 16 if the global
                            // alarm was confirmed and 5 if not.
                            if (device.getDeviceType() == -1 || device.getDeviceStatus() == 2)
                            {
                                // add localized alarm message

                                if (device.deviceAccessible)
                                    EventManager.getEventManager().deviceEvent(device, 0, al.bundle.getString("msg.txt22_3"), true);
                                else
                                    EventManager.getEventManager().deviceEvent(device, (device.isGlobalAlarmConfirmed()) ? 16 : 5, al.bundle.getString("msg.txt22_2"), true);

                                device.setAlarmIndicator(true);
                                DevicesGuiTree.getDevicesTreeInstance().addToAlarmList(device);
                            }
                            else
                            {
                                // Only reached for a known type outside status 2; the status this
                                // call leaves decides which event follows.
                                device.devicePoolData();

                                if (!GuiDisplay.getDisplayInstance().isDisposed())
                                {
                                    // Status 3 resolves the alarm (event 4) and removes the device
                                    // from the alarm list; status 8 instead raises event 6 with a
                                    // fixed English text.
                                    if (device.getDeviceStatus() == 3)
                                    {
                                        // status 3 -> resolve alarm and remove from alarms list

                                        EventManager.getEventManager().deviceEvent(device, 4, al.bundle.getString("msg.txt22"), true);
                                        DevicesGuiTree.getDevicesTreeInstance().removeFromAlarmList(device);

                                        // Type 100 only: when frame "L" is present, its field
                                        // SF2_12 equals "1" and no secured session is required,
                                        // event 6 reports the session authentication failure.
                                        if (device.getDeviceType() == 100 && device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_12").equals("1") && !device.isSecuredSessionRequired())
                                            EventManager.getEventManager().deviceEvent(device, 6, al.bundle.getString("umacSession.authFailureMessage"), true);
                                    }
                                    else if (device.getDeviceStatus() == 8)
                                        EventManager.getEventManager().deviceEvent(device, 6, "Authorization error, please check device communication parameters.", true);
                                }
                            }

                            // syncExec blocks this pool thread until the display thread has run
                            // the selection check.
                            if (!GuiDisplay.getDisplayInstance().isDisposed() && !DevicesGuiTree.getDevicesTreeInstance().isTreeDisposed())
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable()
                                {
                                    public void run()
                                    {
                                        if (!DevicesGuiTree.getDevicesTreeInstance().isTreeDisposed())
                                        {
                                            // Only a single, live selected item whose "node" or
                                            // "parentDeviceNode" data holds this very device is
                                            // refreshed. Firing SWT.Selection makes the tree's
                                            // selection listeners redraw the details of the
                                            // device.
                                            TreeItem selectedTreeItem[] = DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();

                                            if (selectedTreeItem != null && selectedTreeItem.length == 1 && selectedTreeItem[0] != null && !selectedTreeItem[0].isDisposed() && (selectedTreeItem[0].getData("node") != null || selectedTreeItem[0].getData("parentDeviceNode") != null))
                                            {
                                                String nodeDataKey = null;

                                                // The "node" key wins when an item carries both
                                                // keys.
                                                if (selectedTreeItem[0].getData("node") != null)
                                                    nodeDataKey = "node";
                                                else if (selectedTreeItem[0].getData("parentDeviceNode") != null)
                                                    nodeDataKey = "parentDeviceNode";

                                                // refresh the selection if the selected tree item shows this device

                                                if (nodeDataKey != null && ((DevicesLogicTree.TreeNode) selectedTreeItem[0].getData(nodeDataKey)).isDevice() && ((DevicesLogicTree.TreeNode) selectedTreeItem[0].getData(nodeDataKey)).getDeviceObject() != null && ((DevicesLogicTree.TreeNode) selectedTreeItem[0].getData(nodeDataKey)).getDeviceObject().equals(device))
                                                    DevicesGuiTree.getDevicesTreeInstance().getGuiTree().notifyListeners(SWT.Selection, null);
                                            }
                                        }
                                    }
                                });
                        }

                        // update device if specific service is assigned

                        if (!(device instanceof ModBusDeviceObject))
                            VerifyServiceDevice.verifyDeviceInParentServices(device);
                    }
                    else
                    {
                        // Management mode NONE skips the poll: type becomes -1 and status 0, and
                        // the due time is still set below.
                        device.setDeviceType(-1);
                        device.setDeviceStatus(0, true);
                    }

                    // update advanced counter

                    int interval_ms = ((device.getAutoRefreshInterval() > 0)
                            ? (60 * 1000 * device.getAutoRefreshInterval()) + (10 * 1000 * (new java.util.Random().nextInt(7)))
                            : (-1) * 1000 * device.getAutoRefreshInterval());

                    // random extra delay of 0-60 seconds (0-6 '* 10.000 ms')

                    device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + interval_ms : -1);
                }
                else  // nmp client mode - poll through the remote server device
                {
                    // Client mode: the data comes from the remote server device. Any exception
                    // lands in the catch at the end, which sets status 0 and picks a retry time.
                    try
                    {
                        // When the display is disposed nothing happens, including no new due time.
                        if (!GuiDisplay.getDisplayInstance().isDisposed())
                        {
                            // If no remote device is known, or the server returns no data, the
                            // next due time is 5 s ahead for a forced poll, otherwise 30 to 60 s,
                            // or -2 with auto refresh off, which makes the timer ask again on its
                            // next scan.
                            ServerDevice remoteDevice = ClientCommands.getClientCommands().getRemoteDevice();
                            HashMap<String, Object> deviceData = null;

                            // call poll device remote command if:
                            // - not NONE management mode and forcePoll or groupPoll is set to true

                            if (remoteDevice != null && !device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.NONE) && (forcePoll || groupPoll))
                            {
                                // update device and node status before the remote poll request

                                device.setDeviceStatus(1, (forcePoll || (groupPoll && (DevicesList.getDevicesListInstance().getDevicesListSize() <= 100))));

                                // Status 1 was set just above; its second argument is true for a
                                // forced poll, or for a group poll while the device list holds at
                                // most 100 devices (a group poll over 150 devices passes false).
                                // The server is then asked to poll the device before its data is
                                // read.
                                remoteDevice.pollRemoteDevice(deviceAddress, forcePoll, groupPoll);
                            }

                            // call get data remote command

                            deviceData = (remoteDevice != null) ? remoteDevice.getAccumulatedDeviceData(deviceAddress, device.lastPollTimestamp) : null;

                            // process polled data

                            if (deviceData != null && !GuiDisplay.getDisplayInstance().isDisposed())
                            {
                                // process status first: [0] - type, [1] - status, [2] - user alarms status, [3] - management mode

                                int remoteStatus[] = ((deviceData.containsKey("status")) ? (int[]) deviceData.get("status") : new int[] { -1, 0, 0, 0 });
                                // The status array holds type, status, user alarm status and
                                // management mode. Without a "status" key it falls back to type
                                // -1, status 0, user alarms 0 and mode value 0, so the mode is
                                // always set from index 3.
                                device.setMgntMode(DeviceObject.DEVICE_MGNT_MODE.valueOf(remoteStatus[3]));

                                // continue only if the management mode is not NONE

                                if (!device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.NONE))
                                {
                                    // retrieve poll_info field: [0] - last poll timestamp, [1] - last response timestamp

                                    long poll_info[] = null;

                                    // poll_info is accepted only as a long array of exactly three
                                    // values; anything else leaves it null, and the data branch
                                    // below then cannot run.
                                    if (deviceData.containsKey("poll_info") && deviceData.get("poll_info") != null && (deviceData.get("poll_info") instanceof long[]) && ((long[]) deviceData.get("poll_info")).length == 3)
                                        poll_info = (long[]) deviceData.get("poll_info");

                                    // process polled data if the device type is known and its status is 3, 7 or 8

                                    if (remoteStatus[0] != -1 && (remoteStatus[1] == 3 || remoteStatus[1] == 8 || remoteStatus[1] == 7) && poll_info != null && poll_info[2] != -2)
                                    {
                                        // Data is processed for a known type with status 3, 7 or 8
                                        // and a valid poll_info whose third value is not -2; the
                                        // type is set first because the branches below pick the
                                        // data maps by type.
                                        device.setDeviceType(remoteStatus[0]);

                                        // retrieve data according to device type

                                        if (device instanceof ModBusDeviceObject)
                                        {
                                            // ModBus objects are recognised by their class before
                                            // any type number is checked, so their register data
                                            // is used whatever type the server reports.
                                            if (deviceData.containsKey("modbus_data"))
                                                ((ModBusDeviceObject) device).setModBusRegistersRawData((HashMap<String, int[]>) deviceData.get("modbus_data"));
                                        }
                                        else if (remoteStatus[0] == 100)
                                        {
                                            // Type 100 takes the UDP map and the secured-session
                                            // flag; the flag must be set before the authentication
                                            // check below reads it.
                                            if (deviceData.containsKey("udp_map"))
                                                device.setDeviceUdpDataMap((HashMap<String, byte[]>) deviceData.get("udp_map"));

                                            if (deviceData.containsKey("flag_ssr"))
                                                device.setSecuredSessionRequired((boolean) deviceData.get("flag_ssr"));

                                            // Same authentication check as the standalone path:
                                            // frame "L", field SF2_12 equal to "1" and no secured
                                            // session required raise event 6.
                                            if (device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_12").equals("1") && !device.isSecuredSessionRequired())
                                                EventManager.getEventManager().deviceEvent(device, 6, al.bundle.getString("umacSession.authFailureMessage"), true);
                                        }
                                        else if (remoteStatus[0] == 110 || remoteStatus[0] == 115 || remoteStatus[0] == 111)
                                        {
                                            // Types 110, 115 and 111 take both the UDP map and the
                                            // XML map.
                                            if (deviceData.containsKey("udp_map"))
                                                device.setDeviceUdpDataMap((HashMap<String, byte[]>) deviceData.get("udp_map"));

                                            if (deviceData.containsKey("xml_map"))
                                                device.setDeviceXmlDataMap((HashMap<String, byte[]>) deviceData.get("xml_map"));
                                        }
                                        else if (remoteStatus[0] == 112 || remoteStatus[0] == 113 || remoteStatus[0] == 114)
                                        {
                                            // Types 112, 113 and 114 take the JSON map.
                                            if (deviceData.containsKey("json_map"))
                                                device.setDeviceJsonDataMap((HashMap<String, byte[]>) deviceData.get("json_map"));
                                        }
                                        else if (remoteStatus[0] == DeviceTypeAndStatus.WIFI_ACCESS_POINT_ASKEY)
                                        {
                                            if (deviceData.containsKey("json_map"))
                                                device.setDeviceJsonDataMap((HashMap<String, byte[]>) deviceData.get("json_map"));
                                        }
                                        else if (remoteStatus[0] == DeviceTypeAndStatus.LMMP_DEVICE)
                                        {
                                            // The keys are spelled "llmp_map" and
                                            // "llmp_subtype_map". All four maps are stored first,
                                            // because the rack modules are rebuilt from the XML
                                            // data and the processor's discover runs after that.
                                            if (deviceData.containsKey("llmp_map"))
                                                device.setTeraMileDeviceData((HashMap) deviceData.get("llmp_map"));

                                            if (deviceData.containsKey("llmp_subtype_map"))
                                                device.setLmmpDeviceUnitSubtypeData((HashMap<String, Integer>) deviceData.get("llmp_subtype_map"));

                                            if (deviceData.containsKey("udp_map"))
                                                device.setDeviceUdpDataMap((HashMap<String, byte[]>) deviceData.get("udp_map"));

                                            if (deviceData.containsKey("xml_map"))
                                                device.setDeviceXmlDataMap((HashMap<String, byte[]>) deviceData.get("xml_map"));

                                            device.updateLmmpDeviceRackUnitModules_xml();

                                            // Discovery runs only when Lmmp has a processor for
                                            // this device.
                                            LmmpProcessor processor = Lmmp.lmmpInstance().getLmmpProcessor(device);

                                            if (processor != null)
                                                processor.discover();
                                        }
                                        else if (remoteStatus[0] == DeviceTypeAndStatus.SNMP_CONV_12_NEW || remoteStatus[0] == DeviceTypeAndStatus.SNMP_CONV_24_NEW)
                                        {
                                            // The two SNMP_CONV_*_NEW types take both the UDP map
                                            // and the SNMP map.
                                            if (deviceData.containsKey("udp_map"))
                                                device.setDeviceUdpDataMap((HashMap<String, byte[]>) deviceData.get("udp_map"));

                                            if (deviceData.containsKey("snmp_map"))
                                                device.setDeviceHashMapDataSNMP((HashMap<String, String>) deviceData.get("snmp_map"));
                                        }
                                        else
                                        {
                                            // Every other type takes only the SNMP map.
                                            if (deviceData.containsKey("snmp_map"))
                                                device.setDeviceHashMapDataSNMP((HashMap<String, String>) deviceData.get("snmp_map"));
                                        }

                                        // Port descriptions, link alarms, port usage and
                                        // additional data are taken for any type, whenever the
                                        // server sent them.
                                        if (deviceData.containsKey("port_desc_map"))
                                            device.setDevicePortDescHashMapDataSNMP((HashMap<String, String>) deviceData.get("port_desc_map"));

                                        // additional alarms: link error alarms for ports

                                        if (deviceData.containsKey("port_alarms_map"))
                                            device.setDevicePortLinkAlarms((HashMap<Integer, ArrayList<Boolean>>) deviceData.get("port_alarms_map"));

                                        // port usage info

                                        if (deviceData.containsKey("port_usage_map"))
                                            device.setPortUsageMap((HashMap<Integer, Long>) deviceData.get("port_usage_map"));

                                        if (deviceData.containsKey("additional_data"))
                                            device.setDeviceAdditionalDataMap((HashMap<String, Object>) deviceData.get("additional_data"));

                                        // set device status first, then the additional user alarm status

                                        if (poll_info != null)
                                            device.setDeviceStatus(remoteStatus[1], poll_info[0], poll_info[1], forcePoll);

                                        // Runs even when poll_info is null, so the user alarm
                                        // status is updated in every data branch.
                                        device.setDeviceAdditionalUserAlarmStatus(remoteStatus[2], false);

                                        // store the values collected during polling

                                        device.setCachedValues();

                                        // update tree node according to device current status

                                        if (!GuiDisplay.getDisplayInstance().isDisposed())
                                        {
                                            // Same event rules as the standalone path: status 3
                                            // gives event 4 and leaves the alarm list, status 8
                                            // gives event 6.
                                            if (device.getDeviceStatus() == 3)
                                            {
                                                // status 3 -> resolve alarm and remove from alarms list

                                                EventManager.getEventManager().deviceEvent(device, 4, al.bundle.getString("msg.txt22"), true);

                                                // Checked here because this path may run before the
                                                // device tree is created.
                                                if (DevicesGuiTree.getDevicesTreeInstance() != null)
                                                    DevicesGuiTree.getDevicesTreeInstance().removeFromAlarmList(device);
                                            }
                                            else if (device.getDeviceStatus() == 8)
                                                EventManager.getEventManager().deviceEvent(device, 6, "Authorization error, please check device communication parameters.", true);

                                            // Same selection refresh as the standalone path, run
                                            // on the display thread while this pool thread waits.
                                            if (!GuiDisplay.getDisplayInstance().isDisposed() && DevicesGuiTree.getDevicesTreeInstance() != null && !DevicesGuiTree.getDevicesTreeInstance().isTreeDisposed())
                                                GuiDisplay.getDisplayInstance().syncExec(new Runnable()
                                                {
                                                    public void run()
                                                    {
                                                        if (!DevicesGuiTree.getDevicesTreeInstance().isTreeDisposed())
                                                        {
                                                            TreeItem selectedTreeItem[] = DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();

                                                            if (selectedTreeItem != null && selectedTreeItem.length == 1 && selectedTreeItem[0] != null && !selectedTreeItem[0].isDisposed() && (selectedTreeItem[0].getData("node") != null || selectedTreeItem[0].getData("parentDeviceNode") != null))
                                                            {
                                                                String nodeDataKey = null;

                                                                if (selectedTreeItem[0].getData("node") != null)
                                                                    nodeDataKey = "node";
                                                                else if (selectedTreeItem[0].getData("parentDeviceNode") != null)
                                                                    nodeDataKey = "parentDeviceNode";

                                                                // refresh the selection if the selected tree item shows this device

                                                                if (nodeDataKey != null && ((DevicesLogicTree.TreeNode) selectedTreeItem[0].getData(nodeDataKey)).isDevice() && ((DevicesLogicTree.TreeNode) selectedTreeItem[0].getData(nodeDataKey)).getDeviceObject() != null && ((DevicesLogicTree.TreeNode) selectedTreeItem[0].getData(nodeDataKey)).getDeviceObject().equals(device))
                                                                    DevicesGuiTree.getDevicesTreeInstance().getGuiTree().notifyListeners(SWT.Selection, null);
                                                            }
                                                        }
                                                    }
                                                });
                                        }

                                        // update advanced counter

                                        int interval_ms = ((device.getAutoRefreshInterval() > 0)
                                                ? (60 * 1000 * device.getAutoRefreshInterval()) + (30 * 1000) + (new java.util.Random().nextInt(30 * 1000))
                                                : (-1) * 1000 * device.getAutoRefreshInterval());

                                        // Client-mode due time. A positive interval N gives
                                        // N*60000 + 30000 + 0 to 29999 ms (N = 10 gives 630000 to
                                        // 659999 ms); zero or negative N gives -N seconds (N = -30
                                        // gives 30000 ms, N = 0 makes it due at once); auto
                                        // refresh off gives -1.
                                        device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + interval_ms : -1);

                                        // The tree node is not redrawn here; the timer's next
                                        // refresh tick takes it from refreshNodes.
                                        refreshNodes.add(device);
                                    }
                                    else if (remoteStatus[1] == 2)
                                    {
                                        // polling finished with status 2 -> set device status to process user alarms

                                        if (poll_info != null)
                                            device.setDeviceStatus(remoteStatus[1], poll_info[0], poll_info[1], forcePoll);
                                        else
                                            device.setDeviceStatus(remoteStatus[1], forcePoll);

                                        // Status 2 keeps the old data maps; only status, type and
                                        // the alarm event change.
                                        device.setDeviceType(remoteStatus[0]);

                                        // add or update localized alarm message

                                        if (!GuiDisplay.getDisplayInstance().isDisposed())
                                        {
                                            // The event is 16 once the global alarm was confirmed,
                                            // otherwise 5. Adding to the alarm list happens later
                                            // in updateDeviceGuiElements, which picks up status 2.
                                            EventManager.getEventManager().deviceEvent(device, (device.isGlobalAlarmConfirmed()) ? 16 : 5, al.bundle.getString("msg.txt22_2"), true);
                                            device.setAlarmIndicator(true);
                                        }

                                        // update advanced counter

                                        int interval_ms = ((device.getAutoRefreshInterval() > 0)
                                                ? (60 * 1000 * device.getAutoRefreshInterval()) + (30 * 1000) + (new java.util.Random().nextInt(30 * 1000))
                                                : (-1) * 1000 * device.getAutoRefreshInterval());

                                        // Same due-time formula as the data branch, so a failing
                                        // device is retried at its normal interval.
                                        device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + interval_ms : -1);

                                        refreshNodes.add(device);
                                    }
                                    else if (remoteStatus[1] == 6 || remoteStatus[1] == 1)
                                    {
                                        // status 6 or 1 -> reschedule polling with a shorter delay

                                        device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + (forcePoll ? 5 * 1000 : 15 * 1000 + (new java.util.Random().nextInt(15 * 1000))) : -2);
                                    }
                                    else if (remoteStatus[1] == 0)
                                    {
                                        // status 0 -> reschedule polling

                                        long prevAdvCnt = device.advancedCounter;
                                        // Statuses 6 and 1 (just above) and 0 retry sooner: 5 s
                                        // for a forced poll, otherwise 15 to 30 s for 6 or 1 and
                                        // 30 to 60 s for 0. With auto refresh off, 6 or 1 set -2,
                                        // so the timer asks again on its next scan; 0 keeps -2
                                        // only if it was already -2, else -1.
                                        device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + ((forcePoll) ? 5 * 1000 : 30 * 1000 + (new java.util.Random().nextInt(30 * 1000))) : (prevAdvCnt == -2 ? -2 : -1));
                                    }
                                    else if (poll_info[2] == -2)
                                    {
                                        // poll info flagged with -2

                                        device.advancedCounter = -2;
                                    }

                                    // set last poll and response timestamp

                                    if (poll_info != null)
                                    {
                                        // Fresh formatters per call keep pool threads from sharing
                                        // a SimpleDateFormat, which is not thread-safe.
                                        SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
                                        SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");

                                        // DateFormat.format takes the boxed long as epoch
                                        // milliseconds; the stored text has the form date, " - ",
                                        // time of day.
                                        device.lastPollTimestamp = poll_info[0];
                                        device.lastPollTime = formatterDate.format(poll_info[0]) + " - " + formatterTime.format(poll_info[0]);

                                        device.lastResponseTimestamp = poll_info[1];
                                        // A response timestamp of 0 or below keeps the previous
                                        // text, while the numeric timestamp is still overwritten.
                                        device.lastResponseTime = (poll_info[1] <= 0 ? device.lastResponseTime : formatterDate.format(poll_info[1]) + " - " + formatterTime.format(poll_info[1]));
                                    }

                                    // release remote device reference

                                    remoteDevice = null;

                                    // Services are updated only after a poll that did not end in
                                    // status 0, 6 or 1.
                                    if (device.getDeviceStatus() != 0 && device.getDeviceStatus() != 6 && device.getDeviceStatus() != 1)
                                    {
                                        // update smart buildings service info if assigned

                                        if (ReleaseInfo.getReleaseInfo().isSBM())
                                            SmartOfficeController.getSmartOfficeController().updateSmartDeviceStatus(device);

                                        // update device if specific service is assigned

                                        if (!(device instanceof ModBusDeviceObject))
                                            VerifyServiceDevice.verifyDeviceInParentServices(device);
                                    }
                                }
                                else
                                {
                                    // NONE management mode -> reset type and status, update advanced counter

                                    device.setDeviceType(-1);
                                    // The second argument is false here, while the standalone NONE
                                    // branch passes true.
                                    device.setDeviceStatus(0, false);

                                    // Same formula as in the data branch, so a device in mode NONE
                                    // is looked at again at its normal interval.
                                    int interval_ms = ((device.getAutoRefreshInterval() > 0)
                                            ? (60 * 1000 * device.getAutoRefreshInterval()) + (30 * 1000) + (new java.util.Random().nextInt(30 * 1000))
                                            : (-1) * 1000 * device.getAutoRefreshInterval());

                                    device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + interval_ms : -1);

                                    refreshNodes.add(device);
                                }
                            }
                            else
                            {
                                // update advanced counter (use shorter time)

                                device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + (forcePoll ? 5 * 1000 : 30 * 1000 + (new java.util.Random().nextInt(30 * 1000))) : -2);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // After any exception the status drops to 0 and the next try is 60 to 90 s
                        // ahead, or -2 with auto refresh off, which the timer takes again on its
                        // next scan.
                        device.setDeviceStatus(0, false);

                        // update advanced counter

                        device.advancedCounter = (device.getAutoRefresh() ? System.currentTimeMillis() + (60 * 1000) + (new java.util.Random().nextInt(30 * 1000)) : -2);

                        // log exception

                        NmpLogManager.getLogManager().debugLog(e);
                    }
                }
            }
        }
    }

	
	public void devicePollRequest(DeviceObject device, boolean forcePoll, boolean groupPoll) {
		// Setting -2 first makes the task sort ahead of every scheduled task. If no task can be
		// made because one is already queued, the -2 stays, and the timer queues the device again
		// on a later scan even with auto refresh off.
		device.advancedCounter=-2;
		// forcePoll and groupPoll travel unchanged into devicePollAction.
		Runnable task = createPollTask(device, forcePoll, groupPoll);
		if (task != null) {
	        runTask(task);
		}
	}
	
	/**
	 * Only sets the flag; queued tasks stay queued and return without polling if they start while
	 * it is set.
	 */
	public  void suspend(boolean suspend) {
		isSuspended = suspend;
	}
	
	/**
	 * Drops waiting tasks and the record of queued addresses, so every device can be queued again;
	 * tasks already running finish normally. Failures are ignored.
	 */
	public void clearTasksQueue() {
		try {
			if(queue != null) {queue.clear();}
			if( queuedAddresses != null) {queuedAddresses.clear();}
		}catch(Exception e) {
		}
	}
	
	/**
	 * True while a task for this address waits or runs; false before startDevicesTimer and after
	 * shutDown, when the set is null.
	 */
	public boolean isAtThePollQueue(String ip) {
		if(queuedAddresses != null && queuedAddresses.contains(ip)) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Reads both queues without a null check, so it must be called between startDevicesTimer and
	 * shutDown.
	 */
	public String queueInfo() {return "A Queue: "+queuedAddresses.size()+", TQueue: "+queue.size()+", InProgress: "+currentInProgress+", Procesed: "+alreadyProcessed;}
	
	/**
	 * Walks the nodes on a new thread so the caller returns at once; a null list starts nothing.
	 */
	public void startGroupPolling(ArrayList<TreeNode> treeNodes) {
		if(treeNodes!=null) {
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					pollDevicesGroup(treeNodes);
				}
		    });
		    t.start();
		}
	}
	
	/**
	 * Queues a poll for every device under the given nodes, going into groups recursively;
	 * stack-unit devices and empty groups are skipped.
	 */
	private void pollDevicesGroup(ArrayList<TreeNode> treeNodes) {
		if(treeNodes!=null) {
			for (int i = 0; i < treeNodes.size(); i++) {
				if(treeNodes.get(i)!=null) {
					if(!treeNodes.get(i).isStackUnitDevice()) {
						if(treeNodes.get(i).isDevice()&& treeNodes.get(i).getDeviceObject()!=null) {
							// The flags depend on the size of the list being walked at this level.
							// A single device node gives forcePoll; two or more give groupPoll. A
							// group holding one device is walked as a one-element list and so
							// gives forcePoll.
							devicePollRequest(treeNodes.get(i).getDeviceObject(),(treeNodes.size()==1),(treeNodes.size()>1));
						}else if (!treeNodes.get(i).isDevice() && treeNodes.get(i).getChildNodesCount()!=0) {
							ArrayList<TreeNode> devicesList = new ArrayList<TreeNode>();
							treeNodes.get(i).getChildDeviceNodesList(devicesList);
							pollDevicesGroup(devicesList);
						}
					}
				}
				
			}
		}
	}
	
	/**
	 * Same as startGroupPolling for a flat list: one device is forced, more are a group poll, all
	 * on a new thread.
	 */
	public void startDevicePolling(ArrayList<DeviceObject> devices) {
		if(devices!=null) {
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < devices.size(); i++) {
						devicePollRequest(devices.get(i),(devices.size()==1),(devices.size()>1));
					}
				}
		    });
		    t.start();
		}
	}
	/**
	 * Fetches one device's status and data from the remote server on the calling thread and then
	 * applies the same event and tree handling as a poll. Nothing happens when the display is
	 * disposed.
	 */
	public void remoteDeviceRefreshAction_NoThreaded(DeviceObject device) {
		if(!GuiDisplay.getDisplayInstance().isDisposed()) {
			String deviceAddress = device.getDeviceAddress();
			// Status 1 is shown while the remote calls run.
			device.setDeviceStatus(1, true);
			
			ServerDevice remoteDevice = null;
			// A failure to reach the client commands is ignored; remoteDevice stays null and the
			// else branch at the end sets status 0 and a retry 30 s ahead.
			try{
				remoteDevice =ClientCommands.getClientCommands().getRemoteDevice();
			}catch(Exception e1) {}
			
			if(remoteDevice!=null) {
				// The reply must have exactly three entries: type, status and user alarm status;
				// any other reply, or null, gives status 0. The status is set last, after type and
				// user alarms.
				int[] remoteStatus = remoteDevice.getRemoteDeviceStatus(deviceAddress);
				if (remoteStatus != null && remoteStatus.length == 3) {
					device.setDeviceType(remoteStatus[0]);
					device.setDeviceAdditionalUserAlarmStatus(remoteStatus[2], false);
					device.setDeviceStatus(remoteStatus[1], true);
				}else{
					device.setDeviceStatus(0, true);
				}
				
				// copy the remote device data into the local device object
				if ((device.getDeviceStatus() == 3 || device.getDeviceStatus() == 8)&& device.getDeviceType() != -1) {
					// Data is copied only for status 3 or 8 with a known type: type 100 takes the
					// UDP map, types 110, 115 and 111 the UDP and XML maps, any other type the
					// SNMP map; port descriptions and link alarms are copied for all of them.
					if (device.getDeviceType() == 100) {
						HashMap<String, byte[]> orginal = remoteDevice.getRemoteUdpDeviceDataMap(deviceAddress);
						device.setDeviceUdpDataMap(orginal);
					}else if (device.getDeviceType() == 110 || device.getDeviceType() == 115 || device.getDeviceType() == 111) {
						HashMap<String, byte[]> orginalUdp = remoteDevice.getRemoteUdpDeviceDataMap(deviceAddress);
						device.setDeviceUdpDataMap(orginalUdp);
						HashMap<String, byte[]> orginalXml = remoteDevice.getRemoteXmlDeviceDataMap(deviceAddress);
						device.setDeviceXmlDataMap(orginalXml);
					}else {
						HashMap<String, String> orginal = remoteDevice.getRemoteSnmpDeviceDataMap(deviceAddress);
						device.setDeviceHashMapDataSNMP(orginal);
					}
					
					HashMap<String, String> orginal = remoteDevice.getRemoteDevicePortDescriptionMap(deviceAddress);
					device.setDevicePortDescHashMapDataSNMP(orginal);
					
					HashMap<Integer, ArrayList<Boolean>> orginal2 = remoteDevice.getRemoteDevicePortLinkAlarms(deviceAddress);
					device.setDevicePortLinkAlarms(orginal2);
				}
				
				// Status 0 raises no event; a known type outside status 2 raises event 4 (status
				// 3) or event 6 (status 8); type -1 or status 2 raise the alarm event, set the
				// indicator and add the device to the alarm list.
				if (device.getDeviceStatus() == 0) {
					device.advancedCounter = System.currentTimeMillis() + 30*1000;
				}else if (device.getDeviceType() != -1 && device.getDeviceStatus() != 2) {
						if(!GuiDisplay.getDisplayInstance().isDisposed()) {
							if (device.getDeviceStatus() == 3) {
								EventManager.getEventManager().deviceEvent(device, 4, al.bundle.getString("msg.txt22"),true);
								DevicesGuiTree.getDevicesTreeInstance().removeFromAlarmList(device);
							}else if(device.getDeviceStatus() == 8) {
								EventManager.getEventManager().deviceEvent(device, 6, "Authorization error, please check device communication parameters.",true);
							}
						}
				} else {
					// Event 16 when deviceAccessible is set, otherwise code 5.
					if(device.deviceAccessible) {
						EventManager.getEventManager().deviceEvent(device, 16,  al.bundle.getString("msg.txt22_3"),true);
					}else {
						EventManager.getEventManager().deviceEvent(device,
								(device.isGlobalAlarmConfirmed()?5:5),  al.bundle.getString("msg.txt22_2"),true);
					}
					device.setAlarmIndicator(true);
					DevicesGuiTree.getDevicesTreeInstance().addToAlarmList(device);
				}
				
				// refresh the view if this device is the only selected tree item
				if(!GuiDisplay.getDisplayInstance().isDisposed() && !DevicesGuiTree.getDevicesTreeInstance().isTreeDisposed()) {
					// Unlike devicePollAction, only the "node" key of the selected item is
					// checked, so a child item carrying just "parentDeviceNode" is not refreshed.
					GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
						public void run() {
							if(!DevicesGuiTree.getDevicesTreeInstance().isTreeDisposed()) {
								TreeItem[] items = DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection();
								if (items != null) {
									if (items.length == 1 && items[0]!=null && !items[0].isDisposed()) {
										if((TreeNode) items[0].getData("node")!=null) {
											if(((TreeNode) items[0].getData("node")).isDevice()) {
												if(((TreeNode) items[0].getData("node")).getDeviceObject()!=null
														&&((TreeNode) items[0].getData("node")).getDeviceObject().equals(device)) {
													DevicesGuiTree.getDevicesTreeInstance().getGuiTree().notifyListeners(SWT.Selection, null);
												}
											}
										}
									}
								}
							}
						}
					});
				}
				
				// positive interval: minutes plus up to one minute of jitter; otherwise: seconds
				int interval_ms = (device.getAutoRefreshInterval() > 0 ? (60000 * device.getAutoRefreshInterval()) + (new Random().nextInt(60000)) : -1000 * device.getAutoRefreshInterval());
				// Positive interval N gives N*60000 plus 0 to 59999 ms (N = 15 gives 900000 to
				// 959999 ms); zero or negative N gives -N seconds. The result does not depend on
				// getAutoRefresh, so the counter always becomes a future timestamp.
				device.advancedCounter = System.currentTimeMillis() + interval_ms;
				
				remoteDevice=null;
			}else {
				device.setDeviceStatus(0, true);
				device.advancedCounter = System.currentTimeMillis() + 30*1000;
			}
		}
	}
	
	 /**
	  * Forces a poll of every active connection's device on the channel; a channel without
	  * connections does nothing.
	  */
	 public void refreshChannelData(Channel ch ) {
		ArrayList<ChannelConnection> connections = ch.getConnections();
		if(connections!=null && connections.size()>0) {
			for (ChannelConnection channelConnection : connections) {
				if (channelConnection.isActiveDevice()) {
					// Connections whose address is missing or not in the device list are skipped.
					if (channelConnection.getDeviceIp() != null && DevicesList.getDevicesListInstance().getDeviceObject(channelConnection.getDeviceIp()) != null) {
						// -1 marks the connection as being refreshed before its control is redrawn
						// and the forced poll is queued.
						channelConnection.connectionStatus = -1;
						GuiApplicationMain.getGuiApplicationMainInstance().updateConnectionControl(channelConnection);
						devicePollRequest(DevicesList.getDevicesListInstance().getDeviceObject(channelConnection.getDeviceIp()),true,false);
					}
				}
			}
		}
	}


	/**
	 * The method displays window for adding new device(s).
	 * 
	 * @param parentShell - parent window
	 */
	public void displayAddNewDeviceWindow(final Shell parentShell) {
		String message = "";																										// info message
		// Standalone mode always allows adding; client mode needs edit rights and an unlocked
		// device list.
		boolean doIt = al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked()) : true;		// flag that indicates if add device operation should be done
		// With edit rights the refusal is caused by the lock and one message is shown; without
		// rights the other.
		if (!doIt)
			message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149"): al.bundle.getString("info.txt1148");						// no access
		// In client mode the group the device would join must also grant read-write access.
		if (doIt && al.nmpClientMode) {																																// check nmp requests in case of nmp client
			// check if a group node is selected in the tree
			DevicesLogicTree.TreeNode parentDeviceNode = null;
			// The target group is the selected group node, else the parent of a selected device
			// whose parent has a tree item, else the first root node if it is a group. Without any
			// of these no access check is made.
			if (DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelectionCount() == 1 && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("parentDeviceNode") == null && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node") != null && !((DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node")).isDevice())
				parentDeviceNode = (DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node");
			else if (DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelectionCount() == 1 && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("parentDeviceNode") == null && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node") != null && ((DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node")).isDevice() && ((DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node")).getParentTreeNode() != null && ((DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node")).getParentTreeNode().getNodeTreeItem() != null)
				parentDeviceNode = ((DevicesLogicTree.TreeNode)DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0].getData("node")).getParentTreeNode();
			else if (DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList() != null && DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList().size() > 0 && !DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList().get(0).isDevice())
				parentDeviceNode = DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList().get(0);
			// check if a selected parent has RW access
			if (parentDeviceNode != null) {
				// Any access mode other than read-write refuses the dialog with the fixed text
				// "[NO ACCESS]".
				doIt = parentDeviceNode.getAccessMode() == AclView.ACCESS_MODE_READ_WRITE;
				if (!doIt)
					message = "[NO ACCESS]";
			}
		}
		if (doIt) {
			// create a new window
			final Shell shell = new Shell(parentShell, SWT.MIN | SWT.MAX | SWT.CLOSE | SWT.TITLE | SWT.RESIZE | SWT.APPLICATION_MODAL);
			shell.setText(al.bundle.getString("main.menu.add.addNew"));
			shell.setLocation(parentShell.getLocation().x + (parentShell.getSize().x/2 - 300), parentShell.getLocation().y + 20);			// 300 - half of the window width
			shell.setImage(parentShell.getImage());
			// layout of the window
			GridLayout shellGl = new GridLayout();
			shellGl.numColumns = 1;
			shellGl.makeColumnsEqualWidth = true;
			shellGl.marginHeight = 5;
			shellGl.marginWidth = 5;
			shellGl.horizontalSpacing = 5;
			shell.setLayout(shellGl);
			// grid data
			GridData shellGd = new GridData();
			shellGd.grabExcessHorizontalSpace = true;
			shellGd.horizontalAlignment = GridData.FILL;
			shellGd.grabExcessVerticalSpace = true;
			shellGd.verticalAlignment = GridData.FILL;
			// scroll pane
			final ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
			// The scrolled area takes all space the shell gives it; the group container inside is
			// packed and set as its content near the end.
			sc.setLayoutData(shellGd);
			// container composite
			final RowLayout rl = new RowLayout(SWT.VERTICAL);
			rl.fill = true;
			// A vertical RowLayout with fill stacks the groups and makes them equally wide.
			final Composite container = new Composite(sc, SWT.NONE);			// composite will contain only groups of data which will be wrapped
			container.setLayout(rl);
			/*	ADD ITEMS TO THE WINDOW */
			Group grp;
			Label l;
			Label infoSeparator;
			/* IP ADDRESS */
			grp = new Group(container, SWT.NONE);
			grp.setText(al.bundle.getString("ipReq.ip"));
			grp.setLayoutData(new RowData());
			GridLayout ipGl = new GridLayout(); 
			ipGl.marginHeight = 5;
			ipGl.marginWidth = 5;
			ipGl.makeColumnsEqualWidth = true;
			ipGl.numColumns = 2;
			grp.setLayout(ipGl);
			GridData ipGd = new GridData();
			l = new Label(grp,SWT.NONE);
			l.setText(al.bundle.getString("ipReq.ip")+":");
			l.setLayoutData(ipGd);
			ipGd = new GridData();
			ipGd.widthHint = 150;
			final Text txtIp = new Text(grp, SWT.BORDER);
			// A placeholder address that is fully selected, so the first keystroke replaces it.
			txtIp.setText("1.1.1.1");
			txtIp.setLayoutData(ipGd); 
			txtIp.selectAll();
			/* AUTHENTICATION (SNMP) */
			grp = new Group(container, SWT.NONE);
			grp.setText(al.bundle.getString("main.menu.allDev.auth"));
			grp.setLayoutData(new RowData());
			final GridLayout autGl = new GridLayout();
			autGl.numColumns = 2;
			autGl.makeColumnsEqualWidth = true;
			autGl.marginHeight = 5;
			autGl.marginWidth = 5;
			grp.setLayout(autGl);
			// info separator
			infoSeparator = new Label(grp, SWT.NONE);
			infoSeparator.setText("SNMPv3");
			infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));
			infoSeparator = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
			infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER , true, false, 2, 1));
			// USM username
			GridData autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText("USM "+al.bundle.getString("info.txt788"));
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtUsmUser = new Text(grp, SWT.BORDER); 
			// Each default below is read from the application configuration; a missing key gives
			// null, which SWT's Text.setText does not accept.
			txtUsmUser.setText(al.getApplicationConfigData().get("defSnmpUsmUser"));
			txtUsmUser.setLayoutData(autGd); 
			// auth algorithm
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt927"));
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			// This combo is editable; a configured algorithm not in the list falls back to index
			// 0.
			final Combo cbAuthAlg = new Combo(grp, SWT.BORDER);
			cbAuthAlg.add("NoAuth");
			cbAuthAlg.add("MD5");
			cbAuthAlg.add("SHA");
			if (cbAuthAlg.indexOf(al.getApplicationConfigData().get("defSnmpAuthAlg")) != -1)
				cbAuthAlg.select(cbAuthAlg.indexOf(al.getApplicationConfigData().get("defSnmpAuthAlg")));
			else
				cbAuthAlg.select(0);
			cbAuthAlg.setLayoutData(autGd);
			// auth password
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt928"));
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtAuthPass = new Text(grp, SWT.BORDER);
			txtAuthPass.setEchoChar('*');
			// Double-clicking toggles between masked and plain text: in client mode for users with
			// rights below 2, otherwise only while an admin is logged in. An echo character of
			// '\0' shows the plain text. The other password fields below use the same handler.
			txtAuthPass.addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : (al.getAdminLoggedStatus())) {
						if (((Text)e.widget).getEchoChar() == '*')
							((Text)e.widget).setEchoChar('\0');
						else
							((Text)e.widget).setEchoChar('*');
					}
				}
			});
			txtAuthPass.setText(al.getApplicationConfigData().get("defSnmpAuthPass"));
			txtAuthPass.setLayoutData(autGd);
			// priv algorithm
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt929"));
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Combo cbPrivAlg = new Combo(grp, SWT.BORDER);
			cbPrivAlg.add("NoPriv");
			cbPrivAlg.add("DES");
			cbPrivAlg.add("AES");
			cbPrivAlg.add("AES192");
			cbPrivAlg.add("AES256");
			cbPrivAlg.add("3DES");
			if (cbPrivAlg.indexOf(al.getApplicationConfigData().get("defSnmpPrivAlg")) != -1)
				cbPrivAlg.select(cbPrivAlg.indexOf(al.getApplicationConfigData().get("defSnmpPrivAlg")));
			else
				cbPrivAlg.select(0);
			cbPrivAlg.setLayoutData(autGd);
			// priv password
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt930"));
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtPrivPass = new Text(grp, SWT.BORDER);
			txtPrivPass.setEchoChar('*');
			txtPrivPass.addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : (al.getAdminLoggedStatus())) {
						if (((Text)e.widget).getEchoChar() == '*')
							((Text)e.widget).setEchoChar('\0');
						else
							((Text)e.widget).setEchoChar('*');
					}
				}
			});
			txtPrivPass.setText(al.getApplicationConfigData().get("defSnmpPrivPass"));
			txtPrivPass.setLayoutData(autGd);
			// without authentication no password and no privacy are used
			cbAuthAlg.addSelectionListener(new SelectionAdapter() {
				// NoAuth (index 0) clears and disables the authentication password and also forces
				// NoPriv and clears its password; any other choice only enables the password field
				// and the privacy combo, leaving the privacy password to the privacy combo's own
				// listener.
				public void widgetSelected(SelectionEvent e) {
					if (cbAuthAlg.getSelectionIndex() == 0) {
						txtAuthPass.setText("");
						txtAuthPass.setEnabled(false);
						cbPrivAlg.select(0);
						cbPrivAlg.setEnabled(false);
						txtPrivPass.setText("");
						txtPrivPass.setEnabled(false);
					}
					else {
						txtAuthPass.setEnabled(true);
						cbPrivAlg.setEnabled(true);
					}
				}
			});
			// without privacy no privacy password is used
			cbPrivAlg.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// NoPriv (index 0) clears and disables the privacy password.
					if (cbPrivAlg.getSelectionIndex() == 0) {
						txtPrivPass.setText("");
						txtPrivPass.setEnabled(false);
					}
					else
						txtPrivPass.setEnabled(true);
				}
			});
			// apply the initial selections to the dependent fields
			cbAuthAlg.notifyListeners(SWT.Selection, null);
			// Firing the authentication listener first matters: it may force NoPriv, and then the
			// privacy listener disables the privacy password. With a default of NoAuth all three
			// fields end up empty even though configured passwords were loaded into them.
			cbPrivAlg.notifyListeners(SWT.Selection, null);
			// context
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt931"));
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtContext = new Text(grp, SWT.BORDER);
			txtContext.setText(al.getApplicationConfigData().get("defSnmpContext"));
			txtContext.setLayoutData(autGd);
			// info separator
			infoSeparator = new Label(grp, SWT.NONE);
			infoSeparator.setText("SNMPv1 / SNMPv2c");
			infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));
			infoSeparator = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
			infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER , true, false, 2, 1));
			// get community
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("snmp.get")+":");
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtGetCom = new Text(grp, SWT.BORDER); 
			txtGetCom.setText(al.getApplicationConfigData().get("defSnmpGet"));
			txtGetCom.setLayoutData(autGd); 
			// set community
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("snmp.set")+":");
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtSetCom = new Text(grp, SWT.BORDER); 
			txtSetCom.setEchoChar('*');
			txtSetCom.addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : (al.getAdminLoggedStatus())) {
						if (((Text)e.widget).getEchoChar() == '*')
							((Text)e.widget).setEchoChar('\0');
						else
							((Text)e.widget).setEchoChar('*');
					}
				}
			});
			txtSetCom.setText(al.getApplicationConfigData().get("defSnmpSet"));
			txtSetCom.setLayoutData(autGd); 
			// info separator
			infoSeparator = new Label(grp, SWT.NONE);
			infoSeparator.setText("FTP (Access Management Module: MS416020-B)");
			infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));
			infoSeparator = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
			infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER , true, false, 2, 1));
			// FTP username
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText("FTP "+al.bundle.getString("ftp.login")+":");
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtFtpLog = new Text(grp, SWT.BORDER);
			txtFtpLog.setText(al.getApplicationConfigData().get("defFtpLog")); 
			txtFtpLog.setLayoutData(autGd); 
			// FTP password
			autGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText("FTP "+al.bundle.getString("ftp.pass")+":");
			l.setLayoutData(autGd);
			autGd = new GridData();
			autGd.widthHint = 150;
			final Text txtFtpPass = new Text(grp, SWT.BORDER);
			txtFtpPass.setEchoChar('*');
			txtFtpPass.addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : (al.getAdminLoggedStatus())) {
						if (((Text)e.widget).getEchoChar() == '*')
							((Text)e.widget).setEchoChar('\0');
						else
							((Text)e.widget).setEchoChar('*');
					}
				}
			});
			txtFtpPass.setText(al.getApplicationConfigData().get("defFtpPass"));
			txtFtpPass.setLayoutData(autGd); 
			// info separator
			infoSeparator = new Label(grp, SWT.NONE);
			infoSeparator.setText(al.bundle.getString("deviceFamily.msG5Switches"));
			infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));
			infoSeparator = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
			infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER , true, false, 2, 1));
			// umac session username
			GridData umacGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("communicationParameters.securedSessionUserName"));
			l.setLayoutData(umacGd);
			umacGd = new GridData();
			umacGd.widthHint = 150;
			final Text txtUmacUser = new Text(grp, SWT.BORDER); 
			// Fixed to "local" and disabled, yet its text is still stored on the new device.
			txtUmacUser.setText("local");
			txtUmacUser.setEnabled(false);
			txtUmacUser.setLayoutData(umacGd); 
			// umac sesion password
			umacGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("communicationParameters.securedSessionUserPass"));
			l.setLayoutData(umacGd);
			umacGd = new GridData();
			umacGd.widthHint = 150;
			final Text txtUmacPass = new Text(grp, SWT.BORDER); 
			txtUmacPass.setEchoChar('*');
			txtUmacPass.addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : (al.getAdminLoggedStatus())) {
						if (((Text)e.widget).getEchoChar() == '*')
							((Text)e.widget).setEchoChar('\0');
						else
							((Text)e.widget).setEchoChar('*');
					}
				}
			});
			txtUmacPass.setText(al.getApplicationConfigData().get("ssPass"));
			txtUmacPass.setLayoutData(umacGd); 
			// info separator
			infoSeparator = new Label(grp, SWT.NONE);
			infoSeparator.setText(al.bundle.getString("deviceFamily.msG6G7G6sSwitches"));
			infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));
			infoSeparator = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
			infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER , true, false, 2, 1));
			// umac session username (G6)
			umacGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("communicationParameters.securedSessionUserName"));
			l.setLayoutData(umacGd);
			umacGd = new GridData();
			umacGd.widthHint = 150;
			final Text txtUmacUserG6 = new Text(grp, SWT.BORDER); 
			txtUmacUserG6.setText(al.getApplicationConfigData().get("ssUnameG6"));
			txtUmacUserG6.setLayoutData(umacGd); 
			// umac sesion password (G6)
			umacGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("communicationParameters.securedSessionUserPass"));
			l.setLayoutData(umacGd);
			umacGd = new GridData();
			umacGd.widthHint = 150;
			final Text txtUmacPassG6 = new Text(grp, SWT.BORDER); 
			txtUmacPassG6.setEchoChar('*');
			txtUmacPassG6.addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : (al.getAdminLoggedStatus())) {
						if (((Text)e.widget).getEchoChar() == '*')
							((Text)e.widget).setEchoChar('\0');
						else
							((Text)e.widget).setEchoChar('*');
					}
				}
			});
			txtUmacPassG6.setText(al.getApplicationConfigData().get("ssPassG6"));
			txtUmacPassG6.setLayoutData(umacGd); 
			
			/* NETWORK PARAMETERS */
			grp = new Group(container, SWT.NONE);
			grp.setText(al.bundle.getString("main.menu.allDev.comm"));
			grp.setLayoutData(new RowData());
			GridLayout netGl = new GridLayout();
			netGl.numColumns = 2;
			netGl.makeColumnsEqualWidth = false;
			netGl.marginHeight = 5;
			netGl.marginWidth = 5;
			grp.setLayout(netGl);
			// timeout
			GridData netGd = new GridData();
			Label timeout = new Label(grp, SWT.NONE);
			timeout.setText(al.bundle.getString("config.txt7")+" [sec]:");
			timeout.setLayoutData(netGd);
			netGd = new GridData();
			// Read-only, so only 1 to 6 can be chosen.
			final Combo comboTimeOut = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			for (int i=1; i<=6; i++)
				comboTimeOut.add(""+i);
			// The configured value is converted to an index by subtracting 1: "defSnmpTO" = 3
			// selects index 2, which shows "3". A non-numeric value throws here.
			comboTimeOut.select(Integer.parseInt(al.getApplicationConfigData().get("defSnmpTO")) - 1);
			comboTimeOut.setLayoutData(netGd);
			// retransmission 
			netGd = new GridData();
			Label ret = new Label(grp, SWT.NONE);
			ret.setText(al.bundle.getString("config.txt8")+":");
			ret.setLayoutData(netGd);
			netGd = new GridData();
			final Combo comboRet = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			for (int i=1; i<=6; i++)
				comboRet.add(""+i);
			comboRet.select(Integer.parseInt(al.getApplicationConfigData().get("defSnmpRet")) - 1);
			comboRet.setLayoutData(netGd);
			// auto refresh 
			netGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("config.txt9")+":");
			l.setLayoutData(netGd);
			netGd = new GridData();
			final Button btEnAuto = new Button(grp, SWT.CHECK);
			btEnAuto.setText(al.bundle.getString("global.enable"));
			btEnAuto.setLayoutData(netGd);
			// Auto refresh starts ticked only when "poolAuto" equals "1".
			if (al.getApplicationConfigData().get("poolAuto").equals("1"))
				btEnAuto.setSelection(true);
			// interval 
			netGd = new GridData();
			Label inter = new Label(grp, SWT.NONE);
			inter.setText(al.bundle.getString("addNew.txt2")+" [min]:");
			inter.setLayoutData(netGd);
			netGd = new GridData();
			// valuesTxt and valuesMin are parallel: the entry at index i shows valuesTxt[i] and
			// means valuesMin[i] minutes.
			String [] valuesTxt = {"1 min", "5 min", "10 min", "15 min", "20 min", "30 min", "45 min", "1 h", "2 h", "3 h", "4 h", "5 h", "6 h", "12 h", "24 h"};
			int [] valuesMin    = {1, 5, 10, 15, 20, 30, 45, 60, 120, 180, 240, 300, 360, 720, 1440};
			final Combo comboAuto = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			for (int i=0; i<valuesTxt.length; i++)
				comboAuto.add(valuesTxt[i]);
			// Starts at index 2 (10 min) and moves to the configured "poolAutoInt" only if it is
			// one of the listed minute values: 45 selects index 6, while 7 keeps 10 min; a
			// non-numeric value is ignored by the catch.
			comboAuto.select(2);
			try {
				int currentValue = Integer.parseInt(al.getApplicationConfigData().get("poolAutoInt"));
				boolean test = ArrayUtils.contains(valuesMin, currentValue);			// contains() method - a convenience method to detect if an array contains a value
				if (test) {
					int index = ArrayUtils.indexOf(valuesMin, currentValue);			// indexOf() method - a convenience method to return the index of a value within a array
					if (index != -1)
						comboAuto.select(index);
				}
			}
			catch (Exception e) {}
			// The interval combo is only usable while auto refresh is ticked.
			if (!btEnAuto.getSelection())	comboAuto.setEnabled(false);
			if (!btEnAuto.getSelection())	comboAuto.setEnabled(false);
			btEnAuto.addSelectionListener(new SelectionAdapter() {							// Selection Listener
				public void widgetSelected(SelectionEvent e) {
					if (btEnAuto.getSelection())	comboAuto.setEnabled(true);
					else							comboAuto.setEnabled(false);
				}
			});
			
			/* WINDOW CONTENTS */
			container.pack();
			// The container is packed first so that the scrolled composite gets its full size.
			sc.setContent(container);
			// button composite
			shellGd = new GridData();
			shellGd.grabExcessHorizontalSpace = true;
			shellGd.horizontalAlignment = GridData.FILL;
			grp = new Group(shell, SWT.NONE);
			grp.setLayoutData(shellGd); 
			GridLayout acGl = new GridLayout();
			acGl.numColumns = 2;
			acGl.makeColumnsEqualWidth = true;
			acGl.marginHeight = 5;
			acGl.marginBottom = 5;
			grp.setLayout(acGl);
			// add button
			GridData acGd = new GridData();
			acGd.grabExcessHorizontalSpace = true;
			acGd.horizontalAlignment = GridData.FILL;
			final Button btAdd = new Button(grp, SWT.PUSH);
			btAdd.setText(al.bundle.getString("addNew.button"));
			btAdd.setLayoutData(acGd);
			btAdd.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// check nmp request for the client mode
					boolean doIt = al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked()) : true;							// flag that indicates if add device operation should be done
					if (!doIt) {
						String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149"): al.bundle.getString("info.txt1148");						// no access
						MsgBox.displayBox(parentShell, SWT.OK | SWT.ICON_WARNING, al.bundle.getString("info.txt1150"), message);																					// display info
						shell.close();
						return;
					}
					
					// check the license
					int maxDevices = Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices();
					// validate fields
					if (!(al.isValidIPv4(txtIp.getText()) || al.isValidIPv6(txtIp.getText()))) {
						// Checks run in this order: address format, license limit, duplicate
						// address, password length; only the first failing one is reported. Every
						// branch except the rights check ends at the close below, so an invalid
						// entry closes the dialog after its message.
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error1"));
						mb.setMessage(al.bundle.getString("global.error2"));
						mb.open();
					}
					else if (DevicesList.getDevicesListInstance().getDevicesListSize() >= maxDevices) {
						// The license gives the maximum device count; with a limit of 50 and 50
						// devices listed the add is refused.
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt731") + " = " + maxDevices);
						mb.open();
					}
					else if (DevicesList.getDevicesListInstance().containsDevice(txtIp.getText())) {
						// An address already in the list can be added as a copy of the existing
						// device when the user answers Yes.
						MessageBox mb = new MessageBox(shell, SWT.YES | SWT.NO | SWT.ICON_WARNING);
						mb.setText(al.bundle.getString("global.error4"));
						mb.setMessage(al.bundle.getString("addNew.error1") + "\n" + al.bundle.getString("addNewDevice.addDeviceCopy"));
						int answer = mb.open();
						// add device's copy to the tree
						if (answer == SWT.YES)
							DevicesGuiTree.getDevicesTreeInstance().createDeviceCopy(txtIp.getText());
					}
					else if ((txtAuthPass.isEnabled() && (txtAuthPass.getText().length() < 8)) || (txtPrivPass.isEnabled() && (txtPrivPass.getText().length() < 8))) {
						// Enabled password fields need at least 8 characters; fields disabled by
						// NoAuth or NoPriv are not checked.
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt932"));
						mb.open();
					}
					// add device's configuration to the list
					else {
						// create a device
						DeviceObject device = new DeviceObject(txtIp.getText(), txtGetCom.getText(), txtSetCom.getText(), comboRet.getSelectionIndex()+1,
															   comboTimeOut.getSelectionIndex()+1, txtFtpLog.getText(), txtFtpPass.getText(),
															   "", "", btEnAuto.getSelection(), valuesMin[2]);
						// Retries and timeout are stored as selection index + 1 because the combos
						// list 1 to 6; the constructor gets the 10-minute interval, which is
						// replaced below by the chosen one.
						device.setSnmpUsmUser(txtUsmUser.getText());
						device.setSnmpAuthAlgorithm(cbAuthAlg.getText());
						device.setSnmpAuthPass(txtAuthPass.getText());
						device.setSnmpPrivAlgorithm(cbPrivAlg.getText());
						device.setSnmpPrivPass(txtPrivPass.getText());
						device.setSnmpContext(txtContext.getText());
						device.setSecuredSessionUserName(txtUmacUser.getText());
						device.setSecuredSessionUserPassword(txtUmacPass.getText());
						device.setSecuredSessionUserNameG6(txtUmacUserG6.getText());
						device.setSecuredSessionUserPasswordG6(txtUmacPassG6.getText());
						
						// The new USM user is registered with the trap receiver only when
						// getTrapReceiverInstance(false) returns an instance.
						if (SnmpTrapReceiver.getTrapReceiverInstance(false) != null)
							SnmpTrapReceiver.getTrapReceiverInstance(false).addUSMUser(device.getDeviceAddress(), device.getSnmpUsmUser(), device.getSnmpAuthPass(), device.getSnmpAuthAlgorithm(), device.getSnmpPrivPass(), device.getSnmpPrivAlgorithm());
						// No selection (index -1) throws here, and the catch stores 10 minutes.
						try { device.setAutoRefreshInterval(valuesMin[comboAuto.getSelectionIndex()]); }
						catch (Exception ex) { device.setAutoRefreshInterval(valuesMin[2]); }
						// add device information to the device list
						DevicesGuiTree.getDevicesTreeInstance().addTreeDevice(device);
						// document new device as managed
						Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();
					}
					shell.close();
				}
			});
			// close button
			acGd = new GridData();
			acGd.grabExcessHorizontalSpace = true;
			acGd.horizontalAlignment = GridData.FILL;
			Button btClose = new Button(grp, SWT.PUSH);
			btClose.setText(al.bundle.getString("global.buttonClose"));
			btClose.setLayoutData(acGd);
			btClose.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					shell.close();
				}
			});
			// Enter in any field triggers Add.
			shell.setDefaultButton(btAdd);
			// open the window
			final Point windowSize = calculateWindowSize(shell);
			// calculateWindowSize returns null when the preferred size fits the screen, so the
			// window is packed; otherwise it is set to the clamped size.
			if (windowSize == null)
				shell.pack();
			else
				shell.setSize(windowSize);
			shell.setMinimumSize(350,300);
			// The window opens at the minimum size or larger, never smaller.
			shell.open();								// open a window
			// keep the window open until it is closed
			while (!shell.isDisposed()) {
				// Runs the event loop on this thread, so the method returns only once the dialog
				// is closed.
				if (!shell.getDisplay().readAndDispatch())
					shell.getDisplay().sleep();
			}
		}
		else
			MsgBox.displayBox(parentShell, SWT.OK | SWT.ICON_WARNING, al.bundle.getString("info.txt1150"), message);		// display error box
	}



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

    // Title bar only, with no close control, so the Close button, enabled once work finishes, is
    // the way out.
    final Shell progresShell = new Shell(sShell, SWT.APPLICATION_MODAL | SWT.TITLE);
    progresShell.setText(al.bundle.getString("popup.dev.txt22"));
    // A 450 by 550 window centred horizontally over the parent: parent x + half the parent width -
    // 225.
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
    // Each step and result is added here as a line, in red for errors and green for success.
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

    // One-element arrays let the anonymous classes read controls that exist only for more than one
    // device; they stay null for a single device, so every use checks for null.
    final ProgressBar barTotal[] = new ProgressBar[1];
    final Button btStop[] = new Button[1];
    // The total bar and the Stop button exist only when more than one device is updated.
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

    // The status table, with one row per device, is also only built for more than one device.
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
    // Disabled until the last device has finished or failed.
    bt.setEnabled(false);
    bt.setLayoutData(gridDataShell);

    // Opened before the worker starts so that its first syncExec has widgets to write to.
    progresShell.open();

    // Updates the devices one after another on this thread; each widget change goes through
    // syncExec.
    final Thread thread = new Thread() {
      @Override
      public void run() {
        for (int ile = 0; ile < devicesTab.length; ile++) {
          final int finI = ile;
          // The total bar counts 512-byte blocks: a 1048576-byte file gives 2048 per device, so
          // three devices give a maximum of 6144.
          final int barMax = (int) (new File(filePath).length() / 512);
          GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
            @Override
            public void run() {
              if (devicesTab.length > 1) {
                barTotal[0].setMaximum(barMax * devicesTab.length);
                barTotal[0].setMinimum(0);
              }
            }
          });
          // Only types 2, 3, 14, 28, 30 and 31 are updated; any other type gets a red line, event
          // 5, a full share on the total bar and a status row, and no connection is made.
          if ((devicesTab[ile].getDeviceType() != 2) && (devicesTab[ile].getDeviceType() != 3) && (devicesTab[ile].getDeviceType() != 14) && (devicesTab[ile].getDeviceType() != 28) && (devicesTab[ile].getDeviceType() != 30) && (devicesTab[ile].getDeviceType() != 31)) {
            GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
              @Override
              public void run() {
                TableItem ti = new TableItem(tableInfo, SWT.NONE);
                ti.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
                ti.setText(devicesTab[finI].getDeviceAddress() + ": " + al.bundle.getString("msg.txt22_2") + " !");
                tableInfo.showItem(ti);
                if (devicesTab.length > 1) {
                  barTotal[0].setSelection(barTotal[0].getSelection() + barMax);
                }
                EventManager.getEventManager().deviceEvent(devicesTab[finI], 5, al.bundle.getString("msg.txt22_2"), true);

                // ------------------------------------------OUTTAB----------------------------------
                if (tableStatus[0] != null) {
                  ti = new TableItem(tableStatus[0], SWT.NONE);
                  ti.setForeground(ti.getDisplay().getSystemColor(SWT.COLOR_RED));
                  ti.setText(new String[] { devicesTab[finI].getDeviceAddress(), " - ", " - ", al.bundle.getString("msg.txt22_2") });
                  tableStatus[0].showItem(ti);
                }
              }
            });
          } else {
            // Called by the FTP upload as bytes are sent: the current bar follows the byte count,
            // and the total bar grows by a fixed 10 per call, not by bytes.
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
                      barTotal[0].setSelection(barTotal[0].getSelection() + 10);
                    }

                    // When all bytes are sent the success lines are added, event 13 is raised and
                    // the status becomes 4; for the last device Close is enabled and Stop
                    // disabled.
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

                      devicesTab[finI].setDeviceStatus(4, true);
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
              // Status 5 is set while the device is being updated.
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
              // Telnet is used first to prepare the device, then FTP carries the file.
              final TelnetOperations telnet = new TelnetOperations();
              telnet.connect(devicesTab[finI].getDeviceAddress());
              if (telnet.getConnection()) {
                telnet.setTelnetPrompt(">>");
                // The FTP login and password are also the telnet credentials.
                boolean loginTest = telnet.loginUserAgent(devicesTab[finI].getFtpLogin(), devicesTab[finI].getFtpPass(), al.bundle.getString("info.txt117"));
                if (loginTest) {
                  // Types below 30 get menu command "4", types 30 and 31 get "3"; then "y" is
                  // written.
                  if (devicesTab[finI].getDeviceType() < 30) {
                    telnet.sendCommand("4");
                  } else {
                    telnet.sendCommand("3");
                  }
                  telnet.write("y");
                  final FtpOperations ftp = new FtpOperations();
                  int tryCount = 0;
                  // An empty line that the retry loop below fills with one dot per attempt.
                  GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                    @Override
                    public void run() {
                      new TableItem(tableInfo, SWT.NONE);
                    }
                  });

                  // retry the FTP login every 2 s, appending a dot per attempt
                  do {
                    // At least one attempt is made. Each attempt is followed by a 2-second pause,
                    // even after a success, and at most 31 attempts are made, so the loop lasts up
                    // to about 62 s.
                    connectionTest = ftp.connectAndLogin(devicesTab[finI].getDeviceAddress(), 21, devicesTab[finI].getFtpLogin(), devicesTab[finI].getFtpPass());
                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                      @Override
                      public void run() {
                        // Appends to the last line of the table, which is the empty line added
                        // before the loop.
                        tableInfo.getItem(tableInfo.getItemCount() - 1).setText(tableInfo.getItem(tableInfo.getItemCount() - 1).getText() + ".");
                      }
                    });
                    Thread.sleep(2000);
                    tryCount++;
                  } while ((connectionTest != true) && (tryCount <= 30));

                  if (connectionTest) {
                    // The server's login replies are shown and logged as user events 12 with line
                    // breaks replaced by spaces.
                    String[] str = ftp.getReplyStrings();
                    if (str != null) {
                      for (int i = 0; i < str.length; i++) {
                        final int j = i;
                        if (str[j] != null) {
                          GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                            @Override
                            public void run() {
                              TableItem ti = new TableItem(tableInfo, SWT.NONE);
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
                      // Active mode and binary type are set before the transfer starts.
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
                      // Opens the upload stream with "/" as the remote name; the server's reply is
                      // shown next.
                      final OutputStream out = ftp.storeFileStream("/");
                      GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                        @Override
                        public void run() {
                          TableItem ti = new TableItem(tableInfo, SWT.NONE);
                          ti.setText(devicesTab[finI].getDeviceAddress() + ": " + ftp.getReplyString().replace('\n', ' ').replace('\r', ' '));
                          tableInfo.showItem(ti);
                        }
                      });
                      // isPositivePreliminary is true only for a 1xx reply; anything else means
                      // the transfer did not start, so event 14 is raised and the status returns
                      // to 3.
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
                        // Sends the file through the opened stream; progress and the completion
                        // lines come from the listener above.
                        ftp.uploadFile(filePath, out, cpLis);
                      }
                    }
                    catch (final Exception ftpe) {
                      // An FTP failure shows its message, raises event 14 and sets status 3.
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
                    // No FTP login succeeded in all attempts: two red lines, event 14 and status
                    // 3.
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
                    devicesTab[finI].setDeviceStatus(3, true);
                  }
                } else {
                  // The telnet login failed: same lines and event as a failed FTP login.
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
                  devicesTab[finI].setDeviceStatus(3, true);
                }
              } else {
                // The telnet connection failed: one red line, with event code 13 here.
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
                devicesTab[finI].setDeviceStatus(3, true);
              }
              // The update result is checked only when FTP connected, so every earlier failure
              // counts as not updated.
              boolean test = false;
              if (connectionTest) {
                test = devicesTab[finI].deviceCheckFirmwareUpdateStatus();
              }

              if (test) {
                EventManager.getEventManager().deviceEvent(devicesTab[finI], 13, al.bundle.getString("msg.txt18"), true);
              } else {
                EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), devicesTab[finI], 12, al.bundle.getString("msg.txt19"), true);
              }

              // Every device that reaches this point ends with status 3, including those the
              // listener had set to 4.
              devicesTab[finI].setDeviceStatus(3, true);

            }
            catch (Exception e) {
              // Any other failure is logged and, if the window still exists, shown in red with
              // event 14; the status becomes 3.
              NmpLogManager.getLogManager().debugLog(e);
              GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                @Override
                public void run() {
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
        // Runs after the last device whatever the results were, so Close is enabled even when the
        // final outcome set nothing.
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

    // Closing the shell ends the event loop at the end of this method.
    bt.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        progresShell.close();
      }
    });

    // Stop halts the worker thread, enables Close, sets every device's status to 0 and queues a
    // forced poll of each.
    if ((devicesTab.length > 1) && (btStop[0] != null)) {
      btStop[0].addSelectionListener(new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent e) {
          thread.stop();
          bt.setEnabled(true);
          for (int i = 0; i < devicesTab.length; i++) {
            devicesTab[i].setDeviceStatus(0, true);
            devicePollRequest(devicesTab[i], true, false);
          }
        }
      });
    }

    // The worker's syncExec calls are served by this loop, which keeps the method blocking until
    // the window is disposed.
    thread.start();
    while (!progresShell.isDisposed()) {
      if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
        GuiDisplay.getDisplayInstance().sleep();
      }
    }
  }



	
	// Firmware update entry point: checks the selected tree nodes, builds the
	// update dialog for the matching device type, and starts the matching update procedure.
	public void updateSelectedTreeNodesFirmware(ArrayList<DevicesLogicTree.TreeNode> selectedTreeNodes) {
		// Does nothing for an empty selection or while GuiApplicationMain reports an update in
		// progress.
		if (selectedTreeNodes!=null && selectedTreeNodes.size()>0
				&& !GuiApplicationMain.firmwareUpdateInProgress) {
			boolean test=true;
			// In client mode edit rights and an unlocked list are required; otherwise the rights
			// message is shown.
			if (al.nmpClientMode) {
				test=ClientLoginManager.getInstance().getDeviceListEditRights()
					&& !DevicesList.getDevicesListInstance().isDeviceListLocked();
			}
			
			if (test) {
				final ArrayList<String> updateIpAddresses=new ArrayList<String>();
				
				boolean deviceTypeTest=true;
				boolean g6Device=false;
				boolean g6NeoDevice=false;
				boolean g7Device=false;
				boolean g6sDevice=false;
				boolean g6sPlusDevice=false;
			
				// A one-element array so the Update listener can read the type chosen in the loop.
				final int selectedDeviceType[]={-1};
				
				for (DevicesLogicTree.TreeNode treeNode : selectedTreeNodes) {
					// Only nodes of types 100, 110, 115, 112, 113, 114 and the two SNMP_CONV_*_NEW
					// types take part; other nodes are skipped without stopping the loop.
					if (treeNode!=null && treeNode.isDevice()
							&& treeNode.getDeviceObject()!=null
							&& treeNode.getDeviceObject().getDeviceType()!=-1
							&& (treeNode.getDeviceObject().getDeviceType()==100
									|| treeNode.getDeviceObject().getDeviceType()==110
									|| treeNode.getDeviceObject().getDeviceType()==115
									|| treeNode.getDeviceObject().getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_24_NEW
									|| treeNode.getDeviceObject().getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_12_NEW
									|| treeNode.getDeviceObject().getDeviceType()==112
									|| treeNode.getDeviceObject().getDeviceType()==113
									|| treeNode.getDeviceObject().getDeviceType()==114)) {
										
						// The first accepted device fixes the type that every later one must
						// match.
						if (selectedDeviceType[0]==-1) selectedDeviceType[0]=treeNode.getDeviceObject().getDeviceType();
						
						// Example: types 110, 110, 112 fail at the third device; the loop stops
						// and a warning replaces the dialog.
						deviceTypeTest&=selectedDeviceType[0]==treeNode.getDeviceObject().getDeviceType();
						
						if (deviceTypeTest) {
							updateIpAddresses.add(treeNode.getDeviceObject().getDeviceAddress());
							// The flags are overwritten for every device, but they all have the
							// same type at this point.
							g6Device=treeNode.getDeviceObject().getDeviceType()==110;
							g6NeoDevice=treeNode.getDeviceObject().getDeviceType()==115;
							g7Device=treeNode.getDeviceObject().getDeviceType()==112;
							g6sDevice=treeNode.getDeviceObject().getDeviceType()==113;
							g6sPlusDevice=treeNode.getDeviceObject().getDeviceType()==114;
						}
					}
					
					if (!deviceTypeTest) break;
				}
				
				// A selection without any accepted device also passes: the dialog opens with an
				// empty list and type -1, and Update then starts no procedure.
				if (deviceTypeTest) {
					final ApplicationLogic al=ApplicationLogic.getApplicationLogicInstance();
					final Shell shell = new Shell(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(),SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
					shell.setImage(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell().getImage());
					shell.setText(al.bundle.getString("popup.dev.txt22"));
					GridLayout shGl=new GridLayout();
					shGl.numColumns=1;
					GridData shGd=new GridData();
					shGd.grabExcessHorizontalSpace=true;
					shGd.horizontalAlignment=SWT.FILL;
					
					Group grp = new Group(shell, SWT.NONE);
					grp.setText(al.bundle.getString("info.txt700"));
					grp.setLayoutData(shGd);
					GridLayout grpGl=new GridLayout();
					grpGl.numColumns=1;
					grpGl.makeColumnsEqualWidth=false;	
					
					Label l=new Label(grp,SWT.NONE);
					l.setText(al.bundle.getString("firmwareUpdateProcedure.pushMethod"));
					l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
					l.setLayoutData(new GridData());
					
					l=new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
					l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
					
			    	GridData grpGd=new GridData();
			    	
			    	// Radio buttons in one group are exclusive; one-by-one is the default and
			    	// multi decides multiThread on Update.
			    	final Button btOneByOne = new Button(grp,SWT.RADIO);
			    	btOneByOne.setText(al.bundle.getString("info.txt701"));
			    	btOneByOne.setLayoutData(grpGd);
			    	btOneByOne.setSelection(true);
			    	
			    	grpGd=new GridData();
			    	final Button btMulti = new Button(grp,SWT.RADIO);
			    	btMulti.setText(al.bundle.getString("info.txt702"));
			    	btMulti.setLayoutData(grpGd);
					
					grp.setLayout(grpGl);
					
					// Stay null when the device type does not offer these options, which the
					// Update listener checks.
					final Button[] btG6HwVersion=new Button[1];
					final Button[] btExternalFtpServer=new Button[1];
					
					final Button btHttps[]=new Button[1];
					final Button btFtp[]=new Button[1];
					
					// Types 110 and 115, and 112, 113 and 114 get an external FTP server radio. It
					// sits in the same group as the push radios, so choosing it deselects both of
					// them, and multiThread then becomes false.
					if (g6Device || g6NeoDevice) {
						l=new Label(grp,SWT.NONE);
						l.setText(al.bundle.getString("firmwareUpdateProcedure.pullMethod"));
						l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
						l.setLayoutData(new GridData());
						
						l=new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
						l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));	
						
						btExternalFtpServer[0]= new Button(grp,SWT.RADIO);
						btExternalFtpServer[0].setText(al.bundle.getString("firmwareUpdateProcedure.useExternalFtpServer"));
						btExternalFtpServer[0].setLayoutData(new GridData());
					} else if (g7Device || g6sDevice || g6sPlusDevice) {
						l=new Label(grp,SWT.NONE);
						l.setText(al.bundle.getString("firmwareUpdateProcedure.pullMethod"));
						l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
						l.setLayoutData(new GridData());
						
						l=new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
						l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
						
						btExternalFtpServer[0]= new Button(grp,SWT.RADIO);
						btExternalFtpServer[0].setText(al.bundle.getString("firmwareUpdateProcedure.useExternalFtpServer"));
						btExternalFtpServer[0].setLayoutData(new GridData());
					}
					
					// transfer protocol choice is only offered for G6 devices
					if (g6Device || g6NeoDevice) {
						// The transfer protocol choice is built only for types 110 and 115, with
						// FTP preselected.
						shGd=new GridData();
						shGd.grabExcessHorizontalSpace=true;
						shGd.horizontalAlignment=SWT.FILL;
						
						grp = new Group(shell, SWT.NONE);
						grp.setText("HTTPS/FTP");
						grp.setLayoutData(shGd);
						grpGl=new GridLayout();
						grpGl.numColumns=2;
						grpGl.makeColumnsEqualWidth=false;
						
					
						grpGd=new GridData();
				    	btFtp[0] = new Button(grp,SWT.RADIO);
				    	btFtp[0].setText("FTP");
				    	btFtp[0].setLayoutData(grpGd);
				    	btFtp[0].setSelection(true);
				    	
				    	grpGd=new GridData();
				    	btHttps[0] = new Button(grp,SWT.RADIO);
				    	btHttps[0].setText("HTTPS ("+al.bundle.getString("encryptedTransfer")+")");
				    	btHttps[0].setLayoutData(grpGd);
						
						grp.setLayout(grpGl);
						
						// Choosing the external server forces FTP and locks both protocol buttons;
						// when another radio deselects it, both unlock and FTP is preselected
						// again.
						btExternalFtpServer[0].addSelectionListener(new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent e) {
								if (btExternalFtpServer[0].getSelection()) {
									btFtp[0].setEnabled(false);
									btFtp[0].setSelection(true);
									btHttps[0].setEnabled(false);
									btHttps[0].setSelection(false);
								} else {
									btFtp[0].setEnabled(true);
									btFtp[0].setSelection(true);
									btHttps[0].setEnabled(true);
									btHttps[0].setSelection(false);
								} 
							}
						});
					}
					
					shGd=new GridData();
					shGd.grabExcessHorizontalSpace=true;
					shGd.horizontalAlignment=SWT.FILL;
					
					grp=new Group(shell,SWT.NONE);
					grp.setLayoutData(shGd);
					grpGl=new GridLayout();
					grpGl.numColumns=2;
					grpGl.makeColumnsEqualWidth=true;
					
					grpGd=new GridData();
					grpGd.grabExcessHorizontalSpace=true;
					grpGd.horizontalAlignment=SWT.FILL;
					Button btUpdate = new Button(grp,SWT.PUSH);
					btUpdate.setText(al.bundle.getString("popup.dev.txt22"));
					btUpdate.setLayoutData(grpGd);
					btUpdate.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							// Options are read before the shell closes. Without the HTTPS button
							// https stays true, and without the external server radio externalFtp
							// stays false.
							boolean multiThread=btMulti.getSelection();
							boolean https=true;
							if (btHttps[0]!=null && !btHttps[0].isDisposed())  https=btHttps[0].getSelection();
							boolean externalFtp=false;
							if (btExternalFtpServer[0]!=null && !btExternalFtpServer[0].isDisposed()) externalFtp=btExternalFtpServer[0].getSelection();
							
							shell.close();
												
							// Types 110 and 115 both go to the same G6 procedure, the two
							// converter types to the converter procedure, 112 to 114 to the JSON
							// API procedure and 100 to the switch procedure; each gets the address
							// list, the options and the application shell.
							if (selectedDeviceType[0]==115) {
								new G6SwitchUpdateFirmwareProcedure(false,updateIpAddresses,externalFtp, https, multiThread, 
									GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), null, null, null, null, null, null,null,null,null,true, null);
							} else if (selectedDeviceType[0]==DeviceTypeAndStatus.SNMP_CONV_12_NEW || selectedDeviceType[0]==DeviceTypeAndStatus.SNMP_CONV_24_NEW) {
								new ConverterUpdateFirmwareProcedure_New(updateIpAddresses, multiThread, 
									GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), null, null, null);	
							} else if (selectedDeviceType[0]==110) {
									new G6SwitchUpdateFirmwareProcedure(false,updateIpAddresses,externalFtp, https, multiThread, 
										GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), null, null, null, null, null, null,null,null,null,true, null);
							} else if (selectedDeviceType[0]==112
									|| selectedDeviceType[0]==113
									|| selectedDeviceType[0]==114) {
									new JsonApiSwitchFirmwareUpdateProcedure(updateIpAddresses, externalFtp, multiThread, 
										GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), null, null, null, null, false,null,null,null,null,null,null);
							} else if (selectedDeviceType[0]==100) {
								new SwitchUpdateFirmwareProcedure(updateIpAddresses, multiThread, 
										GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), null, null, null);
							}
						}
					});
					grpGd=new GridData();
					grpGd.grabExcessHorizontalSpace=true;
					grpGd.horizontalAlignment=SWT.FILL;
					Button btClose = new Button(grp,SWT.PUSH);
					btClose.setText(al.bundle.getString("global.buttonClose"));
					btClose.setLayoutData(grpGd);
					btClose.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							shell.close();
						}
					});
					
					grp.setLayout(grpGl);
					
					shell.setLayout(shGl);
					// There is no event loop here, so this method returns while the dialog is
					// still open.
					shell.pack();
					shell.open();
				} else {
					// Shown when the selected devices are of different types.
					String msg=al.bundle.getString("updateFirmware.differentDeviceTypesWarning");
					MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_WARNING | SWT.OK,al.bundle.getString("popup.dev.txt22"), msg);
				}
			} else {
				// The same message is shown whether rights are missing or the list is locked.
				String message=al.bundle.getString("info.txt1149");
				MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_WARNING | SWT.OK,al.bundle.getString("info.txt1150"), message);			

			}
		}
	}
	

	
	//display communication parameters of a device, a group or all devices
	public void displayDeviceCommunicationParametersWindow(final Shell parentShell, final DevicesLogicTree.TreeNode treeNode) {
		
		// Edits one device, every device in a group, or every device in the tree when treeNode is
		// null.
		final Shell shell = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.SHELL_TRIM);
		// Without a device every field starts empty, and a blank entry is added to each combo to
		// mean "leave unchanged" when applied.
		final DeviceObject device = (treeNode != null && treeNode.isDevice()) ? treeNode.getDeviceObject() : null;
		if (device != null) {
			shell.setText(al.bundle.getString("main.menu.allDev.comm") + " - " + device.getDeviceAddress());
		}
		else if (treeNode == null) {
			//mean all devices selected
			shell.setText(al.bundle.getString("main.menu.allDev.comm") + " - all devices");
		}
		else {
			//mean that group or folder is selected
			shell.setText(al.bundle.getString("main.menu.allDev.comm") + " - " + treeNode.getTreeNodeName());
		}
		shell.setLocation(parentShell.getLocation().x+parentShell.getSize().x/2-300,parentShell.getLocation().y+20);
		shell.setImage(parentShell.getImage());
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = true;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing=5;
		shell.setLayout(shellGl);
		GridLayout snmpGl = new GridLayout();
		snmpGl.numColumns = 1;
		snmpGl.makeColumnsEqualWidth = false;
		snmpGl.marginHeight = 5;
		snmpGl.marginWidth = 5;
		GridData shellGd = new GridData ();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = GridData.FILL;
		final ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL|SWT.V_SCROLL);
		sc.setLayoutData(shellGd);	
		RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill=true;
        final Composite container = new Composite(sc, SWT.NONE);
        container.setLayout(rl);
		shellGd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(container, SWT.NONE);
		grp.setText(al.bundle.getString("main.menu.allDev.auth"));
		grp.setLayoutData(new RowData());
		snmpGl = new GridLayout();
		snmpGl.numColumns = 2;
		snmpGl.makeColumnsEqualWidth = true;
		snmpGl.marginHeight = 5;
		snmpGl.marginWidth = 5;
		snmpGl.horizontalSpacing=10;
		grp.setLayout(snmpGl);
		Label infoSeparator = new Label(grp, SWT.NONE);
		infoSeparator.setText("SNMPv3");
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
		infoSeparator  = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		GridData snmpGd = new GridData();
		
		Label l = new Label(grp, SWT.NONE);
		l.setText("USM "+al.bundle.getString("info.txt788"));
		l.setLayoutData(snmpGd);
								
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Text txtUsmUser = new Text(grp, SWT.BORDER);
		if (device != null) 
			txtUsmUser.setText(device.getSnmpUsmUser());
		txtUsmUser.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt927"));
		l.setLayoutData(snmpGd);
						
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Combo cbAuthAlg = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		cbAuthAlg.add("NoAuth");
		cbAuthAlg.add("MD5");
		cbAuthAlg.add("SHA");
		// An algorithm not in the list shows as index 0. For a group the blank entry is index 3.
		if (device != null) {
			if(cbAuthAlg.indexOf(device.getSnmpAuthAlgorithm()) != -1) {
				cbAuthAlg.select(cbAuthAlg.indexOf(device.getSnmpAuthAlgorithm()));
			} else
				cbAuthAlg.select(0);
		} else {
			//group selected, so empty string
			cbAuthAlg.add("");
			cbAuthAlg.select(3);
		}
		cbAuthAlg.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt928"));
		l.setLayoutData(snmpGd);
							
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Text txtAuthPass = new Text(grp, SWT.BORDER);
		txtAuthPass.setEchoChar('*');
		// For a group both passwords start disabled; the listeners below keep them so while the
		// combos stay blank.
		if (device != null) 
			txtAuthPass.setText(device.getSnmpAuthPass());
		else
			txtAuthPass.setEnabled(false);
		txtAuthPass.addMouseListener(new MouseListener(){
			
			public void mouseDoubleClick(MouseEvent e) {
				//toggle password visibility for permitted users
				if (al.nmpClientMode ? (ClientLoginManager.getInstance().getRights()<2) : al.getAdminLoggedStatus()){
					if (((Text) e.widget).getEchoChar()=='*')
					((Text) e.widget).setEchoChar('\0');					
					else
						((Text) e.widget).setEchoChar('*');		
				}
			}
			
			public void mouseDown(MouseEvent e) {
			}
			
			public void mouseUp(MouseEvent e) {
			}});
		txtAuthPass.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt929"));
		l.setLayoutData(snmpGd);
								
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Combo cbPrivAlg = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		cbPrivAlg.add("NoPriv");
		cbPrivAlg.add("DES");
		cbPrivAlg.add("AES");
		cbPrivAlg.add("AES192");
		cbPrivAlg.add("AES256");
		cbPrivAlg.add("3DES");

		if (device != null) {
			if(cbPrivAlg.indexOf(device.getSnmpPrivAlgorithm()) != -1) {
				cbPrivAlg.select(cbPrivAlg.indexOf(device.getSnmpPrivAlgorithm()));
			} else
				cbPrivAlg.select(0);
		} else {
			//group selected, so empty string
			cbPrivAlg.add("");
			// The blank privacy entry for groups is index 6.
			cbPrivAlg.select(6);
		}
		cbPrivAlg.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt930"));
		l.setLayoutData(snmpGd);
									
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Text txtPrivPass = new Text(grp, SWT.BORDER);
		txtPrivPass.setEchoChar('*');
		if (device != null) 
			txtPrivPass.setText(device.getSnmpPrivPass());
		else
			txtPrivPass.setEnabled(false);
		txtPrivPass.addMouseListener(new MouseListener(){
			
			public void mouseDoubleClick(MouseEvent e) {
				//toggle password visibility for permitted users
				if (al.nmpClientMode ? (ClientLoginManager.getInstance().getRights()<2) : al.getAdminLoggedStatus()){
					if (((Text) e.widget).getEchoChar() == '*')
					((Text) e.widget).setEchoChar('\0');					
					else
						((Text) e.widget).setEchoChar('*');		
				}
			}
			
			public void mouseDown(MouseEvent e) {
			}
			
			public void mouseUp(MouseEvent e) {
			}});
		txtPrivPass.setLayoutData(snmpGd);
									
		snmpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt931"));
		l.setLayoutData(snmpGd);
									
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Text txtContext = new Text(grp, SWT.BORDER);
		if (device != null) 
			txtContext.setText(device.getSnmpContext());
		txtContext.setLayoutData(snmpGd);
			
		//second part - v1v2c password's
		
		infoSeparator = new Label(grp, SWT.NONE);
		infoSeparator.setText("SNMPv1 / SNMPv2c");
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
		infoSeparator  = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		
		snmpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("snmp.get"));
		l.setLayoutData(snmpGd);
						
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Text txtGetCom = new Text(grp, SWT.BORDER);
		if (device != null) 
			txtGetCom.setText(device.getSnmpGetCommunityString());
		txtGetCom.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("snmp.set"));
		l.setLayoutData(snmpGd);
						
		snmpGd = new GridData();
		snmpGd.widthHint=150;
	
		final Text txtSetCom = new Text(grp, SWT.BORDER);
		txtSetCom.setEchoChar('*');
		if (device != null) 
			txtSetCom.setText(device.getSnmpSetCommunityString());
		txtSetCom.addMouseListener(new MouseListener(){
			
			public void mouseDoubleClick(MouseEvent e) {
				//toggle password visibility for permitted users
				if (al.nmpClientMode ? (ClientLoginManager.getInstance().getRights()<2) : al.getAdminLoggedStatus()){
					if (((Text) e.widget).getEchoChar() == '*')
					((Text) e.widget).setEchoChar('\0');					
					else
						((Text) e.widget).setEchoChar('*');		
				}
			}
			
			public void mouseDown(MouseEvent e) {
			}
			
			public void mouseUp(MouseEvent e) {
			}});
		txtSetCom.setLayoutData(snmpGd);
		
		//part third - this is now FTP mainly
				
		cbAuthAlg.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Index 0 clears and disables both passwords and forces NoPriv; index 3 (blank)
				// clears and disables only the authentication password; a real algorithm enables
				// it and fires the privacy listener so the privacy password follows its own combo.
				if (cbAuthAlg.getSelectionIndex() == 0) {
					txtAuthPass.setText("");
					txtAuthPass.setEnabled(false);
					
					cbPrivAlg.select(0);
					cbPrivAlg.setEnabled(false);
					txtPrivPass.setText("");
					txtPrivPass.setEnabled(false);
				} else if (cbAuthAlg.getSelectionIndex() == 3) {
					txtAuthPass.setText("");
					txtAuthPass.setEnabled(false);
				} else {
					txtAuthPass.setEnabled(true);
					cbPrivAlg.setEnabled(true);
					cbPrivAlg.notifyListeners(SWT.Selection, null);
				}
			}});
		cbPrivAlg.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Index 0 (NoPriv) and index 6 (blank) both clear and disable the privacy
				// password.
				if (cbPrivAlg.getSelectionIndex() == 0) {
					txtPrivPass.setText("");
					txtPrivPass.setEnabled(false);
				} else if (cbPrivAlg.getSelectionIndex() == 6) {
					
					txtPrivPass.setText("");
					txtPrivPass.setEnabled(false);
				} else
					txtPrivPass.setEnabled(true);
			}
		});
	    
		// Fired once to apply the starting choices; for a device using NoAuth this clears the
		// loaded passwords, so applying stores them as empty.
		cbAuthAlg.notifyListeners(SWT.Selection, null);
		cbPrivAlg.notifyListeners(SWT.Selection, null);
		
		
		infoSeparator = new Label(grp, SWT.NONE);
		infoSeparator.setText("FTP (Access Management Module: Ms416020-B)");
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
		infoSeparator  = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		
		GridData ftpGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText("FTP " + al.bundle.getString("ftp.login") + ":");
		l.setLayoutData(ftpGd);
								
		ftpGd = new GridData();
		ftpGd.widthHint=150;
	
		final Text txtFtpLogin = new Text(grp, SWT.BORDER);
		if(device != null)
			txtFtpLogin.setText(device.getFtpLogin());
		txtFtpLogin.setLayoutData(ftpGd);
		
		ftpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("FTP " + al.bundle.getString("ftp.pass") + ":");
		l.setLayoutData(ftpGd);
						
		ftpGd = new GridData();
		ftpGd.widthHint=150;
	
		final Text txtFtpPass = new Text(grp, SWT.BORDER);
		txtFtpPass.setEchoChar('*');
		if(device != null)
			txtFtpPass.setText(device.getFtpPass());
		txtFtpPass.addMouseListener(new MouseListener(){
			
			public void mouseDoubleClick(MouseEvent e) {
				//toggle password visibility for permitted users
				if (al.nmpClientMode ? (ClientLoginManager.getInstance().getRights()<2) : al.getAdminLoggedStatus()){
					if (((Text) e.widget).getEchoChar() == '*')
					((Text) e.widget).setEchoChar('\0');					
					else
						((Text) e.widget).setEchoChar('*');		
				}
			}
			
			public void mouseDown(MouseEvent e) {
			}
			
			public void mouseUp(MouseEvent e) {
			}});
		txtFtpPass.setLayoutData(ftpGd);
		
		//FTP login stays editable only for groups and for SNMP_2, SNMP_3, SNMP_14, SNMP_28, CWDM_8 and type -1 devices
		if((device != null && device.getDeviceType() != DeviceTypeAndStatus.SNMP_2 && device.getDeviceType() != DeviceTypeAndStatus.SNMP_3 && 
			    device.getDeviceType() != DeviceTypeAndStatus.SNMP_14 && device.getDeviceType() != DeviceTypeAndStatus.SNMP_28 && device.getDeviceType() != DeviceTypeAndStatus.CWDM_8 && device.getDeviceType() != -1)) {
			// Disabled fields still hold the device's values, and the single-device apply writes
			// them back unchanged.
			txtFtpLogin.setEnabled(false);
			txtFtpPass.setEnabled(false);
		}
		
		infoSeparator = new Label(grp, SWT.NONE);
		infoSeparator.setText(al.bundle.getString("deviceFamily.msG5Switches"));
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
		infoSeparator  = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		
		GridData umacGd = new GridData();
		
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("accessLevel.user"));
		l.setLayoutData(umacGd);
								
		umacGd = new GridData();
		umacGd.widthHint=150;
	
		final Text txtUmacUser = new Text(grp, SWT.BORDER);
		// Fixed to "local" and disabled; because it is never empty, applying to a group writes
		// "local" to every device.
		txtUmacUser.setText("local");
			txtUmacUser.setEnabled(false);
			txtUmacUser.setLayoutData(umacGd);
		
		umacGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("login.password"));
		l.setLayoutData(umacGd);
						
		umacGd = new GridData();
		umacGd.widthHint=150;
	
		final Text txtUmacPass = new Text(grp, SWT.BORDER);
		txtUmacPass.setEchoChar('*');
		if (device != null) {
			// A device without a password shows "admin"; for a group the field stays empty.
			txtUmacPass.setText((device.getSecuredSessionUserPassword() != null) ? 
					device.getSecuredSessionUserPassword() : "admin");
		}
		txtUmacPass.addMouseListener(new MouseListener(){
			
			public void mouseDoubleClick(MouseEvent e) {
				//toggle password visibility for permitted users
				if (al.nmpClientMode ? (ClientLoginManager.getInstance().getRights()<2) : al.getAdminLoggedStatus()){
					if (((Text) e.widget).getEchoChar() == '*')
					((Text) e.widget).setEchoChar('\0');					
					else
						((Text) e.widget).setEchoChar('*');		
				}
			}
			
			public void mouseDown(MouseEvent e) {
			}
			
			public void mouseUp(MouseEvent e) {
			}});
		txtUmacPass.setLayoutData(umacGd);
		
		infoSeparator = new Label(grp, SWT.NONE);
		infoSeparator.setText(al.bundle.getString("deviceFamily.msG6G7G6sSwitches"));
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
		infoSeparator  = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		
		umacGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("accessLevel.user"));
		l.setLayoutData(umacGd);
								
		umacGd = new GridData();
		umacGd.widthHint=150;
	
		final Text txtUmacUserG6 = new Text(grp, SWT.BORDER);
		if (device != null) { 
			txtUmacUserG6.setText((device.getSecuredSessionUserNameG6() != null) ? 
					device.getSecuredSessionUserNameG6() : "admin");

		}
		txtUmacUserG6.setLayoutData(umacGd);
		
		umacGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("login.password"));
		l.setLayoutData(umacGd);
						
		umacGd = new GridData();
		umacGd.widthHint=150;
	
		final Text txtUmacPassG6 = new Text(grp, SWT.BORDER);
		if (device != null) {
			txtUmacPassG6.setText((device.getSecuredSessionUserPasswordG6() != null) ?
				device.getSecuredSessionUserPasswordG6() : "administrator");
		}
		txtUmacPassG6.setEchoChar('*');
		txtUmacPassG6.addMouseListener(new MouseListener(){
			
			public void mouseDoubleClick(MouseEvent e) {
				//toggle password visibility for permitted users
				if (al.nmpClientMode ? (ClientLoginManager.getInstance().getRights()<2) : al.getAdminLoggedStatus()){
					if (((Text) e.widget).getEchoChar() == '*')
					((Text) e.widget).setEchoChar('\0');					
					else
						((Text) e.widget).setEchoChar('*');		
				}
			}
			
			public void mouseDown(MouseEvent e) {
			}
			
			public void mouseUp(MouseEvent e) {
			}});
		txtUmacPassG6.setLayoutData(umacGd);
		
		//fourth part - Timeout and retries
		grp = new Group(container, SWT.NONE);
		grp.setLayoutData(new RowData());
		grp.setText(al.bundle.getString("main.menu.allDev.comm"));
		snmpGl = new GridLayout();
		snmpGl.numColumns = 2;
		snmpGl.makeColumnsEqualWidth = false;
		snmpGl.marginHeight = 5;
		snmpGl.marginWidth = 5;
		grp.setLayout(snmpGl);
		
		snmpGd = new GridData();
		
		final Label lTime = new Label(grp, SWT.NONE);
		lTime.setText(al.bundle.getString("config.txt7") + " [sec]:");
		lTime.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		snmpGd.grabExcessHorizontalSpace = false;		
		snmpGd.horizontalAlignment = GridData.BEGINNING;
	
		final Combo timeCombo = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		timeCombo.add("1");
		timeCombo.add("2");
		timeCombo.add("3");
		timeCombo.add("4");
		timeCombo.add("5");
		timeCombo.add("6");
		if (device != null){
			// setText on a read-only combo selects the matching entry.
			timeCombo.setText(""+device.getSnmpTimeoutSec());
		} else {
			// multiple selection
			timeCombo.add("");
			// The blank entry is selected so that applying leaves each device's timeout unchanged.
			timeCombo.setText("");
		}
		timeCombo.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		
		final Label l1Time = new Label(grp, SWT.NONE);
		l1Time.setText(al.bundle.getString("config.txt8") + ":");
		l1Time.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		snmpGd.grabExcessHorizontalSpace = false;		
		snmpGd.horizontalAlignment = GridData.BEGINNING;
	
		final Combo retCombo = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		retCombo.add("1");
		retCombo.add("2");
		retCombo.add("3");
		retCombo.add("4");
		retCombo.add("5");
		retCombo.add("6");
		if (device != null) {
			retCombo.setText(""+device.getSnmpRetriesCount());
		} else {
			// multiple selection
			retCombo.add("");
			retCombo.setText("");
		}
		retCombo.setLayoutData(snmpGd);
		
		//fiveth - autorefrash
		snmpGd = new GridData();
		final Label lT = new Label(grp, SWT.NONE);
		lT.setText(al.bundle.getString("autoRef.msg1") + ":");
		lT.setLayoutData(snmpGd);
		
		snmpGd = new GridData();
		snmpGd.grabExcessHorizontalSpace = false;
		snmpGd.horizontalAlignment = GridData.BEGINNING;
		
		Button btEnable = new Button(grp, SWT.CHECK);
		btEnable.setText(al.bundle.getString("global.enable"));
		btEnable.setLayoutData(snmpGd);
		if (device != null) {
			if(device.getAutoRefresh())
				btEnable.setSelection(true);
		} else
			btEnable.setSelection(false);
		
		snmpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("addNew.txt2") + ":");
		l.setLayoutData(snmpGd); 
		
		snmpGd = new GridData();
		snmpGd.grabExcessHorizontalSpace = false;
		snmpGd.horizontalAlignment = GridData.BEGINNING;

		// Service devices get only the first two intervals and a locked auto-refresh box.
		final boolean isServiceDevice  = DeviceService.isServiceDevice(device);
		
		final String[] valuesTxt = {"1 min", "5 min", "10 min", "15 min", "20 min", 
				"30 min", "45 min", "1 h", "2 h", "3 h", "4 h", "5 h", "6 h", "12 h", "24 h"};
		final int[] valuesMin =   {1, 5, 10, 15, 20, 30, 45, 60, 120, 180, 240, 300, 360, 720, 1440};
		//Combo with auto refresh intervals; service devices only offer the first two
		final Combo comboAuto = new  Combo(grp, SWT.BORDER|SWT.READ_ONLY);
		for (int i=0; i < valuesTxt.length; i++) {
			if(isServiceDevice && i>1) break;
				comboAuto.add(valuesTxt[i]);
		}
		
		if (device != null) {
			// Starts at index 1 for service devices, 2 otherwise, then moves to the device's
			// interval if listed. A service device at 10 minutes gives index 2, which this
			// two-entry combo ignores, so 5 min stays shown.
			comboAuto.select(isServiceDevice ? 1 : 2);
			try {
				int currentValue = device.getAutoRefreshInterval();
				boolean test = ArrayUtils.contains(valuesMin, currentValue);
				if(test){
					int index = ArrayUtils.indexOf(valuesMin, currentValue);
					if (index != -1) 
						comboAuto.select(index);
				}
			} catch(Exception e) {}
		} else {
			//multiselection
			comboAuto.add("");
			comboAuto.setText("");
		}
		comboAuto.setLayoutData(snmpGd);
		// For a group the box starts unticked, so the interval combo starts disabled.
		if (!btEnable.getSelection()) 
			comboAuto.setEnabled(false);
		
		// Locked for service devices, whose auto refresh the apply always turns on.
		if (isServiceDevice) 
			btEnable.setEnabled(false);
		
		//ACTION LISTENER
		btEnable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
					if(btEnable.getSelection()){
						comboAuto.setEnabled(true);
					} else {
						comboAuto.setEnabled(false);
					}
			}
		});		
		
		grp.pack();
		container.pack();
		sc.setContent(container);
		
		//part five - buttons
		shellGd = new GridData ();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		//Group object
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);
		//Group layout
		snmpGl = new GridLayout();
		snmpGl.numColumns = 2;
		snmpGl.makeColumnsEqualWidth = true;
		snmpGl.marginHeight = 5;
		snmpGl.marginWidth = 5;
		grp.setLayout(snmpGl);
		
		snmpGd = new GridData();
		snmpGd.grabExcessHorizontalSpace = true;
		snmpGd.horizontalAlignment = GridData.FILL;
		final Button appBt = new Button(grp, SWT.PUSH);
		appBt.setText(al.bundle.getString("global.buttonApply"));
		appBt.setLayoutData(snmpGd);
		
		appBt.addSelectionListener(new SelectionAdapter() {
			
			// Rights are checked again on click because they or the list lock can change while the
			// dialog is open.
			public void widgetSelected(SelectionEvent e) {
				boolean doIt = (al.nmpClientMode) ? (ClientLoginManager.getInstance().getDeviceListEditRights() && 
						!DevicesList.getDevicesListInstance().isDeviceListLocked()) : true;
				if (!doIt) {
					String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149") : 
						al.bundle.getString("info.txt1148");
					MsgBox.displayBox(parentShell, SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
					shell.close();
					return;
				} 
				boolean test = true;
				// Enabled password fields need at least 8 characters. On failure the dialog stays
				// open, unlike the add dialog.
				if ((txtAuthPass.isEnabled() && txtAuthPass.getText().length()<8) || (txtPrivPass.isEnabled() && txtPrivPass.getText().length()<8)) {
					MessageBox mb = new MessageBox (shell, SWT.ICON_ERROR);
					mb.setText (al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("info.txt932"));
					mb.open();
					test = false;
				}
				if (test) {

					// No single device: the devices are collected from the whole tree when
					// treeNode is null, otherwise from the group.
					if (device == null) {
						//set for all devices in folder
						ArrayList<DevicesLogicTree.TreeNode> childDeviceNodesList = new ArrayList<DevicesLogicTree.TreeNode>(); 
						if (treeNode == null) {
							DevicesList.getDevicesListInstance().getLogicTree().getChildDeviceNodesList(childDeviceNodesList);
							
						} else {
							treeNode.getChildDeviceNodesList(childDeviceNodesList);
						}
						//for each device, change communication parameters
						for (int i = 0; i < childDeviceNodesList.size(); ++i) {
							DeviceObject tmpDev = childDeviceNodesList.get(i).getDeviceObject();
							if (tmpDev != null) {
								//set retries count and timeout
								if (!timeCombo.getText().equals("")){
									// Blank combos and empty fields leave the device's value
									// alone; a chosen timeout is stored as index + 1.
									tmpDev.setSnmpTimeoutSec(timeCombo.getSelectionIndex()+1);
								}
								if (!retCombo.getText().equals(""))	
									tmpDev.setSnmpRetriesCount(retCombo.getSelectionIndex()+1);
								
								// Each non-empty text is written to every device; disabled
								// password fields are empty, so they change nothing.
								if (!txtFtpLogin.getText().equals("")){
									tmpDev.setFtpLogin(txtFtpLogin.getText()); }
								if (!txtFtpPass.getText().equals("")){
									tmpDev.setFtpPass(txtFtpPass.getText());}
								if (!txtGetCom.getText().equals("")){
									tmpDev.setSnmpGetCommunityString(txtGetCom.getText());}
								if (!txtSetCom.getText().equals("")){
									tmpDev.setSnmpSetCommunityString(txtSetCom.getText());}
								if (!txtUmacUser.getText().equals("")){
									tmpDev.setSecuredSessionUserName(txtUmacUser.getText());}
								if (!txtUmacPass.getText().equals("")){
									tmpDev.setSecuredSessionUserPassword(txtUmacPass.getText()); }
								if (!txtUmacUserG6.getText().equals("")){
									tmpDev.setSecuredSessionUserNameG6(txtUmacUserG6.getText());}
								if (!txtUmacPassG6.getText().equals("")){
									tmpDev.setSecuredSessionUserPasswordG6(txtUmacPassG6.getText());}
								
								if (!txtUsmUser.getText().equals("")){
									tmpDev.setSnmpUsmUser(txtUsmUser.getText());}
								if (!cbAuthAlg.getText().equals("")){
									tmpDev.setSnmpAuthAlgorithm(cbAuthAlg.getText());}
								if (!txtAuthPass.getText().equals("")){
									tmpDev.setSnmpAuthPass(txtAuthPass.getText()); }
								if (!cbPrivAlg.getText().equals("")){
									tmpDev.setSnmpPrivAlgorithm(cbPrivAlg.getText()); }
								if (!txtPrivPass.getText().equals("")){
									tmpDev.setSnmpPrivPass(txtPrivPass.getText()); }
								if (!txtContext.getText().equals("")){
									tmpDev.setSnmpContext(txtContext.getText()); }
								//if TrapReceiver already in action let him know
								if(SnmpTrapReceiver.getTrapReceiverInstance(false) != null)
									SnmpTrapReceiver.getTrapReceiverInstance(false).addUSMUser(tmpDev.getDeviceAddress(), 
											tmpDev.getSnmpUsmUser(), tmpDev.getSnmpAuthPass(),
											tmpDev.getSnmpAuthAlgorithm(), tmpDev.getSnmpPrivPass(),
											tmpDev.getSnmpPrivAlgorithm());
								// autorefresh
								boolean isServiceDevice = DeviceService.isServiceDevice(tmpDev);
								// For service devices only index 1 (5 min) is applied, index 0
								// leaves the interval as it was, and auto refresh is always
								// switched on.
								if (isServiceDevice) {
									if (comboAuto.getSelectionIndex() < 2 && comboAuto.getSelectionIndex() > 0)
										tmpDev.setAutoRefreshInterval(valuesMin[comboAuto.getSelectionIndex()]);									
									tmpDev.setAutoRefresh(true);
								} else {
									// For other devices a blank interval is kept, but auto refresh
									// follows the box, so an unticked box switches it off on every
									// device.
									if (!comboAuto.getText().equals("")){
										try {
											tmpDev.setAutoRefreshInterval(valuesMin[comboAuto.getSelectionIndex()]);
										} catch(Exception ex) {
											tmpDev.setAutoRefreshInterval(valuesMin[2]);
										}
									}
									tmpDev.setAutoRefresh(btEnable.getSelection());
								}
								//changes made - refresh device icon
								tmpDev.refreshTreeNodes(false, false);
							}
						}
					} else {
						//set for this single device
						//set retries count and timeout
						device.setSnmpTimeoutSec(timeCombo.getSelectionIndex()+1);
						// A single device takes every field as shown, empty ones included; timeout
						// index 2 is stored as 3 s.
						device.setSnmpRetriesCount(retCombo.getSelectionIndex()+1);
						//FTP login, community strings and session credentials
						device.setFtpLogin(txtFtpLogin.getText());
						device.setFtpPass(txtFtpPass.getText());
						device.setSnmpGetCommunityString(txtGetCom.getText());
						device.setSnmpSetCommunityString(txtSetCom.getText());
						device.setSecuredSessionUserName(txtUmacUser.getText());					
						device.setSecuredSessionUserPassword(txtUmacPass.getText());
						device.setSecuredSessionUserNameG6(txtUmacUserG6.getText());					
						device.setSecuredSessionUserPasswordG6(txtUmacPassG6.getText());
						
						device.setSnmpUsmUser(txtUsmUser.getText());
						device.setSnmpAuthAlgorithm(cbAuthAlg.getText());
						device.setSnmpAuthPass(txtAuthPass.getText());
						device.setSnmpPrivAlgorithm(cbPrivAlg.getText());
						device.setSnmpPrivPass(txtPrivPass.getText());
						device.setSnmpContext(txtContext.getText());
						//if TrapReceiver already in action let him know
						if(SnmpTrapReceiver.getTrapReceiverInstance(false) != null) {
						    SnmpTrapReceiver.getTrapReceiverInstance(false).addUSMUser(device.getDeviceAddress(), 
										device.getSnmpUsmUser(), device.getSnmpAuthPass(),
										device.getSnmpAuthAlgorithm(), device.getSnmpPrivPass(),
										device.getSnmpPrivAlgorithm());
						}
						//autorefrash
						try {
							// No selection (index -1) throws here, and the catch stores 10
							// minutes.
							device.setAutoRefreshInterval(valuesMin[comboAuto.getSelectionIndex()]);
						} catch(Exception ex) {
							device.setAutoRefreshInterval(valuesMin[2]);
						}
						
						device.setAutoRefresh(btEnable.getSelection());
						//changes made - refresh device icon
						device.refreshTreeNodes(false, false);
					}
					// Reached only when validation passed.
					shell.close();
				}
		}	});
		
		snmpGd = new GridData();
		snmpGd.grabExcessHorizontalSpace = true;
		snmpGd.horizontalAlignment = GridData.FILL;
		final Button closeBt = new Button(grp, SWT.PUSH);
		closeBt.setText(al.bundle.getString("global.buttonClose"));
		closeBt.setLayoutData(snmpGd);
		// Focus starts on Close, while Enter still triggers Apply as the default button.
		closeBt.setFocus();
		closeBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		
		shell.setDefaultButton(appBt);
		// A size is set only when the preferred size does not fit the screen; otherwise the window
		// is packed.
		Point windowSize = calculateWindowSize(shell);
		if (windowSize == null)
			shell.pack();
		else
			shell.setSize(windowSize);
		shell.setMinimumSize(400, 300);
		shell.open();
		// Runs the parent's event loop, so the method returns only after the dialog is closed.
		while (!shell.isDisposed()) {
			if (!parentShell.getDisplay().readAndDispatch())
				parentShell.getDisplay().sleep();
		}
	}



	/**
	 * This function displays a dialog for editing the name of the given {@link DeviceObject}.
	 * The name is limited in length and may not start with '=', '+' or '-'.
	 * @param parentShell - {@link Shell}
	 * @param device - {@link DeviceObject}
	 */
	public void displayDeviceNameWindow(final Shell parentShell,final DeviceObject device)
	{
		// Setting the shell properties
		final Shell shell = new Shell(parentShell, SWT.DIALOG_TRIM|SWT.APPLICATION_MODAL);
		shell.setText(al.bundle.getString("info.txt708") + " - "+ device.getDeviceAddress());
		shell.setLocation(parentShell.getLocation().x + parentShell.getSize().x/2 - 300 ,parentShell.getLocation().y + 20);
		shell.setImage(parentShell.getImage());
		
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns=1;
		shellGl.makeColumnsEqualWidth=true;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 5;
		shell.setLayout(shellGl);
		GridData shellGd;
		
		// Setting the group containing the name items of the device
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace=true;
		shellGd.horizontalAlignment=SWT.FILL;
		Group grp = new Group(shell,SWT.NONE);
		grp.setLayoutData(shellGd);
		
		GridLayout descGl = new GridLayout();
		descGl.numColumns=2;
		descGl.makeColumnsEqualWidth=false;
		descGl.marginHeight = 5;
		descGl.marginWidth = 5;
		grp.setLayout(descGl);
		GridData descGd = new GridData();
		
		// Name Label
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt708") + ":");
		l.setLayoutData(descGd);
		
		// Name Text Box
		descGd = new GridData();
		descGd.widthHint = 200;
		final Text txtName = new Text(grp, SWT.BORDER);
		txtName.setText(device.getDeviceName());
		txtName.setLayoutData(descGd);
		txtName.selectAll();
		// Type 100 names are limited to 25 characters, all others to 255.
		txtName.setTextLimit(device.getDeviceType()==100 ? 25 : 255);
		// Each edit is checked as the text it would produce: typing "-" in front of "abc" gives
		// "-abc" and is refused, while "a-bc" is accepted.
		txtName.addVerifyListener(new VerifyListener(){

			@Override
			public void verifyText(VerifyEvent e) {
				
				String oldS = txtName.getText();
				String newS = oldS.substring(0, e.start) +e.text + oldS.substring(e.end);
				if(newS.startsWith("=") || newS.startsWith("+") || newS.startsWith("-"))
				{
					e.doit = false;
				}
			}

		});
		
		// Group for the buttons 'Apply' and 'Close'
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace=true;
		shellGd.horizontalAlignment=SWT.FILL;
		grp = new Group(shell,SWT.NONE);
		grp.setLayoutData(shellGd);
		
		descGl = new GridLayout();
		descGl.numColumns=2;
		descGl.makeColumnsEqualWidth=true;
		descGl.marginHeight = 5;
		descGl.marginWidth = 5;
		descGd = new GridData();
		descGd.grabExcessHorizontalSpace=true;
		descGd.horizontalAlignment=SWT.FILL;

		// 'Apply' button
		final Button appBt = new Button(grp,SWT.PUSH);
		appBt.setText(al.bundle.getString("global.buttonApply"));
		appBt.addSelectionListener(new SelectionAdapter(){
			
			public void widgetSelected(SelectionEvent e){

				// Rights are checked again when Apply is pressed, since they can change while the
				// dialog is open.
				boolean doIt = al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() && 
						!DevicesList.getDevicesListInstance().isDeviceListLocked() : true;
				
				if(!doIt)
				{
					String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149") : al.bundle.getString("info.txt1148"); 
					MsgBox.displayBox(parentShell, SWT.ICON_WARNING|SWT.OK, al.bundle.getString("info.txt1150"), message);
					shell.close();
					return;
				}
				
				// Array so that the name can be reverted from within the listener if setting it fails
				final String[] newName = new String[]{txtName.getText()};
				// The name is sent to the device only in status 3; in any other status only the
				// local description changes.
				if(device.getDeviceStatus() == 3)
				{
					// changing the device name on the device
					int resposne = SWT.YES;
					if(resposne == SWT.YES)
					{
						if(device.getDeviceType() == 100)
						{
							int response1 = SWT.YES;
							if(response1 == SWT.YES)
							{
								// The old value is kept so the local frame can be reverted when
								// the device refuses the new name.
								String oldName = device.getUdpData("M", "UDS");
								device.setDeviceUdpData("M", "UDS", newName[0]);
								DeviceSelvevioUdpGetSetData setter =  new DeviceSelvevioUdpGetSetData(device);
								// A return code of -1 counts as success; any other code reverts
								// the field and the name, raises event 6 with the resolved text
								// and shows it in an error box.
								int returnCode = setter.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M"));
								if(returnCode != -1)
								{
									device.setDeviceUdpData("M", "UDS", oldName);
									newName[0] = oldName;
									EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode), false);
									MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
									mb.setMessage(Switch.resolveSecuredSessionResponseCode(returnCode));
									mb.open();
								}
							}	
						}
						else if(device.getDeviceType() == 110 ||
								device.getDeviceType() == 115 ||
								(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y")))									
						{
							int response1 = SWT.YES;
							if(response1 == SWT.YES)
							{
								// Types 110 and 115, and LMMP devices with frame "Y", write the
								// name into the XML configuration and send it on another thread;
								// the dialog does not wait for the result.
								XmlHandler.getXmlHandlerInstance().setValue(device, "snmp_config", 
										XmlHandler.xpath_config_snmp_device_info_sys_name, newName[0]);
								XmlHandler.getXmlHandlerInstance().sendConfig_new_thread(device, "snmp_config");
							}
						}
						else if(device.getDeviceType() == 112 || 
								device.getDeviceType() == 113 ||
								device.getDeviceType() == 114)
						{
							int response1 = SWT.YES;
							if(response1 == SWT.YES)
							{
								// Types 112 to 114 send the name through the JSON API.
								JsonApiActions.getJsonApiActions(device).putAndSaveConfig(
										StaticJsonApiUrls.getStaticJsonApiUrls(device).api_url_sys_name, 
										StaticJsonApiUrls.getStaticJsonApiUrls(device).api_key_sys_name_json_body, 
										newName[0]);
							}
						}
						else
						{
							// All other types are set over SNMP on a new thread, so the dialog
							// closes before the result is known.
							new Thread()
							{
								public void run() {
									DeviceGetSetDataSNMP setter =  new DeviceGetSetDataSNMP(device);
									HashMap<String, String> data = new HashMap<String, String>();
									// The value gets an "s" prefix in the map passed to
									// setSELVEVIODeviceData; the four GIGA10 types also get a
									// second OID.
									data.put(".1.3.6.1.2.1.1.5.0", "s"+newName[0]);
									if(device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL ||
											device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT ||
											device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_6HU ||
											device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU)
									{
										data.put(".1.3.6.1.4.1.20044.7.1.5.0", "s"+newName[0]);
									}
									// Only a successful set updates the cached SNMP values, and
									// without the prefix.
									boolean test = setter.setSELVEVIODeviceData(data, 1);
									if(test && device.getDeviceHashMapDataSNMP()!=null)
									{
										device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.1.5.0", newName[0]);
										if(device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL ||
												device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT ||
												device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_6HU ||
												device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU)
										{
											device.getDeviceHashMapDataSNMP().put(".1.3.6.1.4.1.20044.7.1.5.0", newName[0]);
										}
									}
								}
							}.start();
						}
					}	
				}
				// Set from newName[0], which holds the old name only after a failed type-100 send;
				// for the threaded sends it is the new name whatever the device answers.
				device.setDeviceDescription(newName[0]);
				device.refreshTreeNodes(false, false);
				shell.close();
			}
		});
		appBt.setLayoutData(descGd);
		// the name can only be applied in read-write management mode
		appBt.setEnabled(device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)); 
				
		// 'Close' button
		descGd = new GridData();
		descGd.grabExcessHorizontalSpace=true;
		descGd.horizontalAlignment=SWT.FILL;
		Button closeBt = new Button(grp,SWT.PUSH);
		closeBt.setText(al.bundle.getString("global.buttonClose"));
		closeBt.addSelectionListener(new SelectionAdapter(){
			
			public void widgetSelected(SelectionEvent e){
				shell.close();
			}
		});	
		closeBt.setLayoutData(descGd);
		
		// The layout is set after both buttons exist.
		grp.setLayout(descGl);
		
		// Open the shell
		shell.pack();
		shell.setDefaultButton(appBt);
		shell.open();
		
		// Shell loop
		while (!shell.isDisposed()) {
			if (!parentShell.getDisplay().readAndDispatch())
				parentShell.getDisplay().sleep();
		}
	}
	
	/**
	 * This method create the tree under the given parent control of specific type (Tree or TreeItem). The data used
	 * is an ArrayList of {@link DevicesLogicTree.TreeNode}
	 * @param nodes - {@link ArrayList} of {@link DevicesLogicTree.TreeNode}
	 * @param parentControl - used parent control can be instance of {@link Tree} or {@link TreeItem} type
	 */
	public void createGroupsTree(ArrayList<DevicesLogicTree.TreeNode> nodes,Object parentControl)
	{
		// Builds tree items for group nodes only, nesting them as in the logic tree; null input
		// does nothing.
		if(nodes == null || parentControl == null)
		{
			return;
		}

		// create new tree items
		for(int i= 0; i < nodes.size();i++)
		{
			DevicesLogicTree.TreeNode treeNode = nodes.get(i);
			if(!treeNode.isDevice())
			{
				TreeItem item = null; 
				// A parent that is neither a Tree nor a TreeItem leaves item null; the recursive
				// call below then receives null and returns at once.
				if(parentControl instanceof Tree)
				{
					item = new TreeItem((Tree)parentControl, SWT.NONE);
				}
				else if(parentControl instanceof TreeItem)
				{
					item = new TreeItem((TreeItem)parentControl, SWT.NONE);
				}
				if(item!=null)
				{
					// Node Info text
					item.setText(treeNode.getAccessMode() != AclView.ACCESS_MODE_NO_ACCESS ? treeNode.getTreeNodeName() : treeNode.getTreeNodeName() + " [NO ACCESS]");
					// Groups without access are shown in gray with " [NO ACCESS]" after their
					// name.
					item.setForeground(item.getDisplay().getSystemColor(treeNode.getAccessMode() != AclView.ACCESS_MODE_NO_ACCESS ? SWT.COLOR_BLACK : SWT.COLOR_GRAY));
					// Node Image
					if(treeNode.getNodeTreeItem() !=null && !treeNode.getNodeTreeItem().isDisposed())
					{
						if(treeNode.getNodeTreeItem().getImage()!=null)
						{
							item.setImage(treeNode.getNodeTreeItem().getImage());
						}
					}
					//Store the respective node information in the tree item
					item.setData("node",treeNode);
					// Each new item expands its parent, so the whole group tree opens fully.
					if(item.getParentItem() != null)
					{
						item.getParentItem().setExpanded(true);
					}
				}
				// call recursively the inner group creation method
				if(treeNode.getChildNodesCount()>0)
				{
					// Device children are skipped by the check at the top of the loop, so only
					// subgroups appear.
					createGroupsTree(treeNode.getChildNodes(), item);
				}
			}
		}
		
	}

	/**
	 * This function refreshes the whole graphics tree component on the GUI
	 */
	public void reloadGuiTree() {
		// Clearing the old Tree
		DevicesGuiTree.getDevicesTreeInstance().clearWholeGuiTree();
		
		// The tree is always cleared, but it is filled again only when the device list exists.
		DevicesList devList = DevicesList.getDevicesListInstance();
		if (devList != null)
			DevicesGuiTree.getDevicesTreeInstance().setTreeData(devList.getLogicTree());
	}

	
	/**
	 * This static method calculates the size of a window to comply with the screen window size i.e. to be always visible 
	 * @param shell - {@link Shell} The shell which will be calculated
	 * @return {@link Point}
	 */
	public static Point calculateWindowSize(Shell shell)

	{

		// Returns null when the shell is null or its preferred size fits; otherwise the size
		// clamped to the client area minus 50 pixels each way. Display.getCurrent needs the
		// calling thread to be a display thread.
		Point calculatedWindowSize = null;

		if(shell != null)
		{
			
			//first get the usable client area's of the current display
			Rectangle screenClientArea = Display.getCurrent().getClientArea();
			
			// Calculate the preferred size of the shell
			Point preferredShellSize = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);

			// Example: client area 1920 by 1040 and preferred 700 by 1200 give min(1870, 700) =
			// 700 and min(990, 1200) = 990, so Point(700, 990) is returned.
			int calculatedWidth = Math.min(screenClientArea.width-50, preferredShellSize.x);

			int calculatedHeight = Math.min(screenClientArea.height - 50, preferredShellSize.y);

			// check if one of the values of the window size has changed
			if(calculatedWidth!= preferredShellSize.x || calculatedHeight != preferredShellSize.y)
			{
				calculatedWindowSize = new Point(calculatedWidth,calculatedHeight);
			}

		}

		return calculatedWindowSize;

	}
	
	/**
	 * This static method calculates the window size and position to comply with the screen clientArea i.e. to be always visible 
	 * and to be in the same monitor as the parent application window is located (if multi-monitor setup)
	 * @param shell - {@link Shell} The shell which will be calculated
	 * @return {@link Rectangle}
	 */
	public static Rectangle calculateWindowSizeAndPosition(Shell shell)
	{

		// Keeps the window on the monitor of its parent: horizontally and vertically it keeps
		// position and size when they fit, centres the window when moving it is enough, and
		// otherwise shrinks it to the client area minus 20 pixels on each side.
		Monitor currentMonitor = null;
		Monitor[] monitors = null;

		// get the current location of the parent shell
		Point parentLocation = null;
		// Without a parent the active shell's position is used.
		if(shell.getParent() != null)
		{
			//get the parent shell's coordinates
			parentLocation = shell.getParent().getLocation();
		}
		else
		{
			//get the active shell's coordinates
			parentLocation = Display.getDefault().getActiveShell().getLocation();
		}

		// get all the monitors 
		monitors = shell.getDisplay().getMonitors();

		//set the monitor on which the application's main window is located
		for(Monitor monitor : monitors)
		{
			// The first monitor whose bounds contain the parent's top-left corner is used.
			if(monitor.getBounds().contains(parentLocation))
			{
				currentMonitor = monitor;
				break;
			}
		}

		// Falls back to the primary monitor when no monitor contains that point.
		if(currentMonitor == null)
		{
			//  there is no monitor on which the application window will be opened
			// set the main monitor
			currentMonitor = shell.getDisplay().getPrimaryMonitor();
		}

		//set the client's monitor client area
		if(currentMonitor != null)
		{
			// current monitor exists
			int scrW = currentMonitor.getClientArea().width;
			int scrOffsetX = currentMonitor.getClientArea().x;
			int winX = shell.getLocation().x;
			int winW = shell.getSize().x;
			int calculatedWindowPositionX = winX;
			int calculatedWindowWidth = winW;
			// The window fits when the width left from its x to the right edge is at least its
			// width.
			if(scrW- (winX-scrOffsetX)>=winW)
	        {
	            // Window size can be easily managed
	            calculatedWindowPositionX = winX;
	            calculatedWindowWidth = winW;
	        }
	        else
	        {
	            // It has to be ajusted
	            int missingWidth = winW - (scrW - winX);
	            // Example on a 1920-wide monitor at x 0: a 600-wide window at x 1500 lacks 180
	            // pixels, and 1500 >= 180, so it is centred at x (1920 - 600) / 2 = 660. A
	            // 2000-wide window at x 100 lacks 180 and 100 < 180, so it becomes x 20 and 1880
	            // wide.
	            if(winX >= missingWidth)
	            {
	                // Window position can be ajusted
	                calculatedWindowPositionX = scrOffsetX + (scrW-winW)/2;
	                calculatedWindowWidth = winW;
	            }
	            else
	            {
	                // Window position can not be ajusted
	                // Window size has to be ajusted
	            	calculatedWindowPositionX = scrOffsetX + 20;
	            	calculatedWindowWidth = scrW - 40;
	            }
	        }
			
			int scrH = currentMonitor.getClientArea().height;
			int scrOffsetY = currentMonitor.getClientArea().y;
			int winY = shell.getLocation().y;
			int winH = shell.getSize().y;
			int calculatedWindowPositionY = winY;
			int calculatedWindowHeight = winH;
			// The vertical check follows the same three cases as the horizontal one.
			if(scrH - (winY - scrOffsetY) >= winH)
	        {
	            // Window size can be easily managed
	            calculatedWindowPositionY = winY;
	            calculatedWindowHeight = winH;
	        }
	        else
	        {
	            // It has to be ajusted
	            int missingHeight = winH - (scrH - winY);

	            if(winY >= missingHeight)
	            {
	                // Window position can be ajusted
	                calculatedWindowPositionY = scrOffsetY + (scrH-winH)/2;
	                calculatedWindowHeight = winH;
	            }
	            else
	            {
	                // Window position can not be ajusted
	                // Window size has to be ajusted
	            	calculatedWindowPositionY = scrOffsetY + 20;
	            	calculatedWindowHeight = scrH - 40;
	            }
	        }
			
			// Only the returned rectangle carries the result; the shell itself is not moved or
			// resized here.
			return new Rectangle(calculatedWindowPositionX, calculatedWindowPositionY, calculatedWindowWidth,calculatedWindowHeight);

		}
		

		// Reached only when no primary monitor is available; the shell's current bounds are
		// returned unchanged.
		return shell.getBounds();

	}
	
	/**
	 * This method refreshes the tree nodes of the given devices on the display thread and adds
	 * offline or alarmed devices to the alarm list
	 */
	private void updateDeviceGuiElements(final ArrayList<DeviceObject> devices)
	{
		// Called from the timer thread with a batch taken from refreshNodes; syncExec makes that
		// thread wait until the display thread has finished.
		final DevicesGuiTree guiTree = DevicesGuiTree.getDevicesTreeInstance();
		// If the tree is missing or disposed the batch is dropped, since those devices were
		// already removed from refreshNodes.
		if(guiTree != null && guiTree.getGuiTree() != null && !guiTree.getGuiTree().isDisposed())
		{
			//update the gui by adding the processed devices into the graphical representation

			guiTree.getGuiTree().getDisplay().syncExec(new Runnable()
			{
				public void run() 
				{
					for(DeviceObject device : devices)
					{
						
						if(device != null && !GuiDisplay.getDisplayInstance().isDisposed())
						{
							// Redraws each device's tree nodes on the display thread.
							device.refreshTreeNodes(true,false);
							// Devices with status 2 or the alarm indicator set by devicePollAction
							// are added to the alarm list here, which is how client-mode alarms
							// reach it.
							if(device.getDeviceStatus() == 2 ||
									device.getAlarmIndicator())
							{
								guiTree.addToAlarmList(device);
							}
						}
					}

				}

			});

		}
	}
}
