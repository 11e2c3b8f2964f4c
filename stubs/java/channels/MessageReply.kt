// Flutter's BasicMessageChannel.Reply under the name the project's pigeon message handlers answer through.
package channels

typealias MessageReply = io.flutter.plugin.common.BasicMessageChannel.Reply<Any?>
