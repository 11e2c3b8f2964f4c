// Stand-in for kotlinx.serialization's EnumSerializer (renamed here), a fragment of an outside
// library: the enum's values and the descriptor given to it, if any.
package serialization.internal

class EnumSerializer(val values: Array<out Enum<*>>, val cachedDescriptor: EnumDescriptor? = null)
