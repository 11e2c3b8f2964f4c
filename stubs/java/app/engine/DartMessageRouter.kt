// Flutter's engine messenger under the name the engine's messenger (ProxyListener) wraps: DartMessenger.
package app.engine

typealias DartMessageRouter = io.flutter.embedding.engine.dart.DartMessenger
