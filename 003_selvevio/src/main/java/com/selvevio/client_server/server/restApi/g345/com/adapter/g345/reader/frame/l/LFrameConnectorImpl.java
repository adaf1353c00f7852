/*
 * Decodes settings from the L frame byte array at fixed offsets: text fields cut at their first
 * NUL character, single bytes for the loop-protection flag and the management rate limit, and a
 * two-byte value for the loop-protection interval. Each method reads only the array it is given,
 * so the calls can be made in any order.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.l;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LFrameConnectorImpl implements LFrameConnector {
  private static final Logger log = LoggerFactory.getLogger(LFrameConnectorImpl.class);
  /**
   * Matches from the first NUL character to the end, so a field holding "V1.2\0\0" comes back as
   * "V1.2".
   */
  final String whiteSpacesRegex = "\0.*";
  private final CommonUtils commonUtils;

  @Override
  public String getHardwareVersion(byte[] lFrame) {
    return new String(Arrays.copyOfRange(lFrame, 50, 63)).replaceAll(whiteSpacesRegex, "");
  }

  @Override
  public String getInventoryString(byte[] lFrame) {
    return new String(Arrays.copyOfRange(lFrame, 19, 40)).replaceAll(whiteSpacesRegex, "");
  }

  @Override
  public boolean isLoopProtectionEnabled(final byte[] lFrame) {
    final byte loopProtectConfig = lFrame[75];

    // The byte is signed, so only values 1 to 127 give true; stored values 0x80 to 0xFF are
    // negative and give false.
    if (loopProtectConfig > 0) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public int getLoopProtectionInterval(final byte[] lFrame) {
    final byte[] holdingTimeRaw = Arrays.copyOfRange(lFrame, 78, 80);
    // BigInteger reads the two bytes as signed big-endian, so {0x01, 0x2C} gives 300 and {0xFF,
    // 0xFF} gives -1.
    final BigInteger holdingTimeEdit = new BigInteger(holdingTimeRaw);

    return holdingTimeEdit.intValue();
  }

  @Override
  public List<Boolean> getLoopProtectionEnabledPorts(byte[] lFrame) {
    // Not read from this frame; always returns null.
    return null;
  }

  @Override
  public int getManagementPortRateLimiting(byte[] lFrame) {
    return (int) lFrame[80];
  }

  public LFrameConnectorImpl(CommonUtils commonUtils) {
    this.commonUtils = commonUtils;
  }
}
