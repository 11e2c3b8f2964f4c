// Stand-ins for Flutter engine holders (a host program's fragments): the engine and its JNI
// holder.
package engine

class JniHolder(@JvmField val flutterJni: Any)

class EngineRef(@JvmField val jniHolder: Any)
