package app.payload

import app.account.AccountMeta

/**
 * A push payload for Flutter, with the account it belongs to.
 */
class PushPayload(val accountMeta: AccountMeta, val payload: Map<String, Any>) {
    override fun toString(): String = "PushPayload(accountMeta=$accountMeta, payload=$payload)"
}
