// Stand-in for datatransport's BatchedLogRequest (an outside fragment): the log requests of a batch.
package model

class LogBatch(@JvmField val logRequests: List<Any?>)
