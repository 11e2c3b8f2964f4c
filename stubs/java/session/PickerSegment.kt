// Stand-in for a picker result of a KYC image step (an obfuscated outside fragment): its path and
// type.
package session

class PickerSegment(private val path: String?, private val type: String) {
    fun pickerPath(): String? = path

    fun pickerType(): String = type
}
