// Stand-in for an obfuscated Crashlytics internal (outside code): only what the project calls.
package O6

class r_2(@JvmField val a: s_2)
