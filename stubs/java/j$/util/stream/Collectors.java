// Stand-in for a desugaring (D8/L8) name left in the decompiled code (j$, not served): hands on to java.*.
package j$.util.stream;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collector;

public final class Collectors
{
	/** Collects into an ArrayList, which the callers cast the result to. */
	public static <T> Collector<T, ?, List<T>> toList()
	{
		return java.util.stream.Collectors.<T, List<T>> toCollection(ArrayList::new);
	}
}
