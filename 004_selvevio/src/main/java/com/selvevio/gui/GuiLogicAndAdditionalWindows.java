package com.selvevio.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Font;
import com.selvevio.deviceDataBeans.DeviceObject;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import java.util.ArrayList;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.device.modularSystem.crossbar.CrossbarAlarmSettingsWindow;
import com.selvevio.device.modularSystem.crossbar.CrossbarDeviceInfoWindow;
import com.selvevio.device.modularSystem.crossbar.CrossbarOperationModeSettingsWindow;
import com.selvevio.device.modularSystem.crossbar.CrossbarRetimerSettingsWindow;
import com.selvevio.device.modularSystem.geam.GeamSettingsWindow;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import com.selvevio.deviceList.DevicesList;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Text;
import com.selvevio.applicationLogic.Versionization;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceOperationLogic.SelvevioUdpFunctionMap;
import com.selvevio.eventManager.EventManager;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.network.EmailDelivery;
import com.selvevio.network.NetworkInterfaces;
import com.selvevio.tools.SoundPlayer;
import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import org.apache.commons.lang.ArrayUtils;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Spinner;
import com.selvevio.applicationLogic.DeviceListGenerator;
import com.selvevio.deviceList.AclView;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.network.SnmpTrapReceiver;

/**
 * Holds GUI objects shared across the application and maps module article numbers to image file
 * names. It is used through the single instance returned by getInstance.
 */
public class GuiLogicAndAdditionalWindows {

	// init
	private static GuiLogicAndAdditionalWindows this_obj = null;

	/**
	 * This field and the ones below start out null, and nothing in this class assigns them. They
	 * have to be set on the shared instance before anything reads them.
	 */
	public ApplicationLogic al;

	public CTabFolder cTabFolderText = null;

	public Font textInfoFont = null;

	protected Font logFont = null;


	/**
	 * Storing this in this_obj lets getInstance discard the result of new and still return the
	 * object. Without this line getInstance would return null.
	 */
	private GuiLogicAndAdditionalWindows() {
		// set local instance
		this_obj = this;

	}

	/**
	 * The instance is created on the first call, and the same one is returned on every later call.
	 * The private constructor keeps other code from creating a second instance.
	 */
	public static GuiLogicAndAdditionalWindows getInstance() {

		// The check and the creation are separate steps with no locking. The single-instance
		// guarantee holds for calls made from one thread.
		if (this_obj == null) {
			// create instance
			new GuiLogicAndAdditionalWindows();

		}
		// return instance
		return this_obj;

	}

