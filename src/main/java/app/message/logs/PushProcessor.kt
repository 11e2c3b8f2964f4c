package app.message.logs

/**
 * The push module's processor of clicks and syncs; its log texts are in [PushProcessorLogMessage].
 */
class PushProcessor
