/*
 * Returns the remoteLogToJson log prefix; both branches give the same text, so type never changes
 * the result.
 */
package app.api.logging

import push.PushConfig

import kotlin.jvm.internal.Lambda

class PayloadBuilderLogMessage(
      val payloadBuilder: PushConfig,
      val type: Int
) : Lambda<String>(0), () -> String {

    override fun invoke(): String {

        return when (type) {

            0 -> {

                "Core__PayloadBuilder remoteLogToJson() : "
            }
            else -> {

                "Core__PayloadBuilder remoteLogToJson() : "
            }
        }
    }
}
