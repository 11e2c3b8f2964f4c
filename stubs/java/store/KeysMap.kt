// Stand-in for Crashlytics' custom keys map (an outside library's fragment).
package store

class KeysMap {
    @JvmField val keys: MutableMap<String, String> = HashMap()
}
