// Stand-in for Tink's SecretKeyAccess token (outside code, no served jar here).
package keys

class KeyAccess {
    companion object {
        /** The access token that allows reading secret key bytes. */
        @JvmField
        val token = KeyAccess()
    }
}
