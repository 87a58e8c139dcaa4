// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
package sdk.pendo.io.functions

fun interface Consumer<T> {
    fun accept(t: T)
}
