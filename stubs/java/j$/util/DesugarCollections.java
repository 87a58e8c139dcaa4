// Stand-in for a desugaring (D8/L8) name left in the decompiled code (j$, not served): hands on to java.*.
package j$.util;

import java.util.Collections;
import java.util.List;

public final class DesugarCollections
{
	public static <T> List<T> synchronizedList(List<T> list)
	{
		return Collections.synchronizedList(list);
	}
}
