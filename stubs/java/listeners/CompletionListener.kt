// Stand-in for a camera library's listener run once a list of futures completes (an outside
// fragment).
package listeners

fun interface CompletionListener : Runnable
