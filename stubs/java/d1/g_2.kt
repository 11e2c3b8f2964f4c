// Stand-in for an obfuscated media3 internal (not served here): a listener event, only what IntActionConsumer implements.
package d1

fun interface g_2 {
    fun invoke(listener: Any?)
}
