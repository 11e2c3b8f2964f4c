// Stand-in for the Flutter embedding or a plugin of it (a host program, not served): only what the project calls. (connectivity_plus)
package wb

class b_2(@JvmField val b: Any?) {
    companion object {
        @JvmStatic
        fun C(capabilities: android.net.NetworkCapabilities?): Any? = if (capabilities == null) listOf("none") else listOf("wifi")
    }
}
