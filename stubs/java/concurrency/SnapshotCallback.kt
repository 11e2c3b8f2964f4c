// Stand-in for an androidx.concurrent completer (outside code, no served jar): only what the project calls.
package concurrency

interface SnapshotCallback
