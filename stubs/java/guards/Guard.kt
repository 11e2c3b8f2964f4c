// Stand-in for the Play services Preconditions, a fragment of an outside library (Play measurement) that the project holds;
// only the members the project calls.
package guards

object Guard {
    @JvmStatic
    fun checkNotEmpty(value: String?): String {
        if (value.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null")
        return value
    }

    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")
}
