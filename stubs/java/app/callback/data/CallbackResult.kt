// Stand-in for a callback result, a fragment of an outside library that the project's MultiLogLambda holds.
package app.callback.data

class CallbackResult(val value: Any?)
