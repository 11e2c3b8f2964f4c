// Stand-in for the cancellation marker an AbstractFuture stores as its value (an outside library's
// fragment).
package futures

class ResultMarker(@JvmField val cause: Throwable?)
