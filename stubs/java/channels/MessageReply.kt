// Stand-in for Flutter's BinaryMessenger reply, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package channels

interface MessageReply {
    fun reply(message: Any?)
}
