/*
 * Checks that compress and decompress round-trip a small JSON frame byte for byte, and that
 * decompress throws UncheckedIOException for bytes that were never compressed.
 */
package com.selvevio.applicationLogic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class GZipCompressorTest {

	@Test
	void storedFrameComesBackAndForeignDataIsRejected() {
		byte[] frame = "{\"ports\":[{\"portNo\":1,\"link\":true}]}".getBytes(StandardCharsets.UTF_8);

		// assertArrayEquals compares contents, so the round trip must give the same bytes, not the
		// same array.
		assertArrayEquals(frame, GZipCompressor.decompress(GZipCompressor.compress(frame)));
		// an uncompressed frame must not pass as stored data (callers skip such entries)
		assertThrows(UncheckedIOException.class, () -> GZipCompressor.decompress(frame));
	}
}
