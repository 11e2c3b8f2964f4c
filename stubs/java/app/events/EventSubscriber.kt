// Stand-in for a Firebase components internal (outside code, no served jar): only what the project calls.
package app.events

fun interface EventSubscriber {
    fun onEvent(event: PublishedEvent)
}
