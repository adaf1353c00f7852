/*
 * Checks that parse takes the address after -SelectDevice, that getCommandLineArguments returns
 * the last parsed result, and that a differently spelled flag without a value, or null arguments,
 * give no device.
 */
package com.selvevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class CommandLineArgumentsTest {

	@Test
	void deviceToSelectIsTakenFromTheStartArguments() {
		assertEquals("10.0.0.5", CommandLineArguments.parse(new String[] {"-x", "-SelectDevice", "10.0.0.5"}).getSelectDevice());
		assertEquals("10.0.0.5", CommandLineArguments.getCommandLineArguments().getSelectDevice());
		assertNull(CommandLineArguments.parse(new String[] {"-selectDevice"}).getSelectDevice());
		assertNull(CommandLineArguments.parse(null).getSelectDevice());
	}
}
