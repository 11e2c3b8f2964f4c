/*
 * Acts as a two-argument function whose behaviour depends on type. Type 0 posts a task built from
 * two strings to the main thread, and every other type computes a flag from one element of a
 * descriptor.
 */
package app.flutter

import android.os.Handler
import android.os.Looper
import app.conditions.ConditionHolder
import app.logging.Logger2
import logging.LogPrinter
import app.moengage.tasks.MultiTask
import serialization.descriptor.DataSet

class ReferenceInvoker(val type: Int, val receiver: Any) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (type) {
            0 -> {
                val url = p1 as String
                val payload = p2 as String
                val module = receiver as ModuleState
                try {
                    val handler = Handler(Looper.getMainLooper())
                    // Posting through a handler on the main looper makes the task run later on the
                    // main thread. This call returns Unit at once.
                    handler.post(MultiTask(url, payload, module, 6))
                    return Unit
                } catch (e: Throwable) {
                    Logger2.logAdapterSet
                    LogPrinter.print(1, e, null, ReceiverCallback(module, 27), 4)
                    return Unit
                }
            }
        }
        val set = p1 as DataSet
        val index = (p2 as Number).toInt()
        val holder = receiver as ConditionHolder
        // True only for a required element whose descriptor is nullable. For example, an optional
        // nullable element gives false. The result is stored in holder.flag and also returned.
        val flag = !set.isElementOptional(index) && set.getElementDescriptor(index).isNullable
        holder.flag = flag
        return flag
    }
}
