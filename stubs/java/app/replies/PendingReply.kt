// Stand-in for a Flutter plugin's pending reply (outside-library fragment): the result it answers.
package app.replies

import replies.ReplyResult

class PendingReply(@JvmField val result: ReplyResult)
