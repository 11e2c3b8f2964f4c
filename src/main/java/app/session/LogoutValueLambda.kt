package app.session

import bridge.DataMapBuilder

/**
 * Fills the data of a logout event: whether the logout clears the user's data. Kind 0 is the
 * completed logout, kind 1 the started one.
 */
internal class LogoutValueLambda(private val clearData: Boolean, private val kind: Int) : (DataMapBuilder) -> Any? {
    override fun invoke(builder: DataMapBuilder): Any? {
        builder.put(clearData, "isForcedLogout")
        return Unit
    }
}
