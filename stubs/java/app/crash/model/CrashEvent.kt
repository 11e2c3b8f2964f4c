// Stand-in for an obfuscated Crashlytics internal: a recorded crash or non-fatal event.
package app.crash.model

class CrashEvent(@JvmField val payload: Any?)
