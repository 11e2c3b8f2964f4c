// Stand-in for Flutter's navigation channel (Flutter's embedding is a host program no registry
// serves): [b] is its method channel to Dart.
package io.flutter.embedding.engine.systemchannels

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

class NavigationChannel(messenger: BinaryMessenger) {
    @JvmField
    val b = MethodChannel(messenger, "flutter/navigation")
}
