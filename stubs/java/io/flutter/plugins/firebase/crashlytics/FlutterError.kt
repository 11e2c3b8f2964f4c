// Stand-in for the Crashlytics Flutter plugin's error type (a host program's fragment).
package io.flutter.plugins.firebase.crashlytics

class FlutterError(message: String?) : Exception(message)
