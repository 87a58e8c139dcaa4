// Stand-in for a desugaring (D8/L8) name left in the decompiled code (j$, not served): hands on to java.*.
package j$.util;

public final class Objects
{
	public static boolean equals(Object a, Object b)
	{
		return java.util.Objects.equals(a, b);
	}

	public static <T> T requireNonNull(T object)
	{
		return java.util.Objects.requireNonNull(object);
	}
}
