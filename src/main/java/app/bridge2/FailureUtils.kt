
/*
 * Wraps exceptions in Failure results and rethrows the held exception when a value is a Failure.
 */
package app.bridge2

import app.result.Failure

fun failure(exception: Throwable): Failure {
    return Failure(exception)
}

internal fun Any?.throwIfFailure() {
    if (this is Failure) throw exception
}
