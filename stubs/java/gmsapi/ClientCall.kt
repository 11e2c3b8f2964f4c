// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package gmsapi

fun interface ClientCall {
    fun accept(client: Any?, source: Any?)
}
