// Stand-in for an obfuscated media3 internal (not served here): the two fields IntActionConsumer sets.
package i1

class h_2 {
    @JvmField var u: Boolean = false
    @JvmField var k: Int = 0
}
