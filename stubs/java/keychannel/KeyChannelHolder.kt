// Stand-in for the Flutter embedding (a host program, not served): only what the project calls.
package keychannel

class KeyChannelHolder(@JvmField val channel: Any?)
