/*
 * Builds a session-changed log line containing the session's text form, under one of two prefixes
 * chosen by which constructor was used.
 */
package app.user

import session.Session
import app.session.SessionHandler

internal class SessionChangedLogMessage private constructor(
    private val kind: Int,
    private val session: Session,
) : () -> String {

    constructor(session: Session) : this(0, session)

    /**
     * The handler argument only selects the state-notifier prefix and does not appear in the text.
     */
    constructor(handler: SessionHandler, session: Session) : this(1, session)

    override fun invoke(): String = when (kind) {
        0 -> "Core_Notifier onSessionChanged() : Session: $session"
        else -> "Core_StateNotifier onSessionChanged() : session - $session"
    }
}
