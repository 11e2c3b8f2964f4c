// Stand-in for an obfuscated Crashlytics internal: the disk worker's repository, holding its event store.
package app.crash.metadata

class LocalRepository(@JvmField val delegate: Any?)
