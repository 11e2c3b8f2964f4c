// Flutter's MethodCall under the name the project's engine-channel handlers use.
package app.channel

typealias MethodCall = io.flutter.plugin.common.MethodCall
