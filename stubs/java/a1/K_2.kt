// Stand-in for an obfuscated media3 internal (not served here): a player listener, only what IntActionConsumer calls.
package a1

interface K_2 {
    fun r(value: Int)
}
