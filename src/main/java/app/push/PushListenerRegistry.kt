package app.push

import app.actions.PermissionResultListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners told of the answer to the notification permission request.
 */
object PushListenerRegistry {
    val listeners: MutableList<PermissionResultListener> = CopyOnWriteArrayList()
}
