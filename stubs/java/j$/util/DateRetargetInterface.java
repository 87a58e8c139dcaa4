// Stand-in for a desugaring (D8/L8) name left in the decompiled code (j$, not served): hands on to java.*.
package j$.util;

import j$.time.Instant;

/** Date subclasses give their toInstant() through this. */
public interface DateRetargetInterface
{
	Instant toInstant_2();
}
