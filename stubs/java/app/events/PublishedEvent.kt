// Stand-in for a Firebase components internal (outside code, no served jar): only what the project calls.
package app.events

class PublishedEvent(@JvmField val type: Class<*>, @JvmField val payload: Any?)
