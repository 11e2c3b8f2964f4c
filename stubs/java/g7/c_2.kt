// Stand-in for an obfuscated library item with a flag e.
package g7

open class c_2 {
    @JvmField var e = false
}
