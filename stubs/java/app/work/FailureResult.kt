// Stand-in for ListenableWorker.Result.Failure.
package app.work

class FailureResult
