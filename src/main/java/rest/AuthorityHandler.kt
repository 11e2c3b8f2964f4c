package rest

import android.content.Context

/**
 * The data API authorities of one SDK instance: the list the server handed out and the ones found
 * unreachable. With no usable authority the data center's own host is used.
 */
class AuthorityHandler(val sdkInstance: Any, val context: Context) {
    private val blocked = HashSet<String>()

    @Volatile
    var authorities: List<String> = emptyList()
        private set

    fun updateAuthorityFromServer(urls: List<String>) {
        authorities = ArrayList(urls)
    }

    fun markAuthorityBlocked(url: String) {
        synchronized(blocked) { blocked.add(url) }
    }

    fun isAuthorityBlocked(url: String): Boolean = synchronized(blocked) { url in blocked }

    /** The first authority not blocked, or null. */
    fun activeAuthority(): String? = authorities.firstOrNull { !isAuthorityBlocked(it) }
}
