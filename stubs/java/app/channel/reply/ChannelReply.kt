package app.channel.reply

import app.channel.MethodResult

/**
 * Stand-in for a Flutter method-call reply: only what the project calls.
 */
interface ChannelReply : MethodResult {
    fun success(result: Any?)
}
