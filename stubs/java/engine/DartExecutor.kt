// Flutter's engine messenger under the name the project's engine channels take.
package engine

typealias DartExecutor = io.flutter.embedding.engine.dart.DartMessenger
