package app.pushlisteners

/** Log message of the push message listener; [kind] selects the step. */
class MessageListenerLog(val listener: Any, val kind: Int) : () -> String {
    override fun invoke(): String = "PushBase_8.3.2_PushMessageListener onMessageReceived() : step $kind, listener: $listener"
}
