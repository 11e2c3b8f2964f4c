// Stand-in for an obfuscated Crashlytics internal: the session a crash event belongs to.
package app.crash.common

class SessionInfo(@JvmField val id: String)
