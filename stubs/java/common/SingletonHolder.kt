// Stand-in for an obfuscated lazy-singleton holder of an outside library: makes its value once
// from the first factory given, then hands the same value out.
package common

class SingletonHolder(val kind: Int) {
    private var value: Any? = null

    @Synchronized
    fun getOrCreate(factory: () -> Any?): Any? {
        if (value == null) {
            value = factory()
        }
        return value
    }
}
