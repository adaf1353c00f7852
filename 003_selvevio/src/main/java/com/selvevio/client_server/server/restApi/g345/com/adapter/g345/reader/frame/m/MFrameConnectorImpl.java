/*
 * Decodes the M frame byte array into device fields by fixed offsets. There are four kinds of
 * read: text slices cut at the first NUL character, four-byte IPv4 fields stored in reverse order,
 * port bitmaps built from a base byte and an extension byte through CommonUtils, and single bits
 * tested with isSet. The methods keep no state between calls. A direct index past the end of the
 * array throws ArrayIndexOutOfBoundsException. The highest offset read is 319, so a frame needs at
 * least 320 bytes for every getter to work.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.m;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MFrameConnectorImpl implements MFrameConnector {
  private static final Logger log = LoggerFactory.getLogger(MFrameConnectorImpl.class);
  private final CommonUtils commonUtils;
  /**
   * Drops everything from the first NUL character onward, so text padded with zero bytes keeps
   * only its leading characters.
   */
  private final String whiteSpacesRegex = "\0.*";

  @Override
  public String getArticleNumber(byte[] mFrame) {
    final String articleNumberString =
        new String(Arrays.copyOfRange(mFrame, 1, 10)).replaceAll(whiteSpacesRegex, "");
    final String extendedArticleNumber =
        new String(Arrays.copyOfRange(mFrame, 189, 210)).replaceAll(whiteSpacesRegex, "");
    // When the nine-byte field at 1 to 9 contains the marker "MSxxxxxx", the 21-byte field at 189
    // to 209 is returned in its place.
    return articleNumberString.contains("MSxxxxxx") ? extendedArticleNumber : articleNumberString;
  }

  @Override
  public String getSerialNumber(byte[] mFrame) {
    return new String(Arrays.copyOfRange(mFrame, 10, 19)).replaceAll(whiteSpacesRegex, "");
  }

  @Override
  public String getMacAddress(byte[] mFrame) {
    // The six bytes become twelve uppercase hex digits. The regex then puts a colon after each
    // pair that has more text after it, so "001A2B3C4D5E" becomes "00:1A:2B:3C:4D:5E" with no
    // trailing colon.
    return Hex.encodeHexString(Arrays.copyOfRange(mFrame, 18, 24))
        .toUpperCase(Locale.ROOT)
        .replaceAll(".{2}(?=.)", "$0:");
  }

  @Override
  public String getIpAddress(byte[] mFrame) {
    final byte[] ipAddressArr = Arrays.copyOfRange(mFrame, 24, 28);
    ArrayUtils.reverse(ipAddressArr);

    try {
      return InetAddress.getByAddress(ipAddressArr).getHostAddress().replaceAll(whiteSpacesRegex, "");
    } catch (UnknownHostException e) {
      log.error(e.getMessage());
    }
    return null;
  }

  @Override
  public String getSubnetMask(byte[] mFrame) {
    final byte[] subnetMaskArr = Arrays.copyOfRange(mFrame, 85, 89);
    // This field uses the same reversed byte order as the IP address.
    ArrayUtils.reverse(subnetMaskArr);

    try {
      return InetAddress.getByAddress(subnetMaskArr).getHostAddress().replaceAll(whiteSpacesRegex, "");
    } catch (UnknownHostException e) {
      log.error(e.getMessage());
    }
    return null;
  }

  @Override
  public String getDeviceName(byte[] mFrame) {
    return new String(Arrays.copyOfRange(mFrame, 38, 63)).replaceAll(whiteSpacesRegex, "");
  }

  @Override
  public String getLocation(byte[] mFrame) {
    return new String(Arrays.copyOfRange(mFrame, 262, 288)).replaceAll(whiteSpacesRegex, "");
  }

  @Override
  public String getGroupName(byte[] mFrame) {
    return new String(Arrays.copyOfRange(mFrame, 210, 236)).replaceAll(whiteSpacesRegex, "");
  }

  @Override
  public String getContact(byte[] mFrame) {
    return new String(Arrays.copyOfRange(mFrame, 236, 262)).replaceAll(whiteSpacesRegex, "");
  }

  @Override
  public String getSoftwareVersion(byte[] mFrame) {
    return new String(Arrays.copyOfRange(mFrame, 73, 85)).replaceAll(whiteSpacesRegex, "");
  }

  @Override
  public Boolean getDhcp(byte[] mFrame) {
    final byte dhcp = mFrame[94];
    // Any nonzero byte, negative values included, means DHCP is on.
    if (dhcp != 0x00) {
      return true;
    }
    return false;
  }

  @Override
  public String getDefaultGateway(byte[] mFrame) {
    final byte[] defaultGatewayArr = Arrays.copyOfRange(mFrame, 89, 93);
    ArrayUtils.reverse(defaultGatewayArr);

    try {
      return InetAddress.getByAddress(defaultGatewayArr).getHostAddress().replaceAll(whiteSpacesRegex, "");
    } catch (UnknownHostException e) {
      log.error(e.getMessage());
    }
    return null;
  }

  @Override
  public Integer getTemperature(byte[] mFrame) {
    // A one-byte BigInteger is read as signed, so 0xF6 gives -10 and the range is -128 to 127.
    return new BigInteger(new byte[] {mFrame[93]}).intValue();
  }

  @Override
  public List<Boolean> getPortStatusList(byte[] mFrame) {
    final byte portStatusData = mFrame[28];
    final byte portStatusDataExt = mFrame[149];
    // The entries from byte 28 come first and the entries from extension byte 149 follow them.
    return Stream.concat(commonUtils.convertByteToBooleanList(portStatusData).stream(),
            commonUtils.convertByteToBooleanList(portStatusDataExt).stream())
            .collect(Collectors.toList());
  }

  @Override
  public List<Boolean> getPortLinkStatusList(byte[] mFrame) {
    final byte linkStatus = mFrame[29];
    final byte linkStatusExt = mFrame[150];
    return Stream.concat(commonUtils.convertByteToBooleanList(linkStatus).stream(),
            commonUtils.convertByteToBooleanList(linkStatusExt).stream())
            .collect(Collectors.toList());
  }

  @Override
  public List<Integer> getPortSpeedList(byte[] mFrame) {
    final byte speed = mFrame[30];
    final byte speedExt = mFrame[151];
    final byte speed1G = mFrame[146];
    final byte speedExt1G = mFrame[161];
    final List<Integer> basicSpeedList =
        Stream.concat(commonUtils.convertByteToIntegerList(speed).stream(),
            commonUtils.convertByteToIntegerList(speedExt).stream())
            .collect(Collectors.toList());
    final List<Integer> extendedSpeedList =
        Stream.concat(commonUtils.convertByteToIntegerList(speed1G).stream(),
            commonUtils.convertByteToIntegerList(speedExt1G).stream())
            .collect(Collectors.toList());
    final List<Integer> portSpeed = new ArrayList<Integer>();
    // The loop reads 16 entries, so each concatenated list must hold at least 16 values. A port
    // gets 2 when its 1G bit is set, 1 when only its basic speed bit is set, and 0 when neither is
    // set. For example, basic 1 and 1G 0 gives 1.
    for (int i = 0; i < 16; i++) {
      portSpeed.add(extendedSpeedList.get(i) != 0 ? 2 : basicSpeedList.get(i) != 0 ? 1 : 0);
    }
    return portSpeed;
  }

  @Override
  public List<Integer> getPortDuplexList(byte[] mFrame) {
    final byte duplex = mFrame[35];
    final byte duplexExt = mFrame[156];
    return Stream.concat(commonUtils.convertByteToIntegerList(duplex).stream(),
            commonUtils.convertByteToIntegerList(duplexExt).stream())
            .collect(Collectors.toList());
  }

  @Override
  public List<Boolean> getPortAutoNegList(byte[] mFrame) {
    final byte autoNeg = mFrame[32];
    final byte autoNegExt = mFrame[153];
    return Stream.concat(commonUtils.convertByteToBooleanList(autoNeg).stream(),
            commonUtils.convertByteToBooleanList(autoNegExt).stream())
            .collect(Collectors.toList());
  }

  @Override
  public List<Integer> getPortPriority(byte[] mFrame) {
    final byte portPriority = mFrame[33];
    final byte portPriorityExt = mFrame[154];
    final List<Integer> portPrioList = new ArrayList<Integer>();
    for (int i = 0; i < 8; i++) {
      // The shift binds tighter than the &, so each entry is the weight of the bit and not 0 or 1:
      // byte 0x05 gives [1, 0, 4, 0, 0, 0, 0, 0].
      portPrioList.add(portPriority & 1 << i);
    }
    for (int i = 0; i < 8; i++) {
      portPrioList.add(portPriorityExt & 1 << i);
    }
    return portPrioList;
  }

  @Override
  public List<Integer> getAutoMdiXList(byte[] mFrame) {
    final byte autoMdiX = mFrame[96];
    final byte autoMdiXExt = mFrame[157];
    return Stream.concat(
        commonUtils.convertByteToIntegerList(autoMdiX).stream(),
        commonUtils.convertByteToIntegerList(autoMdiXExt).stream())
        .collect(Collectors.toList());
  }

  @Override
  public List<Integer> getMdiMdixList(byte[] mFrame) {
    final byte autoMdiX = mFrame[97];
    final byte autoMdiXExt = mFrame[158];
    return Stream.concat(
        commonUtils.convertByteToIntegerList(autoMdiX).stream(),
        commonUtils.convertByteToIntegerList(autoMdiXExt).stream())
        .collect(Collectors.toList());
  }

  @Override
  public Integer getSwitchSupplyPower(byte[] mFrame) {
    // The cast keeps the sign of the byte, so stored values above 0x7F come back as negative
    // numbers.
    return (int) mFrame[180];
  }

  @Override
  public Integer getMaxInputTotalPower(byte[] mFrame) {
    return (int) mFrame[163];
  }

  @Override
  public List<Integer> getPoeModeList(byte[] mFrame) {
    final List<Integer> poeModeList = new ArrayList<Integer>();
    for (int i = 0; i < 8; i++) {
      // Bytes 103 to 110 give one mode per port for eight ports. The status list and the class
      // list use the same pattern at 111 and 164.
      poeModeList.add((int) mFrame[103 + i]);
    }
    return poeModeList;
  }

  @Override
  public List<Integer> getPoeStatusList(byte[] mFrame) {
    final List<Integer> poeStatusList = new ArrayList<Integer>();
    for (int i = 0; i < 8; i++) {
      poeStatusList.add((int) mFrame[111 + i]);
    }
    return poeStatusList;
  }

  @Override
  public List<Integer> getPoeClassStatusList(byte[] mFrame) {
    final List<Integer> poeClassStatusList = new ArrayList<Integer>();
    for (int i = 0; i < 8; i++) {
      poeClassStatusList.add((int) mFrame[164 + i]);
    }
    return poeClassStatusList;
  }

  @Override
  public List<Double> getPoePortPowerList(byte[] mFrame) {
    final List<Double> poePortPowerList = new ArrayList<Double>();
    for (int i = 0; i < 8; i++) {
      // The & 0xFF reads the byte as unsigned (0 to 255) before dividing by ten, so 0x7B gives
      // 12.3 and 0xFF gives 25.5.
      poePortPowerList.add((mFrame[172 + i] & 0xFF) / 10.0);
    }
    return poePortPowerList;
  }

  @Override
  public int getRing1Config(final byte[] mFrame) {
    final byte ringBasicConfig = mFrame[100];

    // Bit 0 of byte 100 is ring 1 and bit 1 is ring 2, and each result is 0 or 1.
    return isSet(ringBasicConfig, 0) ? 1 : 0;
  }

  @Override
  public int getRing2Config(final byte[] mFrame) {
    final byte ringBasicConfig = mFrame[100];

    return isSet(ringBasicConfig, 1) ? 1 : 0;
  }

  @Override
  public int getRing1Number(final byte[] mFrame) {
    // The signed byte is widened as it is, so this gives -128 to 127. The ring port and coupling
    // port getters below do the same.
    return mFrame[101];
  }

  @Override
  public int getRing2Number(final byte[] mFrame) {
    return mFrame[102];
  }

  @Override
  public boolean getRing1Mode(final byte[] mFrame) {
    final byte ringMode = mFrame[99];

    return isSet(ringMode, 0);
  }

  @Override
  public boolean getRing2Mode(final byte[] mFrame) {
    final byte ringMode = mFrame[99];

    return isSet(ringMode, 1);
  }

  @Override
  public int getRing1PortA(final byte[] mFrame) {
    return mFrame[315];
  }

  @Override
  public int getRing1PortB(final byte[] mFrame) {
    return mFrame[316];
  }

  @Override
  public int getRing2PortA(final byte[] mFrame) {
    return mFrame[317];
  }

  @Override
  public int getRing2PortB(final byte[] mFrame) {
    return mFrame[318];
  }

  @Override
  public String getCouplingPartnerIp(final byte[] mFrame) {
    final byte[] couplingPartner = Arrays.copyOfRange(mFrame, 185, 189);
    ArrayUtils.reverse(couplingPartner);

    try {
      return InetAddress.getByAddress(couplingPartner).getHostAddress().replaceAll(whiteSpacesRegex, "");
    } catch (UnknownHostException e) {
      log.error(e.getMessage());
    }
    return null;
  }

  @Override
  public int getCouplingPort(final byte[] mFrame) {
    return mFrame[319];
  }

  @Override
  public boolean getRing1LocalStatus(final byte[] mFrame) {
    // Byte 147 packs all four ring status bits: local status in bits 0 and 1, global status in
    // bits 4 and 5.
    return isSet(mFrame[147], 0);
  }

  @Override
  public boolean getRing1GlobalStatus(final byte[] mFrame) {
    return isSet(mFrame[147], 4);
  }

  @Override
  public boolean getRing2LocalStatus(final byte[] mFrame) {
    return isSet(mFrame[147], 1);
  }

  @Override
  public boolean getRing2GlobalStatus(final byte[] mFrame) {
    return isSet(mFrame[147], 5);
  }

  @Override
  public String getConsolePrompt(byte[] mFrame) {
    return new String(Arrays.copyOfRange(mFrame, 288, 304)).replaceAll(whiteSpacesRegex, "");
  }

  @Override
  public int getConsoleTimeout(byte[] mFrame) {
    final byte[] timeoutRaw = Arrays.copyOfRange(mFrame, 304, 306);
    // The two bytes are read as signed big-endian, so {0x00, 0x3C} gives 60 and values of 0x8000
    // and above come out negative.
    final BigInteger timeoutEdit = new BigInteger(timeoutRaw);

    return timeoutEdit.intValue();
  }

  @Override
  public int getQueueScheme(byte[] mFrame) {
    return mFrame[98];
  }

  @Override
  public boolean isCouplingRedundancyEnabled(byte[] mFrame) {
    final byte couplingConfig = mFrame[184];

    // Byte 184 holds the coupling flags: 0x04 enabled, 0x08 mode, 0x10 port forwarding, 0x20 valid
    // config and 0x40 valid status. The mask keeps each test correct even when the byte is
    // negative.
    return (couplingConfig & 0x04) > 0;
  }

  @Override
  public int getCouplingRedundancyMode(byte[] mFrame) {
    final byte couplingConfig = mFrame[184];

    // Shifting the masked bit down gives 0 or 1 in place of 0 or 8.
    return (couplingConfig & 0x08) >> 3;
  }

  @Override
  public boolean isCouplingPortForwarding(byte[] mFrame) {
    final byte couplingConfig = mFrame[184];

    return (couplingConfig & 0x10) > 0;
  }

  @Override
  public boolean isCouplingValidConfig(byte[] mFrame) {
    final byte couplingConfig = mFrame[184];

    return (couplingConfig & 0x20) > 0;
  }

  @Override
  public boolean isCouplingValidStatus(byte[] mFrame) {
    final byte couplingConfig = mFrame[184];

    return (couplingConfig & 0x40) > 0;
  }


  /**
   * The byte is sign-extended to int before the mask, but for bits 0 to 7 the result matches the
   * stored bit, so 0x80 tested at bit 7 gives true.
   */
  private boolean isSet(byte value, int bit) {
    if ((value & (1 << (bit))) != 0) {
      return true;
    }
    return false;
  }

  /**
   * Spring injects CommonUtils here. The port list getters use it to split each byte into per-port
   * entries.
   */
  public MFrameConnectorImpl(CommonUtils commonUtils) {
    this.commonUtils = commonUtils;

  }
}
