// Stand-in for a media source's queued event (an obfuscated outside fragment): its window index
// and payload.
package events

class EventRecord(@JvmField val index: Int, @JvmField val payload: Any?)
