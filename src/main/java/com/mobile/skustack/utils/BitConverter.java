/*
 * Converts data sizes between bit and byte units using decimal prefixes, each with a single
 * division by a fixed divisor. The factor of 8 bits per byte is folded into divisors such as 125,
 * which is 1000 / 8.
 */
package com.mobile.skustack.utils;

public class BitConverter 
{
	public static double convertKiloBitsToKiloBytes(final double kiloBits)
	{
		return kiloBits / 8D;
	}
	
	public static double convertKiloBitsToMegaBits(final double kiloBits)
	{
		return kiloBits / 1000D;
	}
	
	public static double convertBytesToKiloBits(final double bytes)
	{
		// Example: 1000 bytes is 8000 bits, or 8 kilobits, and 1000 / 125 = 8.
		return bytes / 125D;
	}
	
	public static double convertKiloBytesToMegaBits(final double kiloBytes)
	{
		return kiloBytes / 125D;
	}
	
	public static double convertBytesToMegaBytes(final double bytes)
	{
		return bytes / 1000000D;
	}
	
	public static double convertKiloBytesToMegaBytes(final double kiloBytes)
	{
		return kiloBytes / 1000D;
	}
	
	public static double convertBytesToMegaBits(final double bytes)
	{
		return bytes / 125000D;
	}
	
	public static double convertBytesToKiloBytes(final double bytes)
	{
		return bytes / 1000D;
	}
}
