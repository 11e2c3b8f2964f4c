// Stand-in for Flutter's KeyEventChannel reply holder (a host program here): the callback told whether the key was handled.
package keys

class KeyEventReply(@JvmField val callback: Any?)
