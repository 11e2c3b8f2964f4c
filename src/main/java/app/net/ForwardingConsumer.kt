/*
 * Routes each accepted value by kind: kind 0 forwards to a delegate consumer, kind 1 hands a font
 * result to one listener, and any other kind passes a font result to every consumer waiting under
 * the delegate key.
 */
package app.net

import fonts.FontRequestRegistry
import fonts.FontResult
import functional.Consumer
import listeners.FontResultListener

class ForwardingConsumer : Consumer {
    @JvmField
    val kind: Int

    @JvmField
    var delegate: Any? = null

    /**
     * delegate stays null, so accept() throws until it is assigned.
     */
    constructor() {
        this.kind = 0
    }

    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    override fun accept(v: Any?) {
        when (kind) {
            0 -> {
                if (delegate as Consumer? == null) {
                    throw NullPointerException("Listener is not set.")
                }
                (delegate as Consumer).accept(v)
            }

            // A null result becomes FontResult(-3), so the listener always receives a value.
            1 -> {
                val result = v as FontResult?
                (delegate as FontResultListener).onResult(result ?: FontResult(-3))
            }

            else -> {
                val result = v as FontResult?
                // Pending listeners are taken out under the lock and notified outside of it
                val entries = synchronized(FontRequestRegistry.LOCK) {
                    // No pending list means nothing to notify; removing it makes a later call for
                    // the same key find none.
                    val pending = FontRequestRegistry.PENDING_REPLIES.get(delegate as String) as ArrayList<*>?
                        ?: return
                    FontRequestRegistry.PENDING_REPLIES.remove(delegate as String)
                    pending
                }
                var index = 0
                while (index < entries.size) {
                    (entries[index] as Consumer).accept(result)
                    index++
                }
            }
        }
    }
}
