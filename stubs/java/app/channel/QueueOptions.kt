// Flutter's BinaryMessenger.TaskQueueOptions under the name the engine's messenger (ProxyListener) uses.
package app.channel

typealias QueueOptions = io.flutter.plugin.common.BinaryMessenger.TaskQueueOptions
