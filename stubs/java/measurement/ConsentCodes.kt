// Stand-in for Play measurement consent codes, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package measurement

object ConsentCodes {
    @JvmStatic
    fun fromCode(code: Char): ConsentStatus = when (code) {
        '1' -> ConsentStatus.GRANTED
        '0' -> ConsentStatus.DENIED
        else -> ConsentStatus.UNINITIALIZED
    }
}
