// Stand-in for an AppsFlyer SDK internal queue (obfuscated; the SDK is refused): e queues a task
// and runs the given action.
package com.appsflyer.internal

class AFj1uSDK {
    @JvmField val queue: MutableList<AFi1eSDK> = java.util.Collections.synchronizedList(ArrayList())

    companion object {
        @JvmStatic
        fun e(sdk: AFj1uSDK?, task: AFi1eSDK?, action: Runnable?) {
            if (sdk != null && task != null) sdk.queue.add(task)
            action?.run()
        }
    }
}
