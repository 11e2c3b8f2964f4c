/*
 * Returns FirebasePushHelper.firstInstance, creating and storing one under a lock on its class
 * when null, checking again inside the lock.
 */
package app.internal

import firebase.push.FirebasePushHelper

internal object FirebaseHelperProvider {

@Suppress("FunctionName")
@JvmStatic
fun getInstance(): FirebasePushHelper {
    return FirebasePushHelper.firstInstance ?: synchronized(FirebasePushHelper::class.java) {
        FirebasePushHelper.firstInstance ?: FirebasePushHelper(0).also { FirebasePushHelper.firstInstance = it }
    }
}
}
