package app.auth

/** The authorization module's handler of an SDK instance (WorkTask kind 23 names it in its log). */
class AuthorizationHandler(val appId: String) {
    override fun toString(): String = "Core_AuthorizationHandler"
}
