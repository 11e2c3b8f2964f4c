// Stand-in for an obfuscated transport-config factory of an outside library: makes one plain
// CookieManagerContract.
package app.core

class CookieManagerFactory : () -> Any? {
    override fun invoke(): Any? = object : CookieManagerContract {}
}
