// Stand-in for Crashlytics' StackTraceTrimmingStrategy (obfuscated name).
package X6

interface a_2 {
    fun a(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
