// Stand-in for Sentry ISentryExecutorService (obfuscated name), a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package io.sentry

import java.util.concurrent.Future

interface B_2 {
    fun submit(runnable: Runnable): Future<*>
    fun c(n: Long)
    fun e(runnable: Runnable): Future<*>
    fun i(): Boolean
}
