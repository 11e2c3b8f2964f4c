// Stand-in for ListenableWorker.Result.Retry.
package app.work

class RetryResult
