package com.selvevio.device.modular10GSystem;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;

/**
 * Holds the widget arrays for the PM1008PC module tab and the routine that
 * reads SNMP timeslot data and applies it to the client and PT controls.
 */
public class Modular10GSystemCTabModule_pm1008pc {

    private Combo[] physProtocolCb = new Combo[8];
    private Text[] physTsLeft1 = new Text[8];
    private Text[] physTsLeft2 = new Text[8];

    private Combo[] ptProtocolCb = new Combo[8];
    private Text[] ptTsLeft1 = new Text[8];
    private Text[] ptTsLeft2 = new Text[8];

    private Text[] tsLine1PortText = new Text[16];
    private Text[] tsLine2PortText = new Text[16];

    private Color[] colorsPhys = new Color[8];
    private Color[] colorsPt = new Color[8];

    /**
     * This method does nothing if the device or its SNMP map is null. Keys are prefixed with
     * "slot" plus slotNo, so only the given slot is read. Timeslot fields are only ever
     * overwritten, never cleared, so slots that are no longer mapped keep their earlier text and
     * colour.
     */
    private void setTsMappingData(DeviceObject device, int slotNo) {
        // Client rows use tables .5 and .6 and PT rows use .7 and .8. Column 5 holds the protocol
        // and column 4 the timeslot bitmask. The row index i is appended to each prefix.
        String line1ProtocolPort =
                "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.5.1.1.5.";
        String line1TimeslotPort =
                "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.5.1.1.4.";
        String line2TimeslotPort =
                "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.6.1.1.4.";
        String line1ProtocolPortPt =
                "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.7.1.1.5.";
        String line1TimeslotPortPt =
                "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.7.1.1.4.";
        String line2TimeslotPortPt =
                "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.8.1.1.4.";
        if (device == null || device.getDeviceHashMapDataSNMP() == null) {
            return;
        }
        HashMap<String, String> data = device
                .getDeviceHashMapDataSNMP();
        for (int i = 0; i < 8; i++) {
            // starr is computed once per index and used for both the client and the PT rows, so
            // both carry the same line marker.
            int starr = 0; // 1: Line 1 - 2: Line 2
            // The first matching value wins: "1" marks line 1 and "2" marks line 2. Any other
            // value, or a missing key, leaves starr at 0, so neither line gets the " *" suffix.
            if (data.containsKey("slot" + slotNo + "_.1.3.6.1.4.1.20044.47.2.2.3.8.1.16." + i)) {
                if (((String) device.getDeviceHashMapDataSNMP().get(
                        "slot" + slotNo + "_.1.3.6.1.4.1.20044.47.2.2.3.8.1.16." + i)).equals("1")) {
                    starr = 1;
                }
                if (((String) device.getDeviceHashMapDataSNMP().get(
                        "slot" + slotNo + "_.1.3.6.1.4.1.20044.47.2.2.3.8.1.16." + i)).equals("2")) {
                    starr = 2;
                }
            }
            // The client row is refreshed only when all three keys for this index are present.
            // Otherwise its widgets keep whatever they showed before.
            if (data.containsKey(line1ProtocolPort + i)
                    && data.containsKey(line1TimeslotPort + i)
                    && data.containsKey(line2TimeslotPort + i)) {
                // Each device protocol code maps to a combo index and an initial count, written to
                // both lines. For example, "12" selects entry 4 with 6 slots and "10" selects
                // entry 6 with 1 slot. Any other code selects entry 0 with 0 slots.
                if (data.get(line1ProtocolPort + i).equals("0")) {
                    // The selection is also stored under "sel" and the count under "cnt", and the
                    // count is stored as an Integer. The timeslot loops below cast "cnt" back to
                    // Integer, so it has to be set here before they run.
                    physProtocolCb[i].select(1);
                    physProtocolCb[i].setData("sel", 1);
                    physTsLeft1[i].setText("2");
                    physTsLeft1[i].setData("cnt", 2);
                    physTsLeft2[i].setText("2");
                    physTsLeft2[i].setData("cnt", 2);
                } else if (data.get(line1ProtocolPort + i).equals("1")) {
                    physProtocolCb[i].select(2);
                    physProtocolCb[i].setData("sel", 2);
                    physTsLeft1[i].setText("2");
                    physTsLeft1[i].setData("cnt", 2);
                    physTsLeft2[i].setText("2");
                    physTsLeft2[i].setData("cnt", 2);
                } else if (data.get(line1ProtocolPort + i).equals("2")) {
                    physProtocolCb[i].select(3);
                    physProtocolCb[i].setData("sel", 3);
                    physTsLeft1[i].setText("3");
                    physTsLeft1[i].setData("cnt", 3);
                    physTsLeft2[i].setText("3");
                    physTsLeft2[i].setData("cnt", 3);
                } else if (data.get(line1ProtocolPort + i).equals("12")) {
                    physProtocolCb[i].select(4);
                    physProtocolCb[i].setData("sel", 4);
                    physTsLeft1[i].setText("6");
                    physTsLeft1[i].setData("cnt", 6);
                    physTsLeft2[i].setText("6");
                    physTsLeft2[i].setData("cnt", 6);
                } else if (data.get(line1ProtocolPort + i).equals("4")) {
                    physProtocolCb[i].select(5);
                    physProtocolCb[i].setData("sel", 5);
                    physTsLeft1[i].setText("4");
                    physTsLeft1[i].setData("cnt", 4);
                    physTsLeft2[i].setText("4");
                    physTsLeft2[i].setData("cnt", 4);
                } else if (data.get(line1ProtocolPort + i).equals("10")) {
                    physProtocolCb[i].select(6);
                    physProtocolCb[i].setData("sel", 6);
                    physTsLeft1[i].setText("1");
                    physTsLeft1[i].setData("cnt", 1);
                    physTsLeft2[i].setText("1");
                    physTsLeft2[i].setData("cnt", 1);
                } else {
                    physProtocolCb[i].select(0);
                    physProtocolCb[i].setData("sel", 0);
                    physTsLeft1[i].setText("0");
                    physTsLeft1[i].setData("cnt", 0);
                    physTsLeft2[i].setText("0");
                    physTsLeft2[i].setData("cnt", 0);
                }
                try {
                    // A value that does not parse jumps to the catch. Line-1 slots already written
                    // stay, and line 2 for this client is skipped.
                    String binaryString = Integer.toBinaryString(Integer
                            .parseInt(data.get(line1TimeslotPort + i)));
                    char[] binary = binaryString.toCharArray();
                    // Reversing the binary digits puts bit 0 at index 0, so index x is timeslot x
                    // on the line. Example: 5 becomes "101", which sets timeslots 0 and 2.
                    ArrayUtils.reverse(binary);
                    for (int x = 0; x < 16; x++) {
                        // Only the low 16 bits are read. A mask with fewer digits stops early, and
                        // any bit above 15 is ignored.
                        if ((binary.length > x) && (binary[x] == '1')) {
                            tsLine1PortText[x].setText("C"
                                    + (i + 1)
                                    + " - Client"
                                    + (i + 1)
                                    + "("
                                    + physProtocolCb[i].getText()
                                    + ")" + ((starr == 1) ? " *" : ""));
                            // "pindex" 0 to 7 points back to the client row that owns this
                            // timeslot, and PT rows use 8 to 15.
                            tsLine1PortText[x].setData("pindex", i);
                            tsLine1PortText[x].setBackground(colorsPhys[i]);
                            // Each set bit lowers the client's remaining count by one, starting
                            // from the value the protocol step just wrote. If more bits are set
                            // than the protocol allows, the count goes negative and that number is
                            // shown.
                            int counter = ((Integer) physTsLeft1[i].getData("cnt")).intValue();
                            physTsLeft1[i].setData("cnt", counter - 1);
                            physTsLeft1[i].setText("" + (counter - 1));
                        }
                    }
                    binaryString = Integer.toBinaryString(Integer
                            .parseInt(data.get(line2TimeslotPort + i)));
                    binary = binaryString.toCharArray();
                    ArrayUtils.reverse(binary);
                    for (int x = 0; x < 16; x++) {
                        if ((binary.length > x) && (binary[x] == '1')) {
                            tsLine2PortText[x].setText("C"
                                    + (i + 1)
                                    + " - Client"
                                    + (i + 1)
                                    + "("
                                    + physProtocolCb[i].getText()
                                    + ")" + ((starr == 2) ? " *" : ""));
                            tsLine2PortText[x].setData("pindex", i);
                            tsLine2PortText[x].setBackground(colorsPhys[i]);
                            int counter = ((Integer) physTsLeft2[i].getData("cnt")).intValue();
                            physTsLeft2[i].setData("cnt", counter - 1);
                            physTsLeft2[i].setText("" + (counter - 1));
                        }
                    }
                } catch (Exception e) {
                    // malformed timeslot values are ignored
                }
            }
            // A missing PT key skips only the PT part of this index. The client part above has
            // already been applied.
            if ((!data.containsKey(line1ProtocolPortPt + i))
                    || (!data.containsKey(line1TimeslotPortPt + i))
                    || (!data.containsKey(line2TimeslotPortPt + i))) {
                continue;
            }
            // This uses the same code-to-entry and count table as the client rows, applied to the
            // PT widgets.
            if (data.get(line1ProtocolPortPt + i).equals("0")) {
                ptProtocolCb[i].select(1);
                ptProtocolCb[i].setData("sel", 1);
                ptTsLeft1[i].setText("2");
                ptTsLeft1[i].setData("cnt", 2);
                ptTsLeft2[i].setText("2");
                ptTsLeft2[i].setData("cnt", 2);
            } else if (data.get(line1ProtocolPortPt + i).equals("1")) {
                ptProtocolCb[i].select(2);
                ptProtocolCb[i].setData("sel", 2);
                ptTsLeft1[i].setText("2");
                ptTsLeft1[i].setData("cnt", 2);
                ptTsLeft2[i].setText("2");
                ptTsLeft2[i].setData("cnt", 2);
            } else if (data.get(line1ProtocolPortPt + i).equals("2")) {
                ptProtocolCb[i].select(3);
                ptProtocolCb[i].setData("sel", 3);
                ptTsLeft1[i].setText("3");
                ptTsLeft1[i].setData("cnt", 3);
                ptTsLeft2[i].setText("3");
                ptTsLeft2[i].setData("cnt", 3);
            } else if (data.get(line1ProtocolPortPt + i).equals("12")) {
                ptProtocolCb[i].select(4);
                ptProtocolCb[i].setData("sel", 4);
                ptTsLeft1[i].setText("6");
                ptTsLeft1[i].setData("cnt", 6);
                ptTsLeft2[i].setText("6");
                ptTsLeft2[i].setData("cnt", 6);
            } else if (data.get(line1ProtocolPortPt + i).equals("4")) {
                ptProtocolCb[i].select(5);
                ptProtocolCb[i].setData("sel", 5);
                ptTsLeft1[i].setText("4");
                ptTsLeft1[i].setData("cnt", 4);
                ptTsLeft2[i].setText("4");
                ptTsLeft2[i].setData("cnt", 4);
            } else if (data.get(line1ProtocolPortPt + i).equals("10")) {
                ptProtocolCb[i].select(6);
                ptProtocolCb[i].setData("sel", 6);
                ptTsLeft1[i].setText("1");
                ptTsLeft1[i].setData("cnt", 1);
                ptTsLeft2[i].setText("1");
                ptTsLeft2[i].setData("cnt", 1);
            } else {
                ptProtocolCb[i].select(0);
                ptProtocolCb[i].setData("sel", 0);
                ptTsLeft1[i].setText("0");
                ptTsLeft1[i].setData("cnt", 0);
                ptTsLeft2[i].setText("0");
                ptTsLeft2[i].setData("cnt", 0);
            }
            try {
                String binaryString = Integer.toBinaryString(Integer
                        .parseInt(data.get(line1TimeslotPortPt + i)));
                char[] binary = binaryString.toCharArray();
                ArrayUtils.reverse(binary);
                // The PT loops run after the client loops for the same index, so a timeslot set in
                // both masks ends up with the PT label, pindex and colour. Any later index can
                // overwrite both again.
                for (int x = 0; x < 16; x++) {
                    if ((binary.length > x) && (binary[x] == '1')) {
                        tsLine1PortText[x].setText("PT"
                                + (i + 1)
                                + "(" + ptProtocolCb[i].getText() + ")"
                                + ((starr == 1) ? " *" : ""));
                        // The offset of 8 keeps PT owners separate from client owners in the
                        // shared timeslot fields.
                        tsLine1PortText[x].setData("pindex", i + 8);
                        tsLine1PortText[x].setBackground(colorsPt[i]);
                        int counter = ((Integer) ptTsLeft1[i].getData("cnt"))
                                .intValue();
                        ptTsLeft1[i].setData("cnt", counter - 1);
                        ptTsLeft1[i].setText("" + (counter - 1));
                    }
                }
                binaryString = Integer.toBinaryString(Integer
                        .parseInt(data.get(line2TimeslotPortPt + i)));
                binary = binaryString.toCharArray();
                ArrayUtils.reverse(binary);
                for (int x = 0; x < 16; x++) {
                    if ((binary.length > x) && (binary[x] == '1')) {
                        tsLine2PortText[x].setText("PT"
                                + (i + 1)
                                + "(" + ptProtocolCb[i].getText() + ")"
                                + ((starr == 2) ? " *" : ""));
                        tsLine2PortText[x].setData("pindex", i + 8);
                        tsLine2PortText[x].setBackground(colorsPt[i]);
                        int counter = ((Integer) ptTsLeft2[i].getData("cnt"))
                                .intValue();
                        ptTsLeft2[i].setData("cnt", counter - 1);
                        ptTsLeft2[i].setText("" + (counter - 1));
                    }
                }
            } catch (Exception e) {
                // malformed timeslot values are ignored
            }
        }
    }
}
