package app.bridge2

import app.messaging.MessagingClient

/**
 * Every call goes through MessagingClient.getInstance().
 */
internal fun getDefaultInstance(): MessagingClient {
  return MessagingClient.getInstance()
}
