// Stand-in for Crashlytics' MiddleOutStrategy (obfuscated name): keeps the first and last frames of
// a trace longer than [trimmedSize].
package U7

class a_2(private val trimmedSize: Int) : X6.a_2 {
    override fun a(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= trimmedSize) return elements
        val backHalf = trimmedSize / 2
        val frontHalf = trimmedSize - backHalf
        return elements.copyOfRange(0, frontHalf) + elements.copyOfRange(elements.size - backHalf, elements.size)
    }
}
