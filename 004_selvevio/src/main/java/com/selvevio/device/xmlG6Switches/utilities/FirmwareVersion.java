/*
 * Splits version text into its runs of digits and orders versions by comparing those numbers
 * position by position, so "10.10" sorts after "10.9", which a plain text comparison would get
 * wrong.
 */
package com.selvevio.device.xmlG6Switches.utilities;

/**
 * A G6 firmware version ("10.4.2", "10.5.1-3"), compared number by number.
 */
public class FirmwareVersion implements Comparable<FirmwareVersion> {

	private final long[] numbers;

	private FirmwareVersion(long[] numbers) {
		this.numbers = numbers;
	}

	/** Throws IllegalArgumentException when the text holds no number. */
	public static FirmwareVersion parse(String version) {
		// Non-digits at both ends go first, so the split yields no empty leading part: "v10.5.1-3"
		// gives 10, 5, 1, 3.
		String[] parts = version.replaceAll("^\\D+|\\D+$", "").split("\\D+");
		if (parts.length == 0 || parts[0].isEmpty())
			throw new IllegalArgumentException("No firmware version: " + version);
		long[] numbers = new long[parts.length];
		for (int i = 0; i < parts.length; i++)
			numbers[i] = Long.parseLong(parts[i]);
		return new FirmwareVersion(numbers);
	}

	@Override
	public int compareTo(FirmwareVersion other) {
		// A shorter version counts as padded with zeros, so "10.4" equals "10.4.0" and sorts
		// before "10.4.1".
		for (int i = 0; i < Math.max(numbers.length, other.numbers.length); i++) {
			long a = i < numbers.length ? numbers[i] : 0;
			long b = i < other.numbers.length ? other.numbers[i] : 0;
			if (a != b)
				return Long.compare(a, b);
		}
		return 0;
	}
}
