// Stand-in for a Sentry scope callback (outside-library fragment).
package app.scopes

import io.sentry.X0_2

fun interface ScopeHandler {
    fun handle(scopes: X0_2)
}
