// Stand-in for an obfuscated Lottie internal (outside code): only what the project calls.
package ob

class s_2(@JvmField val a: android.content.Context)
