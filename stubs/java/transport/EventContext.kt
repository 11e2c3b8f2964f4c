// Stand-in for a datatransport (Firebase event store) internal (outside code, no served jar): only what the project calls.
package transport

open class EventContext
