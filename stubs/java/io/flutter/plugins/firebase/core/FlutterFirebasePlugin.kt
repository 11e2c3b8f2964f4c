// Stand-in for the Flutter Firebase plugins' shared thread pool (an outside fragment).
package io.flutter.plugins.firebase.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object FlutterFirebasePlugin {
    @JvmField val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
}
