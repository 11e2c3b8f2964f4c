// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls.
package dbexec

fun interface EventTarget {
    fun execute(task: Runnable)
}
