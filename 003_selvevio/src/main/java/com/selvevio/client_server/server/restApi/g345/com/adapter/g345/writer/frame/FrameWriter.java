/*
 * Builds an outgoing frame's bytes from an existing frame plus requested device changes.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame;

import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;

import java.io.IOException;

public interface FrameWriter {

    byte[] composeFrame(byte[] frame, DeviceChanges deviceChanges) throws IOException;
}
