// Stand-in for a Flutter plugin's forwarder of a method-channel result (an outside fragment).
package channels

class ResultForwarder(@JvmField val result: app.methodchannel.MethodResultWrapper)
