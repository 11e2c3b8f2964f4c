// Stand-in for New Relic Log instrumentation (agent not served): passes through, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package com.newrelic.agent.android.instrumentation

import android.util.Log

object LogInstrumentation {
    @JvmStatic
    fun e(tag: String, message: String): Int = Log.e(tag, message)

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable?): Int = Log.e(tag, message, throwable)

    @JvmStatic
    fun w(tag: String, message: String): Int = Log.w(tag, message)

    @JvmStatic
    fun w(tag: String, message: String, throwable: Throwable?): Int = Log.w(tag, message, throwable)

    @JvmStatic
    fun i(tag: String, message: String): Int = Log.i(tag, message)

    @JvmStatic
    fun d(tag: String, message: String): Int = Log.d(tag, message)

    @JvmStatic
    fun d(tag: String, message: String, throwable: Throwable?): Int = Log.d(tag, message, throwable)

    @JvmStatic
    fun v(tag: String, message: String, throwable: Throwable?): Int = Log.v(tag, message, throwable)

    @JvmStatic
    fun v(tag: String, message: String): Int = Log.v(tag, message)
}
