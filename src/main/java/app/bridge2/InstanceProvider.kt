/*
 * Returns the process-wide default Firebase Messaging client from its singleton accessor.
 */
package app.bridge2

import com.google.firebase.messaging.FirebaseMessaging as MessagingClient

internal fun getDefaultInstance(): MessagingClient {
  return MessagingClient.getInstance()
}
