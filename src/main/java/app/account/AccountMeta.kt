package app.account

/**
 * This class contains meta information of App.
 *
 */
class AccountMeta(
    val appId: String,
) {
    /**
     * Only appId appears in the text, as it is the class's single property.
     */
    override fun toString(): String {
        return "AccountMeta(appId='$appId')"
    }
}
