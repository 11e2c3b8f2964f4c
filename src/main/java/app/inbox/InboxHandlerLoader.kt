package app.inbox

import app.logging.Logger2
import app.logprint.LogPrinter
import com.moengage.core.internal.inbox.InboxHandler

abstract class InboxHandlerLoader {
    companion object {
        @JvmField
        val inboxStatus: Int = 0

        /**
         * Probes for the inbox implementation once, on first companion access. Any Throwable,
         * including a missing class, is logged rather than rethrown.
         */
        init {
            try {
                Class.forName("com.moengage.inbox.core.internal.InboxHandlerImpl").newInstance() as InboxHandler
            } catch (e: Throwable) {
                Logger2.adapterRegistry
                LogPrinter.print(0, null, null, InboxHandlerMissingMessage, 7)
            }
        }
    }
}
