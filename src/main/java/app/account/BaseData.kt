package app.account

/**
 * This class contains the account meta information shared by the models built on it.
 *
 */
internal abstract class BaseData(
    val accountMeta: AccountMeta,
) {
    /**
     * Nests AccountMeta.toString, so the output reads
     * BaseData(accountMeta=AccountMeta(appId='...')).
     */
    override fun toString(): String {
        return "BaseData(accountMeta=$accountMeta)"
    }
}
