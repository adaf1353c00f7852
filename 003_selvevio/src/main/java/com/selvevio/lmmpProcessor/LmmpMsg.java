package com.selvevio.lmmpProcessor;

import java.io.Serializable;

/**
 * One LMMP frame (the SLIP-decoded bytes, one byte per int). Layout, defined here once:
 * <pre>
 *  0  frame id, 7 for LMMP frames in both directions
 *  1  node id        \
 *  2  rack (unit) id  } address of the module the frame comes from or goes to
 *  3  slot id, bit 7 set for a front module
 *  4  message type
 *  5  sub type
 *  6  flags, bit 0: the module is asked to acknowledge the frame
 *  7  data field length
 *  8  data field; the get/set...At offsets count from here
 * </pre>
 * Multi-byte values are big-endian; dates are BCD bytes, a year two BCD bytes (century, year).
 * A received frame ends with a checksum byte (low 8 bits of the sum of all bytes before it), counted
 * in getMsgLength(); a frame built here has none until it is sent.
 */
public class LmmpMsg implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final int HEADER = 8;

	private int[] msg = new int[256];
	private int msgLength = HEADER;
	/** made for one module: a frame copied in by setMsg keeps this address */
	private boolean addressed = false;

	public LmmpMsg() {
		msg[0] = 7;
	}

	public LmmpMsg(int nodeId, int rackId, int slotId, boolean frontModule) {
		this();
		msg[1] = nodeId & 0xFF;
		msg[2] = rackId & 0xFF;
		msg[3] = (slotId & 0x7F) | (frontModule ? 0x80 : 0);
		addressed = true;
	}

	public void setMsg(int[] frame, int length) {
		int[] address = {msg[1], msg[2], msg[3]};
		System.arraycopy(frame, 0, msg, 0, length);
		msgLength = length;
		if (addressed)
			System.arraycopy(address, 0, msg, 1, 3);
	}

	public int[] getMsg() {
		int[] frame = new int[msgLength];
		System.arraycopy(msg, 0, frame, 0, msgLength);
		return frame;
	}

	public int getMsgLength() {
		return msgLength;
	}

	public void setMsgLength(int length) {
		msgLength = length;
	}

	public void setMessageType(int type, int subType, boolean acknowledge) {
		msg[4] = type & 0xFF;
		msg[5] = subType & 0xFF;
		msg[6] = acknowledge ? 1 : 0;
	}

	public int getMessageType() {
		return msg[4];
	}

	public void setDataFieldLength(int length) {
		msg[7] = length & 0xFF;
		msgLength = HEADER + length;
	}

	public int getSourceNodeId() {
		return msg[1];
	}

	public int getSourceRackId() {
		return msg[2];
	}

	public int getSourceSlotId() {
		return msg[3] & 0x7F;
	}

	public boolean isSourceFrontModule() {
		return (msg[3] & 0x80) != 0;
	}

	public int getBit8At(int offset) {
		return msg[HEADER + offset] & 0xFF;
	}

	public void setBit8At(int offset, int value) {
		msg[HEADER + offset] = value & 0xFF;
	}

	public int getBit16At(int offset) {
		return (getBit8At(offset) << 8) | getBit8At(offset + 1);
	}

	public void setBit16At(int offset, int value) {
		setBit8At(offset, value >> 8);
		setBit8At(offset + 1, value);
	}

	public long getBit32At(int offset) {
		return ((long) getBit16At(offset) << 16) | getBit16At(offset + 2);
	}

	public int getBCDValueAt(int offset) {
		int b = getBit8At(offset);
		return (b >> 4) * 10 + (b & 0x0F);
	}

	public int getYearAt(int offset) {
		return getBCDValueAt(offset) * 100 + getBCDValueAt(offset + 1);
	}

	/** Characters up to the first 0 byte or the data field's end, without padding spaces. */
	public String getStringAt(int offset, int length) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < length && offset + i < msg[7] && getBit8At(offset + i) != 0; i++)
			s.append((char) getBit8At(offset + i));
		return s.toString().trim();
	}
}
