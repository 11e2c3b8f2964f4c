package app.inapp.actions

/**
 * Stand-in for a measurement flag supplier of Google Play services: only what the project calls.
 */
interface FlagProvider {
    fun getFlag(): Any
}
