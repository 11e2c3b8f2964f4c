/*
 * Loads the inbox implementation by reflection once, when the companion is first initialized, and
 * exposes it through a static field for other code to read.
 */
package app.inbox

import app.logging.Logger2
import logging.LogPrinter
import com.moengage.core.internal.inbox.InboxHandler

abstract class InboxHandlerLoader {
    companion object {
        @JvmField
        val inboxStatus: Int = 0

        /** The loaded inbox implementation; null when the module is absent. */
        @JvmField
        var inboxHandler: InboxHandler? = null

        init {
            try {
                // Any Throwable, such as a missing class, is logged and leaves inboxHandler null
                // instead of failing class initialization.
                inboxHandler = Class.forName("com.moengage.inbox.core.internal.InboxHandlerImpl").newInstance() as InboxHandler
            } catch (e: Throwable) {
                Logger2.logAdapterSet
                LogPrinter.print(0, null, null, InboxHandlerMissingMessage, 7)
            }
        }
    }
}
