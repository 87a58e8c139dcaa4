// Stand-in for a desugaring (D8/L8) name left in the decompiled code (j$, not served): hands on to java.*.
package j$.time;

/** Wraps a java.time.Instant. */
public final class Instant
{
	private final java.time.Instant instant;

	private Instant(java.time.Instant instant)
	{
		this.instant = instant;
	}

	public static Instant ofEpochMilli(long epochMilli)
	{
		return new Instant(java.time.Instant.ofEpochMilli(epochMilli));
	}

	@Override
	public String toString()
	{
		return instant.toString();
	}
}
