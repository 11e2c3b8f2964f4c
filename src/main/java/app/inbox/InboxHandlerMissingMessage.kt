/*
 * Supplies, on demand, the log text used when the inbox implementation cannot be loaded.
 */
package app.inbox

object InboxHandlerMissingMessage : () -> String {
    override fun invoke(): String {
        return "Core_InboxManager loadInAppHandler() : Inbox Module not present "
    }
}
