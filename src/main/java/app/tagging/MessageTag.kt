/*
 * Stores two strings whose validation and formatting depend on kind. Kinds 1 and 2 keep both
 * strings as given, and only kind 2 formats them as "first, second". Any other kind requires a
 * non-null first of at most 23 characters and turns an empty second into null.
 */
package app.tagging

/** Holds two strings; [kind] decides validation and formatting. */
class MessageTag(first: String?, second: String?, @JvmField val kind: Int) {
    @JvmField
    val first: String?

    @JvmField
    val second: String?

    init {
        when (kind) {
            1 -> {
                this.first = first
                this.second = second
            }
            2 -> {
                this.first = first
                this.second = second
            }
            else -> {
                // A null first throws NullPointerException before the check runs, and a
                // 24-character first makes the checked condition false.
                CampaignUtils.checkArgument(
                    first!!.length <= 23,
                    "tag \"%s\" is longer than the %d character maximum",
                    first,
                    23
                )
                this.first = first
                // An empty second value is stored as null.
                this.second = if (second == null || second.length <= 0) null else second
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Null parts print as null, so first "a" with a null second gives "a, null".
            2 -> "$first, $second"
            else -> super.toString()
        }
    }
}
