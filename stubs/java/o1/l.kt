// Stand-in for an obfuscated library's state type.
package o1

class l {
    companion object {
        @JvmField
        val l = l()
    }
}
