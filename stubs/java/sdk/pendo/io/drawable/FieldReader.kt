// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
package sdk.pendo.io.drawable

/** Reads a field by name by reflection, from the object's class or a superclass; null if absent. */
internal object FieldReader {
    fun readField(target: Any, name: String): Any? {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            try {
                val field = type.getDeclaredField(name)
                field.isAccessible = true
                return field.get(target)
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }
}
