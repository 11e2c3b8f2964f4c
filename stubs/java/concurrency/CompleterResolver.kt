// Stand-in for an androidx.concurrent CallbackToFutureAdapter resolver (outside code, no served jar): only what the project calls.
package concurrency

interface CompleterResolver {
    fun attachCompleter(snapshotCallback: SnapshotCallback): Any?
}
