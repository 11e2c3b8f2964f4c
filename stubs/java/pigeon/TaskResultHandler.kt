// Stand-in for a Flutter Pigeon result (a host program here).
package pigeon

interface TaskResultHandler {
    fun success(result: Any?)
    fun error(error: Throwable?)
}
