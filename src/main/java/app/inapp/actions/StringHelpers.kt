/*
 * Groups stateless static helpers that Java can call directly: string joining through
 * StringBuilder, indexing from the end of a list, capturing a stack trace, registering listeners
 * and timed actions, and forwarding to error, logging and service components.
 */
package app.inapp.actions

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView
import androidx.camera.core.impl.g_2
import androidx.camera.core.impl.i0_2
import androidx.camera.core.impl.j0_2
import androidx.camera.core.impl.k0_2
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import app.bridge2.FailureUtils
import app.core.ErrorMapper
import events.ListenerRegistry
import mediacommon.StateListener
import mediacommon.StateListenerAdapter
import mediautil.MediaLog
import okio.Path

object StringHelpers {
    @JvmStatic
    fun getLifecycleOwner(view: OfflineKycWebView, message: String): LifecycleCoroutineScope {
        // The scope is tied to the view's lifecycle, so coroutines launched in it are cancelled
        // when that lifecycle is destroyed.
        return view.lifecycle.coroutineScope
    }

    @JvmStatic
    fun getFromEnd(index: Int, array: ArrayList<*>): Any? {
        // Counts from the end starting at 1. For five elements, index 1 gives array[4] and index 2
        // gives array[3]; index 0 or an index above the size throws IndexOutOfBoundsException.
        return array[array.size - index]
    }

    @JvmStatic
    fun getCallerStackTrace(msg: String): Any? {
        // The Throwable is created here, so the returned list of StackTraceElement starts at this
        // method's own frame.
        val stackTrace = Throwable().stackTrace
        return stackTrace.toList()
    }

    @JvmStatic
    fun concatIntString(num: Int, str: String): String {
        // str comes before num: (7, "id") gives "id7".
        val sb = StringBuilder(str)
        sb.append(num)
        return sb.toString()
    }

    @JvmStatic
    fun concatIntStringString(num: Int, str1: String, str2: String): String {
        // The order is str1, num, str2: (3, "a", "b") gives "a3b".
        val sb = StringBuilder(str1)
        sb.append(num).append(str2)
        return sb.toString()
    }

    @JvmStatic
    fun concatTwo(str1: String, str2: String): String {
        val sb = StringBuilder(str1)
        sb.append(str2)
        return sb.toString()
    }

    @JvmStatic
    fun concatFour(str1: String, str2: String, str3: String, str4: String): String {
        val sb = StringBuilder(str1)
        sb.append(str2).append(str3).append(str4)
        return sb.toString()
    }

    @JvmStatic
    fun concatFive(str1: String, str2: String, str3: String, str4: String, str5: String): String {
        val sb = StringBuilder(str1)
        sb.append(str2).append(str3).append(str4).append(str5)
        return sb.toString()
    }

    @JvmStatic
    fun appendIntAndString(sb: StringBuilder, num: Int, str: String): String {
        // Appends to the caller's builder, so the builder keeps the new text and the result
        // includes whatever it already held.
        sb.append(num)
        sb.append(str)
        return sb.toString()
    }

    @JvmStatic
    fun appendThreeStrings(sb: StringBuilder, str1: String, str2: String, str3: String): String {
        sb.append(str1)
        sb.append(str2)
        sb.append(str3)
        return sb.toString()
    }

    @JvmStatic
    fun concatPath(path: Path, str: String): String {
        val sb = StringBuilder(str)
        sb.append(path)
        return sb.toString()
    }

    @JvmStatic
    fun newBuilderIntStrings(num: Int, str1: String, str2: String): StringBuilder {
        // Returns the builder rather than a string so the caller can keep appending.
        val sb = StringBuilder(str1)
        sb.append(num).append(str2)
        return sb
    }

    @JvmStatic
    fun newBuilderFiveStrings(
        str1: String, str2: String, str3: String, str4: String, str5: String
    ): StringBuilder {
        val sb = StringBuilder(str1)
        sb.append(str2).append(str3).append(str4).append(str5)
        return sb
    }

    @JvmStatic
    fun registerListener(listener: StateListener, util: ListenerRegistry) {
        util.register(StateListenerAdapter(listener))
    }

    @JvmStatic
    fun addAndCreate(list: ArrayList<i0_2>, builder: i0_2): i0_2 {
        // Stores the given builder and hands back a fresh i0_2, not the one just added.
        list.add(builder)
        return i0_2()
    }

    @JvmStatic
    fun addTimedAction(
        startAction: k0_2, endAction: j0_2, delayMs: Long, builder: i0_2
    ) {
        builder.a(g_2(startAction, endAction, delayMs))
    }

    @JvmStatic
    fun reportEvent(code: String) {
        // The code is mapped through ErrorMapper first, and FailureUtils receives the mapped
        // value, not the raw code.
        val callback = ErrorMapper.map(code)
        FailureUtils.failure(callback)
    }

    @JvmStatic
    fun logMessage(msg1: String, msg2: String, tag: String) {
        MediaLog.warn(tag, StringBuilder(msg1).append(msg2).toString())
    }

    @JvmStatic
    fun closeSession(updater: ServiceComponent) {
        // The worker-thread assertion runs before the initialization check.
        val scheduler = updater.scheduler()
        scheduler.assertOnWorkerThread()
        updater.checkInitialized()
    }

    /** [str] followed by [num]. */
    @JvmStatic
    fun withNumber(num: Int, str: String): String = concatIntString(num, str)

    /** The error a pigeon channel reports when the reply on [channelName] can't be read. */
    @JvmStatic
    fun channelError(channelName: String): Exception =
        Exception("channel-error: Unable to establish connection on channel: '$channelName'.")
}
