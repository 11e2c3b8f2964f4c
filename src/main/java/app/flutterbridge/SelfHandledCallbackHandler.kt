package app.flutterbridge

import app.restore.ResultReply

/** Answers a Flutter request for self-handled campaigns through [result]. */
class SelfHandledCallbackHandler(val result: ResultReply)