	// maps an article number to the file name of its module image
	public String getModuleImage(String moduleArtNo) {

		// Every path below overwrites this value, so the method never returns the empty string.
		String moduleImageFilename = "";

		// A null article number skips every test and also yields not_available.jpg, so callers
		// always get a file name back.
		if (moduleArtNo != null) {

			// The branches are tested from top to bottom, and the first match wins. Order
			// therefore matters wherever a prefix test could also catch an entry listed earlier.
			// For example, "MS416206MA1" starts with "MS416206MA" and gets q.jpg here, while
			// "MS416206MC" only matches the later "MS416206M" prefix and gets a3.jpg. Likewise,
			// "MS416235MA" gets f3.jpg before the broader "MS416235M" prefix in the f.jpg branch
			// can claim it. Moving a prefix test above a more specific one changes the image
			// without any error. All comparisons are case-sensitive and done on the string as
			// given, so "ms416004m" or "MS416004M " with a trailing space falls through to
			// not_available.jpg. Only the exact string "unknown" gets unknown.jpg; any other
			// unmatched value gets not_available.jpg.
			if ((moduleArtNo.equals("MS416304MA"))
					|| (moduleArtNo.equals("MS416304MB"))
					|| (moduleArtNo.startsWith("MS416206MA"))
					|| (moduleArtNo.startsWith("MS416206MB"))
					|| (moduleArtNo.equals("MS416162MA"))
					|| (moduleArtNo.equals("MS416162MA2"))
					|| (moduleArtNo.equals("MS416162MB"))
					|| (moduleArtNo.equals("MS416162MB2")))
				moduleImageFilename = "q.jpg";
			else if ((moduleArtNo.equals("MS416181MB-L4"))
					|| (moduleArtNo.equals("MS416181MA-L4"))
					|| (moduleArtNo.equals("MS416181MB-L3"))
					|| (moduleArtNo.equals("MS416181MA-L3"))
					|| (moduleArtNo.equals("MS416181MB-L2"))
					|| (moduleArtNo.equals("MS416181MA-L2"))
					|| (moduleArtNo.equals("MS416181MB"))
					|| (moduleArtNo.equals("MS416181MA"))
					|| 
				    (moduleArtNo.equals("MS416514M"))
					|| (moduleArtNo.equals("MS416305M"))
					|| (moduleArtNo.equals("MS416304M"))
					|| (moduleArtNo.equals("MS416303M"))
					|| (moduleArtNo.equals("MS416184M"))
					|| (moduleArtNo.equals("MS416183M"))
					|| (moduleArtNo.equals("MS416182M"))
					|| (moduleArtNo.equals("MS416166M"))
					|| (moduleArtNo.equals("MS416166M2"))
					|| (moduleArtNo.equals("MS416165M"))
					|| (moduleArtNo.equals("MS416165M2"))
					|| (moduleArtNo.equals("MS416164M"))
					|| (moduleArtNo.equals("MS416164M2"))
					|| (moduleArtNo.equals("MS416162M"))
					|| (moduleArtNo.equals("MS416162M2"))
					|| (moduleArtNo.equals("MS416161M"))
					|| (moduleArtNo.equals("MS416161M2"))
					|| (moduleArtNo.equals("MS416519M"))
					|| (moduleArtNo.equals("MS415180MR"))
					|| (moduleArtNo.equals("MS415181MR"))
					|| (moduleArtNo.startsWith("MS416107M"))
					|| (moduleArtNo.equals("MS416180M"))
					|| (moduleArtNo.equals("MS416181M"))
					|| (moduleArtNo.equals("MS416180MR"))
					|| (moduleArtNo.equals("MS416181MR"))
					|| (moduleArtNo.startsWith("MS416206M"))
					|| (moduleArtNo.startsWith("MS416208M"))
					|| (moduleArtNo.equals("MS416518M"))
					|| (moduleArtNo.equals("MS416150M")))
				moduleImageFilename = "a3.jpg";
			else if ((moduleArtNo.equals("MS416235MA"))
					|| (moduleArtNo.equals("MS416235MB"))
					|| (moduleArtNo.equals("MS416362MA"))
					|| (moduleArtNo.equals("MS416362MB")))
				moduleImageFilename = "f3.jpg";
			else if (moduleArtNo.equals("MS416229M"))
				moduleImageFilename = "a1.jpg";
			else if (moduleArtNo.startsWith("MS416228M"))
				moduleImageFilename = "a2.jpg";
			else if (moduleArtNo.startsWith("MS41522"))
				moduleImageFilename = "b.jpg";
			else if (moduleArtNo.equals("MS416004M"))
				moduleImageFilename = "c.jpg";
			else if ((moduleArtNo.equals("MS416005M"))
					|| moduleArtNo.equals("MS416005M-24"))
				moduleImageFilename = "c1.jpg";
			else if (moduleArtNo.equals("MS416020"))
				moduleImageFilename = "d.jpg";
			else if ((moduleArtNo.equals("MS416217M"))
					|| (moduleArtNo.equals("MS416234M"))
					|| ((moduleArtNo.equals("MS416216M")))
					|| ((moduleArtNo.startsWith("MS416230M")))
					|| ((moduleArtNo.equals("MS416205M")))
					|| ((moduleArtNo.startsWith("MS416363M")))
					|| ((moduleArtNo.equals("MS416270M"))))
				moduleImageFilename = "e.jpg";
			else if (((moduleArtNo.equals("MS416160M"))
					|| (moduleArtNo.equals("MS416160M2"))
					|| moduleArtNo.startsWith("MS416236M")
					|| moduleArtNo.equals("MS416215M")
					|| moduleArtNo.startsWith("MS416231M")
					|| moduleArtNo.startsWith("MS416361M")
					|| moduleArtNo.equals("MS416362M")
					|| moduleArtNo.startsWith("MS416364M")
					|| moduleArtNo.equals("MS416360M")
					|| moduleArtNo.startsWith("MS416235M")
					|| moduleArtNo.equals("MS416271M") || moduleArtNo
					.equals("MS416274M")))
				moduleImageFilename = "f.jpg";
			else if (moduleArtNo.equals("MS416238M"))
				moduleImageFilename = "f1.jpg";
			else if (moduleArtNo.equals("MS416239M"))
				moduleImageFilename = "f2.jpg";
			else if (moduleArtNo.equals("MS416020-B"))
				moduleImageFilename = "g.jpg";
			else if (moduleArtNo.equals("MS416040M"))
				moduleImageFilename = "h.jpg";
			else if ((moduleArtNo.equals("MS416050"))
					|| (moduleArtNo.equals("MS416051")))
				moduleImageFilename = "i.jpg";
			else if (((moduleArtNo.equals("MS416110M"))
					|| (moduleArtNo.equals("MS416223M"))
					|| (moduleArtNo.startsWith("MS416224M"))
					|| (moduleArtNo.equals("MS416226M"))
					|| (moduleArtNo.equals("MS416301M"))
					|| (moduleArtNo.equals("MS416300M"))
					|| (moduleArtNo.equals("MS416163M"))
					|| (moduleArtNo.equals("MS416163M2"))
					|| (moduleArtNo.equals("MS416105M"))
					|| (moduleArtNo.startsWith("MS416108M"))
					|| (moduleArtNo.equals("MS416111M"))
					|| (moduleArtNo.equals("MS416111M-L1"))
					|| (moduleArtNo.equals("MS416111M-L2")) || (moduleArtNo
					.startsWith("MS416207M"))))
				moduleImageFilename = "j.jpg";
			else if (((moduleArtNo.equals("MS416413MU22"))
					|| (moduleArtNo.equals("MS416412MU22"))
					|| (moduleArtNo.equals("MS416412M-22"))
					|| (moduleArtNo.equals("MS416411MU22"))
					|| (moduleArtNo.equals("MS416411ML22"))
					|| (moduleArtNo.equals("MS416410MU22"))
					|| (moduleArtNo.equals("MS416410ML22"))
					|| moduleArtNo.startsWith("MS416410M-22")
					|| moduleArtNo.startsWith("MS416411M-22")
					|| moduleArtNo.equals("MS416413M-22")
					|| moduleArtNo.equals("MS416416M-22") || moduleArtNo
					.equals("MS416417M-22")))
				moduleImageFilename = "k.jpg";
			else if ((moduleArtNo.equals("MS416414M-22"))
					|| (moduleArtNo.equals("MS416415M-22")))
				moduleImageFilename = "k1.jpg";
			else if (moduleArtNo.startsWith("MS416453M"))
				moduleImageFilename = "l.jpg";
			else if (moduleArtNo.equals("MS416460MR"))
				moduleImageFilename = "m.jpg";
			else if ((moduleArtNo.equals("MS416595MR"))
					|| (moduleArtNo.equals("MS416594MR"))
					|| (moduleArtNo.equals("MS416592MR"))
					|| (moduleArtNo.equals("MS416591MR"))
					|| (moduleArtNo.equals("MS416590MR"))
					|| (moduleArtNo.equals("MS416599M"))
					|| (moduleArtNo.equals("MS416598M"))
					|| (moduleArtNo.equals("MS416592M"))
					|| (moduleArtNo.equals("MS416499MR"))
					|| (moduleArtNo.equals("MS416498MR"))
					|| (moduleArtNo.equals("MS416497MR"))
					|| (moduleArtNo.equals("MS416489MR"))
					|| (moduleArtNo.equals("MS416497MR"))
					|| (moduleArtNo.equals("MS416498MR"))
					|| (moduleArtNo.equals("MS416499MR"))
					|| (moduleArtNo.equals("MS416488MR"))
					|| (moduleArtNo.equals("MS416486MR"))
					|| (moduleArtNo.equals("MS416552M"))
					|| (moduleArtNo.equals("MS416399M"))
					|| (moduleArtNo.equals("MS416390M"))
					|| (moduleArtNo.equals("MS416386M"))
					|| (moduleArtNo.equals("MS416387M"))
					|| (moduleArtNo.equals("MS416388M"))
					|| (moduleArtNo.equals("MS416389M"))
					|| (moduleArtNo.equals("MS416504M"))
					|| (moduleArtNo.equals("MS416563M"))
					|| (moduleArtNo.equals("MS416568M"))
					|| (moduleArtNo.equals("MS416592M"))
					|| (moduleArtNo.equals("MS416484MR"))
					|| (moduleArtNo.equals("MS416483MR"))
					|| (moduleArtNo.equals("MS416482MR"))
					|| (moduleArtNo.equals("MS416480MR"))
					|| (moduleArtNo.equals("MS416595M"))
					|| (moduleArtNo.equals("MS416594M"))
					|| (moduleArtNo.equals("MS416591M"))
					|| (moduleArtNo.equals("MS416590M"))
					|| (moduleArtNo.equals("MS416554M"))
					|| (moduleArtNo.equals("MS416550M"))
					|| (moduleArtNo.equals("MS416586M"))
					|| (moduleArtNo.equals("MS416585M"))
					|| (moduleArtNo.equals("MS416584M"))
					|| (moduleArtNo.equals("MS416587M"))
					|| (moduleArtNo.equals("MS416589M"))
					|| (moduleArtNo.equals("MS416561M"))
					|| (moduleArtNo.equals("MS416562M"))
					|| (moduleArtNo.equals("MS416564M"))
					|| (moduleArtNo.equals("MS416590M"))
					|| (moduleArtNo.equals("MS416481MR"))
					|| (moduleArtNo.equals("MS416557M")
							|| (moduleArtNo.equals("MS416567M"))
							|| (moduleArtNo.equals("MS416565M")) || (moduleArtNo
								.equals("MS416566M"))))
				moduleImageFilename = "n.jpg";
			else if (moduleArtNo.equals("MS416651M"))
				moduleImageFilename = "n1.jpg";
			else if (moduleArtNo.equals("MS418360M"))
				moduleImageFilename = "o.jpg";
			else if ((moduleArtNo.startsWith("MS416400M"))
					|| (moduleArtNo.startsWith("MS414113M"))
					|| (moduleArtNo.startsWith("MS416122M")))
				moduleImageFilename = "o1.jpg";
			else if (moduleArtNo.startsWith("MS416402M"))
				moduleImageFilename = "o2.jpg";
			else if (moduleArtNo.startsWith("MS416405M"))
				moduleImageFilename = "o3.jpg";
			else if (moduleArtNo.startsWith("MS416408M"))
				moduleImageFilename = "o4.jpg";
			else if (moduleArtNo.startsWith("MS418361M"))
				moduleImageFilename = "o5.jpg";
			else if (moduleArtNo.startsWith("MS418400M"))
				moduleImageFilename = "o6.jpg";
			else if (moduleArtNo.startsWith("MS414133M"))
				moduleImageFilename = "o7.jpg";
			else if (moduleArtNo.startsWith("MS414143M"))
				moduleImageFilename = "o8.jpg";
			else if (moduleArtNo.startsWith("MS418829M"))
				moduleImageFilename = "o9.jpg";
			else if (moduleArtNo.startsWith("MS414123M"))
				moduleImageFilename = "o10.jpg";
			else if (moduleArtNo.equals("MS416461MR"))
				moduleImageFilename = "p.jpg";
			else if ((moduleArtNo.startsWith("MS416590MB-L"))
					|| (moduleArtNo.startsWith("MS416590MA-L"))
					|| (moduleArtNo.equals("MS416570MA"))
					|| (moduleArtNo.equals("MS416570MB"))
					|| (moduleArtNo.equals("MS416574MA"))
					|| (moduleArtNo.equals("MS416574MB"))
					|| (moduleArtNo.equals("MS416567MA"))
					|| (moduleArtNo.equals("MS416567MB"))
					|| (moduleArtNo.equals("MS416567MA-L2"))
					|| (moduleArtNo.equals("MS416567MB-L2"))
					|| (moduleArtNo.equals("MS416575MA"))
					|| (moduleArtNo.equals("MS416575MB"))
					|| (moduleArtNo.equals("MS416575MA-L4"))
					|| (moduleArtNo.equals("MS416575MB-L4"))
					|| (moduleArtNo.equals("MS416576MA")) || (moduleArtNo
					.equals("MS416576MB")))
				moduleImageFilename = "q1.jpg";
			else if (moduleArtNo.equals("MS416104M"))
				moduleImageFilename = "q2.jpg";
			else if (moduleArtNo.startsWith("MS416195M"))
				moduleImageFilename = "r.jpg";
			else if ((moduleArtNo.equals("MS416170M"))
					|| (moduleArtNo.equals("MS415170M")))
				moduleImageFilename = "s.jpg";
			else if ((moduleArtNo.equals("MS416171M"))
					|| (moduleArtNo.equals("MS415171M"))
					|| (moduleArtNo.equals("MS415190M")) || (moduleArtNo
					.equals("MS415199M")))
				moduleImageFilename = "s1.jpg";
			else if (moduleArtNo.equals("MS416242M"))
				moduleImageFilename = "t.jpg";
			else if (moduleArtNo.equals("MS416440M"))
				moduleImageFilename = "tdm_chassis.jpg";
			else if (moduleArtNo.equals("unknown"))
				moduleImageFilename = "unknown.jpg";
			else
				moduleImageFilename = "not_available.jpg";
		} else
			moduleImageFilename = "not_available.jpg";
		// This is a bare file name with no directory; nothing here checks that such a file exists.
		return moduleImageFilename;
	}


	
	// Draws the TDM module image into the region's image and adds status indicator dots
	// for the alarm and link states of each slot's modules.
	public void addTdmModuleImage(Control region, int slot, Image moduleImage, DeviceObject device,
			HashMap<String, String> devData, int modIndex) {
		
		// Get background image
		Image backupImage = null;
		// Buttons show their picture through getImage, while other controls use the background
		// image. The write-back at the end must use the same branch.
		if (region instanceof Button) {
			backupImage = ((Button) region).getImage();
		} else {
			backupImage = region.getBackgroundImage();
		}

		// The GC draws straight into the control's current image, so the control must already have
		// one. The dots stay in that image, and each call paints over what earlier calls left.
		GC gc = new GC(backupImage);

		// Slot 1 is the upper position (module at y=48), slot 2 the lower (y=127), and slot 3
		// fills both. Any other slot draws nothing, but the image is still handed back.
		if (slot == 1) {
			// image drawing
			gc.drawImage(moduleImage, 17, 48);

			// status dots drawing
			if (devData != null && devData.containsKey("moduleAlarm." + modIndex)) {
				// The alarm dot turns red if the module reports alarm "1" or any of SFP positions
				// 1 to 3 is absent; otherwise it is green. device must be non-null whenever the
				// alarm key is present.
				if (devData.get("moduleAlarm." + modIndex).equals("1")
						|| device.checkDeviceSfpPresence(modIndex, 1) == false
						|| device.checkDeviceSfpPresence(modIndex, 2) == false
						|| device.checkDeviceSfpPresence(modIndex, 3) == false) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				} else {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				}
				// Dots sit 49 pixels below the module's top edge (48 + 49 = 97, 127 + 49 = 176).
				// Along that row, x=76 is the alarm dot, 89 is tpLink1, 171 is fbLink1 and 201 is
				// tpLink2.
				gc.fillOval(76, 97, 8, 8);
			}

			
			if (devData != null && devData.containsKey("tpLink1." + modIndex)) {
				// Only "1", "2" and "0" choose green, yellow or red. Any other value keeps the
				// colour set for the previous dot, so this dot repeats that colour.
				if (devData.get("tpLink1." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink1." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink1." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(89, 97, 8, 8);
			}

			if (devData != null && devData.containsKey("fbLink1." + modIndex)) {
				if (devData.get("fbLink1." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("fbLink1." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("fbLink1." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(171, 97, 8, 8);
			}

			if (devData != null && devData.containsKey("tpLink2." + modIndex)) {
				if (devData.get("tpLink2." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink2." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink2." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(201, 97, 8, 8);
			}
		}

		else if (slot == 2) {
			// image drawing
			gc.drawImage(moduleImage, 17, 127);

			// status dots drawing
			if (devData != null && devData.containsKey("moduleAlarm." + modIndex)) {
				if (devData.get("moduleAlarm." + modIndex).equals("1")
						|| device.checkDeviceSfpPresence(modIndex, 1) == false
						|| device.checkDeviceSfpPresence(modIndex, 2) == false
						|| device.checkDeviceSfpPresence(modIndex, 3) == false) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				} else {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				}
				gc.fillOval(76, 176, 8, 8);
			}
			
			
			if (devData != null && devData.containsKey("tpLink1." + modIndex)) {
				if (devData.get("tpLink1." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink1." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink1." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(89, 176, 8, 8);
			}

			if (devData != null && devData.containsKey("fbLink1." + modIndex)) {
				if (devData.get("fbLink1." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("fbLink1." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("fbLink1." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(171, 176, 8, 8);
			}

			if (devData != null && devData.containsKey("tpLink2." + modIndex)) {
				if (devData.get("tpLink2." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink2." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink2." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(201, 176, 8, 8);
			}
		}

		// both slots have moduleImage in case of slot = 3
		else if (slot == 3) {
			// In slot 3 the same image fills both positions. The upper one shows the data keyed by
			// modIndex and the lower one the data keyed by modIndex + 1.
			gc.drawImage(moduleImage, 17, 48);
			gc.drawImage(moduleImage, 17, 127);

			// status dots drawing
			if (devData != null && devData.containsKey("moduleAlarm." + modIndex)) {
				if (devData.get("moduleAlarm." + modIndex).equals("1")
						|| device.checkDeviceSfpPresence(modIndex, 1) == false
						|| device.checkDeviceSfpPresence(modIndex, 2) == false
						|| device.checkDeviceSfpPresence(modIndex, 3) == false) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				} else {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				}
				gc.fillOval(76, 97, 8, 8);
			}

			// status dots drawing
			if (devData != null && devData.containsKey("moduleAlarm." + (modIndex + 1))) {
				if (devData.get("moduleAlarm." + (modIndex + 1)).equals("1")
						|| device.checkDeviceSfpPresence((modIndex + 1), 1) == false
						|| device.checkDeviceSfpPresence((modIndex + 1), 2) == false
						|| device.checkDeviceSfpPresence((modIndex + 1), 3) == false) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				} else {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				}
				gc.fillOval(76, 176, 8, 8);
			}

			if (devData != null && devData.containsKey("tpLink1." + modIndex)) {
				if (devData.get("tpLink1." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink1." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink1." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(89, 97, 8, 8);
			}

			if (devData != null && devData.containsKey("tpLink1." + (modIndex + 1))) {
				if (devData.get("tpLink1." + (modIndex + 1)).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink1." + (modIndex + 1)).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink1." + (modIndex + 1)).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(89, 176, 8, 8);
			}

			if (devData != null && devData.containsKey("fbLink1." + modIndex)) {
				if (devData.get("fbLink1." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("fbLink1." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("fbLink1." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(171, 97, 8, 8);
			}

			if (devData != null && devData.containsKey("fbLink1." + (modIndex + 1))) {
				if (devData.get("fbLink1." + (modIndex + 1)).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("fbLink1." + (modIndex + 1)).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("fbLink1." + (modIndex + 1)).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(171, 176, 8, 8);
			}

			if (devData != null && devData.containsKey("tpLink2." + modIndex)) {
				if (devData.get("tpLink2." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink2." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink2." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(201, 97, 8, 8);
			}

			if (devData != null && devData.containsKey("tpLink2." + (modIndex + 1))) {
				if (devData.get("tpLink2." + (modIndex + 1)).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink2." + (modIndex + 1)).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink2." + (modIndex + 1)).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(201, 176, 8, 8);
			}
		}

		// The GC is released before the image is handed back, so drawing has finished when the
		// control shows it.
		gc.dispose();

		// The same image object goes back to the control so that it shows the dots just drawn.
		if (region instanceof Button) {
			((Button) region).setImage(backupImage);
		} else {
			region.setBackgroundImage(backupImage);
		}
	}



	/*
	 * Adds paint listeners to a module control, which draw its port and link LEDs depending on
	 * the device type, the module image and the stored device data.
	 */
	protected void addModuleLinksAndLeds(final DeviceObject device, final Control module, final int deviceType, final HashMap<String, String> deviceData,
			final int slotNo, final String btImg) {
		// SNMP_14 always gets listeners. SNMP_28 gets them only when deviceData exists and holds
		// an "artNo.<slot>" entry. The listeners keep the map reference and read it on every
		// repaint, so later changes to its entries show on the next redraw. Each call adds another
		// listener, and nothing here removes earlier ones.
		if(deviceType == DeviceTypeAndStatus.SNMP_14 || (deviceType == DeviceTypeAndStatus.SNMP_28 && deviceData != null && deviceData.get("artNo." + slotNo) != null)) {
			if(btImg.equals("c.jpg") || btImg.equals("c1.jpg")) {
				module.addPaintListener(new PaintListener () {
					@Override
					public void paintControl(PaintEvent event) {
						// The LEDs are lit only when the power status is exactly "1". A missing or
						// other value leaves the module image as it is.
						if(deviceData.get("modulePowerStat." + slotNo) != null && deviceData.get("modulePowerStat." + slotNo).equals("1")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							// This oval is common to both images. The link bars that follow differ
							// by image.
							event.gc.fillOval(34,53,9, 9);
							if(btImg.equals("c.jpg")){
								event.gc.fillRectangle(43,182,3,10);//bottom ST250
								event.gc.fillRectangle(69,182,3,10); // top ST250
								event.gc.fillRectangle(57,192,3,10); // left ST250
							}else if(btImg.equals("c1.jpg")){
								event.gc.fillRectangle(40,176,16,3); // top ST200
								event.gc.fillRectangle(40,186,16,3); // left ST200
								event.gc.fillRectangle(40,196,16,3); // bottom ST200
							}
						}
					}
				});
			}else if(btImg.equals("h.jpg")) {
				module.addPaintListener(new PaintListener () {
					@Override
					public void paintControl(PaintEvent event) {
						// Here the LED is lit when the alarm value is "0". The "2d" schema below
						// instead lights its ALM LED on "1".
						if(deviceData.get("moduleAlarm." + slotNo) != null && deviceData.get("moduleAlarm." + slotNo).equals("0")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							event.gc.fillOval(64,53,9, 9);
						}
					}
				});
			}else if(btImg.equals("r.jpg")) {
				module.addPaintListener(new PaintListener () {
					@Override
					public void paintControl(PaintEvent event) {
						// Nothing is drawn for this image unless channel id 1 exists at all. Only
						// the key's presence is tested, not its value.
						if(deviceData.containsKey("geamChannelSlotId.1")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							event.gc.fillOval(44,18,7,7);

							// If no channel in 1 to 84 has this slot id, the index stays -1, and
							// the loop below then reads channel suffixes -1, 0 and 1.
							int[] dataIndex = {-1};
							// The first channel whose slot id equals slotNo wins. The module's
							// three channels are taken as that id and the next two, so a first
							// match at 7 reads channels 7, 8 and 9.
							for(int i = 1; i <= 84; i++){
								if(deviceData.get("geamChannelSlotId." + i) != null && deviceData.get("geamChannelSlotId." + i).equals("" + slotNo)){
									dataIndex[0] = i;
									break;
								}
							}
							// link rectangle positions
							
							Rectangle[] fxLinks = {
									new Rectangle(20,26,17,20),
									new Rectangle(20,93,17,20),
									new Rectangle(20,160,17,20)
							};
							
							Rectangle[] txLinks1 = {
									new Rectangle(21,63,3,10),
									new Rectangle(21,130,3,10),
									new Rectangle(21,198,3,10)
							};
							
							Rectangle[] txLinks2 = {
									new Rectangle(24,57,14,23),
									new Rectangle(24,125,14,23),
									new Rectangle(24,192,14,23)
							};

							// LED oval positions
							
							int fxLeds[][] = {
									{44,28},
									{44,95},
									{44,162}
							};
							
							int txLeds[][] = {
									{44,38},
									{44,105},
									{44,172}
							};
							
							// Row i indexes fxLinks, txLinks1, txLinks2, fxLeds and txLeds
							// together. Every array must keep three entries in the same
							// top-to-bottom order.
							for(int i = 0; i < 3; i++){
								if(deviceData.get("geamChannelFxLink." + (i + dataIndex[0])) != null && deviceData.get("geamChannelFxLink." + (i + dataIndex[0])).equals("1")){

									//FX LED SET
									event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
									event.gc.fillRectangle(fxLinks[i]);
									event.gc.fillOval(fxLeds[i][0], fxLeds[i][1], 7, 7);
								}else {
									// A link that is down but has an SFP present is shown as an
									// outline instead of a fill. SFP ports are 1-based, hence 1 +
									// i.
									if(device.checkDeviceSfpPresence(slotNo, 1 + i)) {
										// drawRectangle paints with the foreground colour, while
										// fillRectangle uses the background. Both must be green
										// for outlines and fills to match.
										event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
										// The three-pixel line width stays set on this gc for any
										// later outline in the same paint.
										event.gc.setLineWidth(3);
										event.gc.drawRectangle(fxLinks[i]);
									}
								}
								if(deviceData.get("geamChannelTxLink." + (i + dataIndex[0])) != null && deviceData.get("geamChannelTxLink." + ( i + dataIndex[0])).equals("1")){
									//TX LED SET
									event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
									event.gc.fillRectangle(txLinks1[i]);
									event.gc.fillRectangle(txLinks2[i]);
									event.gc.fillOval(txLeds[i][0],txLeds[i][1], 7, 7);
								}
							}
						}
					}
				});
			}else {
				module.addPaintListener(new PaintListener () {
					@Override
					public void paintControl(PaintEvent event) {

						// Counts how many of the four port entries exist and are not "-255".
						// "-255" is treated the same as a missing port. The count, from 0 to 4,
						// picks the LED layout below.
						int check = 0;
						if(deviceData.get("tpPort1." + slotNo) != null && !deviceData.get("tpPort1." + slotNo).equals("-255"))
							check++;
						if(deviceData.get("fbPort1." + slotNo) != null && !deviceData.get("fbPort1." + slotNo).equals("-255"))
							check++;
						if(deviceData.get("tpPort2." + slotNo) != null && !deviceData.get("tpPort2." + slotNo).equals("-255"))
							check++;
						if(deviceData.get("fbPort2." + slotNo) != null && !deviceData.get("fbPort2." + slotNo).equals("-255"))
							check++;

						event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
						// The result is compared with equals throughout both listeners, so it must
						// never be null. An empty result selects no schema LEDs.
						String schem = ledsSchematCheck(deviceData.get("artNo." + slotNo));
						// The not_available.jpg image suppresses only the port-count layouts. The
						// schema LEDs after this chain are still drawn for it.
						if(check == 2 && !btImg.equals("not_available.jpg")){
							// With two ports present, fbPort2 being one of them selects the layout
							// driven by both fiber link flags.
							if(deviceData.get("fbPort2." + slotNo) != null && !deviceData.get("fbPort2." + slotNo).equals("-255")){
								//STX led are on the right
								if(btImg.equals("p.jpg")){
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillRectangle(22,90,12,18);
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
										event.gc.fillRectangle(22,154,12,18);
								}else if(btImg.equals("n.jpg") || btImg.equals("s.jpg") || btImg.equals("s1.jpg")){
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
										event.gc.fillOval(23,93,12,12);
										event.gc.fillOval(23,118,12, 12);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")){
										event.gc.fillOval(23,154,12,12);
										event.gc.fillOval(23,179,12, 12);
									}
								}else if(btImg.equals("q1.jpg")){
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
										event.gc.fillOval(23,93,12,12);
										event.gc.fillOval(23,118,12,12);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")) {
										event.gc.fillOval(23,177,12,12);									
									}
								}else if(btImg.equals("m.jpg")){
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
										event.gc.fillRectangle(23,78,15,17);
										event.gc.fillRectangle(23,103,15,17);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")) {
										event.gc.fillRectangle(23,144,15,17);
										event.gc.fillRectangle(23,169,15,17);
									}
								}else if(btImg.equals("n1.jpg")){
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
										event.gc.fillRectangle(23,91,15,17);
										event.gc.fillRectangle(23,116,15,17);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")) {
										event.gc.fillRectangle(23,151,15,17);
										event.gc.fillRectangle(23,176,15,17);
									}
								}
							}
							//STX led are on the left
							else if(btImg.equals("q.jpg") || btImg.equals("a1.jpg") || btImg.equals("a2.jpg")){
								if(btImg.equals("q.jpg")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(27,102,13,23);
										event.gc.fillRectangle(24,108,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillOval(23,153,12,12);
								}else if(btImg.equals("a1.jpg")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(27,102,13,23);
										event.gc.fillRectangle(24,108,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillRectangle(23,151,15,20);
								}else if(btImg.equals("a2.jpg")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(27,102,13,23);
										event.gc.fillRectangle(24,108,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillRectangle(23,152,8,13);
								}
							}else{
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(27,102,13,23);
									event.gc.fillRectangle(24,108,3,11);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
									event.gc.fillOval(23,153,12,12);
									event.gc.fillOval(23,178,12,12);
								}
							}
						}else if(check == 4 && !btImg.equals("not_available.jpg")){
							// With four ports, the schemas "2d", "5Ps" and "" are handled before
							// the image checks. So an empty schema draws nothing here, even for
							// the f images.
							if(schem.equals("2d") || schem.equals("5Ps") || schem.equals("")){
								if(schem.equals("2d")){
									// The "2d" checks test only the first character, so "1" and
									// "10" both count as link up. A present but empty value throws
									// StringIndexOutOfBoundsException during paint, so these
									// values must be non-empty.
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).charAt(0) == '1'){
										event.gc.fillRectangle(20,75,14,19);
									}else {
										// SFP port numbers 1 to 4 follow the order tpLink1,
										// fbLink1, tpLink2, fbLink2, which matches the four
										// rectangles top to bottom.
										if(device.checkDeviceSfpPresence(slotNo, 1))
										{
											event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
											event.gc.setLineWidth(3);
											event.gc.drawRectangle(20,75,14,19);
										}
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).charAt(0) == '1'){
										event.gc.fillRectangle(20,110,14,19);
									}else {
										if(device.checkDeviceSfpPresence(slotNo, 2))
										{
											event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
											event.gc.setLineWidth(3);
											event.gc.drawRectangle(20,110,14,19);
										}
									}
									if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2." + slotNo).charAt(0) == '1'){
										event.gc.fillRectangle(20,145,14,19);
									}else {
										if(device.checkDeviceSfpPresence(slotNo, 3))
										{
											event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
											event.gc.setLineWidth(3);
											event.gc.drawRectangle(20,145,14,19);
										}
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).charAt(0) == '1'){
										event.gc.fillRectangle(20,180,14,19);
									}else{
										if(device.checkDeviceSfpPresence(slotNo, 4))
										{
											event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
											event.gc.setLineWidth(3);
											event.gc.drawRectangle(20,180,14,19);
										}
									}
								}
								else if(schem.equals("5Ps")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(29,30,13,23);
										event.gc.fillRectangle(26,36,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(29,65,13,23);
										event.gc.fillRectangle(26,71,3,11);
									}
									if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
										event.gc.fillRectangle(29,100,13,23);
										event.gc.fillRectangle(26,106,3,11);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")){
										event.gc.fillRectangle(29,135,13,23);
										event.gc.fillRectangle(26,141,3,11);
									}
								}
							}



							else if(btImg.equals("f1.jpg") || btImg.equals("f2.jpg") || btImg.equals("f3.jpg")){

								if(btImg.equals("f1.jpg")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(26,48,13,23);
										event.gc.fillRectangle(23,54,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillRectangle(23,92,10,13);
									if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
										event.gc.fillRectangle(26,140,13,23);
										event.gc.fillRectangle(23,146,3,11);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
										event.gc.fillRectangle(23,185,10,13);
								}else if(btImg.equals("f2.jpg")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(26,48,13,23);
										event.gc.fillRectangle(23,54,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillRectangle(23,91,14,22);
									if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
										event.gc.fillRectangle(26,140,13,23);
										event.gc.fillRectangle(23,146,3,11);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
										event.gc.fillRectangle(23,184,14,22);
								}else if(btImg.equals("f3.jpg")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(26,48,13,23);
										event.gc.fillRectangle(23,54,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillOval(23,82,12,12);
									if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
										event.gc.fillRectangle(26,140,13,23);
										event.gc.fillRectangle(23,146,3,11);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
										event.gc.fillOval(23,175,12,12);
								}
							}else{
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(26,48,13,23);
									event.gc.fillRectangle(23,54,3,11);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
									event.gc.fillOval(23,82,12,12);
									event.gc.fillOval(23,107,12, 12);
								}
								if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
									event.gc.fillRectangle(26,140,13,23);
									event.gc.fillRectangle(23,146,3,11);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")){
									event.gc.fillOval(23,175,12,12);
									event.gc.fillOval(23,200,12, 12);
								}
							}
						}else if((check == 3) && !btImg.equals("not_available.jpg")){
							if(btImg.equals("t.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(26,48,13,23);
									event.gc.fillRectangle(23,54,3,11);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
									event.gc.fillOval(23,82,12,12);
									event.gc.fillOval(23,107,12, 12);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")){
									event.gc.fillOval(23,175,12,12);
									event.gc.fillOval(23,200,12, 12);
								}
							}
						}else if(check == 1 && !btImg.equals("not_available.jpg")){
							// With one port, only q2.jpg draws, and only its twisted-pair link.
							if(btImg.equals("q2.jpg")){
								//Far end rectangle upper
								if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(27,102,13,23);
									event.gc.fillRectangle(24,108,3,11);
								}
							}
						}

						// The schema LEDs are drawn after and apart from the port layouts above,
						// whatever the port count or image is.
						if(schem.equals("2x3")){
							event.gc.fillOval(19,50,7,7);
							// The second LED is lit unless both tpLink1 and fbLink1 are "1".
							if(deviceData.get("tpLink1." + slotNo) == null || !deviceData.get("tpLink1." + slotNo).equals("1") || deviceData.get("fbLink1." + slotNo) == null || !deviceData.get("fbLink1." + slotNo).equals("1"))
								event.gc.fillOval(29,50,7,7);
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
								event.gc.fillOval(19,60,7,7);
								event.gc.fillOval(29,60,7,7);
							}
							if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
								event.gc.fillOval(19,69,7,7);
								event.gc.fillOval(29,69,7,7);
							}
						}else if(schem.equals("gsm")){
							event.gc.fillOval(19,38,7,7); // SIM1
							event.gc.fillOval(29,38,7,7); // SIM2
						}else if(schem.equals("5Ps")){
							event.gc.fillOval(9,200,7,7); // V+
							if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1"))
								event.gc.fillOval(9,35,7,7); // PORT 1
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
								event.gc.fillOval(9,70,7,7); // PORT 2
							if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1"))
								event.gc.fillOval(9,105,7,7); // port 3
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
								event.gc.fillOval(9,140,7,7); // port 4
						}else if(schem.equals("3i2")){
							event.gc.fillOval(39,35,7,7); // Link
							if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1"))
								event.gc.fillOval(19,35,7,7); // TP1
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
								event.gc.fillOval(29,35,7,7); // FB1

							if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1"))
								event.gc.fillOval(20,128,7,7); // TP2
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
								event.gc.fillOval(30,128,7,7); // FB2
						}else if(schem.equals("agent")){
							event.gc.fillOval(19,50,7,7); //type
						}else if(schem.equals("3x2")){
							event.gc.fillOval(21,38,7,7); //SIM
							// The "Eu or USA" LED is lit unless both fiber links are "1".
							if(deviceData.get("fbLink1." + slotNo) == null || !deviceData.get("fbLink1." + slotNo).equals("1") || deviceData.get("fbLink2." + slotNo) == null || !deviceData.get("fbLink2." + slotNo).equals("1"))
								event.gc.fillOval(21,48,7,7); // Eu or USA
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
								event.gc.fillOval(31,38,7,7);
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
								event.gc.fillOval(31,48,7,7);

							// These two LEDs are always lit for this schema, whatever the link
							// state.
							event.gc.fillOval(41,38,7,7);
							event.gc.fillOval(41,48,7,7);
						}else if(schem.equals("2i1")){
							event.gc.fillOval(20,50,7,7); // TP
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
								event.gc.fillOval(30,50,7,7); // PWR1
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
								event.gc.fillOval(30,60,7,7); // PWR2
						}else if(schem.equals("2x2")){
							event.gc.fillOval(20,50,7,7); // TP
							event.gc.fillOval(30,50,7,7); // ALM
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
								event.gc.fillOval(20,60,7,7); // PWR1
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
								event.gc.fillOval(30,60,7,7); // PWR2
						}else if(schem.equals("2d")){
							event.gc.fillOval(21,34,7,7); // AC
							if(deviceData.get("moduleAlarm."+slotNo) != null && deviceData.get("moduleAlarm."+slotNo).equals("1"))
								event.gc.fillOval(31,34,7,7); // ALM
							if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1."+slotNo).charAt(0) == '1')
								event.gc.fillOval(42,90,7,7); // 1 TX
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1."+slotNo).charAt(0) == '1')
								event.gc.fillOval(42,126,7,7); // 2 TX
							if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2."+slotNo).charAt(0) == '1')
								event.gc.fillOval(42,161,7,7); // 3 TX
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2."+slotNo).charAt(0) == '1')
								event.gc.fillOval(42,196,7,7); // 4 TX
							//OCB
							ArrayList<Integer> index = new ArrayList<Integer>();
							// Port ids are scanned from 1 to 4 × deviceType, so the scanned range
							// depends on the numeric value of the device type constant.
							for(int i = 1; i <= (4*deviceType); i++){
								if(deviceData.get("ocbPortSlotId." + i) != null && deviceData.get("ocbPortSlotId." + i).equals(slotNo + ""))
									index.add(i);
							}
							// Matches arrive in ascending port id order. The n-th match goes to
							// the n-th LED position. Only the first four have positions, so
							// further matches draw nothing.
							for(int i = 0; i < index.size(); i++){
								if(deviceData.get("ocbPortModule." + index.get(i)) != null && deviceData.get("ocbPortModule." + index.get(i)).equals("1")){
									if(i == 0)
										event.gc.fillOval(42,80,7,7); // 1
									else if(i == 1)
										event.gc.fillOval(42,116,7,7); // 2
									else if(i == 2)
										event.gc.fillOval(42,151,7,7); // 3
									else if(i == 3)
										event.gc.fillOval(42,186,7,7); // 4
									// The TX dependency LED is only considered when the port's
									// module flag is "1". A value of "0" lights the LED just above
									// that port's module LED.
									if(deviceData.get("ocbPortTxDep." + index.get(i)) != null && deviceData.get("ocbPortTxDep." + index.get(i)).equals("0")){
										if(i == 0)
											event.gc.fillOval(42,70,7,7); // 1
										else if(i == 1)
											event.gc.fillOval(42,106,7,7); // 2
										else if(i == 2)
											event.gc.fillOval(42,141,7,7); // 3
										else if(i == 3)
											event.gc.fillOval(42,176,7,7); // 4
									}


								}

							}
						}
					}
				});
			}
		}else if(deviceType == DeviceTypeAndStatus.SNMP_2 || (deviceType == DeviceTypeAndStatus.SNMP_3 && deviceData != null && deviceData.get("artNo." + slotNo) != null)){
			// This is the same decision logic as above, but with horizontal image coordinates.
			// Unlike the vertical variant, it has no special c, h or r images and draws no SFP
			// outlines.
			module.addPaintListener(new PaintListener () {
				@Override
				public void paintControl(PaintEvent event) {

					// As above, this is the number of port entries present and not "-255", from 0
					// to 4.
					int check = 0;
					if(deviceData.get("tpPort1." + slotNo) != null && !deviceData.get("tpPort1." + slotNo).equals("-255"))
						check++;
					if(deviceData.get("fbPort1." + slotNo) != null && !deviceData.get("fbPort1." + slotNo).equals("-255"))
						check++;
					if(deviceData.get("tpPort2." + slotNo) != null && !deviceData.get("tpPort2." + slotNo).equals("-255"))
						check++;
					if(deviceData.get("fbPort2." + slotNo) != null && !deviceData.get("fbPort2." + slotNo).equals("-255"))
						check++;

					event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
					// Must be non-null for the equals comparisons below.
					String schem = ledsSchematCheck(deviceData.get("artNo." + slotNo));
					if(check == 2 && !btImg.equals("not_available.jpg")){
						if(deviceData.get("fbPort2." + slotNo) != null && !deviceData.get("fbPort2." + slotNo).equals("-255")){
							//STX led are on the right
							if(btImg.equals("p.jpg")){
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillRectangle(91,26,16,12);
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
									event.gc.fillRectangle(155,26,16,12);
							}else if(btImg.equals("n.jpg") || btImg.equals("n1.jpg")){
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
									event.gc.fillOval(94,24,12,12);
									event.gc.fillOval(119,24,12, 12);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")) {
									event.gc.fillOval(154,24,12,12);
									event.gc.fillOval(178,24,12, 12);
								}
							}else if(btImg.equals("s.jpg") || btImg.equals("s1.jpg")){
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
									event.gc.fillOval(92,25,12,12); 
									event.gc.fillOval(117,25,12, 12);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")) {
									event.gc.fillOval(156,25,12,12);
									event.gc.fillOval(180,25,12, 12);
								}
							}else if(btImg.equals("q1.jpg")){
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
									event.gc.fillOval(95,25,12,12); //left
									event.gc.fillOval(120,25,12, 12); // right
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
									event.gc.fillOval(177,26,12, 12);
							}else if(btImg.equals("m.jpg")){
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
									event.gc.fillRectangle(78,22,17,15); //left
									event.gc.fillRectangle(103,22,17,15); //right
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")) {
									event.gc.fillRectangle(144,22,17,15); //left
									event.gc.fillRectangle(168,22,17,15); //right
								}
							}
						}
						//STX led are on the left
						else if(btImg.equals("q.jpg") || btImg.equals("a1.jpg") || btImg.equals("a2.jpg")){
							if(btImg.equals("q.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(102,20,23,13);
									event.gc.fillRectangle(108,33,11,3);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillOval(153,25,12,12);
							}else if(btImg.equals("a1.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(102,20,23,13);
									event.gc.fillRectangle(108,33,11,3);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillRectangle(150,22,22,16);
							}else if(btImg.equals("a2.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(102,20,23,13);
									event.gc.fillRectangle(108,33,11,3);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillRectangle(152,27,13,10);
							}
						}else{
							if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
								event.gc.fillRectangle(102,20,23,13);
								event.gc.fillRectangle(108,33,11,3);
							}
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
								event.gc.fillOval(153,25,12,12);
								event.gc.fillOval(178,25,12,12);
							}
						}
					}else if(check == 4 && !btImg.equals("not_available.jpg")){
						// Here only "2d" draws in the four-port case. "5Ps" and an empty schema
						// draw nothing, and the f images are skipped for them.
						if(schem.equals("2d") || schem.equals("5Ps") || schem.equals("")){
							if(schem.equals("2d")){
								// First-character test as in the vertical layout. Values must be
								// non-empty.
								if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).charAt(0) == '1')
									event.gc.fillRectangle(74,26,19,14);
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).charAt(0) == '1')
									event.gc.fillRectangle(109,26,19,14);
								if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2." + slotNo).charAt(0) == '1')
									event.gc.fillRectangle(144,26,19,14);
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).charAt(0) == '1')
									event.gc.fillRectangle(179,26,19,14);
							}
						}else if(btImg.equals("f1.jpg") || btImg.equals("f2.jpg") || btImg.equals("f3.jpg")){

							if(btImg.equals("f1.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(48,21,22,13);
									event.gc.fillRectangle(53,34,11,4);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillRectangle(92,27,13,11);
								if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
									event.gc.fillRectangle(140,21,22,13);
									event.gc.fillRectangle(145,34,11,4);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
									event.gc.fillRectangle(185,27,13,11);
							}else if(btImg.equals("f2.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(48,21,22,13);
									event.gc.fillRectangle(53,34,11,4);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillRectangle(91,22,21,15);
								if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
									event.gc.fillRectangle(140,21,22,13);
									event.gc.fillRectangle(145,34,11,4);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
									event.gc.fillRectangle(184,22,21,15);
							}else if(btImg.equals("f3.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(48,21,22,13);
									event.gc.fillRectangle(53,34,11,4);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillOval(82,26,12,12);
								if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
									event.gc.fillRectangle(140,21,22,13);
									event.gc.fillRectangle(145,34,11,4);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
									event.gc.fillOval(174,26,12,12);
							}
						}else{
							if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
								event.gc.fillRectangle(48,21,22,13);
								event.gc.fillRectangle(53,34,11,4);
							}
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
								event.gc.fillOval(82,26,12,12);
								event.gc.fillOval(105,26,12, 12);
							}
							if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
								event.gc.fillRectangle(140,21,22,13);
								event.gc.fillRectangle(145,34,11,4);
							}
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")){
								event.gc.fillOval(174,26,12,12);
								event.gc.fillOval(198,26,12, 12);
							}
						}
					}else if((check == 3) && !btImg.equals("not_available.jpg")){
						if(btImg.equals("t.jpg")){
							if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
								event.gc.fillRectangle(48,21,22,13);
								event.gc.fillRectangle(53,34,11,4);
							}
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
								event.gc.fillOval(82,26,12,12);
								event.gc.fillOval(105,26,12, 12);
							}
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")){
								event.gc.fillOval(174,26,12,12);
								event.gc.fillOval(198,26,12, 12);
							}
						}
					}else if(check == 1 && !btImg.equals("not_available.jpg")){
						if(btImg.equals("q2.jpg")){
							//Far end rectangle upper
							if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
								event.gc.fillRectangle(102,20,22,13);
								event.gc.fillRectangle(107,33,11,4);
							}
						}
					}

					if(schem.equals("2x3")){
						event.gc.fillOval(49,34,7,7);
						if(deviceData.get("tpLink1." + slotNo) == null || !deviceData.get("tpLink1." + slotNo).equals("1") || deviceData.get("fbLink1." + slotNo) == null || !deviceData.get("fbLink1." + slotNo).equals("1"))
							event.gc.fillOval(49,24,7,7);
						if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
							event.gc.fillOval(59,34,7,7);
							event.gc.fillOval(59,24,7,7);
						}
						if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
							event.gc.fillOval(69,34,7,7);
							event.gc.fillOval(69,24,7,7);
						}
					}else if(schem.equals("gsm")){
						event.gc.fillOval(38,34,7,7); // SIM1
						event.gc.fillOval(38,24,7,7); // SIM2
					}else if(schem.equals("5Ps")){
						// no status LEDs are drawn for this schema here
					}else if(schem.equals("3i2")){
						event.gc.fillOval(34,14,7,7); // Link
						if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1"))
							event.gc.fillOval(34,34,7,7); // TP1
						if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
							event.gc.fillOval(34,24,7,7); // FB1

						if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1"))
							event.gc.fillOval(127,33,7,7); // TP2
						if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
							event.gc.fillOval(127,23,7,7); // FB2
					}else if(schem.equals("agent")){
						event.gc.fillOval(49,34,7,7); //type
						event.gc.fillOval(59,34,7,7); //sim
					}else if(schem.equals("3x2")){
						event.gc.fillOval(37,32,7,7); //SIM
						if(deviceData.get("fbLink1." + slotNo) == null || !deviceData.get("fbLink1." + slotNo).equals("1") || deviceData.get("fbLink2." + slotNo) == null || !deviceData.get("fbLink2." + slotNo).equals("1"))
							event.gc.fillOval(47,32,7,7); // Eu or USA
						if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
							event.gc.fillOval(37,22,7,7);
						if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
							event.gc.fillOval(47,22,7,7);

						event.gc.fillOval(37,12,7,7);
						event.gc.fillOval(47,12,7,7);
					}else if(schem.equals("2i1")){
						event.gc.fillOval(51,34,7,7); // TP
						if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
							event.gc.fillOval(51,24,7,7); // PWR1
						if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
							event.gc.fillOval(61,24,7,7); // PWR2
					}else if(schem.equals("2x2")){
						event.gc.fillOval(51,34,7,7); // TP
						event.gc.fillOval(51,24,7,7); // ALM
						if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
							event.gc.fillOval(61,34,7,7); // PWR1
						if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
							event.gc.fillOval(61,24,7,7); // PWR2
					}else if(schem.equals("2d")){
						event.gc.fillOval(33,32,7,7); // AC
						if(deviceData.get("moduleAlarm."+slotNo) != null && deviceData.get("moduleAlarm."+slotNo).equals("1"))
							event.gc.fillOval(33,22,7,7); // ALM
						if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1."+slotNo).charAt(0) == '1')
							event.gc.fillOval(90,11,7,7); // 1 TX
						if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1."+slotNo).charAt(0) == '1')
							event.gc.fillOval(126,11,7,7); // 2 TX
						if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2."+slotNo).charAt(0) == '1')
							event.gc.fillOval(161,11,7,7); // 3 TX
						if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2."+slotNo).charAt(0) == '1')
							event.gc.fillOval(196,11,7,7); // 4 TX
						//OCB
						ArrayList<Integer> index = new ArrayList<Integer>();
						// The range again depends on the numeric value of the device type
						// constant.
						for(int i = 1; i <= (4*deviceType); i++){
							if(deviceData.get("ocbPortSlotId." + i) != null && deviceData.get("ocbPortSlotId." + i).equals(slotNo + ""))
								index.add(i);
						}
						// Ascending port id order maps the first four matches to positions left to
						// right. Extra matches are ignored.
						for(int i = 0; i < index.size(); i++){
							if(deviceData.get("ocbPortModule." + index.get(i)) != null && deviceData.get("ocbPortModule." + index.get(i)).equals("1")){
								if(i == 0)
									event.gc.fillOval(80,11,7,7); // 1
								else if(i == 1)
									event.gc.fillOval(116,11,7,7); // 2
								else if(i == 2)
									event.gc.fillOval(151,11,7,7); // 3
								else if(i == 3)
									event.gc.fillOval(186,11,7,7); // 4
								// Only checked when the module flag is "1". A value of "0" lights
								// the LED left of that port's module LED.
								if(deviceData.get("ocbPortTxDep." + index.get(i)) != null && deviceData.get("ocbPortTxDep." + index.get(i)).equals("0")){
									if(i == 0)
										event.gc.fillOval(70,11,7,7); // 1
									else if(i == 1)
										event.gc.fillOval(106,11,7,7); // 2
									else if(i == 2)
										event.gc.fillOval(141,11,7,7); // 3
									else if(i == 3)
										event.gc.fillOval(176,11,7,7); // 4
								}


							}

						}
					}
				}
			});
		}
	}


      // -- Methods to handle switch icons drawing
      // Adds a paint listener to the module that draws switch links and LEDs from the device's UDP data,
      // depending on the module image in use
      public void addSwitchLinksAndLeds(Control module, String serialOfModuleImage, final DeviceObject device) {

         // Modules as, ns, os and o1s
         if (device.checkDeviceUdpDataFrame("M") && (serialOfModuleImage.equals("as.jpg") || serialOfModuleImage.equals("ns.jpg")
               || serialOfModuleImage.equals("os.jpg") || serialOfModuleImage.equals("o1s.jpg"))) {

            // The image name and the presence of frame "M" are checked only once, here, when the
            // listener is registered. If frame "M" is missing at that moment, no listener is added
            // and nothing is ever drawn for this control, even if the frame arrives later. Each
            // call adds another listener and nothing in this class removes one, so two calls for
            // the same control paint everything twice. The per-switch values are read again on
            // every paint.
            module.addPaintListener(new PaintListener() {
               // Each key read below must yield a non-null string, because equals is called on the
               // result; a null would throw out of this paint. Any value other than the ones
               // compared leaves that part undrawn, so the module image shows through unchanged.
               public void paintControl(PaintEvent e) {

                  // Switches 1 to 6
                  if (device.getUdpData("M", "PS1").equals("0")) {
                     // PS1 equal to "0" wins over every other state of this switch. The cross is
                     // drawn and the LS1/SP1 fills below are skipped, whatever those keys hold.
                     // The cross spans the same box as the filled icon, corner to corner: (89,179)
                     // to (123,198), which is x 89 plus width 34 and y 179 plus height 19.
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(89, 179, 123, 198);
                     e.gc.drawLine(89, 198, 123, 179);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("1")) {
                     // Green needs LS1 and SP1 both "1", and LS1 "1" with SP1 "0" gives orange.
                     // LS1 "1" with any other SP1 value matches neither branch and draws nothing.
                     // The second, narrower rectangle is the tab under the icon. x 96 to 117
                     // centres it in the 89 to 123 body, and it is 4 pixels tall, starting at the
                     // body's bottom edge y 198.
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(89, 179, 34, 19);
                     e.gc.fillRectangle(96, 198, 21, 4);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(89, 179, 34, 19);
                     e.gc.fillRectangle(96, 198, 21, 4);
                  }
                  // Reset to green because the branch above may have left the pastel orange set;
                  // without this the LEDs below would be drawn orange. The three LEDs of one
                  // switch share an x and step down 14 or 15 pixels: y 33, 47, 62.
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS1").equals("1")) {
                     e.gc.fillOval(223, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "FD1").equals("1")) {
                     e.gc.fillOval(223, 47, 7, 7);
                  }
                  if (device.getUdpData("M", "SP1").equals("1")) {
                     e.gc.fillOval(223, 62, 7, 7);
                  }

                  // Switches 2 to 6 follow the same pattern; only the x shifts. Icon x runs 89,
                  // 136, 185, 232, 280, 327, about 47 pixels apart. LED columns run 223, 238, 252,
                  // 266, 281, 296, about 15 apart. Both icons and LEDs go left to right by switch
                  // number.
                  if (device.getUdpData("M", "PS2").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(136, 179, 170, 198);
                     e.gc.drawLine(136, 198, 170, 179);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(136, 179, 34, 19);
                     e.gc.fillRectangle(143, 198, 21, 4);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(136, 179, 34, 19);
                     e.gc.fillRectangle(143, 198, 21, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS2").equals("1")) {
                     e.gc.fillOval(238, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "FD2").equals("1")) {
                     e.gc.fillOval(238, 47, 7, 7);
                  }
                  if (device.getUdpData("M", "SP2").equals("1")) {
                     e.gc.fillOval(238, 62, 7, 7);
                  }

                  if (device.getUdpData("M", "PS3").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(185, 179, 219, 198);
                     e.gc.drawLine(185, 198, 219, 179);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(185, 179, 34, 19);
                     e.gc.fillRectangle(192, 198, 21, 4);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(185, 179, 34, 19);
                     e.gc.fillRectangle(192, 198, 21, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS3").equals("1")) {
                     e.gc.fillOval(252, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "FD3").equals("1")) {
                     e.gc.fillOval(252, 47, 7, 7);
                  }
                  if (device.getUdpData("M", "SP3").equals("1")) {
                     e.gc.fillOval(252, 62, 7, 7);
                  }

                  if (device.getUdpData("M", "PS4").equals("0")) {
                     e.gc.setLineWidth(5);
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(232, 179, 266, 198);
                     e.gc.drawLine(232, 198, 266, 179);
                  } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(232, 179, 34, 19);
                     e.gc.fillRectangle(239, 198, 21, 4);
                  } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(232, 179, 34, 19);
                     e.gc.fillRectangle(239, 198, 21, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS4").equals("1")) {
                     e.gc.fillOval(266, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "FD4").equals("1")) {
                     e.gc.fillOval(266, 47, 7, 7);
                  }
                  if (device.getUdpData("M", "SP4").equals("1")) {
                     e.gc.fillOval(266, 62, 7, 7);
                  }

                  if (device.getUdpData("M", "PS5").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(280, 179, 314, 198);
                     e.gc.drawLine(280, 198, 314, 179);
                  } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(280, 179, 34, 19);
                     e.gc.fillRectangle(287, 198, 21, 4);
                  } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(280, 179, 34, 19);
                     e.gc.fillRectangle(287, 198, 21, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS5").equals("1")) {
                     e.gc.fillOval(281, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "FD5").equals("1")) {
                     e.gc.fillOval(281, 47, 7, 7);
                  }
                  if (device.getUdpData("M", "SP5").equals("1")) {
                     e.gc.fillOval(281, 62, 7, 7);
                  }

                  if (device.getUdpData("M", "PS6").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(327, 179, 361, 198);
                     e.gc.drawLine(327, 198, 361, 179);
                  } else if (device.getUdpData("M", "LS6").equals("1") && device.getUdpData("M", "SP6").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(327, 179, 34, 19);
                     e.gc.fillRectangle(334, 198, 21, 4);
                  } else if (device.getUdpData("M", "LS6").equals("1") && device.getUdpData("M", "SP6").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(327, 179, 34, 19);
                     e.gc.fillRectangle(334, 198, 21, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS6").equals("1")) {
                     e.gc.fillOval(296, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "FD6").equals("1")) {
                     e.gc.fillOval(296, 47, 7, 7);
                  }
                  if (device.getUdpData("M", "SP6").equals("1")) {
                     e.gc.fillOval(296, 62, 7, 7);
                  }

                  // -- Link icons and LEDs of switch 7 for as and ns modules
                  if (serialOfModuleImage.equals("as.jpg") || serialOfModuleImage.equals("ns.jpg")) {
                     // On as and ns, switch 7 has no cross or colour fill. LS7 "1" only lights the
                     // two 11-pixel ovals at x 400, one above the other at y 35 and 71. Its small
                     // LEDs sit at x 193, left of switch 1's column.
                     if (device.getUdpData("M", "LS7").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillOval(400, 35, 11, 11);
                        e.gc.fillOval(400, 71, 11, 11);
                     }

                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     if (device.getUdpData("M", "LS7").equals("1")) {
                        e.gc.fillOval(193, 33, 7, 7);
                     }
                     if (device.getUdpData("M", "FD7").equals("1")) {
                        e.gc.fillOval(193, 47, 7, 7);
                     }
                     if (device.getUdpData("M", "SP7").equals("1")) {
                        e.gc.fillOval(193, 62, 7, 7);
                     }
                  }

                  // -- Link icons and LEDs of switch 0 for ns modules
                  if (serialOfModuleImage.equals("ns.jpg")) {
                     // Switch 0 appears only on ns images, and its LEDs use x 163. The os and o1s
                     // block below also uses x 163 for switch 7. The two cannot clash, because one
                     // image name matches only one of those blocks.
                     if (device.getUdpData("M", "LS0").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillOval(27, 35, 11, 11);
                        e.gc.fillOval(27, 71, 11, 11);
                     }
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     if (device.getUdpData("M", "LS0").equals("1")) {
                        e.gc.fillOval(163, 33, 7, 7);
                     }
                     if (device.getUdpData("M", "FD0").equals("1")) {
                        e.gc.fillOval(163, 47, 7, 7);
                     }
                     if (device.getUdpData("M", "SP0").equals("1")) {
                        e.gc.fillOval(163, 62, 7, 7);
                     }
                  }

                  // -- Switch 7 for os and o1s modules: green when SP7 is set,
                  // orange when it is not
                  if (serialOfModuleImage.equals("os.jpg") || serialOfModuleImage.equals("o1s.jpg")) {

                     // On os and o1s, switch 7 gets a full icon at x 393, one pixel wider (35)
                     // than switches 1 to 6. PS7 is not read, so no cross is ever drawn for it.
                     if (device.getUdpData("M", "LS7").equals("1") && device.getUdpData("M", "SP7").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillRectangle(393, 60, 35, 19);
                        e.gc.fillRectangle(401, 78, 21, 4);
                     } else if (device.getUdpData("M", "LS7").equals("1") && device.getUdpData("M", "SP7").equals("0")) {
                        e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                        e.gc.fillRectangle(393, 60, 35, 19);
                        e.gc.fillRectangle(401, 78, 21, 4);
                     }
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     if (device.getUdpData("M", "LS7").equals("1")) {
                        e.gc.fillOval(163, 33, 7, 7);
                     }
                     if (device.getUdpData("M", "FD7").equals("1")) {
                        e.gc.fillOval(163, 47, 7, 7);
                     }
                     if (device.getUdpData("M", "SP7").equals("1")) {
                        e.gc.fillOval(163, 62, 7, 7);
                     }
                  }

                  // Drawn on every paint regardless of data. The background is green here on every
                  // path, because each preceding block ends by setting green.
                  e.gc.fillOval(133, 33, 7, 7);
               }
            });
         }

         // Modules t1s and t2s
         else if (device.checkDeviceUdpDataFrame("M")
               && (serialOfModuleImage.equals("t1s.jpg") || serialOfModuleImage.equals("t2s.jpg"))) {

            // t1s and t2s use a different layout. Icons sit in a top row between y 25 and 52 and
            // run right to left by switch number, with switch 0 at x 367 and switch 3 at x 225.
            // The LEDs sit lower, at y 110 and 125.
            module.addPaintListener(new PaintListener() {
               public void paintControl(PaintEvent e) {

                  // Cross and fill boxes differ by a pixel here. The cross spans x 367 to 401 and
                  // y 25 to 47, while the fill starts at (368,27) and is 34 by 21.
                  if (device.getUdpData("M", "PS0").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(367, 25, 401, 47);
                     e.gc.drawLine(367, 47, 401, 25);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(368, 27, 34, 21);
                     e.gc.fillRectangle(376, 48, 18, 4);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(368, 27, 34, 21);
                     e.gc.fillRectangle(376, 48, 18, 4);
                  }
                  // This check is separate from the PS0 chain above and runs after it. Whenever
                  // LS0 and GSP0 are both "1", it paints yellow over whatever that chain drew. The
                  // order of these two blocks decides which colour shows.
                  if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "GSP0").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                     e.gc.fillRectangle(368, 27, 34, 21);
                     e.gc.fillRectangle(376, 48, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS0").equals("1")) {
                     e.gc.fillOval(243, 110, 8, 8);
                  }
                  // POLPS keys are numbered one above the switch whose column they share: POLPS1
                  // lights under switch 0 at x 243, POLPS2 under switch 1 at x 257, and so on.
                  // They are compared with "2", not "1".
                  if (device.getUdpData("M", "POLPS1").equals("2")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(243, 125, 8, 8);
                  }

                  if (device.getUdpData("M", "PS1").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(320, 25, 354, 47);
                     e.gc.drawLine(320, 47, 354, 25);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(321, 27, 34, 21);
                     e.gc.fillRectangle(329, 48, 18, 4);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(321, 27, 34, 21);
                     e.gc.fillRectangle(329, 48, 18, 4);
                  }
                  if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "GSP1").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                     e.gc.fillRectangle(321, 27, 34, 21);
                     e.gc.fillRectangle(329, 48, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS1").equals("1")) {
                     e.gc.fillOval(257, 110, 8, 8);
                  }
                  if (device.getUdpData("M", "POLPS2").equals("2")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(257, 125, 8, 8);
                  }

                  if (device.getUdpData("M", "PS2").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(272, 25, 306, 47);
                     e.gc.drawLine(272, 47, 306, 25);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(272, 27, 34, 21);
                     e.gc.fillRectangle(280, 48, 18, 4);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(272, 27, 34, 21);
                     e.gc.fillRectangle(280, 48, 18, 4);
                  }
                  if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "GSP2").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                     e.gc.fillRectangle(272, 27, 34, 21);
                     e.gc.fillRectangle(280, 48, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS2").equals("1")) {
                     e.gc.fillOval(271, 110, 8, 8);
                  }
                  if (device.getUdpData("M", "POLPS3").equals("2")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(271, 125, 8, 8);
                  }

                  if (device.getUdpData("M", "PS3").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(225, 25, 258, 47);
                     e.gc.drawLine(225, 47, 258, 25);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(225, 27, 34, 21);
                     e.gc.fillRectangle(233, 48, 18, 4);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(225, 27, 34, 21);
                     e.gc.fillRectangle(233, 48, 18, 4);
                  }
                  if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "GSP3").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                     e.gc.fillRectangle(225, 27, 34, 21);
                     e.gc.fillRectangle(233, 48, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS3").equals("1")) {
                     e.gc.fillOval(286, 110, 8, 8);
                  }
                  if (device.getUdpData("M", "POLPS4").equals("2")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(286, 125, 8, 8);
                  }

                  // t1s has two switches beyond the shared four. Switch 4 is at x 130 with the
                  // same two-part icon. Switch 5 is at x 73 and drawn as one 34 by 24 rectangle
                  // without a separate tab. Their LEDs at x 357 and 372 sit right of the LEDs of
                  // switches 0 to 3.
                  if (serialOfModuleImage.equals("t1s.jpg")) {

                     if (device.getUdpData("M", "PS4").equals("0")) {
                        e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                        e.gc.setLineWidth(5);
                        e.gc.drawLine(130, 25, 163, 47);
                        e.gc.drawLine(130, 47, 163, 25);
                     } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillRectangle(130, 27, 34, 21);
                        e.gc.fillRectangle(138, 48, 18, 4);
                     } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("0")) {
                        e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                        e.gc.fillRectangle(130, 27, 34, 21);
                        e.gc.fillRectangle(138, 48, 18, 4);
                     }
                     if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "GSP4").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                        e.gc.fillRectangle(130, 27, 34, 21);
                        e.gc.fillRectangle(138, 48, 18, 4);
                     }
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     if (device.getUdpData("M", "LS4").equals("1")) {
                        e.gc.fillOval(357, 110, 8, 8);
                     }
                     if (device.getUdpData("M", "POLPS5").equals("2")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillOval(357, 125, 8, 8);
                     }

                     if (device.getUdpData("M", "PS5").equals("0")) {
                        e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                        e.gc.setLineWidth(5);
                        e.gc.drawLine(73, 26, 107, 47);
                        e.gc.drawLine(73, 47, 107, 26);
                     } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillRectangle(74, 27, 34, 24);
                     } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("0")) {
                        e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                        e.gc.fillRectangle(74, 27, 34, 24);
                     }
                     if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "GSP5").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                        e.gc.fillRectangle(74, 27, 34, 24);
                     }
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     if (device.getUdpData("M", "LS5").equals("1")) {
                        e.gc.fillOval(372, 110, 8, 8);
                     }
                  }

                  else if (serialOfModuleImage.equals("t2s.jpg")) {

                     // t2s has only one switch beyond the shared four. It is numbered 4 but drawn
                     // where t1s draws switch 5: the cross spans x 73 to 107, the fill is 34 by 24
                     // at (74,27), and the LED sits at x 372. No POLPS LED is drawn for it.
                     if (device.getUdpData("M", "PS4").equals("0")) {
                        e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                        e.gc.setLineWidth(5);
                        e.gc.drawLine(73, 26, 107, 47);
                        e.gc.drawLine(73, 47, 107, 26);
                     } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillRectangle(74, 27, 34, 24);
                     } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("0")) {
                        e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                        e.gc.fillRectangle(74, 27, 34, 24);
                     }
                     if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "GSP4").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                        e.gc.fillRectangle(74, 27, 34, 24);
                     }
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     if (device.getUdpData("M", "LS4").equals("1")) {
                        e.gc.fillOval(372, 110, 8, 8);
                     }
                  }

                  // Drawn on every paint regardless of data. It is green, because both branches
                  // above, and the switch 3 block before them, end by setting green.
                  e.gc.fillOval(155, 110, 8, 8);
               }
            });
         }

         // Modules ts, rs and ss
         else if (device.checkDeviceUdpDataFrame("M")
               && (serialOfModuleImage.equals("ts.jpg") || serialOfModuleImage.equals("rs.jpg") || serialOfModuleImage.equals("ss.jpg"))) {

            // ts, rs and ss share switches 0 to 3 in a bottom row between y 178 and 202, left to
            // right from x 138 in steps of about 47. Their LEDs sit in a top row at y 33 and 48,
            // with x 177, 191, 206, 221.
            module.addPaintListener(new PaintListener() {
               public void paintControl(PaintEvent e) {

                  // The cross here starts one row above the fill (y 178 versus 179), and the fill
                  // is 33 wide rather than 34.
                  if (device.getUdpData("M", "PS0").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(138, 178, 170, 196);
                     e.gc.drawLine(138, 196, 170, 178);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(138, 179, 33, 19);
                     e.gc.fillRectangle(146, 198, 18, 4);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(138, 179, 33, 19);
                     e.gc.fillRectangle(146, 198, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS0").equals("1")) {
                     e.gc.fillOval(177, 33, 7, 7);
                  }
                  // As on t1s and t2s, each POLPS key is numbered one above the switch it sits
                  // under, and "2" is the lit value.
                  if (device.getUdpData("M", "POLPS1").equals("2")) {
                     e.gc.fillOval(177, 48, 7, 7);
                  }

                  if (device.getUdpData("M", "PS1").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(186, 178, 219, 196);
                     e.gc.drawLine(186, 196, 219, 178);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(186, 179, 33, 19);
                     e.gc.fillRectangle(194, 198, 18, 4);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(186, 179, 33, 19);
                     e.gc.fillRectangle(194, 198, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS1").equals("1")) {
                     e.gc.fillOval(191, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "POLPS2").equals("2")) {
                     e.gc.fillOval(191, 48, 7, 7);
                  }

                  if (device.getUdpData("M", "PS2").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(234, 178, 265, 196);
                     e.gc.drawLine(234, 196, 265, 178);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(233, 179, 33, 19);
                     e.gc.fillRectangle(241, 198, 18, 4);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(233, 179, 33, 19);
                     e.gc.fillRectangle(241, 198, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS2").equals("1")) {
                     e.gc.fillOval(206, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "POLPS3").equals("2")) {
                     e.gc.fillOval(206, 48, 7, 7);
                  }

                  if (device.getUdpData("M", "PS3").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(281, 178, 313, 196);
                     e.gc.drawLine(281, 196, 313, 178);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(280, 179, 33, 19);
                     e.gc.fillRectangle(288, 198, 18, 4);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(280, 179, 33, 19);
                     e.gc.fillRectangle(288, 198, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS3").equals("1")) {
                     e.gc.fillOval(221, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "POLPS4").equals("2")) {
                     e.gc.fillOval(221, 48, 7, 7);
                  }

                  // rs and ss show switch 4 only as two 12-pixel ovals at x 31 plus its LEDs at x
                  // 291; no PS4 or SP4 value is read for them. The ovals take the background left
                  // by the switch 3 block, which ends green.
                  if (serialOfModuleImage.equals("rs.jpg") || serialOfModuleImage.equals("ss.jpg")) {
                     if (device.getUdpData("M", "LS4").equals("1")) {
                        e.gc.fillOval(31, 34, 12, 12);
                        e.gc.fillOval(31, 71, 12, 12);
                        e.gc.fillOval(291, 33, 7, 7);
                     }
                     if (device.getUdpData("M", "FD4").equals("1")) {
                        e.gc.fillOval(291, 48, 7, 7);
                     }

                     // On rs, switch 5 gets a full icon at x 393 with a green or orange fill but
                     // no cross, since PS5 is not read. On ss, switch 5 is drawn as two 12-pixel
                     // ovals at x 399 instead.
                     if (serialOfModuleImage.equals("rs.jpg")) {
                        if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("1")) {
                           e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                           e.gc.fillRectangle(393, 47, 33, 19);
                           e.gc.fillRectangle(402, 66, 18, 4);
                        } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("0")) {
                           e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                           e.gc.fillRectangle(393, 47, 33, 19);
                           e.gc.fillRectangle(402, 66, 18, 4);
                        }
                        if (device.getUdpData("M", "LS5").equals("1")) {
                           e.gc.fillOval(306, 33, 7, 7);
                        }
                        if (device.getUdpData("M", "FD5").equals("1")) {
                           e.gc.fillOval(306, 48, 7, 7);
                        }
                     } else if (serialOfModuleImage.equals("ss.jpg")) {
                        if (device.getUdpData("M", "LS5").equals("1")) {
                           e.gc.fillOval(399, 34, 12, 12);
                           e.gc.fillOval(399, 71, 12, 12);
                           e.gc.fillOval(306, 33, 7, 7);
                        }
                        if (device.getUdpData("M", "FD5").equals("1")) {
                           e.gc.fillOval(306, 48, 7, 7);
                        }
                     }
                  }

                  else if (serialOfModuleImage.equals("ts.jpg")) {
                     // On ts, switch 4 (not 5) takes the icon position at x 393 that rs uses for
                     // switch 5. There are no large ovals at x 31.
                     if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillRectangle(393, 47, 33, 19);
                        e.gc.fillRectangle(402, 66, 18, 4);
                     } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("0")) {
                        e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                        e.gc.fillRectangle(393, 47, 33, 19);
                        e.gc.fillRectangle(402, 66, 18, 4);
                     }
                     if (device.getUdpData("M", "LS4").equals("1")) {
                        e.gc.fillOval(291, 33, 7, 7);
                     }
                     if (device.getUdpData("M", "FD4").equals("1")) {
                        e.gc.fillOval(291, 48, 7, 7);
                     }

                  }

                  // Drawn on every paint regardless of data.
                  e.gc.fillOval(134, 33, 7, 7);

               }
            });
         }

         // Module qs
         else if (device.checkDeviceUdpDataFrame("M") && serialOfModuleImage.equals("qs.jpg")) {

            // The qs image stands its icons upright in two columns. Even switches 0, 2, 4, 6 are
            // at x 47 with the tab on the left at x 42. Odd switches 1, 3, 5, 7 are at x 89 with
            // the tab on the right at x 112. Rows start at y 32, 87, 142 and 197, about 55 apart.
            module.addPaintListener(new PaintListener() {
               public void paintControl(PaintEvent e) {

                  // On qs the switch LED is lit inside the fill branches rather than in a separate
                  // check. It therefore stays dark when PS0 is "0", or when SP0 is neither "0" nor
                  // "1", even if LS0 is "1". LED columns are x 169 for even switches and x 186 for
                  // odd ones.
                  if (device.getUdpData("M", "PS0").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(47, 32, 69, 69);
                     e.gc.drawLine(47, 69, 69, 32);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(47, 32, 23, 40);
                     e.gc.fillRectangle(42, 42, 5, 20);
                     e.gc.fillOval(169, 49, 7, 7);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("0")) {
                     // Switched back to green after the orange fill, so only the icon is orange
                     // and the LED stays green.
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(47, 32, 23, 40);
                     e.gc.fillRectangle(42, 42, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(169, 49, 7, 7);
                  }
                  // On qs only switch 0 has a GSP check. It runs after the chain above, so yellow
                  // covers the green or orange fill when LS0 and GSP0 are both "1". The LED is
                  // then drawn green again, so it is lit in this case even if the chain skipped
                  // it, for example when PS0 is "0".
                  if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "GSP0").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                     e.gc.fillRectangle(47, 32, 23, 40);
                     e.gc.fillRectangle(42, 42, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(169, 49, 7, 7);
                  }
                  if (device.getUdpData("M", "PS2").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(47, 88, 69, 126);
                     e.gc.drawLine(47, 126, 69, 88);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(47, 87, 23, 40);
                     e.gc.fillRectangle(42, 97, 5, 20);
                     e.gc.fillOval(169, 104, 7, 7);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(47, 87, 23, 40);
                     e.gc.fillRectangle(42, 97, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(169, 104, 7, 7);
                  }

                  if (device.getUdpData("M", "PS4").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(47, 143, 69, 180);
                     e.gc.drawLine(47, 180, 69, 143);
                  } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(47, 142, 23, 40);
                     e.gc.fillRectangle(42, 152, 5, 20);
                     e.gc.fillOval(169, 160, 7, 7);
                  } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(47, 142, 23, 40);
                     e.gc.fillRectangle(42, 152, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(169, 160, 7, 7);
                  }

                  if (device.getUdpData("M", "PS6").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(47, 197, 69, 236);
                     e.gc.drawLine(47, 236, 69, 197);
                  } else if (device.getUdpData("M", "LS6").equals("1") && device.getUdpData("M", "SP6").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(47, 197, 23, 40);
                     e.gc.fillRectangle(42, 207, 5, 20);
                     e.gc.fillOval(169, 215, 7, 7);
                  } else if (device.getUdpData("M", "LS6").equals("1") && device.getUdpData("M", "SP6").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(47, 197, 23, 40);
                     e.gc.fillRectangle(42, 207, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(169, 215, 7, 7);
                  }

                  if (device.getUdpData("M", "PS1").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(88, 32, 111, 70);
                     e.gc.drawLine(88, 70, 111, 32);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(89, 32, 23, 40);
                     e.gc.fillRectangle(112, 42, 5, 20);
                     e.gc.fillOval(186, 49, 7, 7);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(89, 32, 23, 40);
                     e.gc.fillRectangle(112, 42, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(186, 49, 7, 7);
                  }

                  if (device.getUdpData("M", "PS3").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(88, 87, 111, 125);
                     e.gc.drawLine(88, 125, 111, 87);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(89, 87, 23, 40);
                     e.gc.fillRectangle(112, 97, 5, 20);
                     e.gc.fillOval(186, 105, 7, 7);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(89, 87, 23, 40);
                     e.gc.fillRectangle(112, 97, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(186, 105, 7, 7);
                  }

                  if (device.getUdpData("M", "PS5").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(88, 143, 111, 181);
                     e.gc.drawLine(88, 181, 111, 143);
                  } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(89, 143, 23, 40);
                     e.gc.fillRectangle(112, 153, 5, 20);
                     e.gc.fillOval(186, 160, 7, 7);
                  } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(89, 143, 23, 40);
                     e.gc.fillRectangle(112, 153, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(186, 160, 7, 7);
                  }

                  if (device.getUdpData("M", "PS7").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(88, 197, 111, 236);
                     e.gc.drawLine(88, 236, 111, 197);
                  } else if (device.getUdpData("M", "LS7").equals("1") && device.getUdpData("M", "SP7").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(89, 197, 23, 40);
                     e.gc.fillRectangle(112, 207, 5, 20);
                     e.gc.fillOval(186, 214, 7, 7);
                  } else if (device.getUdpData("M", "LS7").equals("1") && device.getUdpData("M", "SP7").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(89, 197, 23, 40);
                     e.gc.fillRectangle(112, 207, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(186, 214, 7, 7);
                  }

                  // -- ELS0 and ELS1 link illustrations
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  // ELS0 and ELS1 have no cross or orange state. Each "1" fills a 21 by 33 block
                  // below the switch columns (at y 256 and 308) and lights an LED in the y 303
                  // row: x 169 for ELS0 and x 186 for ELS1.
                  if (device.getUdpData("M", "ELS0").equals("1")) {
                     e.gc.fillRectangle(41, 256, 21, 33);
                     e.gc.fillOval(169, 303, 7, 7);
                  }
                  if (device.getUdpData("M", "ELS1").equals("1")) {
                     e.gc.fillRectangle(41, 308, 21, 33);
                     e.gc.fillOval(186, 303, 7, 7);
                  }

                  // The LED at (169,267) is lit on every paint regardless of data.
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  e.gc.fillOval(169, 267, 7, 7);
                  // The order of the next two checks matters. ARS "1" paints the LED at (186,267)
                  // dark red. If RIM1 and RS1 are both "1", the next block repaints the same spot
                  // green, so green wins over dark red.
                  if (device.getUdpData("M", "ARS").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_DARK_RED));
                     e.gc.fillOval(186, 267, 7, 7);
                  }
                  // With RIM1 "1", RS1 decides the LED at x 186 in the y 285 row: RS1 "1" makes it
                  // orange, RS1 "0" makes it green. RIC1 is read only when RIM1 is "1", and then
                  // lights x 169 in that row green. With RIM1 not "1", nothing in this row is
                  // drawn.
                  if (device.getUdpData("M", "RIM1").equals("1") && device.getUdpData("M", "RS1").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(186, 267, 7, 7);
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillOval(186, 285, 7, 7);
                     if (device.getUdpData("M", "RIC1").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillOval(169, 285, 7, 7);
                     }
                  } else if (device.getUdpData("M", "RIM1").equals("1") && device.getUdpData("M", "RS1").equals("0")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(186, 285, 7, 7);
                     if (device.getUdpData("M", "RIC1").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillOval(169, 285, 7, 7);
                     }
                  }

               }
            });

         }
         // Module ps
         else if (device.checkDeviceUdpDataFrame("M") && serialOfModuleImage.equals("ps.jpg")) {

            // The ps image puts its switches in one column, drawn from switch 3 up to switch 0;
            // the order does not matter because the icons do not overlap. Icons are upright, 20 by
            // 34 at x 72, with a 4 by 16 tab on their left at x 68. Rows start at y 43, 89, 137
            // and 184, about 47 apart; for example 43 + 34 = 77 ends before 89.
            module.addPaintListener(new PaintListener() {
               public void paintControl(PaintEvent e) {

                  if (device.getUdpData("M", "PS3").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(72, 184, 92, 218);
                     e.gc.drawLine(72, 218, 92, 184);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(72, 184, 20, 34);
                     e.gc.fillRectangle(68, 193, 4, 16);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(72, 184, 20, 34);
                     e.gc.fillRectangle(68, 193, 4, 16);
                  }

                  // Reset to green after a possible orange fill so the two LEDs at x 44 stay
                  // green. Their y values, 191 and 207 for switch 3, fall inside the icon's 184 to
                  // 218 span.
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS3").equals("1")) {
                     e.gc.fillOval(44, 191, 7, 7);
                  }

                  if (device.getUdpData("M", "FD3").equals("1")) {
                     e.gc.fillOval(44, 207, 7, 7);
                  }

                  if (device.getUdpData("M", "PS2").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(72, 137, 92, 170);
                     e.gc.drawLine(72, 170, 92, 137);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(72, 137, 20, 34);
                     e.gc.fillRectangle(68, 146, 4, 16);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(72, 137, 20, 34);
                     e.gc.fillRectangle(68, 146, 4, 16);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS2").equals("1")) {
                     e.gc.fillOval(44, 145, 7, 7);
                  }

                  if (device.getUdpData("M", "FD2").equals("1")) {
                     e.gc.fillOval(44, 160, 7, 7);
                  }


                  if (device.getUdpData("M", "PS1").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(72, 89, 92, 122);
                     e.gc.drawLine(72, 122, 92, 89);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(72, 89, 20, 34);
                     e.gc.fillRectangle(68, 98, 4, 16);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(72, 89, 20, 34);
                     e.gc.fillRectangle(68, 98, 4, 16);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS1").equals("1")) {
                     e.gc.fillOval(44, 96, 7, 7);
                  }

                  if (device.getUdpData("M", "FD1").equals("1")) {
                     e.gc.fillOval(44, 111, 7, 7);
                  }


                  if (device.getUdpData("M", "PS0").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(72, 43, 92, 76);
                     e.gc.drawLine(72, 76, 92, 43);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(72, 43, 20, 34);
                     e.gc.fillRectangle(68, 52, 4, 16);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(72, 43, 20, 34);
                     e.gc.fillRectangle(68, 52, 4, 16);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS0").equals("1")) {
                     e.gc.fillOval(44, 48, 7, 7);
                  }
                  if (device.getUdpData("M", "FD0").equals("1")) {
                     e.gc.fillOval(44, 65, 7, 7);
                  }


                  // Switch 4 on ps has no icon. LS4 "1" lights two 12-pixel ovals at x 196 and the
                  // LED at (171,72), and FD4 lights the LED below it at y 86.
                  if (device.getUdpData("M", "LS4").equals("1")) {
                     e.gc.fillOval(196, 74, 12, 12);
                     e.gc.fillOval(196, 110, 12, 12);
                     e.gc.fillOval(171, 72, 7, 7);

                  }
                  if (device.getUdpData("M", "FD4").equals("1")) {
                     e.gc.fillOval(171, 86, 7, 7);
                  }
                  // Drawn on every paint regardless of data. The background is green here, set
                  // before the switch 0 LEDs and unchanged since.
                  e.gc.fillOval(171, 101, 7, 7);

               }
            });

         }


      }
   

	/**
	 * Add Links and LED images
	 * @param moduleFront - module front panel control 
	 * @param deviceData - data fetched from device
	 */

	protected void addCwdmLinksAndLeds(Control moduleFront, final HashMap<String, String> deviceData) {
		// The listener reads the map on every repaint, so later changes to this same HashMap show
		// up on the next paint.
		moduleFront.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent event) {
				// Show system status LEDs
				event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				event.gc.fillRectangle(92, 14, 23, 14);
				// With a null map only the unconditional shapes appear: the green rectangle above
				// and the green oval at 89,51.
				if(deviceData != null && deviceData.get("powerStatus.1") != null && deviceData.get("powerStatus.1").equals("1"))
					event.gc.fillOval(69, 51, 7, 7);
				if(deviceData != null && deviceData.get("powerStatus.2") != null && deviceData.get("powerStatus.2").equals("1"))
					event.gc.fillOval(69, 61, 7, 7);
				// Alarm LEDs are drawn in red. The colour stays in effect for the GC until it is
				// changed again, so the order of these set calls matters.
				event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				if(deviceData != null && deviceData.get("deviceMajorAlarm.1") != null && deviceData.get("deviceMajorAlarm.1").equals("1"))
					event.gc.fillOval(79, 51, 7, 7);
				if(deviceData != null && deviceData.get("deviceMinorAlarm.1") != null && deviceData.get("deviceMinorAlarm.1").equals("1"))
					event.gc.fillOval(79, 61, 7, 7);
				// Switches back to green after the red alarm LEDs. Without it, the always-on oval
				// and every later LED would be drawn red.
				event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				event.gc.fillOval(89, 51, 7, 7);

				// ONS-Linkstatus Pfeile
				if(deviceData != null && deviceData.get("lineIfWestLinkStatus.1") != null && deviceData.get("lineIfWestLinkStatus.1").equals("1"))
					event.gc.fillOval(110, 51, 7, 7);
				if(deviceData != null && deviceData.get("lineIfWestChannelStatus.1") != null && deviceData.get("lineIfWestChannelStatus.1").equals("1"))
					event.gc.fillOval(110, 61, 7, 7);
				if(deviceData != null && deviceData.get("lineIfEastLinkStatus.1") != null && deviceData.get("lineIfEastLinkStatus.1").equals("1"))
					event.gc.fillOval(120, 51, 7, 7);
				if(deviceData != null && deviceData.get("lineIfEastChannelStatus.1") != null && deviceData.get("lineIfEastChannelStatus.1").equals("1"))
					event.gc.fillOval(120, 61, 7, 7);

				// Show port status LEDs
				for(int i = 0; i < 8; i++) {
					// Keys are 1-based while i starts at 0. Each port is 20 px wide, with local at
					// +0 and line at +10. Port 1 local is at x 142; port 8 local is at 142 + 140 =
					// 282.
					if(deviceData != null && deviceData.get("portLocalLink." + (i + 1)) != null && deviceData.get("portLocalLink." + (i + 1)).equals("1"))
						event.gc.fillOval(142 + (i * 20), 51, 7, 7);
					if(deviceData != null && deviceData.get("portLineLink." + (i + 1)) != null && deviceData.get("portLineLink." + (i + 1)).equals("1"))
						event.gc.fillOval(152 + (i * 20), 51, 7, 7);
					// The lower LED row is drawn only for an enabled channel whose protection
					// status is exactly "0". Otherwise both lower LEDs of that port stay dark.
					if(deviceData != null && deviceData.get("portChannelEnabled." + (i + 1)) != null && deviceData.get("portChannelEnabled." + (i + 1)).equals("1") && 
							deviceData.get("channelProtectionStatus." + (i + 1)) != null && deviceData.get("channelProtectionStatus." + (i + 1)).equals("0")) {
						// The lower LED needs link-through "0" and an installed module. Either
						// condition missing leaves it dark.
						if(deviceData != null && deviceData.get("portLinkThroughLocalLine." + (i + 1)) != null && deviceData.get("portLinkThroughLocalLine." + (i + 1)).equals("0") && 
								deviceData.get("portLocalModuleInstalled." + (i + 1)) != null && deviceData.get("portLocalModuleInstalled." + (i + 1)).equals("1"))
							event.gc.fillOval(142 + (i * 20), 61, 7, 7);
						if(deviceData != null && deviceData.get("portLinkThroughLineLocal." + (i + 1)) != null && deviceData.get("portLinkThroughLineLocal." + (i + 1)).equals("0") && 
								deviceData.get("portLineModuleInstalled." + (i + 1)) != null && deviceData.get("portLineModuleInstalled." + (i + 1)).equals("1"))
							event.gc.fillOval(152 + (i * 20), 61, 7, 7);
					}
				}

				// Show main port status LEDs (green: link up, red: link down)
				if(deviceData != null && deviceData.get("lineIfWestChannelStatus.1") != null && deviceData.get("lineIfWestChannelStatus.1").equals("1")){
					// The main port box is drawn only while the channel status is "1". A link
					// value of "1" gives green, any other present value gives red, and a missing
					// key draws nothing. The colour is set in each branch because the previous box
					// may have left the GC red.
					if(deviceData != null && deviceData.get("lineIfWestLinkStatus.1") != null && deviceData.get("lineIfWestLinkStatus.1").equals("1")){
						event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
						event.gc.fillRectangle(339, 17, 24, 17);
					}else if(deviceData != null && deviceData.get("lineIfWestLinkStatus.1") != null && !deviceData.get("lineIfWestLinkStatus.1").equals("1")){
						event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
						event.gc.fillRectangle(339, 17, 24, 17);
					}
				}
				if(deviceData != null && deviceData.get("lineIfEastChannelStatus.1") != null && deviceData.get("lineIfEastChannelStatus.1").equals("1")){
					if(deviceData != null && deviceData.get("lineIfEastLinkStatus.1") != null && deviceData.get("lineIfEastLinkStatus.1").equals("1")){
						event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
						event.gc.fillRectangle(414, 17, 24, 17);
					}else if(deviceData != null && deviceData.get("lineIfEastLinkStatus.1") != null && !deviceData.get("lineIfEastLinkStatus.1").equals("1")){
						event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
						event.gc.fillRectangle(414, 17, 24, 17);
					}
				}
				// Show main LEDs for local and line module
				for(int i = 0; i < 8; i++) {
					if(deviceData != null && deviceData.get("portLocalModuleInstalled." + (i + 1)) != null && deviceData.get("portLocalModuleInstalled." + (i + 1)).equals("1")) {
						// ports 5 to 8 are drawn in the second row
						int x = i >= 4 ? (539 + ((i - 4) * 85)) : (539 + (i * 85));
						int y = i >= 4 ? 56 : 17;
						if(deviceData != null && deviceData.get("portLocalLink." + (i + 1)) != null && deviceData.get("portLocalLink." + (i + 1)).equals("1")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							event.gc.fillRectangle(x, y, 11, 17);
						}else if(deviceData != null && deviceData.get("portLocalLink." + (i + 1)) != null && !deviceData.get("portLocalLink." + (i + 1)).equals("1")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
							event.gc.fillRectangle(x, y, 11, 17);
						}
					}
					if(deviceData != null && deviceData.get("portLineModuleInstalled." + (i + 1)) != null && deviceData.get("portLineModuleInstalled." + (i + 1)).equals("1")) {
						// ports 5 to 8 are drawn in the second row
						int x = i >= 4 ? (552 + ((i - 4) * 85)) : (552 + (i * 85));
						int y = i >= 4 ? 56 : 17;
						if(deviceData != null && deviceData.get("portLineLink." + (i + 1)) != null && deviceData.get("portLineLink." + (i + 1)).equals("1")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							event.gc.fillRectangle(x, y, 11, 17);
						}else if(deviceData != null && deviceData.get("portLineLink." + (i + 1)) != null && !deviceData.get("portLineLink." + (i + 1)).equals("1")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
							event.gc.fillRectangle(x, y, 11, 17);
						}
					}
				}
			}
		});
	}

	/**
	 * Add Links and LEDs
	 * @param module - module control
	 * @param deviceData - data fetched from device
	 * @param devType - device type
	 */
	protected void addTdmMuxLinksAndLeds(final Control module, final HashMap<String, String> deviceData, final int devType) {
		// All TDM mux LEDs are green. The colour is set once here and never changed in this
		// listener.
		module.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent event) {
				event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));

				//PWRs
				if(deviceData != null && deviceData.containsKey("unitPowerSupply1Status.0") && deviceData.get("unitPowerSupply1Status.0").equals("1"))
					event.gc.fillRectangle(155, 62, 6, 3);
				if(deviceData != null && deviceData.containsKey("unitPowerSupply2Status.0") && deviceData.get("unitPowerSupply2Status.0").equals("1"))
					event.gc.fillRectangle(155, 70, 6, 3);

				// UPLINKS
				if(deviceData != null && deviceData.containsKey("uplLinkStatus.1") && deviceData.get("uplLinkStatus.1").equals("1")){
					event.gc.fillRectangle(166, 61, 22, 11);
					event.gc.fillRectangle(226, 62, 6, 3);
					event.gc.fillRectangle(235, 62, 6, 3);
					event.gc.fillRectangle(235, 70, 6, 3);
				}
				if(deviceData != null && deviceData.containsKey("uplLinkStatus.2") && deviceData.get("uplLinkStatus.2").equals("1")){
					event.gc.fillRectangle(195, 61, 22, 11);
					event.gc.fillRectangle(226, 70, 6, 3);
					event.gc.fillRectangle(235, 62, 6, 3);
					event.gc.fillRectangle(235, 70, 6, 3);
				}

				// ETHERNET HIGH 1
				if(deviceData != null && deviceData.containsKey("ethLinkStatus.1") && deviceData.get("ethLinkStatus.1").equals("1")){
					event.gc.fillRectangle(304, 30, 12, 5);
					event.gc.fillRectangle(299, 35, 22, 12);
					event.gc.fillRectangle(317, 29, 6, 3);
					// The speed indicator requires the exact string "1000" and is only checked
					// while the link is up.
					if(deviceData != null && deviceData.containsKey("ethSpeed.1") && deviceData.get("ethSpeed.1").equals("1000"))
						event.gc.fillRectangle(297, 29, 6, 3);
				}

				// ETHERNET LOW 1
				if(deviceData != null && deviceData.containsKey("ethLinkStatus.2") && deviceData.get("ethLinkStatus.2").equals("1")){
					// The low port mirrors the high port vertically. The body moves to y 56 and
					// the indicators to y 71 instead of y 29.
					event.gc.fillRectangle(304, 68, 12, 5);
					event.gc.fillRectangle(299, 56, 22, 12);
					event.gc.fillRectangle(317, 71, 6, 3);
					if(deviceData != null && deviceData.containsKey("ethSpeed.2") && deviceData.get("ethSpeed.2").equals("1000"))
						event.gc.fillRectangle(297, 71, 6, 3);
				}

				// ETHERNET HIGH 2
				if(deviceData != null && deviceData.containsKey("ethLinkStatus.3") && deviceData.get("ethLinkStatus.3").equals("1")){
					// The second Ethernet column repeats the first one shifted 34 px to the right.
					event.gc.fillRectangle(338, 30, 12, 5);
					event.gc.fillRectangle(333, 35, 22, 12);
					event.gc.fillRectangle(351, 29, 6, 3);
					if(deviceData != null && deviceData.containsKey("ethSpeed.3") && deviceData.get("ethSpeed.3").equals("1000"))
						event.gc.fillRectangle(331, 29, 6, 3);
				}

				//ETHERNET LOW 2
				if(deviceData != null && deviceData.containsKey("ethLinkStatus.4") && deviceData.get("ethLinkStatus.4").equals("1")){
					event.gc.fillRectangle(338, 68, 12, 5);
					event.gc.fillRectangle(333, 56, 22, 12);
					event.gc.fillRectangle(351, 71, 6, 3);
					if(deviceData != null && deviceData.containsKey("ethSpeed.4") && deviceData.get("ethSpeed.4").equals("1000"))
						event.gc.fillRectangle(331, 71, 6, 3);
				}

				// Interface LEDs exist only for GTDM_MUX_4 and GTDM_MUX_8. Both types draw all
				// eight positions, so interfaces without data simply stay dark.
				if(devType==DeviceTypeAndStatus.GTDM_MUX_4 ||devType==DeviceTypeAndStatus. GTDM_MUX_8){
					// IF 1
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.1") && deviceData.get("ifLinkStatus.1").equals("1")){
						// Odd interfaces use the upper row and even ones the lower row. The
						// columns start at x 435, 469, 504 and 538.
						event.gc.fillRectangle(435, 31, 12, 5);
						event.gc.fillRectangle(430, 36, 22, 12);
						event.gc.fillRectangle(428, 30, 6, 3);
						// The AIS indicator is drawn only when the interface link is up.
						if(deviceData != null && deviceData.containsKey("ifAISStatus.1") && deviceData.get("ifAISStatus.1").equals("1"))
							event.gc.fillRectangle(448, 30, 6, 3);
					}

					// IF 2
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.2") && deviceData.get("ifLinkStatus.2").equals("1")){
						event.gc.fillRectangle(435, 69, 12, 5);
						event.gc.fillRectangle(430, 57, 22, 12);
						event.gc.fillRectangle(428, 72, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.2") && deviceData.get("ifAISStatus.2").equals("1"))
							event.gc.fillRectangle(448, 72, 6, 3);
					}

					// IF 3
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.3") && deviceData.get("ifLinkStatus.3").equals("1")){
						event.gc.fillRectangle(469, 31, 12, 5);
						event.gc.fillRectangle(464, 36, 22, 12);
						event.gc.fillRectangle(462, 30, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.3") && deviceData.get("ifAISStatus.3").equals("1"))
							event.gc.fillRectangle(482, 30, 6, 3);
					}

					// IF 4
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.4") && deviceData.get("ifLinkStatus.4").equals("1")){
						event.gc.fillRectangle(469, 69, 12, 5);
						event.gc.fillRectangle(464, 57, 22, 12);
						event.gc.fillRectangle(462, 72, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.4") && deviceData.get("ifAISStatus.4").equals("1"))
							event.gc.fillRectangle(482, 72, 6, 3);
					}

					// IF 5
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.5") && deviceData.get("ifLinkStatus.5").equals("1")){
						event.gc.fillRectangle(504, 31, 12, 5);
						event.gc.fillRectangle(499, 36, 22, 12);
						event.gc.fillRectangle(497, 30, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.5") && deviceData.get("ifAISStatus.5").equals("1"))
							event.gc.fillRectangle(517, 30, 6, 3);
					}

					// IF 6
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.6") && deviceData.get("ifLinkStatus.6").equals("1")){
						event.gc.fillRectangle(504, 69, 12, 5);
						event.gc.fillRectangle(499, 57, 22, 12);
						event.gc.fillRectangle(497, 72, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.6") && deviceData.get("ifAISStatus.6").equals("1"))
							event.gc.fillRectangle(517, 72, 6, 3);
					}

					// IF 7
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.7") && deviceData.get("ifLinkStatus.7").equals("1")){
						event.gc.fillRectangle(538, 31, 12, 5);
						event.gc.fillRectangle(533, 36, 22, 12);
						event.gc.fillRectangle(531, 30, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.7") && deviceData.get("ifAISStatus.7").equals("1"))
							event.gc.fillRectangle(551, 30, 6, 3);
					}

					// IF 8
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.8") && deviceData.get("ifLinkStatus.8").equals("1")){
						event.gc.fillRectangle(538, 69, 12, 5);
						event.gc.fillRectangle(533, 57, 22, 12);
						event.gc.fillRectangle(531, 72, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.8") && deviceData.get("ifAISStatus.8").equals("1"))
							event.gc.fillRectangle(551, 72, 6, 3);
					}
				}
			}
		});
	}


	// Maps an article number to the LED schematic label used for the LED panel.
	// Returns an empty string for null or unknown article numbers.
	// lots of "if"
	// some with "startsWith"
	private String ledsSchematCheck(String articleNumberIn) {
		// This stays empty when no branch matches, including for padded or lower-case input, since
		// nothing is trimmed or case-folded.
		String ledsSchemat = "";
		// Every test calls a method on the input, so a null would throw without this guard. Null
		// instead falls through to the empty result.
		if (articleNumberIn != null) {

			// Branches are tried top to bottom, and the first match wins. An equals entry matches
			// only that exact, case-sensitive string, so every suffix variant (such as -L2, A/B or
			// a trailing 2) needs its own entry. A startsWith entry covers any suffix, e.g.
			// "MS416228M-L3" gives "2x3". A prefix check added above another branch can take over
			// article numbers that the later branch lists.
			if (articleNumberIn.equals("MS416304MA") || articleNumberIn.equals("MS416304MB")
					|| articleNumberIn.equals("MS416181MB") || articleNumberIn.equals("MS416181MA")
					|| articleNumberIn.equals("MS416181MB-L2") || articleNumberIn.equals("MS416181MA-L2")
					|| articleNumberIn.equals("MS416181MB-L3") || articleNumberIn.equals("MS416181MA-L3")
					|| articleNumberIn.equals("MS416181MB-L4") || articleNumberIn.equals("MS416181MA-L4")
					|| articleNumberIn.equals("MS416162MA")
					|| articleNumberIn.equals("MS416162MA2") || articleNumberIn.equals("MS416162MB")
					|| articleNumberIn.equals("MS416162MB2")
					|| articleNumberIn.equals("MS416110M")
					|| articleNumberIn.equals("MS416171M")
					|| articleNumberIn.equals("MS416514M")
					|| articleNumberIn.equals("MS416229M")
					|| articleNumberIn.startsWith("MS416228M")
					|| articleNumberIn.equals("MS416223M")
					|| articleNumberIn.startsWith("MS416224M")
					|| articleNumberIn.equals("MS416226M")
					|| articleNumberIn.equals("MS416305M") || articleNumberIn.equals("MS416304M")
					|| articleNumberIn.equals("MS416303M")
					|| articleNumberIn.equals("MS416301M")
					|| articleNumberIn.equals("MS416300M")
					|| articleNumberIn.equals("MS416184M")
					|| articleNumberIn.equals("MS416183M")
					|| articleNumberIn.equals("MS416182M")
					|| articleNumberIn.equals("MS416170M")
					|| articleNumberIn.equals("MS415170M")
					|| articleNumberIn.equals("MS415171M") || articleNumberIn.equals("MS415190M")
					|| articleNumberIn.equals("MS415199M")
					|| articleNumberIn.equals("MS416166M")
					|| articleNumberIn.equals("MS416166M2")
					|| articleNumberIn.equals("MS416165M")
					|| articleNumberIn.equals("MS416165M2")
					|| articleNumberIn.equals("MS416164M")
					|| articleNumberIn.equals("MS416164M2")
					|| articleNumberIn.equals("MS416162M")
					|| articleNumberIn.equals("MS416162M2")
					|| articleNumberIn.equals("MS416163M")
					|| articleNumberIn.equals("MS416163M2")
					|| articleNumberIn.equals("MS416161M")
					|| articleNumberIn.equals("MS416161M2")
					|| articleNumberIn.equals("MS416519M")
					|| articleNumberIn.equals("MS416150M")
					|| articleNumberIn.equals("MS415180MR") || articleNumberIn.equals("MS415181MR")
					|| articleNumberIn.equals("MS416105M")
					|| articleNumberIn.startsWith("MS416107M")
					|| articleNumberIn.startsWith("MS416108M")
					|| articleNumberIn.equals("MS416111M") || articleNumberIn.equals("MS416111M-L1")
					|| articleNumberIn.equals("MS416111M-L2")
					|| articleNumberIn.equals("MS416180M")
					|| articleNumberIn.equals("MS416181M")
					|| articleNumberIn.equals("MS416180MR")
					|| articleNumberIn.equals("MS416181MR") || articleNumberIn.startsWith("MS416206M")
					|| articleNumberIn.startsWith("MS416208M")
					|| articleNumberIn.equals("MS416518M")
					|| articleNumberIn.equals("MS416206MA") || articleNumberIn.equals("MS416206MB")
					|| articleNumberIn.startsWith("MS416207M")

			) {
				ledsSchemat = "2x3"; // 2 x 3 LED schematics for LED-panel

			} else if (articleNumberIn.equals("MS416362MA") || articleNumberIn.equals("MS416362MB")
					|| articleNumberIn.equals("MS416235MB") || articleNumberIn.equals("MS416235MA")
					|| articleNumberIn.equals("MS416242M")
					|| articleNumberIn.equals("MS416239M")
					|| articleNumberIn.equals("MS416238M")
					|| articleNumberIn.equals("MS416217M")
					|| articleNumberIn.equals("MS416160M")
					|| articleNumberIn.equals("MS416160M2") || articleNumberIn.startsWith("MS416236M")
					|| articleNumberIn.equals("MS416234M")
					|| articleNumberIn.equals("MS416216M")
					|| articleNumberIn.equals("MS416215M") || articleNumberIn.startsWith("MS416230M")
					|| articleNumberIn.startsWith("MS416231M")
					|| articleNumberIn.equals("MS416205M")
					|| articleNumberIn.startsWith("MS416361M")
					|| articleNumberIn.equals("MS416362M")
					|| articleNumberIn.startsWith("MS416363M")
					|| articleNumberIn.startsWith("MS416364M")
					|| articleNumberIn.equals("MS416360M")
					|| articleNumberIn.startsWith("MS416235M")
					|| articleNumberIn.equals("MS416270M")
					|| articleNumberIn.equals("MS416271M")
					|| articleNumberIn.equals("MS416274M")
			) {
				ledsSchemat = "3i2"; // LED schematics for LED-panel

			} else if (articleNumberIn.equals("MS416460MR") || articleNumberIn.equals("MS416461MR")
			) {
				ledsSchemat = "3x2"; // 3 x 2 LED schematics for LED-panel

			} else if (articleNumberIn.equals("MS416651M")
			) {
				ledsSchemat = "2x2"; // 2 x 2 LED schematics for LED-panel

			} else if (articleNumberIn.startsWith("MS416453M")
			) {
				// This is a prefix match, so "MS416453M" with any suffix gives "2d".
				ledsSchemat = "2d";

			} else if (articleNumberIn.startsWith("MS41522")
			) {
				// This is the broadest prefix in the method and needs no "M" after the digits,
				// e.g. "MS415220M" and "MS415229MR" both give "5Ps".
				ledsSchemat = "5Ps"; // LED schematics for LED-panel

			} else if (articleNumberIn.startsWith("MS416590MB-L")
					|| articleNumberIn.startsWith("MS416590MA-L") || articleNumberIn.equals("MS416574MA")
					|| articleNumberIn.equals("MS416574MB") || articleNumberIn.equals("MS416595MR")
					|| articleNumberIn.equals("MS416594MR")
					|| articleNumberIn.equals("MS416592MR")
					|| articleNumberIn.equals("MS416591MR") || articleNumberIn.equals("MS416590MR")
					|| articleNumberIn.equals("MS416599M")
					|| articleNumberIn.equals("MS416598M")
					|| articleNumberIn.equals("MS416592M")
					|| articleNumberIn.equals("MS416499MR") || articleNumberIn.equals("MS416498MR")
					|| articleNumberIn.equals("MS416497MR") || articleNumberIn.equals("MS416489MR")
					|| articleNumberIn.equals("MS416497MR") || articleNumberIn.equals("MS416498MR")
					|| articleNumberIn.equals("MS416499MR") || articleNumberIn.equals("MS416488MR")
					|| articleNumberIn.equals("MS416486MR") || articleNumberIn.equals("MS416552M")
					|| articleNumberIn.equals("MS416399M") || articleNumberIn.equals("MS416390M")
					|| articleNumberIn.equals("MS416386M") || articleNumberIn.equals("MS416387M")
					|| articleNumberIn.equals("MS416388M") || articleNumberIn.equals("MS416389M")
					|| articleNumberIn.equals("MS416504M")
					|| articleNumberIn.equals("MS416104M")
					|| articleNumberIn.equals("MS416563M")
					|| articleNumberIn.equals("MS416568M")
					|| articleNumberIn.equals("MS416592M")
					|| articleNumberIn.equals("MS416484MR")
					|| articleNumberIn.equals("MS416483MR")
					|| articleNumberIn.equals("MS416482MR")
					|| articleNumberIn.equals("MS416480MR")
					|| articleNumberIn.equals("MS416570MB") || articleNumberIn.equals("MS416570MA")
					|| articleNumberIn.equals("MS416595M") || articleNumberIn.equals("MS416594M")
					|| articleNumberIn.equals("MS416591M")
					|| articleNumberIn.equals("MS416590M")
					|| articleNumberIn.equals("MS416554M")
					|| articleNumberIn.equals("MS416550M")
					|| articleNumberIn.equals("MS416586M")
					|| articleNumberIn.equals("MS416585M")
					|| articleNumberIn.equals("MS416584M")
					|| articleNumberIn.equals("MS416587M")
					|| articleNumberIn.equals("MS416589M")
					|| articleNumberIn.equals("MS416561M")
					|| articleNumberIn.equals("MS416562M")
					|| articleNumberIn.equals("MS416564M")
					|| articleNumberIn.equals("MS416566M") || articleNumberIn.equals("MS416590M")
					|| articleNumberIn.equals("MS416481MR") || articleNumberIn.equals("MS416557M")
					|| articleNumberIn.equals("MS416567M")
					|| articleNumberIn.equals("MS416565M")
					|| articleNumberIn.equals("MS416567MA-L2")
					|| articleNumberIn.equals("MS416567MB-L2")
					|| articleNumberIn.equals("MS416575MA")
					|| articleNumberIn.equals("MS416575MB")
					|| articleNumberIn.equals("MS416575MA-L4")
					|| articleNumberIn.equals("MS416575MB-L4") || articleNumberIn.equals("MS416576MA")
					|| articleNumberIn.equals("MS416576MB")
			) {
				// The two "-L" prefixes match numbers like "MS416590MA-L2" or "MS416590MB-L4".
				// Plain "MS416590MA" matches none of the tests and returns empty.
				ledsSchemat = "2i1"; // LED schematics for LED-panel
			} else if (articleNumberIn.equals("MS416004M")
			// Redundant Power Supply
			) {
				ledsSchemat = "power";

			} else if (articleNumberIn.equals("MS416005M") || articleNumberIn.equals("MS416005M-24")
			// Redundant Power Supply
			) {
				// The "-24" variant is listed on its own because equals does not match suffixes;
				// "MS416005M-48" would return empty.
				ledsSchemat = "power1";

			} else if (articleNumberIn.equals("MS416020") || articleNumberIn.equals("MS416020-B")
			// SNMP Agent
			) {
				// These two numbers have no trailing "M", so "MS416020M" would not match here.
				ledsSchemat = "agent"; // agent
			} else if (articleNumberIn.equals("MS416040M")
			// Fan Cassette
			) {
				ledsSchemat = "fan";
			} else if (articleNumberIn.equals("MS416050") || articleNumberIn.equals("MS416051")
			// GSM Primary / Backup
			) {
				ledsSchemat = "gsm";
			}
		}
		return ledsSchemat;
	}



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


	/**
	 * Opens a modal dialog for editing per-port descriptions of one slot and blocks until it is
	 * closed. Non-TDM slots get one field per counted port; TDM slots always get six fields split
	 * into upper and lower halves.
	 */
	protected void displayModulePortDescription(final Shell sShell, final DeviceObject device, final int slotNo, boolean tdm, int tdmModules)
	{
		HashMap<String, String> deviceData = device.getDeviceHashMapDataSNMP();
		if (deviceData != null && deviceData.get("artNo." + slotNo) != null && !deviceData.get("artNo." + slotNo).equals("unknown") && !tdm)
		{
			String[] keysPort = {"tpPort1.", "fbPort1.", "tpPort2.", "fbPort2."}, keysLink = {"tpLink1.", "fbLink1.", "tpLink2.", "fbLink2."};
			int portCounter = 0;

			for (int i = 0; i < 4; i++)
			{
				// A port counts only when both its link entry and its port entry exist and neither
				// is "-255". Only the count is kept, so fields are numbered 1..portCounter
				// whichever positions matched.
				if (deviceData.get(keysLink[i] + slotNo) != null && !deviceData.get(keysLink[i] + slotNo).equals("-255"))
				{
					if (deviceData.get(keysPort[i] + slotNo) != null && !deviceData.get(keysPort[i] + slotNo).equals("-255"))
					{
						portCounter++;
					}
				}
			}

			//MS416195
			if (deviceData.get("artNo." + slotNo).indexOf("MS416195") != -1)
			{
				// This article number always gets six fields, whatever the count found above.
				portCounter = 6;
			}

			// With no counted ports, no dialog opens.
			if (portCounter > 0)
			{
				final Shell shellDesc = new Shell(sShell, SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.BORDER);
				// Centres a 300-pixel-wide dialog on the parent at y = 50; for example a parent at
				// x = 100 and 800 wide gives x = 350.
				shellDesc.setLocation(sShell.getLocation().x + (sShell.getSize().x / 2) - 150, 50);
				shellDesc.setText(al.bundle.getString("info.txt72") + " - slot: " + slotNo);
				shellDesc.setImage(sShell.getImage());

				GridLayout shellLaout = new GridLayout();
				shellLaout.numColumns = 2;
				shellLaout.makeColumnsEqualWidth = true;
				shellLaout.marginHeight = 5;
				shellLaout.marginWidth = 5;
				shellDesc.setLayout(shellLaout);

				GridData gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.FILL;
				gd.grabExcessVerticalSpace = true;
				gd.verticalAlignment = GridData.FILL;
				gd.horizontalSpan = 2;

				Group grp = new Group(shellDesc, SWT.NONE);
				grp.setText(al.bundle.getString("info.txt72"));
				grp.setLayoutData(gd);

				GridLayout grpLayout = new GridLayout();
				grpLayout.numColumns = 1;
				grpLayout.makeColumnsEqualWidth = true;
				grpLayout.marginHeight = 5;
				grpLayout.marginWidth = 5;
				grp.setLayout(grpLayout);

				final Text[] tTab = new Text[portCounter];
				HashMap<String, String> portDesc = device.getDevicePortDescHashMapDataSNMP();

				for (int i = 1; i <= portCounter; i++)
				{

					GridData grpGd = new GridData();
					grpGd.grabExcessHorizontalSpace = true;
					grpGd.horizontalAlignment = GridData.FILL;
					grpGd.grabExcessVerticalSpace = false;
					grpGd.verticalAlignment = GridData.FILL;

					Label l = new Label(grp, SWT.NONE);
					l.setText(al.bundle.getString("info.txt72") + " " + i);
					l.setLayoutData(grpGd);

					grpGd = new GridData();
					grpGd.widthHint = 250;
					grpGd.heightHint = 50;

					tTab[i - 1] = new Text(grp, SWT.BORDER | SWT.MULTI);

					tTab[i - 1].setTextLimit(150);
					tTab[i - 1].setLayoutData(grpGd);
					// In client mode editing follows the device list edit rights; otherwise it
					// needs an admin login.
					tTab[i - 1].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : al.getAdminLoggedStatus());

					if (portDesc != null)
					{
						// Descriptions are keyed by slot and port, for example "s3p2" for slot 3,
						// port 2.
						if (portDesc.get("s" + slotNo + "p" + i) != null)
							tTab[i - 1].setText(portDesc.get("s" + slotNo + "p" + i));
					}
				}

				gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.FILL;
				gd.grabExcessVerticalSpace = false;
				gd.verticalAlignment = GridData.FILL;

				Button btApply = new Button(shellDesc, SWT.PUSH);
				btApply.setText(al.bundle.getString("global.buttonApply"));
				btApply.setLayoutData(gd);
				btApply.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e)
					{
						// Rights are checked again on click, and in client mode a locked device
						// list also blocks saving, even though the button was enabled when the
						// dialog opened.
						boolean doIt = al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked() : al.getAdminLoggedStatus();
						if (doIt)
						{
							HashMap<String, String> portDesc;
							if (device.getDevicePortDescHashMapDataSNMP() == null)
							{
								portDesc = new HashMap<String, String>();
							}
							else
							{
								portDesc = device.getDevicePortDescHashMapDataSNMP();
							}
							for (int i = 1; i <= tTab.length; i++)
							{
								// A field that is empty after removing spaces deletes its entry.
								// Only space characters are stripped, so a field holding just a
								// newline is still stored.
								if (!tTab[i - 1].getText().replaceAll(" ", "").equals(""))
								{
									portDesc.put("s" + slotNo + "p" + i, tTab[i - 1].getText());
								}
								else
								{
									if (portDesc.containsKey("s" + slotNo + "p" + i))
									{
										portDesc.remove("s" + slotNo + "p" + i);
									}
								}
							}
							// The map is created when the device has none, and is always written
							// back before the dialog closes.
							device.setDevicePortDescHashMapDataSNMP(portDesc);
							shellDesc.close();
						}
						else
						{
							// The warning text depends only on the client edit rights, in admin
							// mode as well.
							String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149") : al.bundle.getString("info.txt1148");
							MsgBox.displayBox(shellDesc, SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
						}
					}
				});
				btApply.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : al.getAdminLoggedStatus());

				gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.FILL;
				gd.grabExcessVerticalSpace = false;
				gd.verticalAlignment = GridData.FILL;

				Button btClose = new Button(shellDesc, SWT.PUSH);
				btClose.setText(al.bundle.getString("global.buttonClose"));
				btClose.setLayoutData(gd);
				btClose.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e)
					{
						shellDesc.close();
					}
				});

				shellDesc.pack();
				shellDesc.open();
				// This local event loop is what makes the method block; close() disposes the shell
				// and ends it.
				while (!shellDesc.isDisposed())
				{
					if (!GuiDisplay.getDisplayInstance().readAndDispatch())
						GuiDisplay.getDisplayInstance().sleep();
				}
			}
		}
		else
		{
			// Unlike the non-TDM branch, an "unknown" article number is still accepted here.
			if (deviceData != null && deviceData.get("artNo." + slotNo) != null && tdm)
			{
				final Shell shellDesc = new Shell(sShell, SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.BORDER);
				shellDesc.setLocation(sShell.getLocation().x + (sShell.getSize().x / 2) - 150, 50);
				shellDesc.setText(al.bundle.getString("info.txt72") + " - slot: " + slotNo);
				shellDesc.setImage(sShell.getImage());

				GridLayout shellLaout = new GridLayout();
				shellLaout.numColumns = 2;
				shellLaout.makeColumnsEqualWidth = true;
				shellLaout.marginHeight = 5;
				shellLaout.marginWidth = 5;
				shellDesc.setLayout(shellLaout);

				GridData gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.FILL;
				gd.grabExcessVerticalSpace = true;
				gd.verticalAlignment = GridData.FILL;
				gd.horizontalSpan = 2;

				Group grp = new Group(shellDesc, SWT.NONE);
				grp.setText(al.bundle.getString("info.txt72"));
				grp.setLayoutData(gd);

				GridLayout grpLayout = new GridLayout();
				grpLayout.numColumns = 1;
				grpLayout.makeColumnsEqualWidth = true;
				grpLayout.marginHeight = 5;
				grpLayout.marginWidth = 5;
				grp.setLayout(grpLayout);

				// Fields 1 to 3 belong to the upper slot and 4 to 6 to the lower slot.
				final Text[] tTab = new Text[6];
				HashMap<String, String> portDesc = device.getDevicePortDescHashMapDataSNMP();

				for (int i = 1; i <= 6; i++)
				{

					GridData grpGd = new GridData();
					grpGd.grabExcessHorizontalSpace = true;
					grpGd.horizontalAlignment = GridData.FILL;
					grpGd.grabExcessVerticalSpace = false;
					grpGd.verticalAlignment = GridData.FILL;

					Label l = new Label(grp, SWT.NONE);
					if (i == 1 || i == 2 || i == 3)
						l.setText(al.bundle.getString("info.txt72") + " " + i + " (Upper slot)");
					else
						l.setText(al.bundle.getString("info.txt72") + " " + i + " (Lower slot)");
					l.setLayoutData(grpGd);

					grpGd = new GridData();
					grpGd.widthHint = 250;
					grpGd.heightHint = 50;

					tTab[i - 1] = new Text(grp, SWT.BORDER | SWT.MULTI);

					tTab[i - 1].setTextLimit(150);
					tTab[i - 1].setLayoutData(grpGd);

					// Any tdmModules value other than 1 or 2 enables all six fields without
					// checking rights; Apply still checks them.
					if (tdmModules == 1) // only the upper slot's ports are editable
					{
						if (i <= 3)
							tTab[i - 1].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : al.getAdminLoggedStatus());
						else
							tTab[i - 1].setEnabled(false);
					}
					else if (tdmModules == 2) // only the lower slot's ports are editable
					{
						if (i <= 3)
							tTab[i - 1].setEnabled(false);
						else
							tTab[i - 1].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : al.getAdminLoggedStatus());
					}
					else
						tTab[i - 1].setEnabled(true);

					if (portDesc != null)
					{
						if (portDesc.get("s" + slotNo + "p" + i) != null)
							tTab[i - 1].setText(portDesc.get("s" + slotNo + "p" + i));
					}
				}

				gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.FILL;
				gd.grabExcessVerticalSpace = false;
				gd.verticalAlignment = GridData.FILL;

				Button btApply = new Button(shellDesc, SWT.PUSH);
				btApply.setText(al.bundle.getString("global.buttonApply"));
				btApply.setLayoutData(gd);
				btApply.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e)
					{
						boolean doIt = al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked() : al.getAdminLoggedStatus();
						if (doIt)
						{
							HashMap<String, String> portDesc;
							if (device.getDevicePortDescHashMapDataSNMP() == null)
							{
								portDesc = new HashMap<String, String>();
							}
							else
							{
								portDesc = device.getDevicePortDescHashMapDataSNMP();
							}
							for (int i = 1; i <= tTab.length; i++)
							{
								if (!tTab[i - 1].getText().replaceAll(" ", "").equals(""))
								{
									portDesc.put("s" + slotNo + "p" + i, tTab[i - 1].getText());
								}
								else
								{
									if (portDesc.containsKey("s" + slotNo + "p" + i))
									{
										portDesc.remove("s" + slotNo + "p" + i);
									}
								}
							}
							device.setDevicePortDescHashMapDataSNMP(portDesc);
							shellDesc.close();
						}
						else
						{
							String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149") : al.bundle.getString("info.txt1148");
							MsgBox.displayBox(shellDesc, SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
						}
					}
				});
				btApply.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : al.getAdminLoggedStatus());

				gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.FILL;
				gd.grabExcessVerticalSpace = false;
				gd.verticalAlignment = GridData.FILL;

				Button btClose = new Button(shellDesc, SWT.PUSH);
				btClose.setText(al.bundle.getString("global.buttonClose"));
				btClose.setLayoutData(gd);
				btClose.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e)
					{
						shellDesc.close();
					}
				});

				shellDesc.pack();
				shellDesc.open();

				while (!shellDesc.isDisposed())
				{
					if (!GuiDisplay.getDisplayInstance().readAndDispatch())
						GuiDisplay.getDisplayInstance().sleep();
				}
				return;
			}

		}

	}

	//rotate image
	public ImageData rotate(ImageData srcData, int direction)
	{
		// Assumes each pixel fills whole bytes; for example a 24-bit image 100 pixels wide with
		// 300-byte lines gives 3 bytes per pixel.
		int bytesPerPixel = srcData.bytesPerLine / srcData.width;
		// A 180 degree turn keeps the line width, while 90 degree turns swap it; for example a
		// 100x40 image at 3 bytes per pixel rotated left gets 40 * 3 = 120 bytes per line.
		int destBytesPerLine = (direction == SWT.DOWN) ? srcData.width * bytesPerPixel : srcData.height * bytesPerPixel;
		// The target has no line padding, so the source buffer's length is always enough.
		byte[] newData = new byte[srcData.data.length];
		int width = 0, height = 0;
		for (int srcY = 0; srcY < srcData.height; srcY++)
		{
			for (int srcX = 0; srcX < srcData.width; srcX++)
			{
				int destX = 0, destY = 0, destIndex = 0, srcIndex = 0;
				switch (direction)
				{
					case SWT.LEFT: // left 90 degrees
						// For a 4x2 source rotated left, pixel (0,0) lands at (0,3) and pixel
						// (3,1) at (1,0).
						destX = srcY;
						destY = srcData.width - srcX - 1;
						width = srcData.height;
						height = srcData.width;
						break;

					case SWT.DOWN: // 180 degrees
						destX = srcData.width - srcX - 1;
						destY = srcData.height - srcY - 1;
						width = srcData.width;
						height = srcData.height;
						break;

					case SWT.RIGHT: // right 90 degrees
						destX = srcData.height - srcY - 1;
						destY = srcX;
						width = srcData.height;
						height = srcData.width;
						break;

					default:
						break;
				}
				destIndex = (destY * destBytesPerLine) + (destX * bytesPerPixel);
				srcIndex = (srcY * srcData.bytesPerLine) + (srcX * bytesPerPixel);
				System.arraycopy(srcData.data, srcIndex, newData, destIndex, bytesPerPixel);
			}
		}
		// destBytesPerLine is used as scanlinePad to ensure that no padding is required
		return new ImageData(width, height, srcData.depth, srcData.palette, destBytesPerLine, newData);
	}



	/**
	 * Builds and runs the application settings dialog, covering the administrator and user
	 * passwords, SNMP defaults, e-mail, logging, alarm, sound and topology tool-tip options.
	 */
	public void displayApplicationSettingsWindow(final Shell parentShell, int selectTab) {

		// Start panel with application settings
		int client_rights = -255;
		// client_rights keeps -255 outside client mode and when the client is not connected. In
		// client mode each rights-gated field below is enabled only for rights 0, 1 or 7, so a
		// disconnected client sees all of them disabled. The server's default device settings are
		// imported here, before any field reads its initial value.
		if (al.nmpClientMode && ClientCommands.getClientCommands().connectionStatus) {
			client_rights = ClientLoginManager.getInstance().getRights();

			// Update MAIN properties to have same default device settings as server
			Properties serverProperties = ClientCommands.getClientCommands().getRemoteConfiguration().getServerProperties(false, false);
			al.importServerDefaultNewDeviceSettings(serverProperties);
		}

		// Create window itself
		final Shell shell = new Shell(parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
		shell.setImage(parentShell.getImage());
		shell.setText(al.bundle.getString("main.menu.appSett"));
		// The x position centres a 600-pixel span on the parent, e.g. a parent at x 100 and 1200
		// wide gives 100 + 600 - 300 = 400. The window always opens 10 pixels from the top of the
		// screen.
		shell.setLocation(parentShell.getLocation().x + parentShell.getSize().x / 2 - 300, 10);

		// Main layout
		GridLayout gl = new GridLayout();
		gl.marginHeight = 5;
		gl.marginWidth = 5;
		gl.makeColumnsEqualWidth = true;
		gl.numColumns = 1;
		shell.setLayout(gl);

		// Grid Data
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;

		// Folder
		final CTabFolder folder = new CTabFolder(shell, SWT.NONE);
		folder.setSimple(false);
		folder.setLayoutData(gd);

		// SECURITY
		final Text[] txtAdminPass = new Text[1];
		final Text[] txtAdminPassRe = new Text[1];
		final Text[] txtUserPass = new Text[1];
		final Text[] txtUserPassRe = new Text[1];
		if (!al.nmpClientMode) {
			CTabItem item = new CTabItem(folder, SWT.NONE);
			item.setText(al.bundle.getString("config.txt1"));
			Composite composite = new Composite(folder, SWT.NONE);
			item.setControl(composite);

			GridLayout cGl = new GridLayout();
			cGl.numColumns = 1;
			composite.setLayout(cGl);
			GridData cGd = new GridData();
			cGd.grabExcessHorizontalSpace = true;
			cGd.grabExcessVerticalSpace = true;
			cGd.horizontalAlignment = GridData.CENTER;
			cGd.verticalAlignment = GridData.CENTER;

			// Security
			Group secGroup = new Group(composite, SWT.NONE);
			secGroup.setLayoutData(cGd);
			GridLayout secGl = new GridLayout();
			secGl.numColumns = 2;
			secGl.marginHeight = 5;
			secGl.marginWidth = 5;
			secGl.horizontalSpacing = 10;
			secGl.verticalSpacing = 15;
			secGroup.setLayout(secGl);

			GridData secGd = new GridData();
			Label l = new Label(secGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt2") + ":");
			l.setLayoutData(secGd);

			secGd = new GridData();
			secGd.widthHint = 150;
			secGd.horizontalAlignment = GridData.FILL;
			txtAdminPass[0] = new Text(secGroup, SWT.BORDER);
			txtAdminPass[0].setEchoChar('*');
			// Double-click toggles between masked and plain text, where '\0' shows the text as
			// typed. It reacts in client mode only for rights below 2, and outside client mode
			// only while the administrator is logged in; otherwise the text stays masked. The same
			// rule is repeated on every password field in this dialog.
			txtAdminPass[0].addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
						if (((Text) e.widget).getEchoChar() == '*') {
							((Text) e.widget).setEchoChar('\0');
						} else {
							((Text) e.widget).setEchoChar('*');
						}
					}
				}
			});
			// Config values are cast to String and, for most keys, used straight away with equals
			// or parseInt. Those keys must therefore exist before the dialog opens; only the
			// topology tooltip keys have defaults.
			txtAdminPass[0].setText(al.getApplicationConfigData().get("admPass"));
			txtAdminPass[0].setLayoutData(secGd);

			secGd = new GridData();
			l = new Label(secGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt3") + ":");
			l.setLayoutData(secGd);

			secGd = new GridData();
			secGd.widthHint = 150;
			secGd.horizontalAlignment = GridData.FILL;
			txtAdminPassRe[0] = new Text(secGroup, SWT.BORDER);
			txtAdminPassRe[0].setEchoChar('*');
			txtAdminPassRe[0].addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
						if (((Text) e.widget).getEchoChar() == '*') {
							((Text) e.widget).setEchoChar('\0');
						} else {
							((Text) e.widget).setEchoChar('*');
						}
					}
				}
			});
			txtAdminPassRe[0].setText(al.getApplicationConfigData().get("admPass"));
			txtAdminPassRe[0].setLayoutData(secGd);

			secGd = new GridData();
			l = new Label(secGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt4") + ":");
			l.setLayoutData(secGd);

			secGd = new GridData();
			secGd.widthHint = 150;
			secGd.horizontalAlignment = GridData.FILL;
			txtUserPass[0] = new Text(secGroup, SWT.BORDER);
			txtUserPass[0].setEchoChar('*');
			txtUserPass[0].addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
						if (((Text) e.widget).getEchoChar() == '*') {
							((Text) e.widget).setEchoChar('\0');
						} else {
							((Text) e.widget).setEchoChar('*');
						}
					}
				}
			});
			txtUserPass[0].setText(al.getApplicationConfigData().get("usrPass"));
			txtUserPass[0].setLayoutData(secGd);

			secGd = new GridData();
			l = new Label(secGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt5") + ":");
			l.setLayoutData(secGd);

			secGd = new GridData();
			secGd.widthHint = 150;
			secGd.horizontalAlignment = GridData.FILL;
			txtUserPassRe[0] = new Text(secGroup, SWT.BORDER);
			txtUserPassRe[0].setEchoChar('*');
			txtUserPassRe[0].addMouseListener(new MouseListener() {
				public void mouseUp(MouseEvent e) {}
				public void mouseDown(MouseEvent e) {}
				public void mouseDoubleClick(MouseEvent e) {
					if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
						if (((Text) e.widget).getEchoChar() == '*') {
							((Text) e.widget).setEchoChar('\0');
						} else {
							((Text) e.widget).setEchoChar('*');
						}
					}
				}
			});
			txtUserPassRe[0].setText(al.getApplicationConfigData().get("usrPass"));
			txtUserPassRe[0].setLayoutData(secGd);

			// Resize composite
			secGroup.pack();
		}

		// DEVICES SETTINGS
		CTabItem item = new CTabItem(folder, SWT.NONE);
		item.setText(al.bundle.getString("config.txt6"));
		ScrolledComposite sc = new ScrolledComposite(folder, SWT.H_SCROLL | SWT.V_SCROLL);
		item.setControl(sc);
		Composite composite = new Composite(sc, SWT.NONE);

		GridLayout cGl = new GridLayout();
		cGl.numColumns = 1;
		composite.setLayout(cGl);
		GridData cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.CENTER;

		// Dev settings
		Group devGroup = new Group(composite, SWT.NONE);
		devGroup.setLayoutData(cGd);
		devGroup.setText(al.bundle.getString("main.menu.allDev.auth"));

		GridLayout devGl = new GridLayout();
		devGl.numColumns = 2;
		devGl.makeColumnsEqualWidth = false;
		devGl.marginHeight = 5;
		devGl.marginWidth = 5;
		devGl.horizontalSpacing = 30;
		devGroup.setLayout(devGl);

		Label infoSeparator = new Label(devGroup, SWT.NONE);
		infoSeparator.setText("SNMPv3");
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));

		infoSeparator = new Label(devGroup, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		GridData devGd = new GridData();
		Label l = new Label(devGroup, SWT.NONE);
		l.setText("USM " + al.bundle.getString("info.txt788"));
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		Text txtUsmUser = new Text(devGroup, SWT.BORDER);
		txtUsmUser.setText(al.getApplicationConfigData().get("defSnmpUsmUser"));
		// Outside client mode, every device field is editable. In client mode, only rights 0, 1 or
		// 7 enable it.
		txtUsmUser.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtUsmUser.setLayoutData(devGd);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt927"));
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		final Combo cbAuthAlg = new Combo(devGroup, SWT.READ_ONLY | SWT.BORDER);
		cbAuthAlg.add("NoAuth");
		cbAuthAlg.add("MD5");
		cbAuthAlg.add("SHA");
		cbAuthAlg.setLayoutData(devGd);
		// A stored algorithm that is not in the list falls back to NoAuth. Apply stores the combo
		// text as it is, so the key holds "MD5" or "SHA", not an index.
		if (cbAuthAlg.indexOf(al.getApplicationConfigData().get("defSnmpAuthAlg")) != -1) {
			cbAuthAlg.select(cbAuthAlg.indexOf(al.getApplicationConfigData().get("defSnmpAuthAlg")));
		} else {
			cbAuthAlg.select(0);
		}
		cbAuthAlg.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt928"));
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		final Text txtAuthPass = new Text(devGroup, SWT.BORDER);
		txtAuthPass.setEchoChar('*');
		txtAuthPass.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {
				if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
					if (((Text) e.widget).getEchoChar() == '*') {
						((Text) e.widget).setEchoChar('\0');
					} else {
						((Text) e.widget).setEchoChar('*');
					}
				}
			}
		});
		txtAuthPass.setText(al.getApplicationConfigData().get("defSnmpAuthPass"));
		// The auth password also needs an algorithm other than NoAuth. The privacy combo follows
		// the same rule, and the privacy password also needs a privacy algorithm other than
		// NoPriv.
		txtAuthPass.setEnabled((al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true) && cbAuthAlg.getSelectionIndex() != 0);
		txtAuthPass.setLayoutData(devGd);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt929"));
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		final Combo cbPrivAlg = new Combo(devGroup, SWT.READ_ONLY | SWT.BORDER);
		cbPrivAlg.add("NoPriv");
		cbPrivAlg.add("DES");
		cbPrivAlg.add("AES");
		cbPrivAlg.add("AES192");
		cbPrivAlg.add("AES256");
		cbPrivAlg.add("3DES");
		// A stored privacy algorithm that is not listed falls back to NoPriv. Like the auth
		// algorithm, it is saved by name.
		if (cbPrivAlg.indexOf(al.getApplicationConfigData().get("defSnmpPrivAlg")) != -1) {
			cbPrivAlg.select(cbPrivAlg.indexOf(al.getApplicationConfigData().get("defSnmpPrivAlg")));
		} else {
			cbPrivAlg.select(0);
		}
		cbPrivAlg.setLayoutData(devGd);
		cbPrivAlg.setEnabled((al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true) && cbAuthAlg.getSelectionIndex() != 0);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt930"));
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		final Text txtPrivPass = new Text(devGroup, SWT.BORDER);
		txtPrivPass.setEchoChar('*');
		txtPrivPass.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {
				if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
					if (((Text) e.widget).getEchoChar() == '*') {
						((Text) e.widget).setEchoChar('\0');
					} else {
						((Text) e.widget).setEchoChar('*');
					}
				}
			}
		});
		txtPrivPass.setText(al.getApplicationConfigData().get("defSnmpPrivPass"));
		txtPrivPass.setEnabled((al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true) && cbAuthAlg.getSelectionIndex() != 0 && cbPrivAlg.getSelectionIndex() != 0);
		txtPrivPass.setLayoutData(devGd);

		// client_rights is reassigned above, so the anonymous listeners cannot capture it. This
		// final copy keeps the rights value fixed at the moment the dialog was built.
		final int client_rights_fin = client_rights;
		cbAuthAlg.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Choosing NoAuth forces NoPriv and locks both passwords and the privacy combo,
				// since privacy is offered only together with authentication. Choosing an auth
				// algorithm re-enables only the auth password and the privacy combo, under the
				// same rights rule as the other fields. The privacy password is left to the
				// privacy combo's own listener.
				if (cbAuthAlg.getSelectionIndex() == 0) {
					txtAuthPass.setEnabled(false);
					cbPrivAlg.select(0);
					cbPrivAlg.setEnabled(false);
					txtPrivPass.setEnabled(false);
				} else {
					txtAuthPass.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights_fin == 0 || client_rights_fin == 1 || client_rights_fin == 7)) : true);
					cbPrivAlg.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights_fin == 0 || client_rights_fin == 1 || client_rights_fin == 7)) : true);
				}
			}
		});

		cbPrivAlg.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (cbPrivAlg.getSelectionIndex() == 0) {
					txtPrivPass.setEnabled(false);
				} else {
					txtPrivPass.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights_fin == 0 || client_rights_fin == 1 || client_rights_fin == 7)) : true);
				}
			}
		});

		// Combo.select does not send Selection events, so both dependency listeners are fired by
		// hand to bring the password fields in line with the loaded algorithms. The auth listener
		// must run first: on NoAuth it resets privacy to NoPriv, and the privacy listener then has
		// to run on that reset value.
		cbAuthAlg.notifyListeners(SWT.Selection, null);
		cbPrivAlg.notifyListeners(SWT.Selection, null);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt931"));
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		final Text txtContext = new Text(devGroup, SWT.BORDER);
		txtContext.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtContext.setText(al.getApplicationConfigData().get("defSnmpContext"));
		txtContext.setLayoutData(devGd);

		infoSeparator = new Label(devGroup, SWT.NONE);
		infoSeparator.setText("SNMPv1 / SNMPv2c");
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));

		infoSeparator = new Label(devGroup, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("global.default") + " " + al.bundle.getString("snmp.get") + ":");
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		final Text txtGetComm = new Text(devGroup, SWT.BORDER);
		txtGetComm.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtGetComm.setText(al.getApplicationConfigData().get("defSnmpGet"));
		txtGetComm.setLayoutData(devGd);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("global.default") + " " + al.bundle.getString("snmp.set") + ":");
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		final Text txtSetComm = new Text(devGroup, SWT.BORDER);
		txtSetComm.setEchoChar('*');
		txtSetComm.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {
				if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
					if (((Text) e.widget).getEchoChar() == '*') {
						((Text) e.widget).setEchoChar('\0');
					} else {
						((Text) e.widget).setEchoChar('*');
					}
				}
			}
		});
		txtSetComm.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtSetComm.setText(al.getApplicationConfigData().get("defSnmpSet"));
		txtSetComm.setLayoutData(devGd);

		infoSeparator = new Label(devGroup, SWT.NONE);
		infoSeparator.setText("FTP (Access Management Module: MS416020-B)");
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));

		infoSeparator = new Label(devGroup, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("ftp.login.def") + ":");
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		Text txtFtpLog = new Text(devGroup, SWT.BORDER);
		txtFtpLog.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtFtpLog.setText(al.getApplicationConfigData().get("defFtpLog"));
		txtFtpLog.setLayoutData(devGd);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("ftp.pass.def") + ":");
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.widthHint = 150;
		devGd.horizontalAlignment = GridData.FILL;
		Text txtFtpPass = new Text(devGroup, SWT.BORDER);
		txtFtpPass.setEchoChar('*');
		txtFtpPass.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {
				if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
					if (((Text) e.widget).getEchoChar() == '*') {
						((Text) e.widget).setEchoChar('\0');
					} else {
						((Text) e.widget).setEchoChar('*');
					}
				}
			}
		});
		txtFtpPass.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtFtpPass.setText(al.getApplicationConfigData().get("defFtpPass"));
		txtFtpPass.setLayoutData(devGd);

		infoSeparator = new Label(devGroup, SWT.NONE);
		infoSeparator.setText(al.bundle.getString("deviceFamily.msG5Switches"));
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));

		infoSeparator = new Label(devGroup, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		GridData umacGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("communicationParameters.securedSessionUserName"));
		l.setLayoutData(umacGd);

		umacGd = new GridData();
		umacGd.widthHint = 150;
		Text txtUmacUser = new Text(devGroup, SWT.BORDER);
		txtUmacUser.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		// The G5 secured-session user is fixed to "local" and locked, and Apply stores this text
		// under ssUname.
		txtUmacUser.setText("local");
		txtUmacUser.setEnabled(false);
		txtUmacUser.setLayoutData(umacGd);

		umacGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("communicationParameters.securedSessionUserPass"));
		l.setLayoutData(umacGd);

		umacGd = new GridData();
		umacGd.widthHint = 150;
		Text txtUmacPass = new Text(devGroup, SWT.BORDER);
		txtUmacPass.setEchoChar('*');
		txtUmacPass.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {
				if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
					if (((Text) e.widget).getEchoChar() == '*') {
						((Text) e.widget).setEchoChar('\0');
					} else {
						((Text) e.widget).setEchoChar('*');
					}
				}
			}
		});
		txtUmacPass.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtUmacPass.setText(al.getApplicationConfigData().get("ssPass"));
		txtUmacPass.setLayoutData(umacGd);

		infoSeparator = new Label(devGroup, SWT.NONE);
		infoSeparator.setText(al.bundle.getString("deviceFamily.msG6Switches"));
		infoSeparator.setForeground(infoSeparator.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		infoSeparator.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 2, 1));

		infoSeparator = new Label(devGroup, SWT.HORIZONTAL | SWT.SEPARATOR);
		infoSeparator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		umacGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("communicationParameters.securedSessionUserName"));
		l.setLayoutData(umacGd);

		umacGd = new GridData();
		umacGd.widthHint = 150;
		Text txtUmacUserG6 = new Text(devGroup, SWT.BORDER);
		txtUmacUserG6.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtUmacUserG6.setText(al.getApplicationConfigData().get("ssUnameG6"));
		txtUmacUserG6.setLayoutData(umacGd);

		umacGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("communicationParameters.securedSessionUserPass"));
		l.setLayoutData(umacGd);

		umacGd = new GridData();
		umacGd.widthHint = 150;
		Text txtUmacPassG6 = new Text(devGroup, SWT.BORDER);
		txtUmacPassG6.setEchoChar('*');
		txtUmacPassG6.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {
				if (al.nmpClientMode ? ClientLoginManager.getInstance().getRights() < 2 : al.getAdminLoggedStatus()) {
					if (((Text) e.widget).getEchoChar() == '*') {
						((Text) e.widget).setEchoChar('\0');
					} else {
						((Text) e.widget).setEchoChar('*');
					}
				}
			}
		});
		txtUmacPassG6.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		txtUmacPassG6.setText(al.getApplicationConfigData().get("ssPassG6"));
		txtUmacPassG6.setLayoutData(umacGd);

		// Other dev
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.CENTER;
		devGroup = new Group(composite, SWT.NONE);
		devGroup.setLayoutData(cGd);
		devGroup.setText(al.bundle.getString("main.menu.allDev.comm"));

		devGl = new GridLayout();
		devGl.numColumns = 3;
		devGl.makeColumnsEqualWidth = false;
		devGl.marginHeight = 5;
		devGl.marginWidth = 5;
		devGl.horizontalSpacing = 30;
		devGroup.setLayout(devGl);

		devGd = new GridData();
		Label lSt = new Label(devGroup, SWT.NONE);
		lSt.setText(al.bundle.getString("config.txt7") + " [sec]:");
		lSt.setLayoutData(devGd);

		devGd = new GridData();
		devGd.horizontalAlignment = GridData.BEGINNING;
		devGd.horizontalSpan = 2;
		Combo comboTimeOut = new Combo(devGroup, SWT.READ_ONLY | SWT.BORDER);
		comboTimeOut.add("1");
		comboTimeOut.add("2");
		comboTimeOut.add("3");
		comboTimeOut.add("4");
		comboTimeOut.add("5");
		comboTimeOut.add("6");
		// The six items are the numbers 1 to 6, so the stored seconds value minus one is the
		// index, e.g. "3" selects index 2. The value must parse as an integer. Apply writes the
		// item text back, so the round trip stays exact.
		comboTimeOut.select(Integer.parseInt(al.getApplicationConfigData().get("defSnmpTO")) - 1);
		comboTimeOut.setLayoutData(devGd);
		comboTimeOut.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);

		devGd = new GridData();
		Label lSr = new Label(devGroup, SWT.NONE);
		lSr.setText(al.bundle.getString("config.txt8") + ":");
		lSr.setLayoutData(devGd);

		devGd = new GridData();
		devGd.horizontalAlignment = GridData.BEGINNING;
		devGd.horizontalSpan = 2;
		Combo comboRet = new Combo(devGroup, SWT.READ_ONLY | SWT.BORDER);
		comboRet.add("1");
		comboRet.add("2");
		comboRet.add("3");
		comboRet.add("4");
		comboRet.add("5");
		comboRet.add("6");
		// Same value-minus-one mapping as the timeout, for retries from 1 to 6.
		comboRet.select(Integer.parseInt(al.getApplicationConfigData().get("defSnmpRet")) - 1);
		comboRet.setLayoutData(devGd);
		comboRet.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);

		devGd = new GridData();
		l = new Label(devGroup, SWT.NONE);
		l.setText(al.bundle.getString("config.txt9") + ":");
		l.setLayoutData(devGd);

		devGd = new GridData();
		devGd.horizontalSpan = 2;
		final Button btAutoRef = new Button(devGroup, SWT.CHECK);
		btAutoRef.setText(al.bundle.getString("global.enable"));
		btAutoRef.setLayoutData(devGd);
		btAutoRef.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		if (al.getApplicationConfigData().get("poolAuto").equals("1")) {
			btAutoRef.setSelection(true);
		}

		devGd = new GridData();
		Label lSa = new Label(devGroup, SWT.NONE);
		lSa.setText(al.bundle.getString("addNew.txt2") + ":");
		lSa.setLayoutData(devGd);

		devGd = new GridData();
		devGd.horizontalAlignment = GridData.BEGINNING;
		devGd.horizontalSpan = 2;
		// valuesTxt and valuesMin are parallel arrays: combo item i stands for valuesMin[i]
		// minutes, e.g. "1 h" at index 7 is 60. Both must keep the same length and order, since
		// loading and Apply both translate through the index.
		String[] valuesTxt = new String[] { "1 min", "5 min", "10 min", "15 min", "20 min", "30 min", "45 min", "1 h", "2 h", "5 h", "12 h", "24 h" };
		int[] valuesMin = new int[] { 1, 5, 10, 15, 20, 30, 45, 60, 120, 300, 720, 1440 };
		final Combo comboAuto = new Combo(devGroup, SWT.READ_ONLY | SWT.BORDER);
		for (int i = 0; i < valuesTxt.length; i++) {
			comboAuto.add(valuesTxt[i]);
		}

		// Index 2 (10 minutes) is the fallback when poolAutoInt is missing, not a number, or not
		// one of the listed minute values. Parse errors are swallowed here and leave that fallback
		// selected.
		comboAuto.select(2);
		try {
			int currentValue = Integer.parseInt(al.getApplicationConfigData().get("poolAutoInt"));
			boolean test = ArrayUtils.contains(valuesMin, currentValue);
			if (test) {
				int index = ArrayUtils.indexOf(valuesMin, currentValue);
				if (index != -1) {
					comboAuto.select(index);
				}
			}
		} catch (Exception e1) {}

		comboAuto.setLayoutData(devGd);
		comboAuto.setEnabled(al.nmpClientMode ? (al.nmpClientMode && (client_rights == 0 || client_rights == 1 || client_rights == 7)) : true);
		// The interval combo is also locked while auto refresh is off. The listener below makes it
		// follow the checkbox from then on.
		if (!btAutoRef.getSelection()) {
			comboAuto.setEnabled(false);
		}

		btAutoRef.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (btAutoRef.getSelection()) {
					comboAuto.setEnabled(true);
				} else {
					comboAuto.setEnabled(false);
				}
			}
		});

		// Resize composite
		devGroup.pack();

		// Pack to clients
		composite.pack();
		// Without expand flags, a ScrolledComposite shows its content at the content's own size,
		// so the composite is packed first. Scroll bars appear when the tab is smaller than that
		// size.
		sc.setContent(composite);

		// APP SETTINGS
		item = new CTabItem(folder, SWT.NONE);
		item.setText(al.bundle.getString("main.menu.appSett"));
		sc = new ScrolledComposite(folder, SWT.H_SCROLL | SWT.V_SCROLL);
		item.setControl(sc);
		composite = new Composite(sc, SWT.NONE);

		cGl = new GridLayout();
		cGl.numColumns = 1;
		composite.setLayout(cGl);
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.FILL;

		// Application path options
		Group pathGroup = new Group(composite, SWT.NONE);
		pathGroup.setLayoutData(cGd);

		GridLayout pathGl = new GridLayout();
		pathGl.numColumns = 3;
		pathGl.makeColumnsEqualWidth = false;
		pathGl.marginHeight = 5;
		pathGl.marginWidth = 5;
		pathGl.verticalSpacing = 15;
		pathGl.horizontalSpacing = 10;
		pathGroup.setLayout(pathGl);

		GridData pathGd = new GridData();
		l = new Label(pathGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt829") + ": ");
		l.setLayoutData(pathGd);

		pathGd = new GridData();
		pathGd.widthHint = 200;
		final Text pathTxt = new Text(pathGroup, SWT.BORDER | SWT.READ_ONLY);
		pathTxt.setLayoutData(pathGd);
		pathTxt.setText(al.getAppDataPath());

		pathGd = new GridData();
		Button pathBt = new Button(pathGroup, SWT.PUSH);
		pathBt.setLayoutData(pathGd);
		pathBt.setText(al.bundle.getString("info.txt830"));
		pathBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dlg = new DirectoryDialog(shell);
				dlg.setText(al.bundle.getString("info.txt830"));
				dlg.setMessage(al.bundle.getString("info.txt831"));
				String path = dlg.open();
				if (path != null) {
					String oldPath = al.getAppDataPath();
					// The old MapsBg directory is taken before the path changes. The new path is
					// set first so checkAppDataPath tests it, and on failure the old path is
					// restored and an error shown. On success, map backgrounds are copied only if
					// the old directory lists at least one entry; File.list gives null when it is
					// not a directory. app_path is stored right away, not on Apply, so Close does
					// not undo it.
					File mapBgDir = new File(oldPath + "/MapsBg");
					al.setAppDataPath(path);
					boolean test = al.checkAppDataPath();
					if (test) {
						String[] bgList = mapBgDir.list();
						if (bgList != null && bgList.length > 0) {
							al.copyDirectory(mapBgDir, new File(path + "/MapsBg"));
						}
						al.getApplicationConfigData().put("app_path", path);
						pathTxt.setText(path);
					} else {
						al.setAppDataPath(oldPath);
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt832"));
						mb.open();
					}
				}
			}
		});

		pathGd = new GridData();
		l = new Label(pathGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1167") + ": ");
		l.setLayoutData(pathGd);

		pathGd = new GridData();
		pathGd.horizontalSpan = 2;
		final Button btDlAutoSave = new Button(pathGroup, SWT.CHECK);
		btDlAutoSave.setLayoutData(pathGd);
		if (al.getApplicationConfigData().get("dlAutosave").equals("1")) {
			btDlAutoSave.setSelection(true);
		}

		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.FILL;

		// Other options
		Group appGroup = new Group(composite, SWT.NONE);
		appGroup.setLayoutData(cGd);

		GridLayout appGl = new GridLayout();
		appGl.numColumns = 2;
		appGl.makeColumnsEqualWidth = false;
		appGl.marginHeight = 5;
		appGl.marginWidth = 5;
		appGl.verticalSpacing = 15;
		appGl.horizontalSpacing = 10;
		appGroup.setLayout(appGl);

		GridData appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText("[IPv4] " + al.bundle.getString("config.txt13") + ":");
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.grabExcessHorizontalSpace = false;
		appGd.horizontalAlignment = GridData.BEGINNING;
		final Combo cbIPv4Interf = new Combo(appGroup, SWT.READ_ONLY | SWT.BORDER);
		cbIPv4Interf.setLayoutData(appGd);
		cbIPv4Interf.add("0.0.0.0");
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();

			for (NetworkInterface netint : Collections.list(nets)) {
				Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();

				for (InetAddress inetAddress : Collections.list(inetAddresses)) {
					if (inetAddress instanceof Inet4Address) {
						if (inetAddress.toString().indexOf("127.0.0.1") == -1) {
							cbIPv4Interf.add(inetAddress.toString().replaceAll("/", ""));
						}
					}
				}
			}
		} catch (SocketException e1) {}
		// On a read-only combo, setText only selects an item that matches exactly. A stored
		// address that is not in the list leaves the combo without a selection.
		cbIPv4Interf.setText(al.getApplicationConfigData().get("defSnmpTrapInterface"));

		appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText("[IPv6] " + al.bundle.getString("config.txt13") + ":");
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.grabExcessHorizontalSpace = false;
		appGd.horizontalAlignment = GridData.BEGINNING;
		final Combo cbIPv6Interf = new Combo(appGroup, SWT.READ_ONLY | SWT.BORDER);
		cbIPv6Interf.setLayoutData(appGd);
		// Index 0 is the localized entry that Apply maps to ipv6Enabled "0", and index 1 is the
		// IPv6 wildcard. Addresses of this host follow from index 2.
		cbIPv6Interf.add(al.bundle.getString("info.txt425"));
		cbIPv6Interf.add("0:0:0:0:0:0:0:0");
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();

			for (NetworkInterface netint : Collections.list(nets)) {
				Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();

				for (InetAddress inetAddress : Collections.list(inetAddresses)) {
					if (inetAddress instanceof Inet6Address) {
						// IPv6 loopback is filtered in both its full and its compressed spelling.
						if (inetAddress.toString().indexOf("0:0:0:0:0:0:0:1") == -1 && inetAddress.toString().indexOf("::1") == -1) {
							if (inetAddress.toString().indexOf("%") != -1) {
								// For a scoped address, the text from '%' on is cut off. The raw
								// string starts with "/", which the stripped string lacks, so the
								// '%' position is reduced by one. Example:
								// "/fe80:0:0:0:1a2b:3c4d:5e6f:7081%eth0" has '%' at 31, and
								// substring(0, 30) of the stripped text gives
								// "fe80:0:0:0:1a2b:3c4d:5e6f:7081".
								cbIPv6Interf.add(inetAddress.toString().replaceAll("/", "").substring(0, inetAddress.toString().indexOf("%") - 1));
							} else {
								cbIPv6Interf.add(inetAddress.toString().replaceAll("/", ""));
							}
						}
					}
				}
			}
		} catch (SocketException e1) {}

		// With IPv6 enabled, the stored interface is selected, falling back to the wildcard at
		// index 1 when it is not listed. With IPv6 disabled, index 0 is shown.
		if (al.getApplicationConfigData().get("ipv6Enabled").equals("1")) {
			int ifIdx = cbIPv6Interf.indexOf(al.getApplicationConfigData().get("ipv6Interface"));
			if (ifIdx != -1) {
				cbIPv6Interf.select(ifIdx);
			} else {
				cbIPv6Interf.select(1);
			}
		} else {
			cbIPv6Interf.select(0);
		}

		// Options
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.FILL;

		// Created only outside client mode; Apply skips the null elements in client mode.
		final Button[] btEnTrap = new Button[1];
		final Button[] btEnBootpListener = new Button[1];
		if (!al.nmpClientMode) {
			appGroup = new Group(composite, SWT.NONE);
			appGroup.setLayoutData(cGd);

			appGl = new GridLayout();
			appGl.numColumns = 2;
			appGl.makeColumnsEqualWidth = false;
			appGl.marginHeight = 5;
			appGl.marginWidth = 5;
			appGl.verticalSpacing = 15;
			appGl.horizontalSpacing = 10;
			appGroup.setLayout(appGl);

			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt11") + ":");
			l.setLayoutData(appGd);

			appGd = new GridData();
			appGd.widthHint = 150;
			btEnTrap[0] = new Button(appGroup, SWT.CHECK);
			btEnTrap[0].setLayoutData(appGd);
			if (al.getApplicationConfigData().get("defSnmpTrapStart").equals("1")) {
				btEnTrap[0].setSelection(true);
			}

			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt42") + ":");
			l.setLayoutData(appGd);

			appGd = new GridData();
			appGd.widthHint = 150;
			btEnBootpListener[0] = new Button(appGroup, SWT.CHECK);
			btEnBootpListener[0].setLayoutData(appGd);
			if (al.getApplicationConfigData().get("defBootpListenerStart").equals("1")) {
				btEnBootpListener[0].setSelection(true);
			}
		}

		// In client mode only maxThreadSpin, btSearchForNonMsSnmpDevices and
		// btVlanManagerDataOnPoll are created here. The other elements stay null, and Apply checks
		// each one before use.
		final Button[] btUseCommandMap = new Button[1];
		final Spinner[] maxThreadSpin = new Spinner[1];
		final Button[] btSearchForNonMsSnmpDevices = new Button[1];
		final Combo[] cbAutoDiscoveryIpv4Interface = new Combo[1];
		final Combo[] cbAutoDiscoveryIpv6Interface = new Combo[1];
		final Button[] btVlanManagerDataOnPoll = new Button[1];
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.CENTER;

		appGroup = new Group(composite, SWT.NONE);
		appGroup.setLayoutData(cGd);

		appGl = new GridLayout();
		appGl.numColumns = 2;
		appGl.makeColumnsEqualWidth = false;
		appGl.marginHeight = 5;
		appGl.marginWidth = 5;
		appGl.verticalSpacing = 15;
		appGl.horizontalSpacing = 10;
		appGroup.setLayout(appGl);

		if (!al.nmpClientMode) {
			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText(al.bundle.getString("info.txt834"));
			l.setLayoutData(appGd);

			appGd = new GridData();
			appGd.grabExcessHorizontalSpace = true;
			appGd.horizontalAlignment = GridData.CENTER;
			btUseCommandMap[0] = new Button(appGroup, SWT.CHECK);
			btUseCommandMap[0].setLayoutData(appGd);
			if (al.getApplicationConfigData().get("swCommandMapUse").equals("1")) {
				btUseCommandMap[0].setSelection(true);
			}

			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText(al.bundle.getString("info.txt835"));
			l.setLayoutData(appGd);

			appGd = new GridData();
			appGd.grabExcessHorizontalSpace = true;
			appGd.horizontalAlignment = GridData.CENTER;
			Button btClearCommandMap = new Button(appGroup, SWT.PUSH);
			btClearCommandMap.setText(al.bundle.getString("info.txt836"));
			btClearCommandMap.setLayoutData(appGd);
			btClearCommandMap.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The command map is cleared at once; neither Close nor Apply restores it.
					SelvevioUdpFunctionMap.getSelvevioUdpFunctionMapInstance().pmMap.clear();
				}
			});
		}
		appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt837"));
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.grabExcessHorizontalSpace = true;
		appGd.horizontalAlignment = GridData.CENTER;
		maxThreadSpin[0] = new Spinner(appGroup, SWT.BORDER);
		maxThreadSpin[0].setMinimum(1);
		// Client mode allows at most 10 poll threads, otherwise 200. Spinner.setSelection clamps
		// to this range, so a stored 150 shows as 10 in client mode.
		maxThreadSpin[0].setMaximum(al.nmpClientMode ? 10 : 200);
		maxThreadSpin[0].setIncrement(1);
		maxThreadSpin[0].setPageIncrement(1);
		maxThreadSpin[0].setLayoutData(appGd);
		try {
			int val = Integer.parseInt(al.getApplicationConfigData().get("maxPollThread"));
			maxThreadSpin[0].setSelection(val);
		} catch (NumberFormatException e1) {
			// Integer.parseInt(null) also throws NumberFormatException, so a missing key falls
			// back here too: 5 in client mode, 150 otherwise.
			maxThreadSpin[0].setSelection(al.nmpClientMode ? 5 : 150);
		}

		if (!al.nmpClientMode) {
			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText("[IPv4] " + al.bundle.getString("info.txt1155_1") + ":");
			l.setLayoutData(appGd);

			appGd = new GridData();
			appGd.grabExcessHorizontalSpace = false;
			appGd.horizontalAlignment = GridData.BEGINNING;
			cbAutoDiscoveryIpv4Interface[0] = new Combo(appGroup, SWT.READ_ONLY | SWT.BORDER);
			cbAutoDiscoveryIpv4Interface[0].setLayoutData(appGd);
			cbAutoDiscoveryIpv4Interface[0].add("0.0.0.0");
			try {
				Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();

				for (NetworkInterface netint : Collections.list(nets)) {
					Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();

					for (InetAddress inetAddress : Collections.list(inetAddresses)) {
						if (inetAddress instanceof Inet4Address) {
							if (inetAddress.toString().indexOf("127.0.0.1") == -1) {
								cbAutoDiscoveryIpv4Interface[0].add(inetAddress.toString().replaceAll("/", ""));
							}
						}
					}
				}
			} catch (SocketException e1) {}
			// As with the trap interface, a stored discovery address that is not listed leaves
			// this read-only combo unselected.
			cbAutoDiscoveryIpv4Interface[0].setText(al.getApplicationConfigData().get("ipv4DiscoveryInterface"));

			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText("[IPv6] " + al.bundle.getString("info.txt1155_1") + ":");
			l.setLayoutData(appGd);

			appGd = new GridData();
			appGd.grabExcessHorizontalSpace = false;
			appGd.horizontalAlignment = GridData.BEGINNING;
			cbAutoDiscoveryIpv6Interface[0] = new Combo(appGroup, SWT.READ_ONLY | SWT.BORDER);
			cbAutoDiscoveryIpv6Interface[0].setLayoutData(appGd);
			cbAutoDiscoveryIpv6Interface[0].add(al.bundle.getString("info.txt425"));
			cbAutoDiscoveryIpv6Interface[0].add("0:0:0:0:0:0:0:0");
			try {
				Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();

				for (NetworkInterface netint : Collections.list(nets)) {
					Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();

					for (InetAddress inetAddress : Collections.list(inetAddresses)) {
						if (inetAddress instanceof Inet6Address) {
							if (inetAddress.toString().indexOf("0:0:0:0:0:0:0:1") == -1 && inetAddress.toString().indexOf("::1") == -1) {
								if (inetAddress.toString().indexOf("%") != -1) {
									cbAutoDiscoveryIpv6Interface[0].add(inetAddress.toString().replaceAll("/", "").substring(0, inetAddress.toString().indexOf("%") - 1));
								} else {
									cbAutoDiscoveryIpv6Interface[0].add(inetAddress.toString().replaceAll("/", ""));
								}
							}
						}
					}
				}
			} catch (SocketException e1) {}

			// Same selection rule as the IPv6 trap interface: the stored interface, else the
			// wildcard at index 1, or index 0 when discovery over IPv6 is off.
			if (al.getApplicationConfigData().get("ipv6DiscoveryEnabled").equals("1")) {
				int ifIdx = cbAutoDiscoveryIpv6Interface[0].indexOf(al.getApplicationConfigData().get("ipv6DiscoveryInterface"));
				if (ifIdx != -1) {
					cbAutoDiscoveryIpv6Interface[0].select(ifIdx);
				} else {
					cbAutoDiscoveryIpv6Interface[0].select(1);
				}
			} else {
				cbAutoDiscoveryIpv6Interface[0].select(0);
			}
		}

		appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText(al.bundle.getString("appSettings.searchForNonMsSnmpDevices"));
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.grabExcessHorizontalSpace = true;
		appGd.horizontalAlignment = GridData.CENTER;
		btSearchForNonMsSnmpDevices[0] = new Button(appGroup, SWT.CHECK);
		btSearchForNonMsSnmpDevices[0].setLayoutData(appGd);
		// This key, spelled as it stands, holds "true" or "false" rather than the "1" or "0" used
		// by the flags around it. Apply writes the same forms back.
		if (al.getApplicationConfigData().get("disoverNonMsSnmpDevices").equals("true")) {
			btSearchForNonMsSnmpDevices[0].setSelection(true);
		}

		appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText("VLAN Manager Data on Poll");
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.grabExcessHorizontalSpace = true;
		appGd.horizontalAlignment = GridData.CENTER;
		btVlanManagerDataOnPoll[0] = new Button(appGroup, SWT.CHECK);
		btVlanManagerDataOnPoll[0].setLayoutData(appGd);
		// Like the key above, this flag is stored as "true" or "false".
		if (al.getApplicationConfigData().get("vlanManagerDataOnPoll").equals("true")) {
			btVlanManagerDataOnPoll[0].setSelection(true);
		}

		// Window
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.CENTER;
		appGroup = new Group(composite, SWT.NONE);
		appGroup.setLayoutData(cGd);

		appGl = new GridLayout();
		appGl.numColumns = 2;
		appGl.makeColumnsEqualWidth = false;
		appGl.marginHeight = 5;
		appGl.marginWidth = 5;
		appGl.verticalSpacing = 15;
		appGl.horizontalSpacing = 10;
		appGroup.setLayout(appGl);

		appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText(al.bundle.getString("guiTree.expandOnDragOver") + ":");
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.widthHint = 150;
		final Button btExpanTreeOnDragOver = new Button(appGroup, SWT.CHECK);
		btExpanTreeOnDragOver.setLayoutData(appGd);
		if (al.getApplicationConfigData().get("expTreeOnDragOver").equals("1")) {
			btExpanTreeOnDragOver.setSelection(true);
		}

		appGd = new GridData();
		l = new Label(appGroup, SWT.NONE);
		l.setText(al.bundle.getString("config.txt15") + ":");
		l.setLayoutData(appGd);

		appGd = new GridData();
		appGd.widthHint = 150;
		Combo comboDispIp = new Combo(appGroup, SWT.READ_ONLY);
		comboDispIp.add(al.bundle.getString("ipReq.ip"));
		comboDispIp.add(al.bundle.getString("info.txt708"));
		comboDispIp.add(al.bundle.getString("ipReq.ip") + "/" + al.bundle.getString("info.txt708"));
		comboDispIp.add(al.bundle.getString("label.hostname"));
		comboDispIp.add(al.bundle.getString("ipReq.ip") + "/" + al.bundle.getString("label.hostname"));
		// displayTree holds index + 1 as text: "1" maps to 0, "2" to 1, and so on up to "5" to 4.
		// Any other value shows index 0 and is written back as "1" on Apply.
		if (al.getApplicationConfigData().get("displayTree").equals("3")) {
			comboDispIp.select(2);
		} else if (al.getApplicationConfigData().get("displayTree").equals("2")) {
			comboDispIp.select(1);
		} else if (al.getApplicationConfigData().get("displayTree").equals("4")) {
			comboDispIp.select(3);
		} else if (al.getApplicationConfigData().get("displayTree").equals("5")) {
			comboDispIp.select(4);
		} else {
			comboDispIp.select(0);
		}
		appGroup.pack();

		// Client settings
		final Button[] btAutoLockDeviceList = new Button[1];
		if (al.nmpClientMode) {
			cGd = new GridData();
			cGd.grabExcessHorizontalSpace = true;
			cGd.grabExcessVerticalSpace = true;
			cGd.horizontalAlignment = GridData.FILL;
			cGd.verticalAlignment = GridData.CENTER;
			appGroup = new Group(composite, SWT.NONE);
			appGroup.setLayoutData(cGd);

			appGl = new GridLayout();
			appGl.numColumns = 2;
			appGl.makeColumnsEqualWidth = false;
			appGl.marginHeight = 5;
			appGl.marginWidth = 5;
			appGl.verticalSpacing = 15;
			appGl.horizontalSpacing = 10;
			appGroup.setLayout(appGl);

			appGd = new GridData();
			l = new Label(appGroup, SWT.NONE);
			l.setText(al.bundle.getString("autoLockDeviceList") + ":");
			l.setLayoutData(appGd);

			btAutoLockDeviceList[0] = new Button(appGroup, SWT.CHECK);
			btAutoLockDeviceList[0].setLayoutData(new GridData());
			if (al.getApplicationConfigData().get("autoLockDeviceList").equals("1")) {
				btAutoLockDeviceList[0].setSelection(true);
			}

			appGroup.pack();
		}

		// Pack to clients
		composite.pack();
		sc.setContent(composite);

		// SYS LOG
		item = new CTabItem(folder, SWT.NONE);
		item.setText(al.nmpClientMode ? al.bundle.getString("config.txt21_1") : al.bundle.getString("config.txt21"));
		sc = new ScrolledComposite(folder, SWT.H_SCROLL | SWT.V_SCROLL);
		item.setControl(sc);
		composite = new Composite(sc, SWT.NONE);

		cGl = new GridLayout();
		cGl.numColumns = 1;
		composite.setLayout(cGl);
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.FILL;

		// Logging
		Group logGroup = new Group(composite, SWT.NONE);
		logGroup.setLayoutData(cGd);

		GridLayout logGl = new GridLayout();
		logGl.numColumns = 2;
		logGl.makeColumnsEqualWidth = false;
		logGl.marginHeight = 5;
		logGl.marginWidth = 5;
		logGl.verticalSpacing = 15;
		logGl.horizontalSpacing = 10;
		logGroup.setLayout(logGl);

		GridData logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("config.txt22") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData();
		final Button btEnLog = new Button(logGroup, SWT.CHECK);
		btEnLog.setLayoutData(logGd);
		if (al.getApplicationConfigData().get("logEnabled").equals("1")) {
			btEnLog.setSelection(true);
		}

		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("config.txt23") + " [MB]:");
		l.setLayoutData(logGd);

		logGd = new GridData();
		logGd.widthHint = 25;
		final Spinner spinLogSize = new Spinner(logGroup, SWT.BORDER);
		spinLogSize.setLayoutData(logGd);
		// The log size range is 50 to 200 MB. setSelection clamps a stored value outside it, and a
		// missing or non-numeric value gives 50.
		spinLogSize.setMinimum(50);
		spinLogSize.setMaximum(200);
		try {
			spinLogSize.setSelection(Integer.parseInt(al.getApplicationConfigData().get("logSize")));
		} catch (NumberFormatException e1) {
			spinLogSize.setSelection(50);
		}

		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("config.txt24_1"));
		l.setLayoutData(logGd);

		logGd = new GridData();
		logGd.widthHint = 25;
		final Spinner spinLogFilesCount = new Spinner(logGroup, SWT.BORDER);
		// Between 5 and 20 log files are kept, and a missing or non-numeric value gives 5.
		// Out-of-range stored values are clamped by the spinner.
		spinLogFilesCount.setMinimum(5);
		spinLogFilesCount.setMaximum(20);
		spinLogFilesCount.setLayoutData(logGd);
		try {
			spinLogFilesCount.setSelection(Integer.parseInt(al.getApplicationConfigData().get("logFileCount")));
		} catch (NumberFormatException e1) {
			spinLogFilesCount.setSelection(5);
		}

		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("config.txt27") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData();
		Combo comboLog = new Combo(logGroup, SWT.READ_ONLY);
		comboLog.add(al.bundle.getString("config.txt30"));
		comboLog.add(al.bundle.getString("config.txt29"));
		comboLog.select(0);
		comboLog.setLayoutData(logGd);
		// logType "1" is index 0 and "2" is index 1. Other values keep index 0 from above, and
		// Apply writes "1" for them.
		if (al.getApplicationConfigData().get("logType").equals("1")) {
			comboLog.select(0);
		} else if (al.getApplicationConfigData().get("logType").equals("2")) {
			comboLog.select(1);
		}

		// This initial enable state mirrors the listener below, so both must change together.
		if (!btEnLog.getSelection()) {
			spinLogSize.setEnabled(false);
			spinLogFilesCount.setEnabled(false);
			comboLog.setEnabled(false);
		}

		btEnLog.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (!btEnLog.getSelection()) {
					spinLogSize.setEnabled(false);
					spinLogFilesCount.setEnabled(false);
					comboLog.setEnabled(false);
				} else {
					spinLogSize.setEnabled(true);
					spinLogFilesCount.setEnabled(true);
					comboLog.setEnabled(true);
				}
			}
		});

		// Mail
		final Button[] btEnMail = new Button[1];
		final Text[] txtSmtpServ = new Text[1];
		final Text[] txtSMTPUser = new Text[1];
		final Text[] txtSMTPPass = new Text[1];
		final Button[] btAuthRequired = new Button[1];
		final Combo[] cbSmtpEncryption = new Combo[1];
		final Text[] txtSMTPPort = new Text[1];
		final Text[] txtSMTPEmailFrom = new Text[1];
		final Text[] txtSMTPEmailRec1 = new Text[1];
		final Text[] txtSMTPEmailRec2 = new Text[1];
		final Text[] txtSMTPEmailRec3 = new Text[1];
		if (!al.nmpClientMode) {
			// Mail group
			cGd = new GridData();
			cGd.grabExcessHorizontalSpace = true;
			cGd.grabExcessVerticalSpace = true;
			cGd.horizontalAlignment = GridData.FILL;
			cGd.verticalAlignment = GridData.FILL;
			logGroup = new Group(composite, SWT.NONE);
			logGroup.setLayoutData(cGd);

			logGl = new GridLayout();
			logGl.numColumns = 3;
			logGl.makeColumnsEqualWidth = false;
			logGl.marginHeight = 5;
			logGl.marginWidth = 5;
			logGl.verticalSpacing = 15;
			logGl.horizontalSpacing = 10;
			logGroup.setLayout(logGl);

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt31") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.grabExcessHorizontalSpace = true;
			btEnMail[0] = new Button(logGroup, SWT.CHECK);
			btEnMail[0].setLayoutData(logGd);
			// Without the professional license the mail checkbox is cleared and locked. The
			// disabling step below therefore always runs, and neither the mail fields nor the test
			// button can be enabled. The "pro" marker image is set only if it was loaded.
			if (!Nmpv2LicenseManager.getLicenseManager().isProfessionalVariant()) {
				btEnMail[0].setSelection(false);
				btEnMail[0].setEnabled(false);

				if (GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro") != null)
					btEnMail[0].setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
			} else {
				if (al.getApplicationConfigData().get("smtpEnable").equals("1")) {
					btEnMail[0].setSelection(true);
				}
			}

			logGd = new GridData();
			logGd.grabExcessHorizontalSpace = false;
			logGd.horizontalAlignment = GridData.END;
			Button btTestEmail = new Button(logGroup, SWT.PUSH);
			btTestEmail.setText(al.bundle.getString("info.txt1072"));
			btTestEmail.setLayoutData(logGd);

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt33") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSmtpServ[0] = new Text(logGroup, SWT.BORDER);
			txtSmtpServ[0].setLayoutData(logGd);
			txtSmtpServ[0].setText(al.getApplicationConfigData().get("smtpAddr"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt34") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPUser[0] = new Text(logGroup, SWT.BORDER);
			txtSMTPUser[0].setLayoutData(logGd);
			txtSMTPUser[0].setText(al.getApplicationConfigData().get("smtpUser"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt35") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPPass[0] = new Text(logGroup, SWT.BORDER | SWT.PASSWORD);
			txtSMTPPass[0].setLayoutData(logGd);
			txtSMTPPass[0].setText(al.getApplicationConfigData().get("smtpPass"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("emailNotification.authenticationRequired") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			btAuthRequired[0] = new Button(logGroup, SWT.CHECK);
			btAuthRequired[0].setLayoutData(logGd);
			if (al.getApplicationConfigData().get("smtpAuthReq").equals("1")) {
				btAuthRequired[0].setSelection(true);
			}

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("emailNotification.encryptionMethod") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			cbSmtpEncryption[0] = new Combo(logGroup, SWT.READ_ONLY | SWT.BORDER);
			cbSmtpEncryption[0].setLayoutData(logGd);
			cbSmtpEncryption[0].add("NO_ENCRYPTION");
			cbSmtpEncryption[0].add("SSL");
			cbSmtpEncryption[0].add("TLS");
			// smtpEncrypt holds the combo index as text, "0" to "2", and any other value shows
			// NO_ENCRYPTION. Apply and the test button store getSelectionIndex in the same form.
			if (al.getApplicationConfigData().get("smtpEncrypt").equals("0")) {
				cbSmtpEncryption[0].select(0);
			} else if (al.getApplicationConfigData().get("smtpEncrypt").equals("1")) {
				cbSmtpEncryption[0].select(1);
			} else if (al.getApplicationConfigData().get("smtpEncrypt").equals("2")) {
				cbSmtpEncryption[0].select(2);
			} else {
				cbSmtpEncryption[0].select(0);
			}

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("emailNotification.smtpPort") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPPort[0] = new Text(logGroup, SWT.BORDER);
			txtSMTPPort[0].setLayoutData(logGd);
			txtSMTPPort[0].setText(al.getApplicationConfigData().get("smtpPort"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("emailNotification.senderEmailAddress") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPEmailFrom[0] = new Text(logGroup, SWT.BORDER);
			txtSMTPEmailFrom[0].setLayoutData(logGd);
			txtSMTPEmailFrom[0].setText(al.getApplicationConfigData().get("smtpMail"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt37") + " 1 " + al.bundle.getString("config.txt38") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPEmailRec1[0] = new Text(logGroup, SWT.BORDER);
			txtSMTPEmailRec1[0].setLayoutData(logGd);
			txtSMTPEmailRec1[0].setText(al.getApplicationConfigData().get("smtpRec1"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt37") + " 2 " + al.bundle.getString("config.txt38") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPEmailRec2[0] = new Text(logGroup, SWT.BORDER);
			txtSMTPEmailRec2[0].setLayoutData(logGd);
			txtSMTPEmailRec2[0].setText(al.getApplicationConfigData().get("smtpRec2"));

			logGd = new GridData();
			l = new Label(logGroup, SWT.NONE);
			l.setText(al.bundle.getString("config.txt37") + " 3 " + al.bundle.getString("config.txt38") + ":");
			l.setLayoutData(logGd);

			logGd = new GridData();
			logGd.widthHint = 150;
			logGd.horizontalSpan = 2;
			txtSMTPEmailRec3[0] = new Text(logGroup, SWT.BORDER);
			txtSMTPEmailRec3[0].setLayoutData(logGd);
			txtSMTPEmailRec3[0].setText(al.getApplicationConfigData().get("smtpRec3"));

			// Initial enable state for the mail fields. It matches the checkbox listener below,
			// which must list the same widgets.
			if (!btEnMail[0].getSelection()) {
				txtSmtpServ[0].setEnabled(false);
				txtSMTPUser[0].setEnabled(false);
				txtSMTPPass[0].setEnabled(false);
				btAuthRequired[0].setEnabled(false);
				cbSmtpEncryption[0].setEnabled(false);
				txtSMTPPort[0].setEnabled(false);
				txtSMTPEmailFrom[0].setEnabled(false);
				txtSMTPEmailRec1[0].setEnabled(false);
				txtSMTPEmailRec2[0].setEnabled(false);
				txtSMTPEmailRec3[0].setEnabled(false);
				btTestEmail.setEnabled(false);
			}

			btEnMail[0].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (!btEnMail[0].getSelection()) {
						txtSmtpServ[0].setEnabled(false);
						txtSMTPUser[0].setEnabled(false);
						txtSMTPPass[0].setEnabled(false);
						btAuthRequired[0].setEnabled(false);
						cbSmtpEncryption[0].setEnabled(false);
						txtSMTPPort[0].setEnabled(false);
						txtSMTPEmailFrom[0].setEnabled(false);
						txtSMTPEmailRec1[0].setEnabled(false);
						txtSMTPEmailRec2[0].setEnabled(false);
						txtSMTPEmailRec3[0].setEnabled(false);
						btTestEmail.setEnabled(false);
					} else {
						txtSmtpServ[0].setEnabled(true);
						txtSMTPUser[0].setEnabled(true);
						txtSMTPPass[0].setEnabled(true);
						btAuthRequired[0].setEnabled(true);
						cbSmtpEncryption[0].setEnabled(true);
						txtSMTPPort[0].setEnabled(true);
						txtSMTPEmailFrom[0].setEnabled(true);
						txtSMTPEmailRec1[0].setEnabled(true);
						txtSMTPEmailRec2[0].setEnabled(true);
						txtSMTPEmailRec3[0].setEnabled(true);
						btTestEmail.setEnabled(true);
					}
				}
			});

			// The test sends with whatever is typed now. The SMTP fields are written into the
			// configuration map first and stay there even if the dialog is then closed without
			// Apply. The enable flag is not written here.
			btTestEmail.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Save data
					al.getApplicationConfigData().put("smtpAddr", txtSmtpServ[0].getText());
					al.getApplicationConfigData().put("smtpUser", txtSMTPUser[0].getText());
					al.getApplicationConfigData().put("smtpPass", txtSMTPPass[0].getText());
					al.getApplicationConfigData().put("smtpAuthReq", btAuthRequired[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("smtpEncrypt", "" + cbSmtpEncryption[0].getSelectionIndex());
					// A port that does not parse falls back to the usual port for the chosen
					// encryption: 25 with none, 465 with SSL, 587 with TLS. For example, an empty
					// field with TLS stores "587".
					try {
						int port = Integer.parseInt(txtSMTPPort[0].getText());
						al.getApplicationConfigData().put("smtpPort", "" + port);
					} catch (Exception ex) {
						if (cbSmtpEncryption[0].getSelectionIndex() == 0) {
							al.getApplicationConfigData().put("smtpPort", "25");
						} else if (cbSmtpEncryption[0].getSelectionIndex() == 1) {
							al.getApplicationConfigData().put("smtpPort", "465");
						} else if (cbSmtpEncryption[0].getSelectionIndex() == 2) {
							al.getApplicationConfigData().put("smtpPort", "587");
						}
					}
					al.getApplicationConfigData().put("smtpMail", txtSMTPEmailFrom[0].getText());
					al.getApplicationConfigData().put("smtpRec1", txtSMTPEmailRec1[0].getText());
					al.getApplicationConfigData().put("smtpRec2", txtSMTPEmailRec2[0].getText());
					al.getApplicationConfigData().put("smtpRec3", txtSMTPEmailRec3[0].getText());

					// Sending runs on its own thread, so the dialog's event loop keeps running
					// while the SMTP exchange blocks. A null result from sendMessageNow counts as
					// success; any other value is shown as the error detail.
					new Thread(new Runnable() {
						@Override
						public void run() {
							String mailMessage = "Test message from NMP...";
							EmailDelivery ed = EmailDelivery.getEmailDelivery(false);
							ed.setupEmailDelivery();
							String test = ed.sendMessageNow("Message from " + Versionization.getBrandingData("company") + " NMP", mailMessage);
							if (test != null) {
								MsgBox.displayBox(parentShell, SWT.ICON_ERROR, "Error", "Couldn't send email notification... Check SMTP settings (maybe your server needs authentication to send email).\n\n" + test);
							} else {
								MsgBox.displayBox(parentShell, SWT.ICON_INFORMATION, "Ok", "Email notification sent...");
							}
						}
					}).start();
				}
			});
		}

		// Alarm and log table options
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = false;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.BEGINNING;
		logGroup = new Group(composite, SWT.NONE);
		logGroup.setLayoutData(cGd);

		logGl = new GridLayout();
		logGl.numColumns = 2;
		logGl.makeColumnsEqualWidth = false;
		logGl.marginHeight = 5;
		logGl.marginWidth = 5;
		logGl.verticalSpacing = 15;
		logGl.horizontalSpacing = 10;
		logGroup.setLayout(logGl);

		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("label.focusLogTableOnUnackMsg") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
		final Button btFocusLogTable = new Button(logGroup, SWT.CHECK);
		btFocusLogTable.setLayoutData(logGd);
		if (al.getApplicationConfigData().get("focusLogTable").equals("1")) {
			btFocusLogTable.setSelection(true);
		}

		// Blink alarm
		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1158") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
		final Button btEnBlinkingAlarmIndicator = new Button(logGroup, SWT.CHECK);
		btEnBlinkingAlarmIndicator.setLayoutData(logGd);
		if (al.getApplicationConfigData().get("blinkAlarm").equals("1")) {
			btEnBlinkingAlarmIndicator.setSelection(true);
		}

		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1165") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
		final Button btAutoCreateAlarmList = new Button(logGroup, SWT.CHECK);
		btAutoCreateAlarmList.setLayoutData(logGd);
		if (!Nmpv2LicenseManager.getLicenseManager().isProfessionalVariant()) {
			btAutoCreateAlarmList.setSelection(false);
			btAutoCreateAlarmList.setEnabled(false);

			if (GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro") != null)
				btAutoCreateAlarmList.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
		} else {
			if (al.getApplicationConfigData().get("autoAlarmList").equals("1")) {
				btAutoCreateAlarmList.setSelection(true);
			}
		}

		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1166") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
		final Button btAutoRemoveAlarmList = new Button(logGroup, SWT.CHECK);
		btAutoRemoveAlarmList.setLayoutData(logGd);
		// The remove option depends on the create option, so it is enabled from the loaded create
		// state before the license check. Without the license, both checkboxes end up cleared and
		// locked.
		btAutoRemoveAlarmList.setEnabled(btAutoCreateAlarmList.getSelection());
		if (!Nmpv2LicenseManager.getLicenseManager().isProfessionalVariant()) {
			btAutoRemoveAlarmList.setSelection(false);
			btAutoRemoveAlarmList.setEnabled(false);

			if (GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro") != null)
				btAutoRemoveAlarmList.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
		} else {
			if (al.getApplicationConfigData().get("autoRemoveAlarmList").equals("1")) {
				btAutoRemoveAlarmList.setSelection(true);
			}
		}

		// Only the enabled state follows the create checkbox. A disabled remove checkbox keeps its
		// selection, and Apply saves it as it is.
		btAutoCreateAlarmList.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				btAutoRemoveAlarmList.setEnabled(btAutoCreateAlarmList.getSelection());
			}
		});

		// Simple options
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = false;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.BEGINNING;
		logGroup = new Group(composite, SWT.NONE);
		logGroup.setLayoutData(cGd);

		logGl = new GridLayout();
		logGl.numColumns = 2;
		logGl.makeColumnsEqualWidth = false;
		logGl.marginHeight = 5;
		logGl.marginWidth = 5;
		logGl.verticalSpacing = 15;
		logGl.horizontalSpacing = 10;
		logGroup.setLayout(logGl);

		// Alarm sound
		logGd = new GridData();
		l = new Label(logGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1153") + ":");
		l.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
		final Button btEnSoundAlarm = new Button(logGroup, SWT.CHECK);
		btEnSoundAlarm.setLayoutData(logGd);
		if (al.getApplicationConfigData().get("soundAlarm").equals("1")) {
			btEnSoundAlarm.setSelection(true);
		}

		// Error sound
		Composite sndBar = new Composite(logGroup, SWT.NONE);
		sndBar.setLayout(new GridLayout(3, false));
		sndBar.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false, 2, 1));
		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		Button btErrorSound = new Button(sndBar, SWT.PUSH);
		btErrorSound.setText(al.bundle.getString("info.txt1156"));
		btErrorSound.setLayoutData(logGd);
		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		Button btDefaultErrorSound = new Button(sndBar, SWT.PUSH);
		btDefaultErrorSound.setText(al.bundle.getString("global.default"));
		btDefaultErrorSound.setLayoutData(logGd);
		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		Button btTestSound = new Button(sndBar, SWT.PUSH);
		btTestSound.setText(al.bundle.getString("info.txt1154"));
		btTestSound.setLayoutData(logGd);
		btTestSound.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				SoundPlayer.playError();
			}
		});

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 2, 1);
		final Label errorSoundFileName = new Label(logGroup, SWT.NONE);
		if (!al.getApplicationConfigData().get("soundErrorPath").equals("")) {
			errorSoundFileName.setText(al.bundle.getString("info.txt291") + ": " + al.pathLengthShortener(al.getApplicationConfigData().get("soundErrorPath"), 80));
		} else {
			errorSoundFileName.setText(al.bundle.getString("info.txt291") + ": " + al.bundle.getString("global.default"));
		}
		errorSoundFileName.setLayoutData(logGd);

		btDefaultErrorSound.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// An empty soundErrorPath is what the label shows as the default sound. pack()
				// resizes the label so the new text is not clipped. The change is stored at once,
				// not on Apply.
				al.getApplicationConfigData().put("soundErrorPath", "");
				errorSoundFileName.setText(al.bundle.getString("global.default"));
				errorSoundFileName.pack();
			}
		});

		btErrorSound.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog fd = new FileDialog(shell, SWT.OPEN);
				fd.setText(al.bundle.getString("info.txt1156"));
				// Only .wav files are offered. The chosen path is stored at once, so Close does
				// not undo it.
				fd.setFilterExtensions(new String[] { "*.wav" });
				String path = fd.open();
				if (path != null) {
					al.getApplicationConfigData().put("soundErrorPath", path);
					errorSoundFileName.setText(al.pathLengthShortener(path, 80));
					errorSoundFileName.pack();
				}
			}
		});

		// Alarm sound
		sndBar = new Composite(logGroup, SWT.NONE);
		sndBar.setLayout(new GridLayout(3, false));
		sndBar.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false, 2, 1));
		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		Button btAlarmSound = new Button(sndBar, SWT.PUSH);
		btAlarmSound.setText(al.bundle.getString("info.txt1157"));
		btAlarmSound.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		Button btDefaultAlarmSound = new Button(sndBar, SWT.PUSH);
		btDefaultAlarmSound.setText(al.bundle.getString("global.default"));
		btDefaultAlarmSound.setLayoutData(logGd);

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 1, 1);
		btTestSound = new Button(sndBar, SWT.PUSH);
		btTestSound.setText(al.bundle.getString("info.txt1154"));
		btTestSound.setLayoutData(logGd);
		btTestSound.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				SoundPlayer.playAlarm();
			}
		});

		logGd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 2, 1);
		final Label alarmSoundFileName = new Label(logGroup, SWT.NONE);
		if (!al.getApplicationConfigData().get("soundAlarmPath").equals("")) {
			alarmSoundFileName.setText(al.bundle.getString("info.txt291") + ": " + al.pathLengthShortener(al.getApplicationConfigData().get("soundAlarmPath"), 80));
		} else {
			alarmSoundFileName.setText(al.bundle.getString("info.txt291") + ": " + al.bundle.getString("global.default"));
		}
		alarmSoundFileName.setLayoutData(logGd);

		btDefaultAlarmSound.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// An empty soundAlarmPath means the default alarm sound. Like the error sound, it
				// is stored immediately rather than on Apply.
				al.getApplicationConfigData().put("soundAlarmPath", "");
				alarmSoundFileName.setText(al.bundle.getString("global.default"));
				alarmSoundFileName.pack();
			}
		});

		btAlarmSound.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog fd = new FileDialog(shell, SWT.OPEN);
				fd.setText(al.bundle.getString("info.txt1157"));
				fd.setFilterExtensions(new String[] { "*.wav" });
				String path = fd.open();
				if (path != null) {
					al.getApplicationConfigData().put("soundAlarmPath", path);
					alarmSoundFileName.setText(al.pathLengthShortener(path, 80));
					alarmSoundFileName.pack();
				}
			}
		});

		// Resize composite
		logGroup.pack();

		// Pack to clients
		composite.pack();
		sc.setContent(composite);

		////////////////////////////////////////
		// Topology Manager Settings
		////////////////////////////////////////
		item = new CTabItem(folder, SWT.NONE);
		item.setText("Misc");
		// A plain container with a grid layout holds the scrolled composite, so the Misc content
		// can be centred in the tab instead of filling it.
		Composite container = new Composite(folder, SWT.NONE);
		container.setLayout(new GridLayout(1, true));
		item.setControl(container);
		sc = new ScrolledComposite(container, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, true));
		composite = new Composite(sc, SWT.NONE);

		cGl = new GridLayout();
		cGl.numColumns = 1;
		composite.setLayout(cGl);
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.grabExcessVerticalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		cGd.verticalAlignment = GridData.FILL;

		// Topology manager
		Group topologyManagerGroup = new Group(composite, SWT.NONE);
		topologyManagerGroup.setLayoutData(cGd);
		topologyManagerGroup.setText(al.bundle.getString("main.menu.tools.topology"));

		GridLayout topologyManagerGroupGl = new GridLayout();
		topologyManagerGroupGl.numColumns = 2;
		topologyManagerGroupGl.marginHeight = 5;
		topologyManagerGroupGl.marginWidth = 5;
		topologyManagerGroupGl.horizontalSpacing = 15;
		topologyManagerGroupGl.verticalSpacing = 5;
		topologyManagerGroup.setLayout(topologyManagerGroupGl);

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText(al.bundle.getString("tmLinkTooltipDataColumns"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false, 2, 1));

		l = new Label(topologyManagerGroup, SWT.HORIZONTAL | SWT.SEPARATOR);
		l.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt708"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipDeviceNameBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		// getOrDefault with "1" turns each tooltip column on when its key has never been stored.
		miscTmToolTipDeviceNameBt[0].setSelection(al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_DEVICENAME", "1").equals("1"));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1199"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipModuleBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		miscTmToolTipModuleBt[0].setSelection(al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_MODULE", "1").equals("1"));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText(al.bundle.getString("slot"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipSlotBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		miscTmToolTipSlotBt[0].setSelection(al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_SLOT", "1").equals("1"));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt151"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipPortBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		miscTmToolTipPortBt[0].setSelection(al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_PORT", "1").equals("1"));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt712"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipPortAliasBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		miscTmToolTipPortAliasBt[0].setSelection(al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_PORTALIAS", "1").equals("1"));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText("TX " + al.bundle.getString("info.txt110"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipTxPowerBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		miscTmToolTipTxPowerBt[0].setSelection(al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_TXPOWER", "1").equals("1"));

		l = new Label(topologyManagerGroup, SWT.NONE);
		l.setText("RX " + al.bundle.getString("info.txt110"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		final Button[] miscTmToolTipRxPowerBt = new Button[] { new Button(topologyManagerGroup, SWT.CHECK) };
		miscTmToolTipRxPowerBt[0].setSelection(al.getApplicationConfigData().getOrDefault("TM_TOOLTIP_RXPOWER", "1").equals("1"));

		// Resize composite
		topologyManagerGroup.pack();

		// Pack to clients
		composite.pack();
		sc.setContent(composite);

		////////////////////////////////////////
		// Setup folder
		////////////////////////////////////////
		int tabCount = folder.getItemCount();
		// selectTab is a raw folder index. In client mode the security tab is not built, so index
		// 0 there is the device settings tab. When the folder holds exactly six tabs, a requested
		// index of 2 or more is moved up by one, e.g. 2 selects the tab at index 3 and 4 selects
		// index 5. With fewer tabs the index is used as given.
		if (tabCount == 6 && selectTab >= 2) {
			selectTab += 1;
		}
		folder.setSelection(selectTab);

		// Buttons
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = false;
		gd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(gd);

		GridLayout acGl = new GridLayout();
		acGl.makeColumnsEqualWidth = true;
		acGl.marginHeight = 5;
		acGl.marginWidth = 5;
		acGl.numColumns = 2;
		grp.setLayout(acGl);

		GridData acGd = new GridData();
		acGd.grabExcessHorizontalSpace = true;
		acGd.horizontalAlignment = GridData.FILL;
		Button btApply = new Button(grp, SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(acGd);
		btApply.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The checks run in order: administrator passwords, user passwords, then SNMPv3
				// password length. The first failure shows its message and returns without saving
				// anything, leaving the dialog open. In client mode the security fields are null,
				// so the first two checks are skipped.
				if (txtAdminPass[0] != null && txtAdminPassRe[0] != null && !txtAdminPass[0].getText().equals(txtAdminPassRe[0].getText())) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("config.txt39"));
					mb.open();
				} else if (txtUserPass[0] != null && txtUserPassRe[0] != null && !txtUserPass[0].getText().equals(txtUserPassRe[0].getText())) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("config.txt40"));
					mb.open();
				} else if ((txtAuthPass.isEnabled() && txtAuthPass.getText().length() < 8) || (txtPrivPass.isEnabled() && txtPrivPass.getText().length() < 8)) {
					// SNMPv3 pass phrases shorter than 8 characters are refused, but only for
					// fields that are enabled, so a locked auth or privacy password is never
					// length-checked.
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("info.txt932"));
					mb.open();
				} else {
					// Apply
					if (txtAdminPass[0] != null) {
						// Passwords are saved only where the security fields exist, that is
						// outside client mode.
						al.getApplicationConfigData().put("admPass", txtAdminPass[0].getText());
					}

					if (txtUserPass[0] != null) {
						al.getApplicationConfigData().put("usrPass", txtUserPass[0].getText());
					}
					// The item text is the number itself, which matches the value-minus-one lookup
					// used when loading.
					al.getApplicationConfigData().put("defSnmpTO", "" + comboTimeOut.getText());
					al.getApplicationConfigData().put("defSnmpRet", "" + comboRet.getText());
					al.getApplicationConfigData().put("defSnmpUsmUser", txtUsmUser.getText());
					al.getApplicationConfigData().put("defSnmpAuthAlg", cbAuthAlg.getText());
					al.getApplicationConfigData().put("defSnmpAuthPass", txtAuthPass.getText());
					al.getApplicationConfigData().put("defSnmpPrivAlg", cbPrivAlg.getText());
					al.getApplicationConfigData().put("defSnmpPrivPass", txtPrivPass.getText());
					al.getApplicationConfigData().put("defSnmpContext", txtContext.getText());
					al.getApplicationConfigData().put("defSnmpGet", txtGetComm.getText());
					al.getApplicationConfigData().put("defSnmpSet", txtSetComm.getText());

					if (btAutoRef.getSelection()) {
						al.getApplicationConfigData().put("poolAuto", "1");
					} else {
						al.getApplicationConfigData().put("poolAuto", "0");
					}
					try {
						// The stored interval is the minutes value at the selected index, e.g. "2
						// h" at index 8 stores "120". With no selection the index is -1, the array
						// access throws, and 10 minutes (valuesMin[2]) is stored instead.
						al.getApplicationConfigData().put("poolAutoInt", "" + valuesMin[comboAuto.getSelectionIndex()]);
					} catch (Exception ex) {
						al.getApplicationConfigData().put("poolAutoInt", "" + valuesMin[2]);
					}

					String oldInterface_v4 = al.getApplicationConfigData().get("defSnmpTrapInterface");
					al.getApplicationConfigData().put("defSnmpTrapInterface", cbIPv4Interf.getText());

					// IPv6
					String ipv6_prevState = al.getApplicationConfigData().get("ipv6Enabled");
					String ipv6_prevInterface = al.getApplicationConfigData().get("ipv6Interface");
					if (cbIPv6Interf.getSelectionIndex() == 0) {
						al.getApplicationConfigData().put("ipv6Enabled", "0");
					} else {
						al.getApplicationConfigData().put("ipv6Enabled", "1");
						al.getApplicationConfigData().put("ipv6Interface", cbIPv6Interf.getText());
					}
					String ipv6_newState = al.getApplicationConfigData().get("ipv6Enabled");
					String ipv6_newInterface = al.getApplicationConfigData().get("ipv6Interface");

					// The device communication interface is restarted when the IPv4 trap interface
					// text has changed. It is also restarted when IPv6 is on after Apply and was
					// off before or bound to another interface. Turning IPv6 off alone does not
					// set the flag: prev "1", new "0" gives false, while prev "0", new "1" gives
					// true.
					boolean restartDeviceCommnuicationInterface = !oldInterface_v4.equals(cbIPv4Interf.getText()) || (ipv6_newState.equals("1") && (!ipv6_newState.equals(ipv6_prevState) || !ipv6_prevInterface.equals(ipv6_newInterface)));

					boolean restartSnmpTrapListener = false;
					if (!al.nmpClientMode) {
						if (btEnTrap[0] != null) {
							boolean prevState = al.getApplicationConfigData().get("defSnmpTrapStart").equals("1");
							if (btEnTrap[0].getSelection()) {
								al.getApplicationConfigData().put("defSnmpTrapStart", "1");
							} else {
								al.getApplicationConfigData().put("defSnmpTrapStart", "0");
							}
							// XOR marks a restart only when the checkbox differs from the stored
							// state, e.g. stored "1" and still checked gives false, and stored "0"
							// now checked gives true.
							restartSnmpTrapListener = (prevState ^ btEnTrap[0].getSelection());
						}
					}
					// BOOTP listener
					boolean restartBootPListener = false;
					if (!al.nmpClientMode) {
						if (btEnBootpListener[0] != null) {
							boolean prevState = al.getApplicationConfigData().get("defBootpListenerStart").equals("1");
							if (btEnBootpListener[0].getSelection()) {
								al.getApplicationConfigData().put("defBootpListenerStart", "1");
							} else {
								al.getApplicationConfigData().put("defBootpListenerStart", "0");
							}
							restartBootPListener = (prevState ^ btEnBootpListener[0].getSelection());
						}
					}
					if (btDlAutoSave.getSelection()) {
						al.getApplicationConfigData().put("dlAutosave", "1");
					} else {
						al.getApplicationConfigData().put("dlAutosave", "0");
					}
					if (btUseCommandMap[0] != null) {
						if (btUseCommandMap[0].getSelection()) {
							al.getApplicationConfigData().put("swCommandMapUse", "1");
						} else {
							al.getApplicationConfigData().put("swCommandMapUse", "0");
						}
					}
					if (maxThreadSpin[0] != null) {
						al.getApplicationConfigData().put("maxPollThread", "" + maxThreadSpin[0].getSelection());
						// Besides being stored, the new thread limit is applied at once.
						GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(maxThreadSpin[0].getSelection());
					}
					boolean restartDeviceDiscoveryListeners = false;
					if (!al.nmpClientMode) {
						if (cbAutoDiscoveryIpv4Interface[0] != null) {
							String oldDiscoveryInterface_v4 = al.getApplicationConfigData().get("ipv4DiscoveryInterface");
							al.getApplicationConfigData().put("ipv4DiscoveryInterface", cbAutoDiscoveryIpv4Interface[0].getText());
							// A changed IPv4 discovery interface text marks the discovery
							// listeners for restart. The IPv6 check below can only add to this
							// flag, never clear it.
							restartDeviceDiscoveryListeners = !oldDiscoveryInterface_v4.equals(cbAutoDiscoveryIpv4Interface[0].getText());
						}
						if (cbAutoDiscoveryIpv6Interface[0] != null) {
							String ipv6_discovery_prevState = al.getApplicationConfigData().get("ipv6DiscoveryEnabled");
							String ipv6_discovery_prevInterface = al.getApplicationConfigData().get("ipv6DiscoveryInterface");
							if (cbAutoDiscoveryIpv6Interface[0].getSelectionIndex() == 0) {
								al.getApplicationConfigData().put("ipv6DiscoveryEnabled", "0");
							} else {
								al.getApplicationConfigData().put("ipv6DiscoveryEnabled", "1");
								al.getApplicationConfigData().put("ipv6DiscoveryInterface", cbAutoDiscoveryIpv6Interface[0].getText());
							}
							String ipv6_discovery_newState = al.getApplicationConfigData().get("ipv6DiscoveryEnabled");
							String ipv6_discovery_newInterface = al.getApplicationConfigData().get("ipv6DiscoveryInterface");

							// Same rule as for the trap interface: a restart is needed only if
							// IPv6 discovery is on after Apply and was off before or used another
							// interface.
							restartDeviceDiscoveryListeners = restartDeviceDiscoveryListeners || (ipv6_discovery_newState.equals("1") && (!ipv6_discovery_newState.equals(ipv6_discovery_prevState) || !ipv6_discovery_prevInterface.equals(ipv6_discovery_newInterface)));
						}
					}
					if (btSearchForNonMsSnmpDevices[0] != null) {
						if (btSearchForNonMsSnmpDevices[0].getSelection()) {
							al.getApplicationConfigData().put("disoverNonMsSnmpDevices", "true");
						} else {
							al.getApplicationConfigData().put("disoverNonMsSnmpDevices", "false");
						}
					}
					if (btVlanManagerDataOnPoll[0] != null) {
						if (btVlanManagerDataOnPoll[0].getSelection()) {
							al.getApplicationConfigData().put("vlanManagerDataOnPoll", "true");
						} else {
							al.getApplicationConfigData().put("vlanManagerDataOnPoll", "false");
						}
					}
					if (btExpanTreeOnDragOver.getSelection()) {
						al.getApplicationConfigData().put("expTreeOnDragOver", "1");
					} else {
						al.getApplicationConfigData().put("expTreeOnDragOver", "0");
					}
					// Inverse of the load mapping: index i is stored as i + 1, and anything
					// unexpected is stored as "1".
					if (comboDispIp.getSelectionIndex() == 2) {
						al.getApplicationConfigData().put("displayTree", "3");
					} else if (comboDispIp.getSelectionIndex() == 1) {
						al.getApplicationConfigData().put("displayTree", "2");
					} else if (comboDispIp.getSelectionIndex() == 3) {
						al.getApplicationConfigData().put("displayTree", "4");
					} else if (comboDispIp.getSelectionIndex() == 4) {
						al.getApplicationConfigData().put("displayTree", "5");
					} else {
						al.getApplicationConfigData().put("displayTree", "1");
					}
					if (btAutoLockDeviceList[0] != null) {
						if (btAutoLockDeviceList[0].getSelection()) {
							al.getApplicationConfigData().put("autoLockDeviceList", "1");
						} else {
							al.getApplicationConfigData().put("autoLockDeviceList", "0");
						}
					}
					if (btEnLog.getSelection()) {
						al.getApplicationConfigData().put("logEnabled", "1");
						// Logging is switched on or off through the event manager right away, not
						// only stored.
						EventManager.getEventManager().registerRecipient_logFile(EventManager.EVENT_RECIPIENT_STANDARD_NMP_LOG_FILE_ID);
					} else {
						al.getApplicationConfigData().put("logEnabled", "0");
						EventManager.getEventManager().unregisterRecipient(EventManager.EVENT_RECIPIENT_STANDARD_NMP_LOG_FILE_ID);
					}
					al.getApplicationConfigData().put("logSize", "" + spinLogSize.getSelection());
					al.getApplicationConfigData().put("logFileCount", "" + spinLogFilesCount.getSelection());
					if (comboLog.getSelectionIndex() == 0) {
						al.getApplicationConfigData().put("logType", "1");
					} else if (comboLog.getSelectionIndex() == 1) {
						al.getApplicationConfigData().put("logType", "2");
					} else {
						al.getApplicationConfigData().put("logType", "1");
					}

					// Mail keys are written only outside client mode. Only there is the mail group
					// built, so btEnMail[0] and the SMTP fields are set.
					if (!al.nmpClientMode) {
						if (btEnMail[0].getSelection()) {
							al.getApplicationConfigData().put("smtpEnable", "1");
						} else {
							al.getApplicationConfigData().put("smtpEnable", "0");
						}
						al.getApplicationConfigData().put("smtpAddr", txtSmtpServ[0].getText());
						al.getApplicationConfigData().put("smtpUser", txtSMTPUser[0].getText());
						al.getApplicationConfigData().put("smtpPass", txtSMTPPass[0].getText());
						al.getApplicationConfigData().put("smtpAuthReq", btAuthRequired[0].getSelection() ? "1" : "0");
						al.getApplicationConfigData().put("smtpEncrypt", "" + cbSmtpEncryption[0].getSelectionIndex());
						// Same port fallback as the test button: 25, 465 or 587 by encryption
						// index when the field does not parse.
						try {
							int port = Integer.parseInt(txtSMTPPort[0].getText());
							al.getApplicationConfigData().put("smtpPort", "" + port);
						} catch (Exception ex) {
							if (cbSmtpEncryption[0].getSelectionIndex() == 0) {
								al.getApplicationConfigData().put("smtpPort", "25");
							} else if (cbSmtpEncryption[0].getSelectionIndex() == 1) {
								al.getApplicationConfigData().put("smtpPort", "465");
							} else if (cbSmtpEncryption[0].getSelectionIndex() == 2) {
								al.getApplicationConfigData().put("smtpPort", "587");
							}
						}
						al.getApplicationConfigData().put("smtpMail", txtSMTPEmailFrom[0].getText());
						al.getApplicationConfigData().put("smtpRec1", txtSMTPEmailRec1[0].getText());
						al.getApplicationConfigData().put("smtpRec2", txtSMTPEmailRec2[0].getText());
						al.getApplicationConfigData().put("smtpRec3", txtSMTPEmailRec3[0].getText());
					}

					al.getApplicationConfigData().put("defFtpLog", txtFtpLog.getText());
					al.getApplicationConfigData().put("defFtpPass", txtFtpPass.getText());
					al.getApplicationConfigData().put("ssUname", txtUmacUser.getText());
					al.getApplicationConfigData().put("ssPass", txtUmacPass.getText());
					al.getApplicationConfigData().put("ssUnameG6", txtUmacUserG6.getText());
					al.getApplicationConfigData().put("ssPassG6", txtUmacPassG6.getText());
					if (btFocusLogTable.getSelection()) {
						al.getApplicationConfigData().put("focusLogTable", "1");
					} else {
						al.getApplicationConfigData().put("focusLogTable", "0");
					}
					if (btEnBlinkingAlarmIndicator.getSelection()) {
						al.getApplicationConfigData().put("blinkAlarm", "1");
						// The tree timer behind the blinking indicator is started or stopped
						// immediately.
						DevicesGuiTree.getDevicesTreeInstance().startTreeTimer();
					} else {
						al.getApplicationConfigData().put("blinkAlarm", "0");
						DevicesGuiTree.getDevicesTreeInstance().stopTreeTimer();
					}
					if (btAutoCreateAlarmList.getSelection()) {
						al.getApplicationConfigData().put("autoAlarmList", "1");
					} else {
						al.getApplicationConfigData().put("autoAlarmList", "0");
					}
					if (btAutoRemoveAlarmList.getSelection()) {
						al.getApplicationConfigData().put("autoRemoveAlarmList", "1");
					} else {
						al.getApplicationConfigData().put("autoRemoveAlarmList", "0");
					}
					if (btEnSoundAlarm.getSelection()) {
						al.getApplicationConfigData().put("soundAlarm", "1");
					} else {
						al.getApplicationConfigData().put("soundAlarm", "0");
					}

					// The tree text is refreshed so a changed display mode shows without
					// reopening. Mail delivery and the e-mail event recipient are set up again from the values just stored.
					DevicesGuiTree.getDevicesTreeInstance().updateTreeItemsText();
					EmailDelivery.getEmailDelivery(false).setupEmailDelivery();
					EventManager.getEventManager().registerNotificationRecipients(true);

					// Network service restart
					if (restartDeviceCommnuicationInterface || restartSnmpTrapListener || restartBootPListener || restartDeviceDiscoveryListeners) {
						// Services are restarted only when at least one flag is set, and only
						// after all the keys above have been written. Each service has its own
						// flag.
						NetworkInterfaces.restartNmpProfessionalNetworkServices(restartDeviceCommnuicationInterface, restartSnmpTrapListener, restartBootPListener, restartDeviceDiscoveryListeners);
					}

					// Topology manager
					al.getApplicationConfigData().put("TM_TOOLTIP_DEVICENAME", miscTmToolTipDeviceNameBt[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("TM_TOOLTIP_MODULE", miscTmToolTipModuleBt[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("TM_TOOLTIP_SLOT", miscTmToolTipSlotBt[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("TM_TOOLTIP_PORTALIAS", miscTmToolTipPortAliasBt[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("TM_TOOLTIP_PORT", miscTmToolTipPortBt[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("TM_TOOLTIP_TXPOWER", miscTmToolTipTxPowerBt[0].getSelection() ? "1" : "0");
					al.getApplicationConfigData().put("TM_TOOLTIP_RXPOWER", miscTmToolTipRxPowerBt[0].getSelection() ? "1" : "0");

					// Send new NEW DEVICE setup settings to server (if applicable)
					if (al.nmpClientMode && ClientCommands.getClientCommands().connectionStatus) {
						// Rights are read again at Apply time instead of reusing the value from
						// when the dialog opened. Only rights 0, 1 or 7 push the new-device
						// defaults to the server.
						int client_rights = ClientLoginManager.getInstance().getRights();
						if (client_rights == 0 || client_rights == 1 || client_rights == 7) {
							Properties defaultNewDeviceProperties = al.exportDefaultNewDeviceSettingsToProperties();
							ClientCommands.getClientCommands().getRemoteConfiguration().setServerDefaultNewDeviceProperties(defaultNewDeviceProperties);
						}
					}

					// Close
					shell.close();
				}
			}
		});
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

		// Set size and open
		Point windowSize = GuiActions.calculateWindowSize(shell);
		// calculateWindowSize may return null, and the shell is then sized to its contents. The
		// 400 x 300 minimum applies either way.
		if (windowSize == null) {
			shell.pack();
		} else {
			shell.setSize(windowSize);
		}
		shell.setMinimumSize(400, 300);
		shell.open();

		// This local event loop makes the method return only after the dialog is disposed, whether
		// by Apply, Close or the window frame.
		while (!shell.isDisposed()) {
			if (!parentShell.getDisplay().readAndDispatch())
				parentShell.getDisplay().sleep();
		}
	}



	/*This Method reloads the text and log fonts from the application configuration*/
	protected void reloadWindowsFont()
	{

		int style = SWT.NORMAL;

		// The old font is disposed before the new one is created. Fonts hold OS resources that
		// garbage collection does not release.
		if (textInfoFont != null)
			textInfoFont.dispose();

		// The style key must be present: a missing textFontStyle makes the equals call throw
		// NullPointerException. Any value other than Reg, Bold, Ital or BoldItal keeps SWT.NORMAL.
		if (al.getApplicationConfigData().get("textFontStyle").equals("Reg"))
		{
			style = SWT.NORMAL;
		}
		else if (al.getApplicationConfigData().get("textFontStyle").equals("Bold"))
		{
			style = SWT.BOLD;
		}
		else if (al.getApplicationConfigData().get("textFontStyle").equals("Ital"))
		{
			style = SWT.ITALIC;
		}
		else if (al.getApplicationConfigData().get("textFontStyle").equals("BoldItal"))
		{
			style = SWT.BOLD | SWT.ITALIC;
		}
		// The size must be a decimal integer string; otherwise parseInt throws
		// NumberFormatException after the old font has already been disposed.
		textInfoFont = new Font(GuiDisplay.getDisplayInstance(), al.getApplicationConfigData().get("textFontName"), Integer.parseInt(al.getApplicationConfigData().get("textFontSize")), style);


		if (cTabFolderText != null && !cTabFolderText.isDisposed())
		{
			// The font is applied only while the tab folder is alive. Firing a Selection event on
			// the tree re-runs its selection listeners so they pick up the new font.
			cTabFolderText.setFont(textInfoFont);

			//ant this point we have also to reload and update the font in the location tree
			if (DevicesGuiTree.getDevicesTreeInstance().getGuiTree() != null && !DevicesGuiTree.getDevicesTreeInstance().getGuiTree().isDisposed())
				DevicesGuiTree.getDevicesTreeInstance().getGuiTree().notifyListeners(SWT.Selection, null);
		}



		if (logFont != null)
			logFont.dispose();

		if (al.getApplicationConfigData().get("logFontStyle").equals("Reg"))
		{
			style = SWT.NORMAL;
		}
		else if (al.getApplicationConfigData().get("logFontStyle").equals("Bold"))
		{
			style = SWT.BOLD;
		}
		else if (al.getApplicationConfigData().get("logFontStyle").equals("Ital"))
		{
			style = SWT.ITALIC;
		}
		else if (al.getApplicationConfigData().get("logFontStyle").equals("BoldItal"))
		{
			style = SWT.BOLD | SWT.ITALIC;
		}
		logFont = new Font(GuiDisplay.getDisplayInstance(), al.getApplicationConfigData().get("logFontName"), Integer.parseInt(al.getApplicationConfigData().get("logFontSize")), style);

	}

	/**
	 * exportDeviceList Method, which export a file with all devices on the Tree
	 */
	public void exportDeviceList(final Shell parentShell, final String directory)
	{
		final String[] filterExtensions =
		{
		        "*.nmpdl"
		};
		final FileDialog fd = new FileDialog(parentShell, SWT.SAVE);
		// Asks the user to confirm before an existing file is replaced.
		fd.setOverwrite(true);
		fd.setText(al.bundle.getString("main.menu.file.expDev"));
		fd.setFilterExtensions(filterExtensions);
		// With a directory the dialog starts there with the name "devicesList"; without one it
		// uses the dialog's default folder and "savedDevicesList".
		if (directory != null)
		{
			fd.setFilterPath(directory);
			fd.setFileName("devicesList");
		}
		else
			fd.setFileName("savedDevicesList");

		// open() returns null on cancel, and nothing is exported then.
		final String path = fd.open();
		if (path == null)
		{
			return;
		}
		//make tread for export
		new Thread(new Runnable()
		{
			public void run()
			{
				boolean test = false;
				// This runs off the UI thread so exporting a large list does not freeze the
				// window. The extension is appended only when missing, e.g. "C:\lists\site"
				// becomes "C:\lists\site.nmpdl".
				test = DevicesList.getDevicesListInstance().exportDevicesList((path.endsWith(".nmpdl") ? path : path + ".nmpdl"));
				if (test)
				{
					EventManager.getEventManager().systemEvent(1, al.bundle.getString("msg.7") + " [" + fd.getFileName() + "] " + al.bundle.getString("msg.2") + ": " + path);
				}
				else if (!test)
				{
					EventManager.getEventManager().systemEvent(2, al.bundle.getString("msg.8"));
				}
			}
		}).start();

	}// end of export Device List Methode

	/**
	 * listIsLoaded
	 * Indicate that the list is (or not) loading
	 **/
	boolean listIsLoaded = false;

	/**
	 * importDeviceList Method
	 * Methode which import all devices from the file
	 */
	public void importDeviceList(final Shell parentShell, final boolean fromDevMan)
	{
		boolean doIt = true;

		if (al.nmpClientMode)
		{
			//Do not open the import options if
			//a) I have not the right to import a list
			//b) In case of a full access client at the moment of the import the list is in use by the server
			// (we have to wait the end of the import)
			doIt = ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked();
		}

		if (doIt)
		{
			// Only one import may run at a time. The flag is set before the dialog opens and
			// cleared either when the dialog yields no file or when the worker thread ends. A
			// second request in the meantime gets the in-progress message instead.
			if (!listIsLoaded)
			{
				listIsLoaded = true;

				final FileDialog fd = new FileDialog(parentShell, SWT.OPEN);
				fd.setText(al.bundle.getString("main.menu.file.impDev"));

				if (!fromDevMan)
				{
					final String[] filterExtensions =
					{
					        "*.nmpdl", "*.zip"
					};
					fd.setFilterExtensions(filterExtensions);

				}
				else
				{
					final String[] filterExtensions =
					{
					        "*.csv"
					};
					fd.setFilterExtensions(filterExtensions);
				}


				final String filePath = fd.open();
				final String fileName = fd.getFileName();
				final String path = fd.getFilterPath();

				// An empty file name means the dialog was cancelled. The flag must be cleared
				// here, otherwise every later import would be refused as still in progress.
				if (fileName.equals(null) || fileName.equals(""))
				{
					listIsLoaded = false;
					return;
				}
				//make tread for import
				final ArrayList<DevicesLogicTree.TreeNode> selectedNodes = DevicesGuiTree.getDevicesTreeInstance().getSelectedNodes(true, false);
				// The selected nodes are read here on the UI thread, before the worker starts,
				// because SWT widgets may only be queried from the thread that owns the display.
				new Thread(new Runnable()
				{
					public void run()
					{
						boolean testAccessRight = true;
						boolean test = false;
						if (!fileName.equals(null) && !fileName.equals(""))
						{
							if (!fromDevMan)
							{
								// The default target is the root node with flag 0. A single
								// selected node that is not a device replaces it, so the list is
								// imported below that folder. Several selected nodes, or a
								// selected device, keep the root.
								DevicesLogicTree.TreeNode newRoot = DevicesList.getDevicesListInstance().getLogicTree().getRootNodeWithFlag(0);
								if (selectedNodes != null && selectedNodes.size() == 1 && selectedNodes.get(0) != null && !selectedNodes.get(0).isDevice())
								{
									//only one TreeNode without device is selected
									newRoot = selectedNodes.get(0);
								}

								// Imports go only into a read-write node; otherwise
								// testAccessRight turns false and the access-right error
								// (info.txt1148) is shown instead of a result.
								if (newRoot.getAccessMode() == AclView.ACCESS_MODE_READ_WRITE)
								{
									test = DevicesList.getDevicesListInstance().importDevicesList(path, fileName, newRoot, false);
								}
								else
									testAccessRight = false;
							}
							else
							{
								// The DevMan CSV import takes the full path returned by the
								// dialog, while the native import takes directory and file name
								// separately.
								test = DevicesList.getDevicesListInstance().importDevManDeviceList(filePath);
							}
						}

						if (testAccessRight)
						{
							if (test && (fileName != null && !fileName.equals("")))
							{
								// After a successful import the trap receiver's USM user entries
								// are re-initialised; when getTrapReceiverInstance(false) returns
								// null this step is skipped.
								final SnmpTrapReceiver snmpTrapReceiver = SnmpTrapReceiver.getTrapReceiverInstance(false);
								if (snmpTrapReceiver != null)
									snmpTrapReceiver.initUSMUserEntries();
								EventManager.getEventManager().systemEvent(1, al.bundle.getString("msg.7") + " [" + fileName + "] " + al.bundle.getString("msg.3") + "...");
							}
							else if (!test && (fileName != null && !fileName.equals("")))
							{
								EventManager.getEventManager().systemEvent(2, al.bundle.getString("msg.9"));

								// The worker thread shows dialogs through syncExec, since a
								// MessageBox must be created on the UI thread; the worker waits
								// until the user closes it.
								parentShell.getDisplay().syncExec(new Runnable()
								{
									public void run()
									{
										final MessageBox mb = new MessageBox(parentShell, SWT.ICON_ERROR);
										mb.setText(al.bundle.getString("global.error"));
										mb.setMessage(al.bundle.getString("info.txt1101"));
										mb.open();
									}
								});
							}
						}
						else
						{
							parentShell.getDisplay().syncExec(new Runnable()
							{
								public void run()
								{
									final MessageBox mb = new MessageBox(parentShell, SWT.ICON_ERROR);
									mb.setText(al.bundle.getString("global.error"));
									mb.setMessage(al.bundle.getString("info.txt1148"));
									mb.open();
								}
							});
						}

						// Reached on every path through the worker: success, failure or denied
						// access.
						listIsLoaded = false;
					}
				}).start();
			}
			else
			{
				final MessageBox mb = new MessageBox(parentShell, SWT.ICON_INFORMATION);
				mb.setMessage(al.bundle.getString("deviceListLoad.inProgressMessage"));
				mb.open();
			}
		}
		else
		{
			// Only reachable in client mode. With edit rights the refusal must come from the
			// locked list (info.txt1149); without them it is the missing right (info.txt1148).
			String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149") : al.bundle.getString("info.txt1148");
			MsgBox.displayBox(parentShell, SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
		}

	}// end of import Device List Methode

	/**
	 *  Method to display additional window to select which kind of data should go into stock list
	 */
	public void displayStockTakingListWindow(Shell parentShell)
	{
		GridData shellGd;
		GridData grpGd;
		GridLayout shellGl;
		GridLayout grpGl;

		// The dialog is application-modal, so the main window takes no input while it is open.
		final Shell shell = new Shell(parentShell, SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);

		shell.setText(al.bundle.getString("stock.title.1"));
		// Places the dialog 100 pixels left of the parent's horizontal centre and 50 below its
		// top, e.g. a parent at x=200 with width 1000 gives x=600.
		shell.setLocation(parentShell.getLocation().x + parentShell.getSize().x / 2 - 100, parentShell.getLocation().y + 50);
		shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = true;
		shellGl.marginWidth = 5;
		shellGl.marginHeight = 5;
		shell.setLayout(shellGl);
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;

		//First group: what devices should be added
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		Group grp = new Group(shell, SWT.NONE);
		grp.setText(al.bundle.getString("stock.txt1"));
		grp.setLayoutData(shellGd);
		grp.setLayout(grpGl);

		grpGd = new GridData();
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt843"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btFilSwitch = new Button(grp, SWT.CHECK);
		// All device-family filters start checked; of the data fields only article and serial
		// number do.
		btFilSwitch.setSelection(true);
		btFilSwitch.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("stock.txt2") + "/10G");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btFilMod = new Button(grp, SWT.CHECK);
		btFilMod.setSelection(true);
		btFilMod.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt844"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btFilCwdm = new Button(grp, SWT.CHECK);
		btFilCwdm.setSelection(true);
		btFilCwdm.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt845"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btCompConv = new Button(grp, SWT.CHECK);
		btCompConv.setSelection(true);
		btCompConv.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("IP MUX/TDM MUX");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btMuxes = new Button(grp, SWT.CHECK);
		btMuxes.setSelection(true);
		btMuxes.setLayoutData(grpGd);

		//Add group to define what data fields shall be stored in stock list
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grpGl = new GridLayout();
		// Six columns hold three label/checkbox pairs per row, so the 17 fields take six rows, the
		// last one with two pairs.
		grpGl.numColumns = 6;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp = new Group(shell, SWT.NONE);
		grp.setText(al.bundle.getString("stock.txt4"));
		grp.setLayoutData(shellGd);
		grp.setLayout(grpGl);
		//Device group
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt232"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddGroup = new Button(grp, SWT.CHECK);
		btAddGroup.setLayoutData(grpGd);
		//Article NUmber
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.art"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddArtNo = new Button(grp, SWT.CHECK);
		btAddArtNo.setLayoutData(grpGd);
		btAddArtNo.setSelection(true);
		//Device serial number
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.ser"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddSerialNo = new Button(grp, SWT.CHECK);
		btAddSerialNo.setLayoutData(grpGd);
		btAddSerialNo.setSelection(true);
		//FW version
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt37"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddFv = new Button(grp, SWT.CHECK);
		btAddFv.setLayoutData(grpGd);
		//Device name
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt708"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddDevName = new Button(grp, SWT.CHECK);
		btAddDevName.setLayoutData(grpGd);
		//System contact
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt12"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddSysContact = new Button(grp, SWT.CHECK);
		btAddSysContact.setLayoutData(grpGd);
		//System location
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt14"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddSysLocation = new Button(grp, SWT.CHECK);
		btAddSysLocation.setLayoutData(grpGd);
		//DHCP Mode
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt17"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddDhcpMode = new Button(grp, SWT.CHECK);
		btAddDhcpMode.setLayoutData(grpGd);
		//IP address
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.ip"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddIpAddress = new Button(grp, SWT.CHECK);
		btAddIpAddress.setLayoutData(grpGd);
		//Subnet Mask
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.mask"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddSubnet = new Button(grp, SWT.CHECK);
		btAddSubnet.setLayoutData(grpGd);
		//Default Gateway
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.gate"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddGate = new Button(grp, SWT.CHECK);
		btAddGate.setLayoutData(grpGd);
		//MAC address
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.mac"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddMac = new Button(grp, SWT.CHECK);
		btAddMac.setLayoutData(grpGd);
		//IP Inventory String
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt946"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddInventoryStr = new Button(grp, SWT.CHECK);
		btAddInventoryStr.setLayoutData(grpGd);
		//Hardwware version
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt323"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddHwVer = new Button(grp, SWT.CHECK);
		btAddHwVer.setLayoutData(grpGd);
		//Latest Poll
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1006"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddLastPoll = new Button(grp, SWT.CHECK);
		btAddLastPoll.setLayoutData(grpGd);
		//Latest Response
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1005"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddLastResponse = new Button(grp, SWT.CHECK);
		btAddLastResponse.setLayoutData(grpGd);
		//Uptime
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt11"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddUptime = new Button(grp, SWT.CHECK);
		btAddUptime.setLayoutData(grpGd);

		//Add group to define whether configuration and port state shall be stored in stock list
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);
		grp.setLayout(grpGl);
		//Configuration add
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("label.addCfg") + " (" + al.bundle.getString("deviceFamily.msG5Switches") + ")");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddConfiguration = new Button(grp, SWT.CHECK);
		btAddConfiguration.setLayoutData(grpGd);
		//Port status add
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("label.addPortStatus") + " (for MS653410MX)");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		Button btAddPortStatus = new Button(grp, SWT.CHECK);
		btAddPortStatus.setLayoutData(grpGd);



		// Last group: with create and close button
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);
		grp.setLayout(grpGl);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btGen = new Button(grp, SWT.PUSH);
		btGen.setText(al.bundle.getString("stock.button"));
		btGen.setLayoutData(grpGd);
		btGen.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(final SelectionEvent e)
			{
				final FileDialog fd = new FileDialog(shell, SWT.SAVE);
				fd.setText(al.bundle.getString("global.save"));
				final String[] filterExt =
				{
					"*.csv"
				}; //$NON-NLS-1$
				fd.setFilterExtensions(filterExt);
				// The default name is the branding "company" value plus "_devices_list.csv".
				fd.setFileName(Versionization.getBrandingData("company") + "_" + "devices_list.csv");
				final String selected = fd.open();
				// open() returns null on cancel, and nothing is generated then.
				if (selected != null && !selected.equals(null) && !selected.equals(""))
				{
					// The info array is positional: group, article, serial, firmware, name,
					// contact, location, DHCP, IP, mask, gateway, MAC, inventory, hardware, last
					// poll, last response, uptime (17 entries). Moving checkboxes must not reorder
					// it. The filters are passed as switches, modular, converters, CWDM, muxes,
					// which differs from their order on screen.
					final DeviceListGenerator list = new DeviceListGenerator();
					//get filter selection
					final boolean switches = btFilSwitch.getSelection();
					final boolean modular = btFilMod.getSelection();
					final boolean convertes = btCompConv.getSelection();
					final boolean cwdm = btFilCwdm.getSelection();
					final boolean muxes = btMuxes.getSelection();
					//prepare data selection array for device info
					final boolean[] info =
					{
					        btAddGroup.getSelection(), btAddArtNo.getSelection(), btAddSerialNo.getSelection(), btAddFv.getSelection(), btAddDevName.getSelection(), btAddSysContact.getSelection(),
					        btAddSysLocation.getSelection(), btAddDhcpMode.getSelection(), btAddIpAddress.getSelection(), btAddSubnet.getSelection(), btAddGate.getSelection(), btAddMac.getSelection(),
					        btAddInventoryStr.getSelection(), btAddHwVer.getSelection(), btAddLastPoll.getSelection(), btAddLastResponse.getSelection(), btAddUptime.getSelection()
					};

					//Get all child devices of root
					ArrayList<DevicesLogicTree.TreeNode> childDeviceNodeList = new ArrayList<DevicesLogicTree.TreeNode>();
					DevicesList.getDevicesListInstance().getLogicTree().getChildDeviceNodesList(childDeviceNodeList);
					HashMap<String, DeviceObject> devices = new HashMap<String, DeviceObject>();
					// Devices are keyed by tree node name, so two devices with the same name yield
					// one entry, and the later one in the list wins.
					for (final DevicesLogicTree.TreeNode treeNode : childDeviceNodeList)
					{
						if (treeNode.isDevice())
							devices.put(treeNode.getTreeNodeName(), treeNode.getDeviceObject());
					}

					//generate the file
					boolean test = true;
					// The file is written on the UI thread, so the window does not respond until
					// generation finishes.
					test = list.generateCVSInventoryList(selected, devices, switches, modular, convertes, cwdm, muxes, info, btAddConfiguration.getSelection(), btAddPortStatus.getSelection());
					if (!test)
					{
						final MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);

						mb.setText(al.bundle.getString("global.saveError"));
						mb.setMessage(al.bundle.getString("stock.error"));
						mb.open();
					}

					// The window closes after any attempt, including after the error box.
					// Cancelling the save dialog leaves it open.
					shell.close();
				}
			}
		});

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(final SelectionEvent e)
			{
				shell.close();
			}
		});

		// Layout, then pack, sizes the window to fit its content.
		shell.layout();
		shell.pack();

		shell.open();
		// Nested event loop: the method returns only after the window is disposed, through either
		// button or the close box.
		while (!shell.isDisposed())
		{
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}



}
