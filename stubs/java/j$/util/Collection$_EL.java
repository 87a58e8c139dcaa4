// Stand-in for a desugaring (D8/L8) name left in the decompiled code (j$, not served): hands on to java.*.
package j$.util;

import java.util.Collection;
import java.util.stream.Stream;

public final class Collection$_EL
{
	public static <E> Stream<E> stream(Collection<E> collection)
	{
		return collection.stream();
	}
}
