// Stand-in for a Firebase components internal (outside code, no served jar): only what the project calls.
package app.tasks

class FutureHolder(@JvmField val future: Any?)
