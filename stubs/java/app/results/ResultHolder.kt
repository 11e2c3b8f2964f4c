// Stand-in for a Flutter plugin's result holder (outside-library fragment): the result it answers.
package app.results

import replies.ReplyResult

class ResultHolder(@JvmField val result: ReplyResult)
