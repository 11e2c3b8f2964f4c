// Stand-in for Remote Config's ConfigCacheClient (obfuscated name): c gives the cached container.
package K7

open class c_2(@Volatile var container: e_2? = null) {
    open fun c(): e_2? = container
}
