// Stand-in for Flutter's TaskQueueOptions (Flutter's embedding is a host program): only what the project calls.
package app.channel

class QueueOptions(@JvmField val isSerial: Boolean = true)
