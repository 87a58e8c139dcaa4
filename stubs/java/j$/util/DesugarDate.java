// Stand-in for a desugaring (D8/L8) name left in the decompiled code (j$, not served): hands on to java.*.
package j$.util;

import java.util.Date;

import j$.time.Instant;

public final class DesugarDate
{
	public static Instant toInstant(Date date)
	{
		return Instant.ofEpochMilli(date.getTime());
	}
}
