/*
 * Builds an outgoing 'M' frame from a received 320-byte 'M' frame and a set of pending edits.
 * composeFrame reads each field from its fixed input offset and replaces it when the DeviceChanges
 * holds an edit for it. Device-wide edits come from the field-name map, and per-port and
 * per-PoE-row edits come from the table map that CommonUtils.getTableChanges derives. Per-port
 * flags are one bit per port: rows 0..7 use a base byte and rows 8..15 use an extension byte. The
 * fields are then streamed back to back in a fixed order that differs from the input layout, so a
 * new field needs both its read offset and its place in the write sequence.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.m;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.MFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.UFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.FrameWriter;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChangesKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * A Spring-managed bean. composeFrame keeps every working value in local variables, so the only
 * instance state is the injected commonUtils.
 */
@Service
public class MFrameWriter implements FrameWriter {

  private static final Logger log = LoggerFactory.getLogger(MFrameWriter.class);

  /**
   * Supplies getTableChanges, filterMap, reverseBitsByte, ip2bytes and intTo2Bytes, which
   * composeFrame uses throughout.
   */
  private final CommonUtils commonUtils;

  @Override
  public byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException {

    if (frame != null) {
      if (frame.length != 320) {
        throw new IllegalArgumentException("Invalid 'M' Frame!");
      }
    } else {
      return null;
    }

    // Edits keyed by field name alone, used for device-wide settings such as ring, coupling and
    // text fields.
    Map<String, Object> values = deviceChanges.getDeviceComponentsChanges();
    // Edits keyed by table, column and row id; each per-port and PoE block below reads only from
    // this map.
    Map<DeviceChangesKey, Object> tableChanges = commonUtils.getTableChanges(deviceChanges);

    // combine orig values with processed changes; indices are byte offsets in the 320-byte 'M' frame
    byte id = frame[0];
    // These are the four bytes at 24..27, and they are written directly after id, so output
    // offsets differ from input offsets from here on.
    byte[] ip = Arrays.copyOfRange(frame, 24, 28);
    // This byte holds the enabled bits for rows 0..7, and the byte at 149 holds rows 8..15.
    byte portStatus = frame[28];
    byte portStatusExt = frame[149];
    // The anyMatch guard only decides whether filterMap runs at all. The table key comes from
    // UFrameFields while the column key comes from MFrameFields.
    if (tableChanges.keySet().stream().anyMatch(
        d -> d.getKey().equals(UFrameFields.PORT_TABLE.toString()) && d.getColumnKey()
            .equals(MFrameFields.PORT_ENABLED.toString()))) {
      Map<DeviceChangesKey, Object> portModeChanges = commonUtils.filterMap(tableChanges, UFrameFields.PORT_TABLE.toString(), MFrameFields.PORT_ENABLED.toString());
      for (Map.Entry<DeviceChangesKey, Object> entry : portModeChanges.entrySet()) {
        int rowId = entry.getKey().getRowId();
        // The edit value must be a Boolean, because the cast fails on any other type.
        boolean isNewModeEnabled = (Boolean) entry.getValue();
        // Rows outside 0..15 are skipped. Example: rowId 10 with false gives mask 2^(10-8) = 4,
        // and & 0xFB clears bit 2 of portStatusExt while the other seven bits stay as read.
        if (rowId >= 0 && rowId <= 15) {
          if (rowId <= 7) {
            int mask = (int) Math.pow(2, rowId);
            portStatus = isNewModeEnabled ? (byte) (portStatus | mask) : (byte) (portStatus & (~mask & 0xff));
          } else {
            int mask = (int) Math.pow(2, rowId - 8);
            portStatusExt = isNewModeEnabled ? (byte) (portStatusExt | mask) : (byte) (portStatusExt & (~mask & 0xff));
          }
        }
      }
    }
    // Auto-negotiation uses the same split, with bits for rows 0..7 at 32 and rows 8..15 at 153.
    byte autoneg = frame[32];
    byte autonegExt = frame[153];
    if (tableChanges.keySet().stream().anyMatch(
        d -> d.getKey().equals(UFrameFields.PORT_TABLE.toString()) && d.getColumnKey()
            .equals(MFrameFields.AUTO_NEG.toString()))) {
      Map<DeviceChangesKey, Object> autoNegChanges = commonUtils.filterMap(tableChanges, UFrameFields.PORT_TABLE.toString(), MFrameFields.AUTO_NEG.toString());
      for (Map.Entry<DeviceChangesKey, Object> entry : autoNegChanges.entrySet()) {
        int rowId = entry.getKey().getRowId();
        boolean isAutoNegEnabled = (Boolean) entry.getValue();
        if (rowId >= 0 && rowId <= 15) {
          if (rowId <= 7) {
            int mask = (int) Math.pow(2, rowId);
            autoneg = isAutoNegEnabled ? (byte) (autoneg | mask) : (byte) (autoneg & (~mask & 0xff));
          } else {
            int mask = (int) Math.pow(2, rowId - 8);
            autonegExt = isAutoNegEnabled ? (byte) (autonegExt | mask) : (byte) (autonegExt & (~mask & 0xff));
          }
        }
      }
    }
    // There are four speed bytes: 34 and 146 serve rows 0..7, and 155 and 161 serve rows 8..15.
    byte speedSettings = frame[34];
    byte speedSettings1 = frame[146];
    byte speedSettingExt = frame[155];
    byte speedSetting1Ext = frame[161];
    if (tableChanges.keySet().stream().anyMatch(
        d -> d.getKey().equals(UFrameFields.PORT_TABLE.toString()) && d.getColumnKey()
            .equals(MFrameFields.SPEED.toString()))) {
      Map<DeviceChangesKey, Object> portSpeedChanges = commonUtils.filterMap(tableChanges, UFrameFields.PORT_TABLE.toString(), MFrameFields.SPEED.toString());
      for (Map.Entry<DeviceChangesKey, Object> entry : portSpeedChanges.entrySet()) {
        int rowId = entry.getKey().getRowId();
        // The speed edit arrives as a numeric string.
        int newSpeedValue = Integer.parseInt((String) entry.getValue());
        if (rowId >= 0 && rowId <= 15) {
          if (rowId <= 7) {
            int mask = (int) Math.pow(2, rowId);
            // A value of 0 or 1 sets or clears the port's bit in speedSettings and clears it in
            // speedSettings1. Any other value, for example 2, sets the bit in speedSettings1 and
            // leaves speedSettings as read.
            if (newSpeedValue >= 0 && newSpeedValue <= 1) {
              // The mask is applied to the reverseBitsByte form of the byte, and the result goes
              // through reverseBitsByte again before it is stored. speedSettingExt below is
              // changed directly, without this step.
              byte speedSettingsTmp = commonUtils.reverseBitsByte(speedSettings);
              speedSettingsTmp = newSpeedValue > 0
                  ? (byte) (speedSettingsTmp | mask)
                  : (byte) (speedSettingsTmp & (~mask & 0xff));
              speedSettings = commonUtils.reverseBitsByte(speedSettingsTmp);

              speedSettings1 = (byte) (speedSettings1 & (~mask & 0xff));
            } else {
              speedSettings1 = (byte) (speedSettings1 | mask);
            }
          } else {
            int mask = (int) Math.pow(2, rowId - 8);
            // Rows 8..15 follow the same 0/1 versus other-value split, using speedSettingExt and
            // speedSetting1Ext.
            if (newSpeedValue >= 0 && newSpeedValue <= 1) {
              speedSettingExt = newSpeedValue > 0
                  ? (byte) (speedSettingExt | mask)
                  : (byte) (speedSettingExt & (~mask & 0xff));
              speedSetting1Ext = (byte) (speedSetting1Ext & (~mask & 0xff));
            } else {
              speedSetting1Ext = (byte) (speedSetting1Ext | mask);
            }
          }
        }
      }
    }
    // The duplex bits live at 35 and 156. Any value above 0 sets the port's bit, and 0 or a
    // negative value clears it.
    byte duplexSetting = frame[35];
    byte duplexSettingExt = frame[156];
    if (tableChanges.keySet().stream().anyMatch(
        d -> d.getKey().equals(UFrameFields.PORT_TABLE.toString()) && d.getColumnKey()
            .equals(MFrameFields.DUPLEX.toString()))) {
      Map<DeviceChangesKey, Object> duplexChanges = commonUtils.filterMap(tableChanges, UFrameFields.PORT_TABLE.toString(), MFrameFields.DUPLEX.toString());
      for (Map.Entry<DeviceChangesKey, Object> entry : duplexChanges.entrySet()) {
        int rowId = entry.getKey().getRowId();
        int newDuplex = Integer.parseInt((String) entry.getValue());
        if (rowId >= 0 && rowId <= 15) {
          if (rowId <= 7) {
            int mask = (int) Math.pow(2, rowId);
            duplexSetting = newDuplex > 0
                ? (byte) (duplexSetting | mask)
                : (byte) (duplexSetting & (~mask & 0xff));
          } else {
            int mask = (int) Math.pow(2, rowId - 8);
            duplexSettingExt = newDuplex > 0
                ? (byte) (duplexSettingExt | mask)
                : (byte) (duplexSettingExt & (~mask & 0xff));
          }
        }
      }
    }
    // The MDI/MDIX bits live at 97 and 158 and follow the same rule: above 0 sets the bit,
    // otherwise it is cleared.
    byte mdiMdix = frame[97];
    byte mdiMdixExt = frame[158];
    if (tableChanges.keySet().stream().anyMatch(
        d -> d.getKey().equals(UFrameFields.PORT_TABLE.toString()) && d.getColumnKey()
            .equals(MFrameFields.MDI_MDIX.toString()))) {
      Map<DeviceChangesKey, Object> mdiMdixChanges = commonUtils.filterMap(tableChanges, UFrameFields.PORT_TABLE.toString(), MFrameFields.MDI_MDIX.toString());
      for (Map.Entry<DeviceChangesKey, Object> entry : mdiMdixChanges.entrySet()) {
        int rowId = entry.getKey().getRowId();
        int newMdiMdix = Integer.parseInt((String) entry.getValue());
        if (rowId >= 0 && rowId <= 15) {
          if (rowId <= 7) {
            int mask = (int) Math.pow(2, rowId);
            mdiMdix = newMdiMdix > 0 ? (byte) (mdiMdix | mask) : (byte) (mdiMdix & (~mask & 0xff));
          } else {
            int mask = (int) Math.pow(2, rowId - 8);
            mdiMdixExt = newMdiMdix > 0 ? (byte) (mdiMdixExt | mask) : (byte) (mdiMdixExt & (~mask & 0xff));
          }
        }
      }
    }
    // The auto-crossing bits live at 96 and 157 and take Boolean edits like the port-enable block.
    byte autoCrossing = frame[96];
    byte autoCrossingExt = frame[157];
    if (tableChanges.keySet().stream().anyMatch(
        d -> d.getKey().equals(UFrameFields.PORT_TABLE.toString()) && d.getColumnKey()
            .equals(MFrameFields.AUTO_MDI_MDIX.toString()))) {
      Map<DeviceChangesKey, Object> autoCrossingChanges = commonUtils.filterMap(tableChanges, UFrameFields.PORT_TABLE.toString(), MFrameFields.AUTO_MDI_MDIX.toString());
      for (Map.Entry<DeviceChangesKey, Object> entry : autoCrossingChanges.entrySet()) {
        int rowId = entry.getKey().getRowId();
        boolean isAutoCrossingEnabled = (Boolean) entry.getValue();
        if (rowId >= 0 && rowId <= 15) {
          if (rowId <= 7) {
            int mask = (int) Math.pow(2, rowId);
            // The inverted mask is narrowed to a byte before the &, which yields the same low bits
            // as the other blocks; for example, mask 1 gives 0xFE.
            autoCrossing = isAutoCrossingEnabled ? (byte) (autoCrossing | mask) : (byte) (autoCrossing & ((byte) (~mask & 0xff)));
          } else {
            int mask = (int) Math.pow(2, rowId - 8);
            autoCrossingExt = isAutoCrossingEnabled ? (byte) (autoCrossingExt | mask) : (byte) (autoCrossingExt & ((byte) (~mask & 0xff)));
          }
        }
      }
    }
    // These bytes are copied through unchanged.
    byte portPrio = frame[33];
    byte vlanPrio = frame[36];
    byte diffServ = frame[37];
    // An edited name is cut or zero-padded to exactly 25 bytes; for example, "abc" becomes 3 bytes
    // followed by 22 zeros. The length counts bytes from getBytes in the platform default charset,
    // not characters.
    byte[] userDescription = values.containsKey(MFrameFields.DEVICE_NAME.toString())
        ? Arrays.copyOfRange(values.get(MFrameFields.DEVICE_NAME.toString()).toString().getBytes(), 0, 25)
        : Arrays.copyOfRange(frame, 38, 63);
    byte priorityTag = frame[63];
    byte[] diffServTag = Arrays.copyOfRange(frame, 64, 72);
    byte almSetting = frame[94];
    byte priorityScheme = frame[98];
    byte ringMode = frame[99];
    // Bit 0x01 of ringMode belongs to ring 1 and bit 0x02 to ring 2, and each is edited
    // independently. The value must be a Boolean, and a null value fails on unboxing.
    if (values.containsKey(MFrameFields.RING_1_MODE.toString())) {
      boolean isEnabled = (boolean) values.get(MFrameFields.RING_1_MODE.toString());
      // ~0x01 clears only bit 0 once the int result is narrowed back to a byte.
      ringMode = isEnabled ? (byte) (ringMode | 0x01) : (byte) (ringMode & (~0x01));
    }
    if (values.containsKey(MFrameFields.RING_2_MODE.toString())) {
      boolean isEnabled = (boolean) values.get(MFrameFields.RING_2_MODE.toString());
      ringMode = isEnabled ? (byte) (ringMode | 0x02) : (byte) (ringMode & (~0x02));
    }
    byte ringConfig = frame[100];
    // ringConfig uses the same two bits, but each takes a numeric string where any value above 0
    // sets the bit.
    if (values.containsKey(MFrameFields.RING_1_CONFIG.toString())) {
      int newValue = Integer.parseInt((String) values.get(MFrameFields.RING_1_CONFIG.toString()));
      ringConfig = newValue > 0 ? (byte) (ringConfig | 0x01) : (byte) (ringConfig & (~0x01));
    }
    if (values.containsKey(MFrameFields.RING_2_CONFIG.toString())) {
      int newValue = Integer.parseInt((String) values.get(MFrameFields.RING_2_CONFIG.toString()));
      ringConfig = newValue > 0 ? (byte) (ringConfig | 0x02) : (byte) (ringConfig & (~0x02));
    }
    // Ring numbers are narrowed to one byte, so 300 is stored as 44.
    byte ringNo1 = values.containsKey(MFrameFields.RING_1_NUMBER.toString())
        ? (byte) Integer.parseInt((String) values.get(MFrameFields.RING_1_NUMBER.toString()))
        : frame[101];
    byte ringNo2 = values.containsKey(MFrameFields.RING_2_NUMBER.toString())
        ? (byte) Integer.parseInt((String) values.get(MFrameFields.RING_2_NUMBER.toString()))
        : frame[102];
    // The PoE mode occupies eight bytes at 103..110, one whole byte per PoE row 0..7. Rows outside
    // that range are ignored.
    byte[] povMode = Arrays.copyOfRange(frame, 103, 111);
    if (tableChanges.keySet().stream().anyMatch(
        d -> d.getKey().equals(MFrameFields.POE_INFORMATION_TABLE.toString()) && d.getColumnKey()
            .equals(MFrameFields.POE_MODE.toString()))) {
      Map<DeviceChangesKey, Object> poeModeChanges = commonUtils.filterMap(tableChanges, MFrameFields.POE_INFORMATION_TABLE.toString(), MFrameFields.POE_MODE.toString());
      for (Map.Entry<DeviceChangesKey, Object> entry : poeModeChanges.entrySet()) {
        int rowId = entry.getKey().getRowId();
        // The parsed int keeps only its low 8 bits.
        byte newPoeMode = (byte) Integer.parseInt((String) entry.getValue());
        if (rowId >= 0 && rowId <= 7) {
          povMode[rowId] = newPoeMode;
        }
      }
    }
    // The maximum PD class occupies 164..171, one byte per row, and is handled like the PoE mode.
    byte[] povMaxPowerClass = Arrays.copyOfRange(frame, 164, 172);
    if (tableChanges.keySet().stream().anyMatch(
        d -> d.getKey().equals(MFrameFields.POE_INFORMATION_TABLE.toString()) && d.getColumnKey()
            .equals(MFrameFields.MAXIMUM_PD_CLASS.toString()))) {
      Map<DeviceChangesKey, Object> poeMaxPdClassChanges = commonUtils.filterMap(tableChanges, MFrameFields.POE_INFORMATION_TABLE.toString(), MFrameFields.MAXIMUM_PD_CLASS.toString());
      for (Map.Entry<DeviceChangesKey, Object> entry : poeMaxPdClassChanges.entrySet()) {
        int rowId = entry.getKey().getRowId();
        byte newPoeMode = (byte) Integer.parseInt((String) entry.getValue());
        if (rowId >= 0 && rowId <= 7) {
          povMaxPowerClass[rowId] = newPoeMode;
        }
      }
    }
    // These are copied through unchanged, including the three port-priority bytes at 143, 154 and
    // 159.
    byte[] diffServCode = Arrays.copyOfRange(frame, 135, 143);
    byte portPriority = frame[143];
    byte portPriorityExt = frame[154];
    byte portPriority1Ext = frame[159];
    // The total input power is a single byte, narrowed from the parsed int.
    byte povTotalPower = values.containsKey(MFrameFields.MAX_TOTAL_INPUT_POWER.toString())
        ? (byte) Integer.parseInt((String) values.get(MFrameFields.MAX_TOTAL_INPUT_POWER.toString()))
        : frame[163];
    // The permitted power per PoE row occupies 172..179, one byte per row 0..7.
    byte[] povMaxLoad = Arrays.copyOfRange(frame, 172, 180);
    if (tableChanges.keySet().stream().anyMatch(
        d -> d.getKey().equals(MFrameFields.POE_INFORMATION_TABLE.toString()) && d.getColumnKey()
            .equals(MFrameFields.PERMITTED_POWER.toString()))) {
      Map<DeviceChangesKey, Object> poePermittedPowerChanges = commonUtils.filterMap(tableChanges, MFrameFields.POE_INFORMATION_TABLE.toString(), MFrameFields.PERMITTED_POWER.toString());
      for (Map.Entry<DeviceChangesKey, Object> entry : poePermittedPowerChanges.entrySet()) {
        int rowId = entry.getKey().getRowId();
        // The value is stored in tenths, and the int cast truncates, so "12.5" gives 125 and
        // "12.34" gives 123. Only the low 8 bits survive, so "15.6" gives 156, stored as byte
        // 0x9C.
        byte newPoePermittedPower = (byte) ((int) (Double.parseDouble((String) entry.getValue()) * 10));
        if (rowId >= 0 && rowId <= 7) {
          povMaxLoad[rowId] = newPoePermittedPower;
        }
      }
    }
    // These monitoring bytes at 181..183 are copied through unchanged.
    byte monitoringEnabled = frame[181];
    byte noOfPortToMonitor = frame[182];
    byte monitoringSniffingPortNo = frame[183];
    // Only bits 0x04 and 0x08 of the coupling byte are editable, and all other bits keep their
    // input values.
    byte redundantCouplingLinkMode = frame[184];
    if (values.containsKey(MFrameFields.COUPLING_REDUNDANCY.toString())) {
      boolean redundantCouplingEnabled = (boolean) values.get(MFrameFields.COUPLING_REDUNDANCY.toString());
      redundantCouplingLinkMode = redundantCouplingEnabled ? (byte) (redundantCouplingLinkMode | 0x04) : (byte) (redundantCouplingLinkMode & (~0x04));
    }
    if (values.containsKey(MFrameFields.COUPLING_REDUNDANCY_MODE.toString())) {
      // A numeric mode above 0 sets bit 0x08, and 0 or below clears it.
      int redundantCouplingMode = Integer.parseInt((String) values.get(MFrameFields.COUPLING_REDUNDANCY_MODE.toString()));
      redundantCouplingLinkMode = redundantCouplingMode > 0 ? (byte) (redundantCouplingLinkMode | 0x08) : (byte) (redundantCouplingLinkMode & (~0x08));
    }
    // An edited partner IP string is converted by ip2bytes; otherwise the four input bytes at
    // 185..188 are used. Input bytes 189..209 are never read.
    byte[] redundantCouplingIpAddress = values.containsKey(MFrameFields.PARTNER_IP.toString())
        ? commonUtils.ip2bytes(values.get(MFrameFields.PARTNER_IP.toString()).toString())
        : Arrays.copyOfRange(frame, 185, 189);
    // password fields are always written unencrypted and zeroed
    byte passwordEncryption = 0b0;
    // Fifteen zero bytes are written in place of any password, regardless of the input frame.
    byte[] password = new byte[15];
    // The group name, contact and location are each cut or zero-padded to 26 bytes, the same way
    // as the 25-byte name above.
    byte[] groupName = values.containsKey(MFrameFields.GROUP_NAME.toString())
        ? Arrays.copyOfRange(values.get(MFrameFields.GROUP_NAME.toString()).toString().getBytes(), 0, 26)
        : Arrays.copyOfRange(frame, 210, 236);
    byte[] contact = values.containsKey(MFrameFields.CONTACT.toString())
        ? Arrays.copyOfRange(values.get(MFrameFields.CONTACT.toString()).toString().getBytes(), 0, 26)
        : Arrays.copyOfRange(frame, 236, 262);
    byte[] location = values.containsKey(MFrameFields.LOCATION.toString())
        ? Arrays.copyOfRange(values.get(MFrameFields.LOCATION.toString()).toString().getBytes(), 0, 26)
        : Arrays.copyOfRange(frame, 262, 288);
    // The console prompt is fixed at 16 bytes, with the same truncation and padding.
    byte[] consolePrompt = values.containsKey(MFrameFields.CONSOLE_PROMPT.toString())
        ? Arrays.copyOfRange(values.get(MFrameFields.CONSOLE_PROMPT.toString()).toString().getBytes(), 0, 16)
        : Arrays.copyOfRange(frame, 288, 304);
    // An edited timeout is parsed and converted by intTo2Bytes; otherwise the two input bytes at
    // 304..305 are kept.
    byte[] consoleTimeout = values.containsKey(MFrameFields.CONSOLE_TIMEOUT.toString())
        ? commonUtils.intTo2Bytes(Integer.parseInt((String) values.get(MFrameFields.CONSOLE_TIMEOUT.toString())))
        : Arrays.copyOfRange(frame, 304, 306);
    // The pulse and pause times are four bytes each at 306..313, copied through unchanged.
    byte[] fibreDownDetectPulseTime = Arrays.copyOfRange(frame, 306, 310);
    byte[] fibreDownDetectPauseTime = Arrays.copyOfRange(frame, 310, 314);
    byte priorityTagExt = frame[314];
    // The ring and coupling port numbers at 315..319 are each narrowed to one byte when edited, so
    // 256 becomes 0.
    byte ring1PortA = values.containsKey(MFrameFields.RING_1_PORT_A.toString())
        ? (byte) Integer.parseInt((String) values.get(MFrameFields.RING_1_PORT_A.toString()))
        : frame[315];
    byte ring1PortB = values.containsKey(MFrameFields.RING_1_PORT_B.toString())
        ? (byte) Integer.parseInt((String) values.get(MFrameFields.RING_1_PORT_B.toString()))
        : frame[316];
    byte ring2PortA = values.containsKey(MFrameFields.RING_2_PORT_A.toString())
        ? (byte) Integer.parseInt((String) values.get(MFrameFields.RING_2_PORT_A.toString()))
        : frame[317];
    byte ring2PortB = values.containsKey(MFrameFields.RING_2_PORT_B.toString())
        ? (byte) Integer.parseInt((String) values.get(MFrameFields.RING_2_PORT_B.toString()))
        : frame[318];
    byte redundantCouplingPort = values.containsKey(MFrameFields.COUPLING_PORT.toString())
        ? (byte) Integer.parseInt((String) values.get(MFrameFields.COUPLING_PORT.toString()))
        : frame[319];

    // The order of writes defines the output layout and only partly follows input offsets. For
    // example, portPriority from 143 comes before speedSettings1 from 146, and portStatusExt from
    // 149 follows both. Unread input ranges such as 1..23 and 72..93 are absent, so the result is
    // shorter than the 320-byte input.
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    // write(int) keeps only the low 8 bits, so a negative byte such as -100 is emitted as 0x9C.
    outputStream.write(id);
    // write(byte[]) is inherited from OutputStream and declares IOException, which is why
    // composeFrame declares it too.
    outputStream.write(ip);
    outputStream.write(portStatus);
    outputStream.write(autoneg);
    outputStream.write(speedSettings);
    outputStream.write(duplexSetting);
    outputStream.write(portPrio);
    outputStream.write(vlanPrio);
    outputStream.write(diffServ);
    outputStream.write(userDescription);
    outputStream.write(priorityTag);
    outputStream.write(diffServTag);
    outputStream.write(almSetting);
    outputStream.write(autoCrossing);
    outputStream.write(mdiMdix);
    outputStream.write(priorityScheme);
    outputStream.write(ringMode);
    outputStream.write(ringConfig);
    outputStream.write(ringNo1);
    outputStream.write(ringNo2);
    outputStream.write(povMode);
    outputStream.write(povMaxPowerClass);
    outputStream.write(diffServCode);
    outputStream.write(portPriority);
    outputStream.write(speedSettings1);
    outputStream.write(portStatusExt);
    outputStream.write(autonegExt);
    outputStream.write(speedSettingExt);
    outputStream.write(duplexSettingExt);
    outputStream.write(portPriorityExt);
    outputStream.write(autoCrossingExt);
    outputStream.write(mdiMdixExt);
    outputStream.write(portPriority1Ext);
    outputStream.write(speedSetting1Ext);
    outputStream.write(povTotalPower);
    outputStream.write(povMaxLoad);
    outputStream.write(monitoringEnabled);
    outputStream.write(noOfPortToMonitor);
    outputStream.write(monitoringSniffingPortNo);
    outputStream.write(redundantCouplingLinkMode);
    outputStream.write(redundantCouplingIpAddress);
    outputStream.write(passwordEncryption);
    outputStream.write(password);
    outputStream.write(groupName);
    outputStream.write(contact);
    outputStream.write(location);
    outputStream.write(consolePrompt);
    outputStream.write(consoleTimeout);
    outputStream.write(fibreDownDetectPulseTime);
    outputStream.write(fibreDownDetectPauseTime);
    outputStream.write(priorityTagExt);
    outputStream.write(ring1PortA);
    outputStream.write(ring1PortB);
    outputStream.write(ring2PortA);
    outputStream.write(ring2PortB);
    outputStream.write(redundantCouplingPort);

    // The result holds exactly the bytes written above, in write order.
    return outputStream.toByteArray();
  }

  /**
   * Spring supplies the CommonUtils bean through this constructor.
   */
  public MFrameWriter(CommonUtils commonUtils) {
    this.commonUtils = commonUtils;
  }

}
