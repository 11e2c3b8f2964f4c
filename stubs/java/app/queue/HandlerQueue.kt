// Flutter's BinaryMessenger.TaskQueue under the name the engine's messenger (ProxyListener) uses.
package app.queue

typealias HandlerQueue = io.flutter.plugin.common.BinaryMessenger.TaskQueue
