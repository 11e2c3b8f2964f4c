// Stand-in for a callback owner, a fragment of an outside library that the project's MultiLogLambda holds.
package app.callback

open class CallbackOwner(val callback: Any?)
