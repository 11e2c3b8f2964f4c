// Stand-in for the Flutter workmanager plugin's worker (outside code, no served jar): only what the project calls.
package dev.fluttercommunity.workmanager

import concurrency.SnapshotCallback

open class BackgroundWorker {
    /** The completer the worker finishes its work through. */
    @JvmField
    var j: SnapshotCallback? = null
}
