/*
 * Decodes X frame fields from fixed byte offsets in the raw array and keeps no state between
 * calls, so the methods can be called in any order on one frame. Multi-byte fields go through
 * BigInteger, which reads them as big-endian signed numbers. Single-byte fields come back as
 * Java's signed bytes. Flag byte 5 feeds both the boolean list and the two bit tests.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.x;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

import static java.util.Arrays.copyOfRange;

/**
 *	Class for getting data for X frame from datagram
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class XFrameConnectorImpl implements XFrameConnector {

	private final CommonUtils commonUtils;

	@Override
	public int getLocalTime(byte[] xFrame) {
		// Bytes 6 to 9 become a signed 32-bit value, so a first byte of 0x80 or more gives a
		// negative int.
		BigInteger datagramTime = new BigInteger(copyOfRange(xFrame, 6, 10));
		return datagramTime.intValue();
	}

	@Override
	public int getTimeStatus(byte[] xFrame) {
		return xFrame[10] & 0xF;
	}

	@Override
	public int getTimezoneOffset(byte[] xFrame) {
		return xFrame[11];
	}

	@Override
	public List<Boolean> getGlobalFlags(byte[] xFrame) {
		return commonUtils.convertByteToBooleanList(xFrame[5]);
	}

	@Override
	public boolean isDstSupported(byte[] xFrame) {
		return (xFrame[5] & 0x2) > 0;
	}

	@Override
	public int getDaylightSavingTimeOffset(byte[] xFrame) {
		// Two bytes 0x01 0x2C give 300, but 0xFF 0xFF give -1 because BigInteger treats the top
		// bit as the sign.
		BigInteger datagramDstOffset = new BigInteger(copyOfRange(xFrame, 12, 14));
		return datagramDstOffset.intValue();
	}

	@Override
	public boolean getSntpSupportMode(byte[] xFrame) {
		return (xFrame[5] & 0x1) > 0;
	}

	@Override
	public int getSntpServerStatus(byte[] xFrame) {
		return xFrame[25];
	}

	@Override
	public String getSntpIpAddress(byte[] xFrame) {
		byte[] ipAddressArr = copyOfRange(xFrame, 27, 31);
		try {
			return InetAddress.getByAddress(ipAddressArr).getHostAddress().replaceAll("\0.*", "");
		} catch (UnknownHostException e) {
			log.error(e.getMessage());
		}
		return null;
	}

	@Override
	public int getSntpSyncInterval(byte[] xFrame) {
		BigInteger datagramSntpSyncInterval = new BigInteger(copyOfRange(xFrame, 22, 24));
		return datagramSntpSyncInterval.intValue();
	}

}
