// Stand-in for CameraX's capture-session update runnable (an outside library's fragment).
package session

class SessionTask(@JvmField val camera: Any)
